package com.lorrilio.database.dataset;

/**
 * Apply this interface if you want to change DataRow.toString() output.
 */
public interface DataRowValue {
    
    /**
     * All you need to do is take value from <code>dataRow</code> as much you want
     * and return it as string. <code>dataRow</code> will never be null.
     * @param dataRow DataRow that they want to convert to string.
     * @return output value
     */
    String getValue(DataRow dataRow);
}
