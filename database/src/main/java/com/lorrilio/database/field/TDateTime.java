package com.lorrilio.database.field;

import java.util.GregorianCalendar;

/**
 * A date and time value, formatted in SQL as a timestamp.
 */
public class TDateTime extends java.sql.Timestamp {

    public TDateTime(java.util.Date date) {
        super(date.getTime());
    }

    /**
     * @param month 1 for January to 12 for December
     */
    public TDateTime(int year, int month, int day, int hour, int minute, int second) {
        // Calendar months start at 0, so month 5 becomes 4. Uses the default time zone and zero
        // milliseconds, and month 13 rolls into the next year.
        super(new GregorianCalendar(year, month - 1, day, hour, minute, second).getTimeInMillis());
    }
}
