package com.lorrilio.database.report;

/**
 * A report could not be found, loaded, filled, shown or printed.
 */
public class ReportException extends Exception {

    /**
     * Carries no message; the two-argument form keeps the underlying cause.
     */
    public ReportException() {
    }

    public ReportException(String message) {
        super(message);
    }

    public ReportException(String message, Throwable cause) {
        super(message, cause);
    }
}
