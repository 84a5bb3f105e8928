/*
 * Adapts a DataSet to a Swing list model while the selection itself stays in a JList, the one held
 * in src or one passed in. Each method without a JList argument passes src to its overload, which
 * reads or sets that list's selected indices and maps them to rows through the data set. Setting a
 * selection by value goes through getIndex or getHiddenIndex, which scan the rows in order for a
 * field match. getIndex compares visible fields and getHiddenIndex compares hidden-data fields,
 * both using DBUtil.isEqual. allowNull decides whether an empty selection yields null (or an empty
 * array) or a NullPointerException.
 */
package com.lorrilio.database.ui;

import com.lorrilio.database.DataSet;
import com.lorrilio.database.dataset.DataRow;

import javax.swing.AbstractListModel;
import javax.swing.JList;

public class DBListModel extends AbstractListModel {

	/**
	 * The list read by the no-argument selection methods; if it is null those methods throw when
	 * they call the list.
	 */
	private JList src;
	private DataSet dataSet;
	/**
	 * When false, every selected-value getter throws NullPointerException if the list has nothing
	 * selected.
	 */
	private boolean allowNull;

	//-----------------------------------------------------------------------
	
	/**
	 * Constructs and initializes with the {@link javax.swing.JList} that will
	 * use this model; the {@link DataSet} the model will refer to 
	 * for data values; and sets the null state of the model.
	 * 
	 * @param src the list that uses this model.
	 * @param dataSet the data set the model refers to for data values.
	 * @param allowNull the null state of the model; if <code>false</code> all
	 * methods that use the selected value will throw <code>NullPointerException</code>
	 * if there is no value selected.
	 */
	public DBListModel(JList src, DataSet dataSet, boolean allowNull) {
		this.src = src;
		this.dataSet = dataSet;
		this.allowNull = allowNull;
	}
	
	/**
	 * Constructs and initializes with the {@link javax.swing.JList} that will
	 * use this model; the {@link DataSet} the model will refer to for data values.
	 * The null state of the model is set to <code>false</code>.
	 * 
	 * @param src the list that uses this model.
	 * @param dataSet the data set the model refers to for data values.
	 */
	public DBListModel(JList src, DataSet dataSet) {
		this(src, dataSet, false);
	}

	/**
	 * @see com.lorrilio.database.ui.DBComboBoxModel#getSize()
	 */
	public int getSize() {
		return this.dataSet.getDataCount();
	}

	/**
	 * @see com.lorrilio.database.ui.DBComboBoxModel#getElementAt(int)
	 */
	public Object getElementAt(int index) {
		// Unlike the combo box model, no bounds check is done; the index goes straight to the data
		// set.
		return this.dataSet.getData(index);
	}

	private Object getDataAt(int index, int fieldIndex) {
		return this.dataSet.getData(index).get(fieldIndex);
	}
	
	private Object getHiddenDataAt(int index, int fieldIndex) {
		return this.dataSet.getData(index).getHiddenData().get(
				fieldIndex);
	}
	
	/**
	 * Linear scan returning the first match, so with duplicate values only the earliest row is
	 * found; -1 means no row matches.
	 */
	public int getIndex(int fieldIndex, Object obj) {
		for (int i = 0, count = this.dataSet.getDataCount();
				i < count; i++) {
			DataRow data = this.dataSet.getData(i);
			
			if (DBUtil.isEqual(data.get(fieldIndex), obj)) {
				return i;
			}
		}/* of for */
		
		return -1;
	}
	
	/**
	 * Same scan as getIndex but over the hidden data of each row.
	 */
	public int getHiddenIndex(int fieldIndex, Object obj) {
		for (int i = 0, count = this.dataSet.getDataCount();
				i < count; i++) {
			DataRow data = this.dataSet.getData(i);
			
			if (DBUtil.isEqual(data.getHiddenData().get(fieldIndex), obj)) {
				return i;
			}
		}/* of for */
		
		return -1;
	}
	
		
	public DataRow getRecord(int index) {
		return this.dataSet.getData(index);
	}
	
	/**
	 * These wrappers only supply src, so their behaviour is that of the JList overloads below.
	 */
	public DataRow getSelectedRecord() {
		return getSelectedRecord(this.src);
	}

	public DataRow[] getSelectedRecords() {
		return getSelectedRecords(this.src);
	}

	public Object getSelectedData(int fieldIndex) {
		return getSelectedData(this.src, fieldIndex);
	}
	
	public void setSelectedData(int fieldIndex, Object obj) {
		setSelectedData(this.src, fieldIndex, obj);
	}
	
	public Object getSelectedHiddenData(int fieldIndex) {
		return getSelectedHiddenData(this.src, fieldIndex);
	}
	
	public void setSelectedHiddenData(int fieldIndex, Object obj) {
		setSelectedHiddenData(this.src, fieldIndex, obj);
	}
	
	public Object[] getSelectedDatas(int fieldIndex) {
		return getSelectedDatas(this.src, fieldIndex);
	}
	
	public void setSelectedDatas(int fieldIndex, Object[] obj) {
		setSelectedDatas(this.src, fieldIndex, obj);
	}
	
	public Object[] getSelectedHiddenDatas(int fieldIndex) {
		return getSelectedHiddenDatas(this.src, fieldIndex);
	}
	
	public void setSelectedHiddenDatas(int fieldIndex, Object[] obj) {
		setSelectedHiddenDatas(this.src, fieldIndex, obj);
	}
	
	
	//-------------------------------------------------------------------------

	public DataRow getSelectedRecord(JList list) {
		int selectedIndex = list.getSelectedIndex();
		
		// JList reports -1 when nothing is selected.
		if (! this.allowNull && selectedIndex == -1) {
			throw new NullPointerException("No selected data row.");
		}
		
		return (selectedIndex == -1)? 
				null : this.dataSet.getData(selectedIndex);
	}
	
	//-------------------------------------------------------------------------

	public DataRow[] getSelectedRecords(JList list) {
		int[] selectedIndices = list.getSelectedIndices();
		
		// With allowNull true, an empty selection gives a zero-length array rather than an
		// exception.
		if (! this.allowNull && 
				(selectedIndices == null || selectedIndices.length == 0)) {
			throw new NullPointerException("No selected data row.");
		}
		
		DataRow[] selectedRecords = null;
		
		if (selectedIndices != null) {
			selectedRecords = new DataRow[selectedIndices.length];
			
			// Entries follow the order of the indices the list returns.
			for (int i = 0; i < selectedRecords.length; i++) {
				selectedRecords[i] = 
					this.dataSet.getData(selectedIndices[i]);
			}
			
			return selectedRecords;
		} else {
			return selectedRecords;
		}
	}
	
	//-------------------------------------------------------------------------
	
	public Object getSelectedData(JList list, int fieldIndex) {
		int selectedIndex = list.getSelectedIndex();
		
		if (! this.allowNull && selectedIndex == -1) {
			throw new NullPointerException("No selected data row.");
		}
		
		return (selectedIndex == -1)? 
				null : getDataAt(selectedIndex, fieldIndex);
	}
	
	public void setSelectedData(JList list, int fieldIndex, Object obj) {
		// Replaces the list's whole selection with the single row found by getIndex.
		list.setSelectedIndices(new int[] {getIndex(fieldIndex, obj)});
	}
	
	//-------------------------------------------------------------------------
	
	public Object getSelectedHiddenData(JList list, int fieldIndex) {
		int selectedIndex = list.getSelectedIndex();
		
		if (! this.allowNull && selectedIndex == -1) {
			throw new NullPointerException("No selected data row.");
		}
		
		return (selectedIndex == -1)? 
				null : getHiddenDataAt(selectedIndex, fieldIndex);
		
	}
	
	public void setSelectedHiddenData(JList list, int fieldIndex, Object obj) {
		list.setSelectedIndices(new int[] {getHiddenIndex(fieldIndex, obj)});
	}
	
	//-------------------------------------------------------------------------
		
	public Object[] getSelectedDatas(JList list, int fieldIndex) {
		int[] selectedIndices = list.getSelectedIndices();
		
		if (! this.allowNull && 
				(selectedIndices == null || selectedIndices.length == 0)) {
			throw new NullPointerException("No selected data row.");
		}
		
		Object[] selectedDatas = null;
		
		if (selectedIndices != null) {
			selectedDatas = new Object[selectedIndices.length];
			
			for (int i = 0; i < selectedDatas.length; i++) {
				selectedDatas[i] = 
					getDataAt(selectedIndices[i], fieldIndex);
			}
			
			return selectedDatas;
		} else {
			return selectedDatas;
		}
	}
	
	public void setSelectedDatas(JList list, int fieldIndex, Object[] obj) {
		// A null or empty array clears the selection.
		if (obj == null || obj.length == 0) {
			list.clearSelection();
			return;
		}
		
		int[] indices = new int[obj.length];
		int total = 0;
		
		// First pass maps each value to its row, storing -1 for values not found and counting hits
		// in total.
		for (int i = 0; i < obj.length; i++) {
			int index = getIndex(fieldIndex, obj[i]);
			
			if (index != -1) {
				indices[i] = index;
				total++;
			} else {
				indices[i] = -1;
			}
		}
		
		// Second pass drops the -1 entries; e.g. values {a, x, b} with x missing give indices {2,
		// -1, 5}, total 2, and the list receives {2, 5}.
		if (total != 0) {
			int[] index = new int[total];
			int ctr = 0;
			
			for (int i = 0; i < indices.length; i++) {
				if (indices[i] != -1) {
					index[ctr] = indices[i];
					ctr++;
				}
			}
			
			list.setSelectedIndices(index);
		} else {
			// None of the values matched, so the selection is cleared.
			list.clearSelection();
		}
	}
	
	//-------------------------------------------------------------------------
	
	public Object[] getSelectedHiddenDatas(JList list, int fieldIndex) {
		int[] selectedIndices = list.getSelectedIndices();
		
		// With allowNull true, an empty selection gives a zero-length array rather than an
		// exception.
		if (! this.allowNull && 
				(selectedIndices == null || selectedIndices.length == 0)) {
			throw new NullPointerException("No selected data row.");
		}
		
		Object[] selectedDatas = null;
		
		if (selectedIndices != null) {
			selectedDatas = new Object[selectedIndices.length];
			
			for (int i = 0; i < selectedDatas.length; i++) {
				selectedDatas[i] = 
					getHiddenDataAt(selectedIndices[i], fieldIndex);
			}
			
			return selectedDatas;
		} else {
			return selectedDatas;
		}
	}
	
	public void setSelectedHiddenDatas(JList list, 
			int fieldIndex, Object[] obj) {
		// Same two-pass mapping as setSelectedDatas, but matched against hidden data through
		// getHiddenIndex.
		if (obj == null || obj.length == 0) {
			list.clearSelection();
			return;
		}
		
		int[] indices = new int[obj.length];
		int total = 0;
		
		for (int i = 0; i < obj.length; i++) {
			int index = getHiddenIndex(fieldIndex, obj[i]);
			
			if (index != -1) {
				indices[i] = index;
				total++;
			} else {
				indices[i] = -1;
			}
		}
		
		// Only matched rows reach the list; if none matched, the selection is cleared.
		if (total != 0) {
			int[] index = new int[total];
			int ctr = 0;
			
			for (int i = 0; i < indices.length; i++) {
				if (indices[i] != -1) {
					index[ctr] = indices[i];
					ctr++;
				}
			}
			
			list.setSelectedIndices(index);
		} else {
			list.clearSelection();
		}
	}
	
	//-------------------------------------------------------------------------
	
	public JList getSource() {
		return this.src;
	}
	
	/**
	 * Changes which list the no-argument selection methods read and write.
	 */
	public void setSource(JList src) {
		this.src = src;
	}

	public DataSet getDataSet() {
		return this.dataSet;
	}

	public void setDataSet(DataSet dataSet) {
		this.dataSet = dataSet;
		// The old selection indexes rows of the replaced set, so it is cleared.
		if (src != null) {
			src.clearSelection();
		}
		// The event covers every row of the new set so the list repaints all of them.
		this.fireContentsChanged(this, 0, dataSet.getDataCount() - 1);
	}

	public boolean isAllowNull() {
		return this.allowNull;
	}

	/**
	 * Takes effect on the next getter call; no event is fired.
	 */
	public void setAllowNull(boolean allowNull) {
		this.allowNull = allowNull;
	}
	
}
