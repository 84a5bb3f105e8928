package com.lorrilio.database.field;

/**
 * A time value, formatted in SQL as a time.
 */
public class TTime extends java.sql.Time {

    /**
     * Keeps the full millisecond value of date; a null date throws NullPointerException.
     */
    public TTime(java.util.Date date) {
        super(date.getTime());
    }
}
