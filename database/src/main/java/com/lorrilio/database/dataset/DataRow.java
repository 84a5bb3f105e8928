package com.lorrilio.database.dataset;

import com.lorrilio.database.DBException;
import com.lorrilio.database.DataSet;
import com.lorrilio.database.field.TDate;
import com.lorrilio.database.field.TDateTime;
import com.lorrilio.database.field.TTime;

import java.util.Date;

/**
 * Table data
 */
public class DataRow {

	/**
	 * DataSet that use this row
	 */
	private DataSet dataSet;

	/**
	 * Table header
	 */
	private DataHeader header;

	/**
	 * Table data
	 */
	private Object[] data;
	
    /**
     * Hidden field data
     */
    private DataRow hiddenData;

	/**
	 * DataRow constructor
	 * @param data data
	 */
	public DataRow(Object[] data) {
		this.data = data;
	}
	
    /**
     * DataRow constructor
     * @param data data
     * @param hiddenData hidden data
     */
	public DataRow(Object[] data, Object[] hiddenData) {
	    this.data = data;
	    this.hiddenData = new DataRow(hiddenData);
	}

	/**
     * DataRow constructor
     * @param data data
     * @param hiddenData hidden data
     */
	public DataRow(Object[] data, DataRow hiddenData) {
		this.data = data;
		this.hiddenData = hiddenData;
	}

	/**
	 * DataRow constructor. Setup data, datafield and hidden data manually.
	 */
	public DataRow() {
	}
	
	/**
	 * Get hidden field data
	 * @return sub DataRow
	 */
	public DataRow getHiddenData() {
	    return hiddenData;
	}
	
	/**
	 * Set hidden field data
	 * @param hiddenData sub DataRow
	 */
	public void setHiddenData(DataRow hiddenData) {
	    this.hiddenData = hiddenData;
	}
	
    /**
     * Get parent DataSet
     * @return DataSet that use this row
     */
    public DataSet getParentDataSet() {
        return dataSet;
    }

    /**
     * Set parent DataSet
     * @param dataSet DataSet that use this row
     */
    public void setParentDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
    }

	/**
	 * Get DataHeader
	 * @return DataHeader
	 */
	public DataHeader getHeader() {
		return header;
	}

	/**
	 * Set DataHeader
	 * @param header DataHeader
	 */
	public void setHeader(DataHeader header) {
		this.header = header;
	}

	/**
	 * Get data
	 * @return data
	 */
	public Object[] getData() {
		return data;
	}

	/**
	 * Set data
	 * @param data data
	 */
	public void setData(Object[] data) {
		this.data = data;
	}

	/**
	 * Add data
	 * @param newData data
	 */
	public void addData(Object newData) {
		insertData(data.length, newData);
	}

	/**
	 * Insert data
	 * @param index index
	 * @param newData data
	 */
	public void insertData(int index, Object newData) {
		// Index lookups by name go through the header, so inserting data without a matching header
		// field misaligns names and values.
		data = (Object[]) DataHeader.expandArray(data, index, newData);
	}

	/**
	 * Remove data
	 * @param index index
	 * @return remaining data
	 */
	public Object removeData(int index) {
		// Unlike the header, this returns the remaining array rather than the removed value.
		data = (Object[]) DataHeader.cutArray(data, index);
		return data;
	}

	/**
	 * Get field count
	 * @return field count
	 */
	public int getFieldCount() {
		return data.length;
	}

	/**
	 * Get object
	 * @param index field index
	 * @return object
	 */
	public Object get(int index) {
		return data[index];
	}

	/**
	 * Get object
	 * @param fieldName field name
	 * @return object
	 */
	public Object get(String fieldName) {
		// Resolves the name through the header; a missing name throws DBException rather than
		// returning null.
		int index = getIndex(fieldName);
		return data[index];
	}

	/**
	 * Get String
	 * @param index field index
	 * @param defaultValue default value
	 * @return String
	 */
	public String getString(int index, String defaultValue) {
		Object obj = data[index];
		// Only null maps to the default; a non-String value throws ClassCastException rather than
		// being converted.
		return (obj == null) ? defaultValue : (String)obj;
	}

	/**
	 * Get String
	 * @param index field index
	 * @return String
	 */
	public String getString(int index) {
		// A null value is returned as an empty string, not null.
		return getString(index, "");
	}

	/**
	 * Get String
	 * @param fieldName field name
	 * @param defaultValue default value
	 * @return String
	 */
	public String getString(String fieldName, String defaultValue) {
		Object obj = data[getIndex(fieldName)];
		return (obj == null) ? defaultValue : (String)obj;
	}

	/**
	 * Get String
	 * @param fieldName field name
	 * @return String
	 */
	public String getString(String fieldName) {
		return getString(fieldName, "");
	}

	/**
	 * Get byte
	 * @param index field index
	 * @param defaultValue default value
	 * @return byte
	 */
	public byte getByte(int index, byte defaultValue) {
		Object obj = data[index];
		// Any Number is accepted and narrowed, so 300 gives 44 as a byte; non-numbers throw
		// ClassCastException.
		return (obj == null) ? defaultValue : ((Number)obj).byteValue();
	}

	/**
	 * Get byte
	 * @param index field index
	 * @return byte
	 */
	public byte getByte(int index) {
		return getByte(index, (byte)0);
	}

	/**
	 * Get byte
	 * @param fieldName field name
	 * @param defaultValue default value
	 * @return byte
	 */
	public byte getByte(String fieldName, byte defaultValue) {
		Object obj = data[getIndex(fieldName)];
		return (obj == null) ? defaultValue : ((Number)obj).byteValue();
	}

	/**
	 * Get byte
	 * @param fieldName field name
	 * @return byte
	 */
	public byte getByte(String fieldName) {
		return getByte(fieldName, (byte)0);
	}

	/**
	 * Get short
	 * @param index field index
	 * @param defaultValue default value
	 * @return short
	 */
	public short getShort(int index, short defaultValue) {
		Object obj = data[index];
		return (obj == null) ? defaultValue : ((Number)obj).shortValue();
	}

	/**
	 * Get short
	 * @param index field index
	 * @return short
	 */
	public short getShort(int index) {
		return getShort(index, (short)0);
	}

	/**
	 * Get short
	 * @param fieldName field name
	 * @param defaultValue default value
	 * @return short
	 */
	public short getShort(String fieldName, short defaultValue) {
		Object obj = data[getIndex(fieldName)];
		return (obj == null) ? defaultValue : ((Number)obj).shortValue();
	}

	/**
	 * Get short
	 * @param fieldName field name
	 * @return short
	 */
	public short getShort(String fieldName) {
		return getShort(fieldName, (short) 0);
	}

	/**
	 * Get int
	 * @param index field index
	 * @param defaultValue default value
	 * @return int
	 */
	public int getInt(int index, int defaultValue) {
		Object obj = data[index];
		// Values are narrowed from any Number, so a Long or Double loses range or fraction here.
		return (obj == null) ? defaultValue : ((Number)obj).intValue();
	}

	/**
	 * Get int
	 * @param index field index
	 * @return int
	 */
	public int getInt(int index) {
		return getInt(index, 0);
	}

	/**
	 * Get int
	 * @param fieldName field name
	 * @param defaultValue default value
	 * @return int
	 */
	public int getInt(String fieldName, int defaultValue) {
		Object obj = data[getIndex(fieldName)];
		return (obj == null) ? defaultValue : ((Number)obj).intValue();
	}

	/**
	 * Get int
	 * @param fieldName field name
	 * @return int
	 */
	public int getInt(String fieldName) {
		return getInt(fieldName, 0);
	}

	/**
	 * Get long
	 * @param index field index
	 * @param defaultValue default value
	 * @return long
	 */
	public long getLong(int index, long defaultValue) {
		Object obj = data[index];
		return (obj == null) ? defaultValue : ((Number)obj).longValue();
	}

	/**
	 * Get long
	 * @param index field index
	 * @return long
	 */
	public long getLong(int index) {
		return getLong(index, (long)0);
	}

	/**
	 * Get long
	 * @param fieldName field name
	 * @param defaultValue default value
	 * @return long
	 */
	public long getLong(String fieldName, long defaultValue) {
		Object obj = data[getIndex(fieldName)];
		return (obj == null) ? defaultValue : ((Number)obj).longValue();
	}

	/**
	 * Get long
	 * @param fieldName field name
	 * @return long
	 */
	public long getLong(String fieldName) {
		return getLong(fieldName, (long)0);
	}

	/**
	 * Get float
	 * @param index field index
	 * @param defaultValue default value
	 * @return float
	 */
	public float getFloat(int index, float defaultValue) {
		Object obj = data[index];
		return (obj == null) ? defaultValue : ((Number)obj).floatValue();
	}

	/**
	 * Get float
	 * @param index field index
	 * @return float
	 */
	public float getFloat(int index) {
		return getFloat(index, (float)0);
	}

	/**
	 * Get float
	 * @param fieldName field name
	 * @param defaultValue default value
	 * @return float
	 */
	public float getFloat(String fieldName, float defaultValue) {
		Object obj = data[getIndex(fieldName)];
		return (obj == null) ? defaultValue : ((Number)obj).floatValue();
	}

	/**
	 * Get float
	 * @param fieldName field name
	 * @return float
	 */
	public float getFloat(String fieldName) {
		return getFloat(fieldName, (float)0);
	}

	/**
	 * Get double
	 * @param index field index
	 * @param defaultValue default value
	 * @return double
	 */
	public double getDouble(int index, double defaultValue) {
		Object obj = data[index];
		return (obj == null) ? defaultValue : ((Number)obj).doubleValue();
	}

	/**
	 * Get double
	 * @param index field index
	 * @return double
	 */
	public double getDouble(int index) {
		return getDouble(index, 0d);
	}

	/**
	 * Get double
	 * @param fieldName field name
	 * @param defaultValue default value
	 * @return double
	 */
	public double getDouble(String fieldName, double defaultValue) {
		Object obj = data[getIndex(fieldName)];
		return (obj == null) ? defaultValue : ((Number)obj).doubleValue();
	}

	/**
	 * Get double
	 * @param fieldName field name
	 * @return double
	 */
	public double getDouble(String fieldName) {
		return getDouble(fieldName, 0d);
	}

	/**
	 * Get char
	 * @param index field index
	 * @param defaultValue default value
	 * @return char
	 */
	public char getChar(int index, char defaultValue) {
		Object obj = data[index];
		return (obj == null) ? defaultValue : obj.toString().charAt(0);
	}

	/**
	 * Get char
	 * @param index field index
	 * @return char
	 */
	public char getChar(int index) {
		// A null value gives a space, not the zero character.
		return getChar(index, ' ');
	}

	/**
	 * Get char
	 * @param fieldName field name
	 * @param defaultValue default value
	 * @return char
	 */
	public char getChar(String fieldName, char defaultValue) {
		Object obj = data[getIndex(fieldName)];
		return (obj == null) ? defaultValue : obj.toString().charAt(0);
	}

	/**
	 * Get char
	 * @param fieldName field name
	 * @return char
	 */
	public char getChar(String fieldName) {
		return getChar(fieldName, ' ');
	}

	/**
	 * Get boolean
	 * @param index field index
	 * @param defaultValue default value
	 * @return boolean
	 */
	public boolean getBoolean(int index, boolean defaultValue) {
		Object obj = data[index];
		// Only Boolean objects are accepted; numeric flags such as 1 throw ClassCastException.
		return (obj == null) ? defaultValue : ((Boolean)obj).booleanValue();
	}

	/**
	 * Get boolean
	 * @param index field index
	 * @return boolean
	 */
	public boolean getBoolean(int index) {
		return getBoolean(index, false);
	}

	/**
	 * Get boolean
	 * @param fieldName field name
	 * @param defaultValue default value
	 * @return boolean
	 */
	public boolean getBoolean(String fieldName, boolean defaultValue) {
		Object obj = data[getIndex(fieldName)];
		return (obj == null) ? defaultValue : ((Boolean)obj).booleanValue();
	}

	/**
	 * Get boolean
	 * @param fieldName field name
	 * @return boolean
	 */
	public boolean getBoolean(String fieldName) {
		return getBoolean(fieldName, false);
	}

	/**
	 * Get date
	 * @param index field index
	 * @param defaultValue default value
	 * @return TDate
	 */
	public TDate getDate(int index, TDate defaultValue) {
		Object obj = data[index];
		// Any java.util.Date, including SQL date and timestamp types, is wrapped into a new TDate;
		// a non-Date throws ClassCastException.
		return (obj == null) ? defaultValue : new TDate((Date) obj);
	}

	/**
	 * Get date
	 * @param index field index
	 * @return TDate
	 */
	public TDate getDate(int index) {
		// The default is null, so callers must check the result.
		return getDate(index, null);
	}

	/**
	 * Get date
	 * @param fieldName field name
	 * @param defaultValue default value
	 * @return TDate
	 */
	public TDate getDate(String fieldName, TDate defaultValue) {
		Object obj = data[getIndex(fieldName)];
		return (obj == null) ? defaultValue : new TDate((Date) obj);
	}

	/**
	 * Get date
	 * @param fieldName field name
	 * @return TDate
	 */
	public TDate getDate(String fieldName) {
		return getDate(fieldName, null);
	}

	/**
	 * Get time
	 * @param index field index
	 * @param defaultValue default value
	 * @return TTime
	 */
	public TTime getTime(int index, TTime defaultValue) {
		Object obj = data[index];
		return (obj == null) ? defaultValue : new TTime((Date) obj);
	}

	/**
	 * Get time
	 * @param index field index
	 * @return TTime
	 */
	public TTime getTime(int index) {
		return getTime(index, null);
	}

	/**
	 * Get time
	 * @param fieldName field name
	 * @param defaultValue default value
	 * @return TTime
	 */
	public TTime getTime(String fieldName, TTime defaultValue) {
		Object obj = data[getIndex(fieldName)];
		return (obj == null) ? defaultValue : new TTime((Date) obj);
	}

	/**
	 * Get time
	 * @param fieldName field name
	 * @return TTime
	 */
	public TTime getTime(String fieldName) {
		return getTime(fieldName, null);
	}

	/**
	 * Get datetime
	 * @param index field index
	 * @param defaultValue default value
	 * @return TDateTime
	 */
	public TDateTime getDateTime(int index, TDateTime defaultValue) {
		Object obj = data[index];
		return (obj == null) ? defaultValue : new TDateTime((Date) obj);
	}

	/**
	 * Get datetime
	 * @param index field index
	 * @return TDateTime
	 */
	public TDateTime getDateTime(int index) {
		return getDateTime(index, null);
	}

	/**
	 * Get datetime
	 * @param fieldName field name
	 * @param defaultValue default value
	 * @return TDateTime
	 */
	public TDateTime getDateTime(String fieldName, TDateTime defaultValue) {
		Object obj = data[getIndex(fieldName)];
		return (obj == null) ? defaultValue : new TDateTime((Date) obj);
	}

	/**
	 * Get datetime
	 * @param fieldName field name
	 * @return TDateTime
	 */
	public TDateTime getDateTime(String fieldName) {
		return getDateTime(fieldName, null);
	}

	/**
	 * Get String
	 * @param index field index
	 * @return String
	 */
	public String toString(int index) {
		// String.valueOf turns a null value into the text "null", unlike getString, which returns
		// "".
		return String.valueOf(data[index]);
	}

	/**
	 * Get String
	 * @param fieldName field name
	 * @return String
	 */
	public String toString(String fieldName) {
		return String.valueOf(data[getIndex(fieldName)]);
	}

	/**
	 * Get String representation
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
	    DataSet parent = getParentDataSet();
        // A DataRowValue on the parent DataSet takes over the output entirely; otherwise values
        // are joined with ", ".
        if (parent != null && parent.getDataValue() != null) {
            return parent.getDataValue().getValue(this);
        } else {
            StringBuffer buff = new StringBuffer();
            int count = data.length;
            for (int i = 0; i < count; i++) {
                // Null values appear as "null" in the joined text.
                buff.append(data[i]);
                if (i < count - 1) buff.append(", ");
            }
            return buff.toString();
        }
	}

	/**
	 * Set object by index
	 * @param index data index
	 * @param value value
	 */
	public void set(int index, Object value) {
		data[index] = value;
	}

	/**
	 * Set object by field
	 * @param fieldName field name
	 * @param value value
	 */
	public void set(String fieldName, Object value) {
		int index = getIndex(fieldName);
		data[index] = value;
	}

	/**
	 * Needs a header to be set; the parent DataSet name is added to the error message only when
	 * one is attached.
	 */
	private int getIndex(String fieldName) {
		int index = header.getFieldIndex(fieldName);
		if (index == -1) {
			String name = "";
			if (dataSet != null) {
				name = " " + dataSet.getName();
			}

			throw new DBException("Field name '" + fieldName + "' is not exists on DataRow" + name + ".");
		}
		return index;
	}
}
