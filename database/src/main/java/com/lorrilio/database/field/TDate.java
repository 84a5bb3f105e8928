package com.lorrilio.database.field;

/**
 * A date value, formatted in SQL as a date.
 */
public class TDate extends java.sql.Date {

    /**
     * Keeps the full millisecond value of date; a null date throws NullPointerException.
     */
    public TDate(java.util.Date date) {
        super(date.getTime());
    }
}
