package com.lorrilio.database.ui;

/**
 * Helpers of the Swing models.
 */
public class DBUtil {

    private DBUtil() {
    }

    /**
     * True when both are null or the first equals the second.
     */
    public static boolean isEqual(Object first, Object second) {
        // Delegates to first.equals, so the result follows the first object's equals.
        return first == null ? second == null : first.equals(second);
    }
}
