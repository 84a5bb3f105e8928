package com.lorrilio.database;

/**
 * Unchecked database error. A DBExceptionListener may consume it, and the call that raised it
 * then returns its fallback value instead of throwing.
 */
public class DBException extends RuntimeException {
    /**
     * Starts false and consume() only ever sets it, so a consumed exception stays consumed and
     * cannot be reset.
     */
    private boolean consumed;

    public DBException(String message) {
        super(message);
    }

    public DBException(Throwable cause) {
        super(cause);
    }

    public DBException(String message, Throwable cause) {
        super(message, cause);
    }

    public boolean isConsumed() {
        return consumed;
    }

    /**
     * Marks the exception handled.
     */
    public void consume() {
        consumed = true;
    }
}
