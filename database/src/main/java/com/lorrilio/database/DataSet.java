/*
 * Loads a JDBC ResultSet into memory as a header of DataField entries built from the column
 * metadata, plus an array of DataRow objects that each point back to this set and its header. The
 * constructors pick a read path by hiddenColumnCount: zero or less makes every column visible,
 * while a positive count turns the leading columns into a hidden header and gives each row a
 * hidden row. Both paths read the header before the rows, because the rows take their column count
 * from the header, and both close the ResultSet afterwards, even on failure. Once loaded, rows can
 * be inserted, removed or replaced, and each insert or removal swaps in a new row array.
 */
package com.lorrilio.database;

import com.lorrilio.database.dataset.DataField;
import com.lorrilio.database.dataset.DataHeader;
import com.lorrilio.database.dataset.DataRow;
import com.lorrilio.database.dataset.DataRowValue;

import java.lang.reflect.Array;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DataSet {
	private String name;

	private DataHeader header;

	private DataRow[] row;

	/**
	 * Only stored and returned by getDataValue and setDataValue; neither read path sets it.
	 */
	private DataRowValue value;

	/**
	 * Gives an empty name, an empty header and zero rows, so isEmpty is true and getFirstData
	 * returns null.
	 */
	public DataSet() {
		this.name = "";
		this.header = new DataHeader();
		this.row = new DataRow[0];
	}

	/**
	 * records caps the rows read: -1 means no cap, and 0 reads the header but no rows. Any other
	 * negative value stops after one row, because the size check in readRow is already met.
	 */
	public DataSet(ResultSet rs, int hiddenColumnCount, int records) throws SQLException {
		if (hiddenColumnCount <= 0) {
			read(rs, records);
		} else {
			read(rs, hiddenColumnCount, records);
		}
	}

	public DataSet(ResultSet rs, int hiddenColumnCount) throws SQLException {
		this(rs, hiddenColumnCount, -1);
	}

	public void read(ResultSet rs, int records) throws SQLException {
		try {
			readHeader(rs);
			readRow(rs, records);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {
				}
			}
		}
	}

	protected void readHeader(ResultSet rs) throws SQLException {
		ResultSetMetaData rsmd = rs.getMetaData();
		// The set is named after the table of the first column, or gets an empty name when there
		// are no columns.
		this.name = rsmd.getColumnCount() > 0 ? rsmd.getTableName(1) : "";
		int columnCount = rsmd.getColumnCount();
		DataField[] f = new DataField[columnCount];
		for (int i = 1; i <= columnCount; i++) {
			String name = rsmd.getColumnLabel(i);
			int dataType = rsmd.getColumnType(i);
			f[i - 1] = new DataField(name, dataType);
		}
		this.header = new DataHeader(f);
		this.header.setParentDataSet(this);
	}

	protected boolean readRow(ResultSet rs, int records) throws SQLException {
		// The column count comes from the header, so readHeader must run first.
		int columnCount = this.header.getFieldCount();
		ArrayList list = new ArrayList();
		
		if (records != 0) {
			List rowList = new ArrayList();

			while (rs.next()) {
				// The one buffer is reused for every row, and toArray gives each DataRow its own
				// array.
				rowList.clear();
				for (int i = 1; i <= columnCount; i++) {
					Object v = rs.getObject(i);
					rowList.add(v);
				}
				DataRow r = new DataRow(rowList.toArray());
				r.setParentDataSet(this);
				r.setHeader(this.header);
				list.add(r);
				
				// With records = 2, the loop breaks once the second row is added, and the cursor
				// stays on that row.
				if((records != -1) && (list.size() >= records)) {
					break;
				}
			}
		}
		this.row = (DataRow[])list.toArray(new DataRow[list.size()]);
		return this.row.length > 0;
	}

	protected boolean readRow(ResultSet rs) throws SQLException {
		return readRow(rs, -1);
	}
	
	public void read(ResultSet rs, int hiddenColumnCount, int rows) throws SQLException {
		try {
			readHeader(rs, hiddenColumnCount);
			readRow(rs, hiddenColumnCount, rows);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {
				}
			}
		}
	}

	/**
	 * With 5 columns and hiddenColumnCount = 2, columns 1–2 form the hidden header, and columns
	 * 3–5 become visible fields f[0..2]. hiddenColumnCount must not exceed the column count, or
	 * the visible array size below is negative.
	 */
	protected void readHeader(ResultSet rs, int hiddenColumnCount) throws SQLException {
		ResultSetMetaData rsmd = rs.getMetaData();		
		this.name = rsmd.getColumnCount() > 0 ? rsmd.getTableName(1) : "";
		// the leading columns form the hidden header
		DataField[] hiddenFields = new DataField[hiddenColumnCount];
		for (int i = 1; i <= hiddenColumnCount; i++) {
			String name = rsmd.getColumnLabel(i);
			int dataType = rsmd.getColumnType(i);
			hiddenFields[i - 1] = new DataField(name, dataType);
		}
		DataHeader hHeader = new DataHeader(hiddenFields);
		hHeader.setParentDataSet(this);
		int columnCount = rsmd.getColumnCount() - hiddenColumnCount;
		DataField[] f = new DataField[columnCount];
		for (int i = 1; i <= columnCount; i++) {
			String name = rsmd.getColumnLabel(i + hiddenColumnCount);
			int dataType = rsmd.getColumnType(i + hiddenColumnCount);
			f[i - 1] = new DataField(name, dataType);
		}
		this.header = new DataHeader(f);
		this.header.setParentDataSet(this);
		this.header.setHiddenHeader(hHeader);
	}

	protected boolean readRow(ResultSet rs, int hiddenColumnCount, int rows) throws SQLException {
		int columnCount = this.header.getFieldCount();
		ArrayList list = new ArrayList();
		
		if (rows != 0) {
			List rowList = new ArrayList();

			while (rs.next()) {
				rowList.clear();
				for (int i = 1; i <= hiddenColumnCount; i++) {
					Object v = rs.getObject(i);
					rowList.add(v);
				}
				DataRow hiddenRow = new DataRow(rowList.toArray());
				hiddenRow.setParentDataSet(this);
				hiddenRow.setHeader(this.header.getHiddenHeader());

				rowList.clear();
				for (int i = 1; i <= columnCount; i++) {
					Object v = rs.getObject(i + hiddenColumnCount);
					rowList.add(v);
				}
				DataRow r = new DataRow(rowList.toArray());
				r.setParentDataSet(this);
				r.setHeader(this.header);

				// Only the visible row goes into the array; its hidden values are reached through
				// this link.
				r.setHiddenData(hiddenRow);

				list.add(r);
				
				if((rows != -1) && (list.size() >= rows)) {
					break;
				}
			}

	
		}
		this.row = (DataRow[])list.toArray(new DataRow[list.size()]);
		return this.row.length > 0;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DataHeader getHeader() {
		return header;
	}

	public void setHeader(DataHeader header) {
		this.header = header;
	}

	public DataField[] getFields() {
		return this.header.getFields();
	}

	public int getFieldCount() {
		return this.header.getFieldCount();
	}

	public DataRow[] getData() {
		return this.row;
	}

	public void setData(DataRow[] data) {
		this.row = data;
	}

	public DataRow getFirstData() {
		return this.row.length > 0 ? this.row[0] : null;
	}

	/**
	 * An index outside 0..getDataCount()-1 throws ArrayIndexOutOfBoundsException.
	 */
	public DataRow getData(int i) {
		return this.row[i];
	}

	public int getDataCount() {
		return row.length;
	}

	public boolean isEmpty() {
		return this.row.length == 0;
	}

	public void addData(DataRow newData) {
		insertData(row.length, newData);
	}

	/**
	 * i may range from 0 to the current row count. The row, and any hidden row it has, is bound to
	 * this set's header and hidden header before insertion.
	 */
	public void insertData(int i, DataRow newData) {
		
		newData.setParentDataSet(this);
		newData.setHeader(this.header);
		DataRow hiddenData = newData.getHiddenData();
		if(hiddenData != null) {
			hiddenData.setParentDataSet(this);
			hiddenData.setHeader(this.header.getHiddenHeader());
		}
		
		row = (DataRow[]) DataSet.expandArray(row, i, newData);
	}

	public void removeData(int i) {
		row = (DataRow[]) DataSet.cutArray(row, i);
	}

	/**
	 * Rows are matched by identity, not equals, and only the first match is removed; DBException
	 * is thrown when none matches.
	 */
	public void removeData(DataRow r) {
		for(int i = 0; i < row.length; i++) {
			if(row[i] == r) {
				removeData(i);
				return;
			}
		}
		
		throw new DBException("Data row is not exists on DataSet " + this.name + ".");
	}
	
	/**
	 * Unlike insertData, this stores the row without setting its parent set or header.
	 */
	public void setData(int i, DataRow newData) {
		row[i] = newData;
	}

	public DataRowValue getDataValue() {
		return this.value;
	}

	public void setDataValue(DataRowValue value) {
		this.value = value;
	}

	/**
	 * For [A,B,C] with index 1, A goes to dest[0], B and C go to dest[2..3], and then dest[1] = X,
	 * giving [A,X,B,C].
	 */
	private static Object expandArray(Object a, int index, Object value) {
		int len = Array.getLength(a);

		Object dest = Array.newInstance(a.getClass().getComponentType(), len + 1);

		
		if (index == 0) {
			System.arraycopy(a, 0, dest, 1, len);
		} else if (index == len) {
			System.arraycopy(a, 0, dest, 0, len);
		} else {
			System.arraycopy(a, 0, dest, 0, index);
			System.arraycopy(a, index, dest, index + 1, len - index);			
		}		
		Array.set(dest, index, value);
		
		return dest;
	}

	/**
	 * For [A,B,C] with index 1, C is first shifted over B inside the source array itself, giving
	 * [A,C,C], and then the first two are copied, giving [A,C]. A one-element array always yields
	 * an empty array, whatever the index.
	 */
	private static Object cutArray(Object a, int index) {
		
		int len = Array.getLength(a);
		if (len == 1) {
			return Array.newInstance(a.getClass().getComponentType(), 0);
		}		
		
		int numMoved = len - index - 1;
		if (numMoved > 0) {
			System.arraycopy(a, index + 1, a, index, numMoved);
		}	
		
		len--;
		Object dest = Array.newInstance(a.getClass().getComponentType(), len);
		System.arraycopy(a, 0, dest, 0, len);
		
		return dest;
	}
}
