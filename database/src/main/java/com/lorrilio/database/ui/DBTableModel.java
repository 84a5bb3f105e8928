package com.lorrilio.database.ui;

import com.lorrilio.common.ui.TableSorter;
import com.lorrilio.database.DataSet;
import com.lorrilio.database.dataset.DataRow;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Table model over a DataSet whose columns are its fields; the static helpers map view rows
 * through a TableSorter so records follow the table as sorted.
 */
public class DBTableModel extends AbstractTableModel {

	private JTable src;
	private DataSet dataSet;
	private boolean allowNull;

	//-----------------------------------------------------------------------

	/**
	 * Constructs and initializes with the {@link javax.swing.JTable} that will
	 * use this model; the {@link DataSet} the model will refer to 
	 * for data values; and sets the null state of the model.
	 * 
	 * @param table the table that uses this model.
	 * @param dataSet the data set the model refers to for data values.
	 * @param allowNull the null state of the model; if <code>false</code> the
	 * methods that return the selected rows will throw
	 * <code>NullPointerException</code> if there is no row selected.
	 */
	public DBTableModel(JTable table, DataSet dataSet, boolean allowNull) {
		this.src = table;
		this.dataSet = dataSet;
		this.allowNull = allowNull;
	}

	/**
	 * Constructs and initializes with the {@link javax.swing.JTable} that will
	 * use this model; the {@link DataSet} the model will refer to for data values.
	 * The null state of the model is set to <code>true</code>.
	 * 
	 * @param table the table that uses this model.
	 * @param dataSet the data set the model refers to for data values.
	 */
	public DBTableModel(JTable table, DataSet dataSet) {
		// This constructor sets allowNull to true, unlike the list and spinner models.
		this(table, dataSet, true);
	}

	/**
	 * Constructs and initializes with the {@link DataSet} the model will refer to 
	 * for field values. The null state of the model is set to <code>true</code>.
	 * 
	 * @param dataSet the data set the model refers to for data values.
	 */
	public DBTableModel(DataSet dataSet) {
		this(null, dataSet, true);
	}

	//-----------------------------------------------------------------------

	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int row, int column) {
		// Rows are indexed in model order; callers holding view indices of a sorted table must
		// convert them first, as getRecord(JTable, int) does.
		return this.dataSet.getData()[row].get(column);
	}

	/**
	 * @see javax.swing.table.TableModel#setValueAt(Object, int, int)
	 */
	public void setValueAt(Object obj, int row, int column) {
		this.dataSet.getData()[row].set(column, obj);
	}

	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		return this.dataSet.getDataCount();
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return this.dataSet.getFields().length;
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int column) {
		return this.dataSet.getFields()[column].getAlias();
	}

	/**
	 * @return the <code>Class</code> of the first non-null value found in
	 * <code>columnIndex</code>; a java.util.Date value gives the default
	 * column class and a java.lang.Number value gives java.lang.Double.
	 */
	public Class getColumnClass(int columnIndex) {

		if (this.dataSet.getDataCount() <= 0) {
			return super.getColumnClass(columnIndex);
		}

		DataRow[] data = this.dataSet.getData();
		Object obj = null;
		
		// look at the first rows for a value, then fall back to the last row
		search :
		for (int i = 0; i < data.length; i++) {
			obj = data[i].get(columnIndex);
			
			// Nulls are skipped for the first 101 rows (indices 0 to 100); if still null at index
			// 101, the last row is checked once and the search stops. With 500 all-null rows, only
			// rows 0 to 101 and 499 are read.
			if (obj == null && i <= 100) {
				continue search;
			}
			
			if (obj == null) {
				obj = data[data.length - 1].get(columnIndex);
			}
			
			break search;
		}/* of for search */
		
		if (obj == null) {
			return super.getColumnClass(columnIndex);
		}
		
		Class kind = obj.getClass();
		if (java.util.Date.class.isAssignableFrom(kind)) {
			// Dates report the default class, Object, so the table does not pick a date renderer.
			return super.getColumnClass(columnIndex);
		}
		if (Number.class.isAssignableFrom(kind)) {
			// Any Number, such as Integer or BigDecimal, is reported as Double so all numeric
			// columns share one renderer and sorter.
			return Double.class;
		}
		
		return kind;
	}

	/**
	 * @return the {@link DataRow} at <code>row</code>; if <code>row</code>
	 * is out of range, returns <code>null</code>.
	 */
	public DataRow getRecord(int row) {
		return (row < 0 || row >= this.dataSet.getDataCount())? 
				null : 
				this.dataSet.getData(row);
	}
	
	public DataRow getSelectedRecord() {
		DataRow row = getSelectedRecord(this.src);
		
		if (! this.allowNull && row == null) {
			throw new NullPointerException("No selected data row.");
		}
		
		return row;
	}
	
	public DataRow[] getSelectedRecords() {
		DataRow[] rows = getSelectedRecords(this.src);
		
		// getSelectedRecords returns null when nothing is selected, so that is the case checked
		// here, not an empty array.
		if (! this.allowNull && rows == null) {
			throw new NullPointerException("No selected data row.");
		}
		
		return rows;
	}
	
	/**
	 * @return the {@link DataRow} corresponding to a row index in the
	 * <code>JTable</code>; if row is -1, returns <code>null</code>.
	 * @see #getRecord(int)
	 */
	public static DataRow getRecord(JTable table, int row) {
		if (row == -1) {
			return null;
		}/* of if */
		
		DBTableModel model = null;
		TableModel original = table.getModel();
		
		// A sorter wrapping a model that is not a DBTableModel fails the cast; the error is
		// swallowed and model stays null unless the table holds a DBTableModel directly.
		try {
			if (original instanceof TableSorter) {
				TableSorter modelSorted = (TableSorter)original;
				model = (DBTableModel)modelSorted.getTableModel();
				// Converts the view row to the model row so the record matches what the user sees
				// after sorting.
				row = modelSorted.modelIndex(row);
			}/* of if */
		} catch (Throwable ignore) { ; }
		
		if (model == null && original instanceof DBTableModel) {
			model = (DBTableModel) original;
		}/* of if */
		
		if (model == null) {
			return null;
		}
		
		return model.getRecord(row);
	}
	
	/**
	 * @return the {@link DataRow}s corresponding to a set of indices in the
	 * <code>JTable</code>; if rows is null or is empty, returns <code>null</code>.
	 * @see #getRecord(int)
	 * @see com.lorrilio.database.ui.DBTableModel#getRecord(int)
	 */
	public static DataRow[] getRecords(JTable table, int[] rows) {
		if (rows == null || rows.length == 0) {
			return null;
		}/* of if */
		
		DBTableModel model = null;
		TableModel original = table.getModel();
		
		try {
			if (original instanceof TableSorter) {
				TableSorter modelSorted = (TableSorter)original;
				model = (DBTableModel)modelSorted.getTableModel();
				for (int i = 0; i < rows.length; i++) {
					// Converts the caller's array in place, so the passed indices are left as
					// model rows.
					rows[i] = modelSorted.modelIndex(rows[i]);
				}
			}/* of if */
		} catch (Throwable ignore) { ; }
		
		if (model == null && original instanceof DBTableModel) {
			model = (DBTableModel) original;
		}/* of if */
		
		if (model == null) {
			return null;
		}
		
		DataRow[] dataRows = new DataRow[rows.length];
		for (int i = 0; i < rows.length; i++) {
			// Rows out of range give null entries rather than an exception.
			dataRows[i] = model.getRecord(rows[i]);
		}
		
		return dataRows;
	}
	
	/**
	 * @return the selected {@link DataRow} in the <code>JTable</code>;
	 * if no row is selected, returns <code>null</code>.
	 * @see #getRecord(int)
	 * @see com.lorrilio.database.ui.DBTableModel#getRecord(int)
	 */
	public static DataRow getSelectedRecord(JTable table) {
		return getRecord(table, table.getSelectedRow());
	}

	/**
	 * @return the selected {@link DataRow}s in the <code>JTable</code>; if no
	 * row is selected, returns <code>null</code>.
	 * @see #getRecords(JTable, int[])
	 * @see com.lorrilio.database.ui.DBTableModel#getRecords(JTable, int[])
	 */
	public static DataRow[] getSelectedRecords(JTable table) {
		return getRecords(table, table.getSelectedRows());
	}
	
	/**
	 * @return the underlying DBTableModel of the table, unwrapping a
	 * {@link com.lorrilio.common.ui.TableSorter} if present; <code>null</code>
	 * if the table has no DBTableModel.
	 * @see #getRecord(JTable, int)
	 * @see com.lorrilio.common.ui.TableSorter#getTableModel()
	 */
	public static DBTableModel getDataModel(JTable table) {
		DBTableModel model = null;
		TableModel original = table.getModel();
		
		try {
			if (original instanceof TableSorter) {
				TableSorter modelSorted = (TableSorter)original;
				model = (DBTableModel)modelSorted.getTableModel();
			}/* of if */
		} catch (Throwable ignore) { ; }
		
		if (model == null && original instanceof DBTableModel) {
			model = (DBTableModel) original;
		}/* of if */
		
		return model;
	}
	
	//-----------------------------------------------------------------------
	
	public JTable getSource() {
		return this.src;
	}
	
	public void setSource(JTable src) {
		this.src = src;
	}
	
	public DataSet getDataSet() {
		return this.dataSet;
	}
	
	public void setDataSet(DataSet dataSet) {
		this.dataSet = dataSet;
		// The new set's fields may differ, so listeners are told to rebuild the columns too.
		this.fireTableStructureChanged();
	}
	
	public boolean isAllowNull() {
		return this.allowNull;
	}
	
	public void setAllowNull(boolean allowNull) {
		this.allowNull = allowNull;
	}

}
