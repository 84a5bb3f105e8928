package com.lorrilio.database.ui;

import com.lorrilio.database.DataSet;
import com.lorrilio.database.dataset.DataRow;

import javax.swing.AbstractSpinnerModel;

/**
 * Spinner model over a DataSet; keeps both the selected row and its index so next and previous can
 * step from it.
 */
public class DBSpinnerModel 
extends AbstractSpinnerModel {

	private DataSet dataSet;
	private DataRow selectedData;
	/**
	 * -1 means no row; kept in step with selectedData by the constructor and setDataSet.
	 */
	private int selectedIndex = -1;
	private boolean allowNull;

	//----------------------------------------------------------------------

	/**
	 * Constructs and initializes with the {@link DataSet} the model will refer
	 * to for field values; and the null state of the model.
	 * 
	 * @param dataSet the same object that will be provided by the model on
	 * <code>getDataSet()</code> such as {@link DBSpinnerModel#getDataSet()}.
	 * @param allowNull the null state of the model; if <code>false</code> all
	 * methods that use the selected value will throw <code>NullPointerException</code>
	 * if there is no value selected.
	 */
	public DBSpinnerModel(DataSet dataSet, boolean allowNull) {
		this.dataSet = dataSet;
		this.allowNull = allowNull;
		
		if (dataSet.getDataCount() > 0) {
			this.selectedData = dataSet.getData(0);
			this.selectedIndex = 0;
		}
	}
	
	/**
	 * Constructs and initializes with the {@link DataSet} the model will refer
	 * to for data values. The null state of the model is set to <code>false</code>.
	 * 
	 * @param dataSet the same object that will be provided by the model on
	 * <code>getDataSet()</code> such as {@link DBSpinnerModel#getDataSet()}.
	 */
	public DBSpinnerModel(DataSet dataSet) {
		this(dataSet, false);
	}

	//-------------------------------------------------------------------------
	
	public DataSet getDataSet() {
		return this.dataSet;
	}

	public void setDataSet(DataSet dataSet) {
		this.dataSet = dataSet;
		if (dataSet.getDataCount() > 0) {
			this.selectedData = dataSet.getData(0);
			this.selectedIndex = 0;
		} else {
			this.selectedData = null;
			this.selectedIndex = -1;
		}
		
		this.fireStateChanged();
	}

	//-------------------------------------------------------------------------
	
	public Object getValue() {
		return this.selectedData;
	}

	public void setValue(Object value) {
		if (this.selectedData == value) {
			return;
		}
		
		// When no row matches, selectedData becomes null while selectedIndex keeps its old value,
		// so next and previous still step from the last matched row.
		this.selectedData = null;
		
		for (int i = 0, count = this.dataSet.getDataCount();
				i < count; i++) {
			DataRow data = this.dataSet.getData(i);
			
			// Identity comparison, as in the combo box model.
			if (data == value) {
				this.selectedData = data;
				this.selectedIndex = i;
				break;
			}
		}/* of for */
		
		this.fireStateChanged();
	}

	public Object getNextValue() {
		int index = this.selectedIndex + 1;
		
		// Clamped to the last row, so at the end the next value is the current row rather than
		// null; only an empty data set gives -1 and so null.
		if (index > this.dataSet.getDataCount() - 1) {
			index = this.dataSet.getDataCount() - 1;
		}
		
		return (index >= 0)? dataSet.getData(index) : null;
	}

	public Object getPreviousValue() {
		int index = this.selectedIndex - 1;
		
		// Clamped to the first row; only an empty data set has no row 0 and so gives null.
		if (index < 0) {
			index = 0;
		}
		
		return (index < this.dataSet.getDataCount())? dataSet.getData(index) : null;
	}

	//-------------------------------------------------------------------------
	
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
				null : selectedData.get(fieldIndex);
	}
	
	public void setSelectedData(int fieldIndex, Object obj) {
		if (this.selectedData != null && 
				DBUtil.isEqual(this.selectedData.get(fieldIndex), obj)) {
			return;
		}
		
		// As in setValue, a failed match clears selectedData but leaves selectedIndex unchanged.
		this.selectedData = null;
		
		for (int i = 0, count = this.dataSet.getDataCount();
				i < count; i++) {
			DataRow data = this.dataSet.getData(i);
			
			if (DBUtil.isEqual(data.get(fieldIndex), obj)) {
				this.selectedData = data;
				this.selectedIndex = i;
				break;
			}
		}/* of for */
		
		this.fireStateChanged();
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
		
		this.selectedData = null;
		
		for (int i = 0, count = this.dataSet.getDataCount();
				i < count; i++) {
			DataRow data = this.dataSet.getData(i);
			
			if (DBUtil.isEqual(data.getHiddenData().get(fieldIndex), obj)) {
				this.selectedData = data;
				this.selectedIndex = i;
				break;
			}
		}/* of for */
		
		this.fireStateChanged();
	}
}
