package com.lorrilio.database.dataset;

import com.lorrilio.database.DBException;
import com.lorrilio.database.DataSet;

import java.lang.reflect.Array;

/**
 * Table header
 */
public class DataHeader {

    /**
     * DataSet that use this header
     */
    private DataSet dataSet;

    /**
     * List all of field
     */
    private DataField[] fields;

    /**
     * Hidden field header
     */
    private DataHeader hiddenHeader;

    /**
     * DataHeader constructor
     * @param fields fields
     */
    public DataHeader(DataField[] fields) {
        this.fields = fields;
    }

    /**
     * DataHeader constructor
     * @param fields fields
     * @param hiddenFields hidden fields
     */
    public DataHeader(DataField[] fields, DataField[] hiddenFields) {
        this.fields = fields;
        this.hiddenHeader = new DataHeader(hiddenFields);
    }

    /**
     * DataHeader constructor
     * @param fields fields
     * @param hiddenHeader hidden header
     */
    public DataHeader(DataField[] fields, DataHeader hiddenHeader) {
        this.fields = fields;
        this.hiddenHeader = hiddenHeader;
    }

    /**
     * DataHeader constructor
     */
    public DataHeader() {
        this.fields = new DataField[0];
    }

    /**
     * Get hidden header
     * @return hidden header
     */
    public DataHeader getHiddenHeader() {
        return hiddenHeader;
    }

    /**
     * Set hidden header
     * @param hiddenHeader hidden header
     */
    public void setHiddenHeader(DataHeader hiddenHeader) {
        this.hiddenHeader = hiddenHeader;
    }

    /**
     * Get fields List
     * @return fields List
     */
    public DataField[] getFields() {
        return fields;
    }

    /**
     * Set fields
     * @param fields DataField
     */
    public void setFields(DataField[] fields) {
        this.fields = fields;
    }

    /**
     * Set caption
     * @param caption caption/field name
     */
    public void setCaption(String[] caption) {
        // Renames the first caption.length fields through setName, which also resets each alias;
        // more captions than fields throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < caption.length; i++) {
            fields[i].setName(caption[i]);
        }
    }

    /**
     * Get field count.
     * @return field count
     */
    public int getFieldCount() {
        return fields.length;
    }

    /**
     * Add Field
     * @param newField Field to add
     */
    public void addField(DataField newField) {
        insertField(fields.length, newField);
    }

    /**
     * Insert Field
     * @param index index to insert
     * @param newField Field to insert
     */
    public void insertField(int index, DataField newField) {
        // Replaces the fields array with a new one, so arrays from an earlier getFields no longer
        // reflect the header.
        fields = (DataField[]) expandArray(fields, index, newField);
    }

    /**
     * Remove Field
     * @param index field location in table
     */
    public void removeField(int index) {
        // cutArray shifts elements inside the current array before copying, so an array obtained
        // earlier from getFields is left reordered.
        fields = (DataField[]) cutArray(fields, index);
    }

    /**
     * Remove Field
     * @param fieldName field name
     */
    public void removeField(String fieldName) {
        // Lookup ignores case, so "ID" and "id" match the same first field.
        int index = getFieldIndex(fieldName);
        if (index == -1) {
            String name = "";
            if (dataSet != null) {
                name = " " + dataSet.getName();
            }

            throw new DBException("Field name '" + fieldName + "' is not exists on DataHeader" + name + ".");
        }
        removeField(index);
    }

    /**
     * Get Field index. If index is not found, it will return -1 value.
     * @param fieldName Field name want to look for
     * @return field index location, return -1 if field name does not exists.
     */
    public int getFieldIndex(String fieldName) {
        int count = fields.length;
        for (int i = 0; i < count; i++) {
            // fieldName must be non-null; a null field name in the array simply fails to match.
            if (fieldName.equalsIgnoreCase(fields[i].getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Get parent DataSet
     * @return DataSet that use this header
     */
    public DataSet getParentDataSet() {
        return dataSet;
    }

    /**
     * Set parent DataSet
     * @param dataSet DataSet that use this header
     */
    public void setParentDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Returns a new array one longer, of the same component type as src; index must be in 0..size.
     * For size 3 and index 1, src[0] stays at 0, src[1..2] move to 2..3, and value goes to 1.
     */
    static Object expandArray(Object src, int index, Object value) {
        int size = Array.getLength(src);
        Object dest = Array.newInstance(src.getClass().getComponentType(), size + 1);

        if (index == 0) { // paling awal
            System.arraycopy(src, 0, dest, 1, size);
        } else if (index == size) { // paling akhir
            System.arraycopy(src, 0, dest, 0, size);
        } else { // ditengah-tengah
            System.arraycopy(src, 0, dest, 0, index);
            System.arraycopy(src, index, dest, index + 1, size - index);
        }
        
        // Set after the copies so the gap left at index receives the value.
        Array.set(dest, index, value);
        return dest;
    }

    /**
     * Mutates src: elements after index move left by one before the shorter copy is taken. For
     * size 4 and index 1, src becomes [a,c,d,d] and the result is [a,c,d].
     */
    static Object cutArray(Object src, int index) {
        int size = Array.getLength(src);

        // With one element any index yields an empty array, even an out-of-range one.
        if (size == 1) {
            return Array.newInstance(src.getClass().getComponentType(), 0);
        }

        // When index is the last element numMoved is 0 and nothing shifts; truncating alone drops
        // it.
        int numMoved = size - index - 1;
        if (numMoved > 0) {
            System.arraycopy(src, index + 1, src, index, numMoved);
        }

        size--;
        Object dest = Array.newInstance(src.getClass().getComponentType(), size);
        System.arraycopy(src, 0, dest, 0, size);

        return dest;
    }
}
