/*
 * Presents the rows of a DataSet as the items of a Swing combo box and keeps the chosen row in
 * selectedData. A row can be chosen by identity, by the value of one of its visible fields, or by
 * one of its hidden-data fields; each setter fires a contents-changed event so the view redraws
 * the selection. setDataSet swaps the rows and resets the selection to the first row.
 */
package com.lorrilio.database.ui;

import com.lorrilio.database.DataSet;
import com.lorrilio.database.dataset.DataRow;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class DBComboBoxModel 
extends AbstractListModel 
implements ComboBoxModel {
	
	private DataSet dataSet;
	private DataRow selectedData;
	/**
	 * When false, the selected-value getters throw NullPointerException on an empty selection
	 * instead of returning null.
	 */
	private boolean allowNull;

	public DBComboBoxModel(DataSet dataSet, boolean allowNull) {
		this.dataSet = dataSet;
		this.allowNull = allowNull;
		
		// An empty data set leaves selectedData null, so a model built with allowNull false throws
		// until a row is chosen.
		if (dataSet.getDataCount() > 0) {
			this.selectedData = dataSet.getData(0);
		}
	}
	
	public DBComboBoxModel(DataSet dataSet) {
		this(dataSet, false);
	}

	public int getSize() {
		return this.dataSet.getDataCount();
	}

	public Object getElementAt(int index) {
		// An out-of-range index, such as -1, gives null instead of reaching the data set.
		return (index < 0 || index >= this.dataSet.getDataCount())? 
				null :
				this.dataSet.getData(index);
	}

	public Object getSelectedItem() {
		return this.selectedData;
	}

	public void setSelectedItem(Object anItem) {
		// Identity comparison, so passing the already selected row, or null while nothing is
		// selected, returns without firing.
		if (this.selectedData == anItem) {
			return;
		}
		
		// Cleared first so an object that is not one of this set's rows ends with no selection.
		this.selectedData = null;
		
		for (int i = 0, count = this.dataSet.getDataCount();
				i < count; i++) {
			DataRow data = this.dataSet.getData(i);
			
			if (data == anItem) {
				this.selectedData = data;
				break;
			}
		}/* of for */
		
		// The -1, -1 range is the Swing convention that JComboBox reads as a change of selected
		// item.
		this.fireContentsChanged(this, -1, -1);
	}
	
	//----------------------------------------------------------------------
	
	public DataRow getRecord(int index) {
		return this.dataSet.getData(index);
	}
	
	public DataRow getSelectedRecord() {
		if (! this.allowNull && this.selectedData == null) {
			throw new NullPointerException("No selected data row.");
		}
		
		return this.selectedData;
	}
	
	public Object getSelectedData(int fieldIndex) {
		if (! this.allowNull && this.selectedData == null) {
			throw new NullPointerException("No selected data row.");
		}
		
		return this.selectedData == null? 
				null : 
				selectedData.get(fieldIndex);
	}
	
	public void setSelectedData(int fieldIndex, Object obj) {
		// The current row is kept when its field already matches; otherwise the first matching row
		// wins, so duplicates select the earliest.
		if (this.selectedData != null && 
				DBUtil.isEqual(this.selectedData.get(fieldIndex), obj)) {
			return;
		}
		
		this.selectedData = null;
		
		for (int i = 0, count = this.dataSet.getDataCount();
				i < count; i++) {
			DataRow data = this.dataSet.getData(i);
			
			if (DBUtil.isEqual(data.get(fieldIndex), obj)) {
				this.selectedData = data;
				break;
			}
		}/* of for */
		
		this.fireContentsChanged(this, -1, -1);
	}
	
	public Object getSelectedHiddenData(int fieldIndex) {
		if (! this.allowNull && this.selectedData == null) {
			throw new NullPointerException("No selected data row.");
		}
		
		return this.selectedData == null? 
				null : 
				selectedData.getHiddenData().get(fieldIndex);
	}
	
	public void setSelectedHiddenData(int fieldIndex, Object obj) {
		if (this.selectedData != null && 
				DBUtil.isEqual(this.selectedData.getHiddenData().get(fieldIndex), obj)) {
			return;
		}
		
		// No row whose hidden field matches leaves the selection null.
		this.selectedData = null;
		
		for (int i = 0, count = this.dataSet.getDataCount();
				i < count; i++) {
			DataRow data = this.dataSet.getData(i);
			
			if (DBUtil.isEqual(data.getHiddenData().get(fieldIndex), obj)) {
				this.selectedData = data;
				break;
			}
		}/* of for */
		
		this.fireContentsChanged(this, -1, -1);
	}

	public DataSet getDataSet() {
		return this.dataSet;
	}

	public void setDataSet(DataSet dataSet) {
		this.dataSet = dataSet;
		// The selection is reset because the old row belongs to the replaced set.
		this.selectedData = (dataSet.getDataCount() > 0)? 
				dataSet.getData(0) : null;
		
		this.fireContentsChanged(this, -1, -1);
	}

}
