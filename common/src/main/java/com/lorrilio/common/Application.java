package com.lorrilio.common;

import java.awt.Image;

//--- Global class ---------------------------------------------------------
/**
 * Globals attribute for application and developer. This class only
 * provides static properties.
 */
public final class Application {

    //--- Properties ----------------
    /** <code>String</code> application name. */
    public static String APPLICATION_NAME;
    /** <code>String</code> application website. */
    public static String APPLICATION_WEBSITE;
    /** <code>Image</code> application icon. */
    public static Image APPLICATION_ICON;
    /** <code>String</code> developer name. */
    public static String DEVELOPER;
    /** <code>String</code> developer e-mail. */
    public static String DEVELOPER_EMAIL;
    /** <code>String</code> developer website. */
    public static String DEVELOPER_WEBSITE;
    /** <code>Image</code> developer icon. */
    public static Image DEVELOPER_ICON;

    //--- Static methods ------------

    /**
     * Sets the application properties. A non-null icon is also used
     * as the window icon of the frame preferences.
     * 
     * @param name name application.
     * @param website app address URL.
     * @param icon icon application.
     */
    public static void setApplication( String name, String website, Image icon ) {
        // Each call overwrites all three fields, so a later call with null values clears what an
        // earlier call set.
        APPLICATION_NAME = name;
        APPLICATION_WEBSITE = website;
        APPLICATION_ICON = icon;
        // A null icon leaves the preferences frame's current window icon in place, even though
        // APPLICATION_ICON becomes null.
        if ( icon != null ) {
            UIInit.FRAME_PREFERENCES.setWindowIcon( icon );
        }
    }

    /**
     * Sets the developer properties.
     * 
     * @param name name developer.
     * @param email developer e-mail.
     * @param website developer website.
     * @param icon icon developer.
     */
    public static void setDeveloper( String name, String email, String website, Image icon ) {
        // Values are stored as given, with no null or format checks.
        DEVELOPER = name;
        DEVELOPER_EMAIL = email;
        DEVELOPER_WEBSITE = website;
        DEVELOPER_ICON = icon;
    }

    //--- Konstruktor ---------------

    /**
     * Private constructor for the Application class.  Because static methods
     * only are supported, no other instance may be created.
     */
    private Application() {
    }
}
