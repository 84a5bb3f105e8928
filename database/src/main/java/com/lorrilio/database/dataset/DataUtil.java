package com.lorrilio.database.dataset;

import com.lorrilio.database.DataSet;

/**
 * DataUtil for DataSet
 * @see com.lorrilio.database.DataSet
 */
public final class DataUtil {

    /**
     * Private constructor
     */
    private DataUtil() {}

    /**
     * Get data count
     * @param dataSet DataSet
     * @return data count
     */
    public static int getDataCount(DataSet dataSet) {
        // Equivalent to calling dataSet.getDataCount directly.
        return dataSet.getDataCount();
    }

    /**
     * Get sum data (integer) 
     * @param dataSet DataSet
     * @param fieldIndex field index
     * @return sum data
     */
    public static long getDataSum(DataSet dataSet, int fieldIndex) {
        DataRow data[] = dataSet.getData();
        int count = data.length;
        long sum = 0L;
        for (int i = 0; i < count; i++) {
            // Null values count as 0 through getInt; values are narrowed to int before being
            // summed in a long, so each row is limited to int range while the total is not.
            sum += data[i].getInt(fieldIndex);
        }
        return sum;
    }

    /**
     * Get sum data (integer)
     * @param dataSet DataSet
     * @param fieldName field name
     * @return sum data
     */
    public static long getDataSum(DataSet dataSet, String fieldName) {
        DataRow data[] = dataSet.getData();
        int count = data.length;
        // An unknown name gives -1, which fails in getInt with ArrayIndexOutOfBoundsException
        // instead of DBException.
        int fieldIndex = dataSet.getHeader().getFieldIndex(fieldName);
        long sum = 0L;
        for (int i = 0; i < count; i++) {
            sum += data[i].getInt(fieldIndex);
        }
        return sum;
    }

    /**
     * Get sum data (integer)
     * @param dataSet DataSet
     * @param fieldIndex Hidden field index (hidden field must be number)
     * @return sum data
     */
    public static long getHiddenDataSum(DataSet dataSet, int fieldIndex) {
        DataRow data[] = dataSet.getData();
        int count = data.length;
        long sum = 0L;
        for (int i = 0; i < count; i++) {
            // Every row must carry hidden data, or this throws NullPointerException.
            sum += data[i].getHiddenData().getInt(fieldIndex);
        }
        return sum;
    }

    /**
     * Get sum data (double)
     * @param dataSet DataSet
     * @param fieldIndex field index
     * @return sum data
     */
    public static double getDataSumDouble(DataSet dataSet, int fieldIndex) {
        DataRow data[] = dataSet.getData();
        int count = data.length;
        double sum = 0d;
        for (int i = 0; i < count; i++) {
            // Null values add 0.0; an empty DataSet gives 0.
            sum += data[i].getDouble(fieldIndex);
        }
        return sum;
    }

    /**
     * Get sum data (double)
     * @param dataSet DataSet
     * @param fieldName field name
     * @return sum data
     */
    public static double getDataSumDouble(DataSet dataSet, String fieldName) {
        DataRow data[] = dataSet.getData();
        int count = data.length;
        // As with the integer sum, an unknown name yields -1 and an index failure in the first
        // row.
        int fieldIndex = dataSet.getHeader().getFieldIndex(fieldName);
        double sum = 0d;
        for (int i = 0; i < count; i++) {
            sum += data[i].getDouble(fieldIndex);
        }
        return sum;
    }

    /**
     * Get sum data (double)
     * @param dataSet DataSet
     * @param fieldIndex Hidden field index (hidden field must be number)
     * @return sum data
     */
    public static double getHiddenDataSumDouble(DataSet dataSet, int fieldIndex) {
        DataRow data[] = dataSet.getData();
        int count = data.length;

        double sum = 0d;
        for (int i = 0; i < count; i++) {
            // Every row needs hidden data with a numeric value at fieldIndex.
            sum += data[i].getHiddenData().getDouble(fieldIndex);
        }
        return sum;
    }
}
