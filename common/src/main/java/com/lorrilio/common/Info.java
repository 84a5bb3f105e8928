package com.lorrilio.common;

import com.lorrilio.common.ui.ErrorReporting;
import com.lorrilio.common.ui.FormErrorDetail;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Window;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.Icon;
import javax.swing.JOptionPane;

//--- Global class ---------------------------------------------------------
/**
 * Displays Information, Warning, Error, Confirm, Input messages to user.
 * This class only provides static properties and methods, so there
 * no instance of this. The confirmation dialogs are divided by four types:
 * <ol>
 * <li>Yes and No questions.</li>
 * <li>Yes, No, and Cancel questions.</li>
 * <li>Okay and Cancel questions (Warning).</li>
 * <li>Okay questions (Information/Error).</li>
 * </ol>
 */
public final class Info {

    //--- Constantes ----------------
    /** <code>int</code> informs where are the requesting between confirm and error message. */
    public static final int DEFAULT_OPTION = JOptionPane.DEFAULT_OPTION;
    /** <code>int</code> informs which could be Yes or No. */
    public static final int YES_NO_OPTION = JOptionPane.YES_NO_OPTION;
    /** <code>int</code> informs which could be Yes, No, or Cancel. */
    public static final int YES_NO_CANCEL_OPTION = JOptionPane.YES_NO_CANCEL_OPTION;
    /** <code>int</code> informs which could be Okay or Cancel. */
    public static final int OK_CANCEL_OPTION = JOptionPane.OK_CANCEL_OPTION;
    /** <code>int</code> informs which already pressed Yes. */
    public static final int YES_OPTION = JOptionPane.YES_OPTION;
    /** <code>int</code> informs which already pressed No. */
    public static final int NO_OPTION = JOptionPane.NO_OPTION;
    /** <code>int</code> informs which already pressed Cancel. */
    public static final int CANCEL_OPTION = JOptionPane.CANCEL_OPTION;
    /** <code>int</code> informs which already pressed Okay. */
    public static final int OK_OPTION = JOptionPane.OK_OPTION;
    /** <code>int</code> informs which already closed this dialog */
    public static final int CLOSED_OPTION = JOptionPane.CLOSED_OPTION;

    //--- Properties ----------------
    /**
     * Sound style.
     *
     * <pre>CODE:
     * <code>
     *
     * if (confirmUpdate) {
     *      Info.SOUND = false;
     *      Info.showConfirm(this, "Do you want to update?",
     *              Info.YES_NO_CANCEL_OPTION);
     * }
     *
     * </code>
     * </pre>
     */
    public static boolean SOUND = true;
    /**
     * Sets default error reporting.
     *
     * <pre>CODE:
     * <code>
     *
     * static {
     *      Info.ERROR_REPORTING = new ErrorReporting() {
     *
     *          public void send(final String errorDetail) {
     *              logger.error(errorDetail);
     *          }
     *
     *          public Login getLogin() {
     *              final String login = "admin", password = "secret";
     *              return new Login(login, password, false);
     *          }
     *      };
     * }
     *
     * </code>
     * </pre>
     */
    public static ErrorReporting ERROR_REPORTING;

    //--- Static methods ------------
    //=========================
    /* MESSAGE */
    //=========================

    /**
     * Opens the modal information dialog with informations message
     * parameter, and a default informations OK button. The element
     * of parent component is used to values: window title.
     *
     * <pre>CODE:
     * <code>
     *
     *          Info.showMessage(this, "Welcome!");
     *
     *          ...
     *          String name = null;
     * 	if (userAnonymous.isSelected()) {
     *          name = Info.showInputMore(this, null, "Enter your anonymous name:",
     *                          new Object[]{"Guest", "Visitor", "Anonymous"}, "Guest");
     * 	}//end if
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param message the message to display.
     */
    public static boolean showMessage( final Component parentComponent, final Object message ) {
        // The default title comes from the "Info.Information" bundle entry and is passed with the
        // parent to UIUtil.getWindowTitle.
        return Info.showMessage( parentComponent, Info.getTitle( parentComponent, "Information" ), message );
    }//end showMessage(Component, Object)

    /**
     * Opens the modal information dialog with title and informations
     * message parameter.
     *
     * <pre>CODE:
     * <code>
     *
     *          Info.showMessage(this, "Welcome!", "Hello visitor...");
     *
     *          ...
     *          String name = null;
     * 	if (userAnonymous.isSelected()) {
     *          name = Info.showInputMore(this, "Hello visitor", "Enter your anonymous name:",
     *                          new Object[]{"Guest", "Visitor", "Anonymous"}, "Guest");
     * 	}//end if
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param title the dialog title.
     * @param message the message to display.
     */
    public static boolean showMessage( final Component parentComponent, final String title, final Object message ) {

        // SOUND is one static flag for the whole application. Every show method reads it before
        // opening its dialog, so clearing it silences all of them until it is set again.
        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // With no options and DEFAULT_OPTION the pane shows a single OK button. The call blocks
        // until the modal dialog closes.
        int retVal =
            JOptionPane.showOptionDialog( UIUtil.getComponent( parentComponent ), message, title,
                                          JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                          null, null, null );

        // OK returns 0 and closing the window returns CLOSED_OPTION (-1), so true means the user
        // pressed OK.
        return retVal != JOptionPane.CLOSED_OPTION;
    }//end showMessage(Component, String, Object)

    //=========================
    /* WARNING */
    //=========================

    /**
     * Opens the modal warning dialog with informations message
     * parameter, and a default informations OK button. The element
     * of parent component is used to values: window title.
     *
     * <pre>CODE:
     * <code>
     *
     *            Info.showWarning(this, "All feature is not completed.");
     *
     * </code>
     * </pre>
     *
     * @param parentComponent
     * @param message
     */
    public static void showWarning( final Component parentComponent, final Object message ) {
        // The default title comes from the "Info.Warning" bundle entry.
        Info.showWarning( parentComponent, Info.getTitle( parentComponent, "Warning" ), message );
    }//end showWarning(Component, Object)

    /**
     * Opens the modal warning dialog with title and informations
     * message parameter.
     *
     * <pre>CODE:
     * <code>
     *
     *            Info.showWarning(this, "Warning...", "All feature is not completed.");
     *
     * </code>
     * </pre>
     *
     * @param parentComponent
     * @param title
     * @param message
     */
    public static void showWarning( final Component parentComponent, final String title, final Object message ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // showMessageDialog returns nothing, so unlike showMessage the caller cannot tell OK from
        // closing the window.
        JOptionPane.showMessageDialog( UIUtil.getComponent( parentComponent ), message, title,
                                       JOptionPane.WARNING_MESSAGE );
    }//end showWarning(Component, String, Object)

    //=========================
    /* ERROR */
    //=========================

    /**
     * Opens the modal error dialog with informations message
     * parameter, and a default informations OK button. The element
     * of parent component is used to values: window title.
     *
     * <pre>CODE:
     * <code>
     *
     *        Info.showError(this, "No account authority is in this member.");
     *
     * </code>
     * </pre>
     *
     * @param parentComponent
     * @param message
     */
    public static void showError( final Component parentComponent, final Object message ) {
        // The default title comes from the "Info.Error" bundle entry.
        Info.showError( parentComponent, Info.getTitle( parentComponent, "Error" ), message );
    }//end showError(Component, Object)

    /**
     * Opens the modal error dialog with title and informations
     * message parameter.
     *
     * <pre>CODE:
     * <code>
     *
     *        Info.showError(this, "Error Occured", "No account authority is in this member.");
     *
     * </code>
     * </pre>
     *
     * @param parentComponent
     * @param title
     * @param message
     */
    public static void showError( final Component parentComponent, final String title, final Object message ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        JOptionPane.showMessageDialog( UIUtil.getComponent( parentComponent ), message, title,
                                       JOptionPane.ERROR_MESSAGE );
    }//end showError(Component, String, Object)

    //=========================
    /* ERROR DETAIL*/
    //=========================

    /**
     * Opens the error program error dialog with default error reporting.
     *
     * <pre>CODE:
     * <code>
     *
     * try {
     * ...
     * } catch(Throwable t) {
     *
     *            StringBuffer buff = new StringBuffer();
     *            buff.append("An error occured in the program. This didn't seem to be caused by your actions.").
     *                    append("Please report the technical details below to the appropriate people.");
     *
     *            Info.showErrorDetail(this, "APPLICATION ERROR", t, buff.toString());
     * }
     *
     * </code>
     * </pre>
     *
     * @param parentComponent
     * @param message
     */
    public static void showErrorDetail( final Component parentComponent, final Throwable t, final String message ) {
        // Takes whatever ERROR_REPORTING holds at call time, null included. The value reaches
        // FormErrorDetail unchanged.
        Info.showErrorDetail( parentComponent, t, message, Info.ERROR_REPORTING );
    }//end showErrorDetail(Component, Throwable, String)

    /**
     * Opens the error program error dialog with default error reporting.
     *
     * <pre>CODE:
     * <code>
     *
     * try {
     * ...
     * } catch(Throwable t) {
     *
     *            StringBuffer buff = new StringBuffer();
     *            buff.append("An error occured in the program. This didn't seem to be caused by your actions.").
     *                    append("Please report the technical details below to the appropriate people.");
     *
     *            Info.showErrorDetail(this, "Application Error", t, buff.toString());
     * }
     *
     * </code>
     * </pre>
     *
     * @param parentComponent
     * @param message
     */
    public static void showErrorDetail( final Component parentComponent, final String title, final Throwable t, final String message ) {
        // Reads ERROR_REPORTING at call time, like the overload above.
        Info.showErrorDetail( parentComponent, title, t, message, Info.ERROR_REPORTING );
    }//end showErrorDetail(Component, String, Throwable, String)

    /**
     * Opens the error program error dialog with user defined error reporting.
     *
     * <pre>CODE:
     * <code>
     *
     * try {
     * ...
     * } catch(Throwable t) {
     *
     *            ErrorReporting report = new ErrorReporting() {
     *
     *                      public void report(String errorDetail) {
     *                              logger.error(errorDetail);
     *                      }
     *
     *                      public Login getLogin() {
     *                              return new Login("Administrator", "secret", true);
     *                      }
     *             };
     *
     *            StringBuffer buff = new StringBuffer();
     *            buff.append("An error occured in the program. This didn't seem to be caused by your actions.").
     *                    append("Please report the technical details below to the appropriate people.");
     *
     *            Info.showErrorDetail(this, t, buff.toString(), report);
     * }
     *
     * </code>
     * </pre>
     *
     * @param parentComponent
     * @param t
     */
    public static void showErrorDetail( final Component parentComponent, final Throwable t, final String message, final ErrorReporting reporting ) {
        // The default title comes from the "Info.Application_Error" bundle entry.
        Info.showErrorDetail( parentComponent, Info.getTitle( parentComponent, "Application_Error" ), t, message, reporting );
    }//end showErrorDetail(Component, Throwable, String, ErrorReporting)

    /**
     * Opens the error program error dialog with user defined error reporting.
     *
     * <pre>CODE:
     * <code>
     *
     * try {
     * ...
     * } catch(Throwable t) {
     *
     *            ErrorReporting report = new ErrorReporting() {
     *
     *                      public void report(String errorDetail) {
     *                              logger.error(errorDetail);
     *                      }
     *
     *                      public Login getLogin() {
     *                              return new Login("Administrator", "secret", true);
     *                      }
     *             };
     *
     *            StringBuffer buff = new StringBuffer();
     *            buff.append("An error occured in the program. This didn't seem to be caused by your actions.").
     *                    append("Please report the technical details below to the appropriate people.");
     *
     *            Info.showErrorDetail(this, t, buff.toString(), report);
     * }
     *
     * </code>
     * </pre>
     *
     * @param parentComponent
     * @param t
     */
    public static void showErrorDetail( final Component parentComponent, final String title, final Throwable t, final String message, final ErrorReporting reporting ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // The parent goes through UIUtil.getComponent before the window walk, the same as for the
        // JOptionPane dialogs.
        Window window = Info.getWindowForComponent( UIUtil.getComponent( parentComponent ) );
        // ambil detailnya
        String detail = Info.getErrorDetail( title, message, t );

        // getWindowForComponent returns only a Frame, a Dialog or JOptionPane's root frame, which
        // is a Frame, so the cast in the else branch holds.
        if ( window instanceof Dialog ) {
           new FormErrorDetail( (Dialog) window, title, message, detail, reporting, true ).setVisible( true );
        } else {
           new FormErrorDetail( (Frame) window, title, message, detail, reporting, true ).setVisible( true );
        }//end if, else
    }//end showErrorDetail(Component, String, Throwable, String, ErrorReporting)

    //=========================
    /* PRIVATE */
    //=========================

    /**
     * Returns the error detail to send into report.
     *
     * <pre>CODE:
     * <code>
     *
     *          Reporter.report(Info.getErrorDetail("Error", "Message", error), login, URL);
     *
     * </code>
     * </pre>
     *
     * @param title
     * @param message
     * @param error
     *
     * @return <code>String</code> object.
     */
    public static String getErrorDetail( String title, final String message, final Throwable error ) {

        // The report is plain text with "\n" line ends: a banner, the title, the stack trace, the
        // description and the environment, in that order.
        StringBuffer buff = new StringBuffer();

        // APPLICATION NAME
        String appName = Application.APPLICATION_NAME;
        // A null or empty APPLICATION_NAME falls back to a fixed heading.
        if ( appName == null || appName.length() == 0 ) {
            appName = "APPLICATION EXCEPTION";
        } else {
            appName = appName.toUpperCase();
        }//end if, else

        // The rule is as long as the heading: "APPLICATION EXCEPTION" has 21 characters, so the
        // lines above and below it are 21 '=' signs.
        String underline = StringUtil.padRight( "", '=', appName.length() );
        Info.append( buff, underline );
        Info.append( buff, appName );
        Info.append( buff, underline );
        Info.append( buff, "" );

        // TITLE
        if ( title == null ) {
            // A null title becomes "ERROR". The parameter itself is reassigned so that the
            // underline below measures the same text.
            title = "ERROR";
        }//end if

        append( buff, title.toUpperCase() );
        append( buff, StringUtil.padRight( "", '-', title.length() ) );
        // error must not be null, because getMessage here and printStackTrace below are called on
        // it. A null message prints as "Message: null".
        append( buff, "Message: " + error.getMessage() );
        append( buff, "" );
        append( buff, "" );

        // STACKTRACES
        append( buff, "STACK TRACE" );
        append( buff, "-----------" );
        StringWriter src = new StringWriter();
        PrintWriter writer = new PrintWriter( src );
        error.printStackTrace( writer );
        // The trace is trimmed and CRLF becomes LF, so its line ends match the "\n" used
        // everywhere else in the report.
        append( buff, src.toString().trim().replaceAll( "\r\n", "\n" ) );
        append( buff, "" );
        append( buff, "" );

        // DESCRIPTION
        append( buff, "DESCRIPTION" );
        append( buff, "-----------" );
        // A null message is appended as the text "null".
        append( buff, message );
        append( buff, "" );
        append( buff, "" );

        // ENVIRONMENT
        append( buff, "ENVIRONMENT" );
        append( buff, "-----------" );
        // The block is guarded so that a failing format or property read ends it with the
        // exception text instead of losing the whole report.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat( "EEE, dd MMM yyyy 'at' HH:mm" );
            // The time is shown in the fixed GMT+7 zone whatever the machine's own zone is.
            dateFormat.setTimeZone( TimeZone.getTimeZone( "GMT+7" ) );
            Info.append( buff, "Date/Time         : ", dateFormat.format( new Date() ) );
            // Each line joins the listed properties with spaces and drops those that are not set.
            Info.append( buff, "Runtime Version   : ", Info.getSystemProperty( new String[]{"java.vm.version", "java.vendor"} ) );
            Info.append( buff, "Operating System  : ", Info.getSystemProperty( new String[]{"os.name", "os.version", "sun.os.patch.level"} ) );
            Info.append( buff, "User Name         : ", Info.getSystemProperty( new String[]{"user.name"} ) );
            Info.append( buff, "Working Directory : ", Info.getSystemProperty( new String[]{"user.dir"} ) );
        } catch ( Throwable e ) {
            append( buff, e.toString() );
        }//end catch

        return buff.toString();
    }//end getErrorDetail(String, String, Throwable)

    /**
     * Appends the string to the buffer.
     *
     * @param buff string buffer.
     * @param text string text.
     */
    private static void append( final StringBuffer buff, final String text ) {
        // Every line ends with a single "\n", not the platform's line separator.
        buff.append( text ).append( "\n" );
    }//end append(StringBuffer, String)

    /**
     * Appends the string to the buffer.
     *
     * @param buff string buffer.
     * @param text string text.
     */
    private static void append( final StringBuffer buff, final String text, final String value ) {
        buff.append( text ).append( value ).append( "\n" );
    }//end append(StringBuffer, String, String)

    /**
     * Returns <code>String</code> system property.
     *
     * @param props string property.
     *
     * @return <code>String</code> object.
     */
    private static String getSystemProperty( final String[] props ) {

        StringBuffer results = new StringBuffer();

        // The output keeps the order of props.
        for ( int i = 0; i < props.length; i++ ) {
            try {
                String prop = System.getProperty( props[i] );
                if ( prop != null ) {
                    results.append( prop ).append( " " );
                }//end if
            } catch ( Throwable e ) {
                // A property read that throws, for example SecurityException under a security
                // manager, replaces the whole result with the exception text. Values gathered so
                // far are dropped.
                return e.toString();
            }//end try, catch
        }//end for

        // Delete extra space
        if ( results.length() > 0 ) {
            // Each value was followed by a space. Dropping the last one gives "A B" for values A
            // and B, and "" when none is set.
            results.deleteCharAt( results.length() - 1 );
        }//end if

        return results.toString();
    }//end getSystemProperty(String[])

    //=========================
    /* CONFIRM */
    //=========================

    /**
     * Opens the modal confirmation dialog with informations message
     * parameter, and default confirmation Yes, No and Cancel options.
     * The element of parent component is used to values: window title.
     *
     * <pre>CODE:
     * <code>
     *
     *            // Taking care of it.
     *            try {
     *                    dispatcher.initialize(host, port);
     *            } catch (ConnectException connectError) {
     *
     *                    if (confirm == 0) {// installs the service
     *
     *                            int option = Info.showConfirm(this, "Take care of starting the service?",
     *                                            Info.YES_NO_CANCEL_OPTION);
     *
     *                            ...
     *                            if (option == Info.YES_OPTION) {
     *                                    confirm = 1;
     *                                    dispatcher.initialize(host, port);
     *                            }//end if
     *                    }//end if
     *            }//end try, catch
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param message the message to display.
     * @param optionType kind of option: YES_NO, YES_NO_CANCEL, OK_CANCEL
     */
    public static int showConfirm( final Component parentComponent, final Object message, final int optionType ) {
        // The default title comes from the "Info.Confirmation" bundle entry; the confirm variants
        // below use the same entry.
        return Info.showConfirm( parentComponent, Info.getTitle( parentComponent, "Confirmation" ), message, optionType );
    }//end showConfirm(Component, Object, int)

    /**
     * Opens the modal confirmation dialog with title and informations
     * message parameter, and default confirmation Yes, No and Cancel
     * options.
     *
     * <pre>CODE:
     * <code>
     *
     *            // Taking care of it.
     *            try {
     *                    dispatcher.initialize(host, port);
     *            } catch (ConnectException connectError) {
     *
     *                    if (confirm == 0) {// installs the service
     *
     *                            int option = Info.showConfirm(this, "System Error", "Take care of starting the service?",
     *                                            Info.YES_NO_CANCEL_OPTION);
     *
     *                            ...
     *                            if (option == Info.YES_OPTION) {
     *                                    confirm = 1;
     *                                    dispatcher.initialize(host, port);
     *                            }//end if
     *                    }//end if
     *            }//end try, catch
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param title the dialog title.
     * @param message the message to display.
     * @param optionType kind of option: YES_NO, YES_NO_CANCEL, OK_CANCEL
     */
    public static int showConfirm( final Component parentComponent, final String title,
                                   final Object message, final int optionType ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // Returns YES_OPTION, NO_OPTION, CANCEL_OPTION or OK_OPTION according to optionType, or
        // CLOSED_OPTION (-1) when the window is closed. OK_OPTION and YES_OPTION are both 0, so
        // either constant tests the first button.
        return JOptionPane.showConfirmDialog( UIUtil.getComponent( parentComponent ), message, title,
                                              optionType, JOptionPane.QUESTION_MESSAGE );
    }//end showConfirm(Component, String, Object, int)

    /**
     * Opens the modal confirmation dialog with informations message
     * parameter, and default warning Okay and Cancel options. The element
     * of parent component is used to values: window title.
     *
     * <pre>CODE:
     * <code>
     *
     *            // Taking care of it.
     *            try {
     *                    dispatcher.initialize(host, port);
     *            } catch (ConnectException connectError) {
     *
     *                    if (confirm == 0) {// installs the service
     *
     *                            int option = Info.showConfirmWarning(this, "Take care of starting the service?",
     *                                            Info.OK_CANCEL_OPTION);
     *
     *                            ...
     *                            if (option == Info.YES_OPTION) {
     *                                    confirm = 1;
     *                                    dispatcher.initialize(host, port);
     *                            }//end if
     *                    }//end if
     *            }//end try, catch
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param message the message to display.
     * @param optionType kind of option: YES_NO, YES_NO_CANCEL, OK_CANCEL
     */
    public static int showConfirmWarning( final Component parentComponent, final Object message, final int optionType ) {
        // Same title entry as showConfirm; only the icon differs.
        return Info.showConfirmWarning( parentComponent, Info.getTitle( parentComponent, "Confirmation" ), message, optionType );
    }//end showConfirmWarning(Component, Object, int)

    /**
     * Opens the modal confirmation dialog with title and informations
     * message parameter, and default warning Okay and Cancel options.
     *
     * <pre>CODE:
     * <code>
     *
     *            // Taking care of it.
     *            try {
     *                    dispatcher.initialize(host, port);
     *            } catch (ConnectException connectError) {
     *
     *                    if (confirm == 0) {// installs the service
     *
     *                            int option = Info.showConfirmWarning(this, "System Warning", "Take care of starting the service?",
     *                                            Info.OK_CANCEL_OPTION);
     *
     *                            ...
     *                            if (option == Info.YES_OPTION) {
     *                                    confirm = 1;
     *                                    dispatcher.initialize(host, port);
     *                            }//end if
     *                    }//end if
     *            }//end try, catch
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param title the dialog title.
     * @param message the message to display.
     * @param optionType kind of option: YES_NO, YES_NO_CANCEL, OK_CANCEL
     */
    public static int showConfirmWarning( final Component parentComponent, final String title,
                                          final Object message, final int optionType ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // Same return values as showConfirm, shown with the warning icon.
        return JOptionPane.showConfirmDialog( UIUtil.getComponent( parentComponent ), message, title,
                                              optionType, JOptionPane.WARNING_MESSAGE );
    }//end showConfirmWarning(Component, String, Object, int)

    /**
     * Opens the modal confirmation dialog with informations message
     * parameter, and default error Okay and Cancel options. The element
     * of parent component is used to values: window title.
     *
     * <pre>CODE:
     * <code>
     *
     *            // Taking care of it.
     *            try {
     *                    dispatcher.initialize(host, port);
     *            } catch (ConnectException connectError) {
     *
     *                    if (confirm == 0) {// installs the service
     *
     *                            int option = Info.showConfirmError(this, "Take care of starting the service?",
     *                                            Info.OK_CANCEL_OPTION);
     *
     *                            ...
     *                            if (option == Info.YES_OPTION) {
     *                                    confirm = 1;
     *                                    dispatcher.initialize(host, port);
     *                            }//end if
     *                    }//end if
     *            }//end try, catch
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param message the message to display.
     * @param optionType kind of option: YES_NO, YES_NO_CANCEL, OK_CANCEL
     */
    public static int showConfirmError( final Component parentComponent, final Object message, final int optionType ) {
        // Same title entry as showConfirm; only the icon differs.
        return Info.showConfirmError( parentComponent, Info.getTitle( parentComponent, "Confirmation" ), message, optionType );
    }//end showConfirmError(Component, Object, int)

    /**
     * Opens the modal confirmation dialog with title and informations
     * message parameter, and default error Okay and Cancel options.
     *
     * <pre>CODE:
     * <code>
     *
     *            // Taking care of it.
     *            try {
     *                    dispatcher.initialize(host, port);
     *            } catch (ConnectException connectError) {
     *
     *                    if (confirm == 0) {// installs the service
     *
     *                            int option = Info.showConfirmError(this, "System Error", "Take care of starting the service?",
     *                                            Info.OK_CANCEL_OPTION);
     *
     *                            ...
     *                            if (option == Info.YES_OPTION) {
     *                                    confirm = 1;
     *                                    dispatcher.initialize(host, port);
     *                            }//end if
     *                    }//end if
     *            }//end try, catch
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param title the dialog title.
     * @param message the message to display.
     * @param optionType kind of option: YES_NO, YES_NO_CANCEL, OK_CANCEL
     */
    public static int showConfirmError( final Component parentComponent, final String title,
                                        final Object message, final int optionType ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // Same return values as showConfirm, shown with the error icon.
        return JOptionPane.showConfirmDialog( UIUtil.getComponent( parentComponent ), message, title,
                                              optionType, JOptionPane.ERROR_MESSAGE );
    }//end showConfirmError(Component, String, Object, int)

    /**
     * Opens the modal confirmation dialog with informations message
     * parameter and more selectable confirmation options. The element
     * of parent component is used to values: window title.
     *
     * <pre>CODE:
     * <code>
     *
     *            // Taking care of it.
     *            try {
     *                    dispatcher.initialize(host, port);
     *            } catch (ConnectException connectError) {
     *
     *                    if (confirm == 0) {// installs the service
     *
     *                            int option = Info.showConfirmMore(this, "Take care of starting the service?",
     *                                            new Object[]{"YES", "NO"}, "NO");
     *
     *                            ...
     *                            if (option == 0) {
     *                                    confirm = 1;
     *                                    dispatcher.initialize(host, port);
     *                            }//end if
     *                    }//end if
     *            }//end try, catch
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param message the message to display.
     * @param choices an array of objects indicating the possible
     * choices the user can make; if the objects are components, they
     * are rendered properly -- non <code>Strings</code> are rendered
     * using their <code>toString</code> methods; if this parameter is
     * <code>null</code>, then the user can choose from a list of the
     * Look and Feel's provided icons.
     *
     * @param initialValue the object used as the value that is
     * initially selected.
     */
    public static int showConfirmMore( final Component parentComponent, final Object message,
                                       final Object[] choices, final Object initialValue ) {
        // The default title comes from "Info.Confirmation".
        return Info.showConfirmMore( parentComponent, Info.getTitle( parentComponent, "Confirmation" ),
                                     message, choices, initialValue );
    }//end showConfirmMore(Component, Object, Object[], Object)

    /**
     * Opens the modal confirmation dialog with title and informations
     * message parameter and more selectable confirmation options.
     *
     * <pre>CODE:
     * <code>
     *
     *            // Taking care of it.
     *            try {
     *                    dispatcher.initialize(host, port);
     *            } catch (ConnectException connectError) {
     *
     *                    if (confirm == 0) {// installs the service
     *
     *                            int option = Info.showConfirmMore(this, "System Error", "Take care of starting the service?",
     *                                            new Object[]{"YES", "NO"}, "NO");
     *
     *                            ...
     *                            if (option == 0) {
     *                                    confirm = 1;
     *                                    dispatcher.initialize(host, port);
     *                            }//end if
     *                    }//end if
     *            }//end try, catch
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param title the dialog title.
     * @param message the message to display.
     * @param choices an array of objects indicating the possible
     * choices the user can make; if the objects are components, they
     * are rendered properly -- non <code>Strings</code> are rendered
     * using their <code>toString</code> methods; if this parameter is
     * <code>null</code>, then the user can choose from a list of the
     * Look and Feel's provided icons.
     *
     * @param initialValue the object used as the value that is
     * initially selected.
     */
    public static int showConfirmMore( final Component parentComponent, final String title, final Object message,
                                       final Object[] choices, final Object initialValue ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // With choices given, the buttons are the choices and the result is the index of the one
        // pressed: 0 for "YES" in {"YES", "NO"}. Closing the window gives CLOSED_OPTION (-1). With
        // choices null, YES_NO_OPTION supplies Yes and No buttons and their constants come back.
        return JOptionPane.showOptionDialog( UIUtil.getComponent( parentComponent ), message, title,
                                             JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                                             null, choices, initialValue );
    }//end showConfirmMore(Component, String, Object, Object[], Object)

    /**
     * Opens the modal confirmation dialog with informations message
     * parameter and more selectable confirmation options. The element
     * of parent component is used to values: window title.
     *
     * <pre>CODE:
     * <code>
     *
     *            // Taking care of it.
     *            try {
     *                    dispatcher.initialize(host, port);
     *            } catch (ConnectException connectError) {
     *
     *                    if (confirm == 0) {// installs the service
     *
     *                            int option = Info.showConfirmMoreWarning(this, "Take care of starting the service?",
     *                                            new Object[]{"YES", "NO"}, "NO");
     *
     *                            ...
     *                            if (option == 0) {
     *                                    confirm = 1;
     *                                    dispatcher.initialize(host, port);
     *                            }//end if
     *                    }//end if
     *            }//end try, catch
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param message the message to display.
     * @param choices an array of objects indicating the possible
     * choices the user can make; if the objects are components, they
     * are rendered properly -- non <code>Strings</code> are rendered
     * using their <code>toString</code> methods; if this parameter is
     * <code>null</code>, then the user can choose from a list of the
     * Look and Feel's provided icons.
     *
     * @param initialValue the object used as the value that is
     * initially selected.
     */
    public static int showConfirmMoreWarning( final Component parentComponent, final Object message,
                                              final Object[] choices, final Object initialValue ) {
        // The default title comes from "Info.Confirmation".
        return Info.showConfirmMoreWarning( parentComponent, Info.getTitle( parentComponent, "Confirmation" ),
                                            message, choices, initialValue );
    }//end showConfirmMoreWarning(Component, Object, Object[], Object)

    /**
     * Opens the modal confirmation dialog with title and informations
     * message parameter and more selectable confirmation options.
     *
     * <pre>CODE:
     * <code>
     *
     *            // Taking care of it.
     *            try {
     *                    dispatcher.initialize(host, port);
     *            } catch (ConnectException connectError) {
     *
     *                    if (confirm == 0) {// installs the service
     *
     *                            int option = Info.showConfirmMoreWarning(this, "System Warning", "Take care of starting the service?",
     *                                            new Object[]{"YES", "NO"}, "NO");
     *
     *                            ...
     *                            if (option == 0) {
     *                                    confirm = 1;
     *                                    dispatcher.initialize(host, port);
     *                            }//end if
     *                    }//end if
     *            }//end try, catch
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param title the dialog title.
     * @param message the message to display.
     * @param choices an array of objects indicating the possible
     * choices the user can make; if the objects are components, they
     * are rendered properly -- non <code>Strings</code> are rendered
     * using their <code>toString</code> methods; if this parameter is
     * <code>null</code>, then the user can choose from a list of the
     * Look and Feel's provided icons.
     *
     * @param initialValue the object used as the value that is
     * initially selected.
     */
    public static int showConfirmMoreWarning( final Component parentComponent, final String title, final Object message,
                                              final Object[] choices, final Object initialValue ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // Returns a choice index or CLOSED_OPTION, as in showConfirmMore; only the warning icon
        // differs.
        return JOptionPane.showOptionDialog( UIUtil.getComponent( parentComponent ), message, title,
                                             JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                                             null, choices, initialValue );
    }//end showConfirmMoreWarning(Component, String, Object, Object[], Object)

    /**
     * Opens the modal confirmation dialog with informations message
     * parameter and more selectable confirmation options. The element
     * of parent component is used to values: window title.
     *
     * <pre>CODE:
     * <code>
     *
     *            // Taking care of it.
     *            try {
     *                    dispatcher.initialize(host, port);
     *            } catch (ConnectException connectError) {
     *
     *                    if (confirm == 0) {// installs the service
     *
     *                            int option = Info.showConfirmMoreError(this, "Take care of starting the service?",
     *                                            new Object[]{"YES", "NO"}, "NO");
     *
     *                            ...
     *                            if (option == 0) {
     *                                    confirm = 1;
     *                                    dispatcher.initialize(host, port);
     *                            }//end if
     *                    }//end if
     *            }//end try, catch
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param message the message to display.
     * @param choices an array of objects indicating the possible
     * choices the user can make; if the objects are components, they
     * are rendered properly -- non <code>Strings</code> are rendered
     * using their <code>toString</code> methods; if this parameter is
     * <code>null</code>, then the user can choose from a list of the
     * Look and Feel's provided icons.
     *
     * @param initialValue the object used as the value that is
     * initially selected.
     */
    public static int showConfirmMoreError( final Component parentComponent, final Object message,
                                            final Object[] choices, final Object initialValue ) {
        // The default title comes from "Info.Confirmation".
        return Info.showConfirmMoreError( parentComponent, Info.getTitle( parentComponent, "Confirmation" ), message, choices, initialValue );
    }//end showConfirmMoreError(Component, Object, Object[], Object)

    /**
     * Opens the modal confirmation dialog with title and informations
     * message parameter and more selectable confirmation options.
     *
     * <pre>CODE:
     * <code>
     *
     *            // Taking care of it.
     *            try {
     *                    dispatcher.initialize(host, port);
     *            } catch (ConnectException connectError) {
     *
     *                    if (confirm == 0) {// installs the service
     *
     *                            int option = Info.showConfirmMoreError(this, "System Error", "Take care of starting the service?",
     *                                            new Object[]{"YES", "NO"}, "NO");
     *
     *                            ...
     *                            if (option == 0) {
     *                                    confirm = 1;
     *                                    dispatcher.initialize(host, port);
     *                            }//end if
     *                    }//end if
     *            }//end try, catch
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param title the dialog title.
     * @param message the message to display.
     * @param choices an array of objects indicating the possible
     * choices the user can make; if the objects are components, they
     * are rendered properly -- non <code>Strings</code> are rendered
     * using their <code>toString</code> methods; if this parameter is
     * <code>null</code>, then the user can choose from a list of the
     * Look and Feel's provided icons.
     *
     * @param initialValue the object used as the value that is
     * initially selected.
     */
    public static int showConfirmMoreError( final Component parentComponent, final String title, final Object message,
                                            final Object[] choices, final Object initialValue ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // Returns a choice index or CLOSED_OPTION, as in showConfirmMore; only the error icon
        // differs.
        return JOptionPane.showOptionDialog( UIUtil.getComponent( parentComponent ), message, title,
                                             JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE,
                                             null, choices, initialValue );
    }//end showConfirmMoreError(Component, String, Object, Object[], Object)

    //=========================
    /* INPUT */
    //=========================

    /**
     * Opens the modal input dialog with informations message
     * parameter, and a default entered value. The element of parent
     * component is used to values: window title.
     *
     * <pre>CODE:
     * <code>
     *
     *            String value = Info.showInput(this, "Enter your host connection:");
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param message the message to display.
     *
     * @return <code>String</code> the string value input.
     */
    public static String showInput( final Component parentComponent, final Object message ) {
        // The default title comes from the "Info.Input" bundle entry; the other input variants use
        // the same entry.
        return Info.showInput( parentComponent, Info.getTitle( parentComponent, "Input" ), message );
    }//end showInput(Component, Object)

    /**
     * Opens the modal input dialog with title and informations
     * message parameter, and a default entered value.
     *
     * <pre>CODE:
     * <code>
     *
     *            String value = Info.showInput(this, "User Input", "Enter your host connection:");
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param title the dialog title.
     * @param message the message to display.
     *
     * @return <code>String</code> the string value input.
     */
    public static String showInput( final Component parentComponent, final String title, final Object message ) {
        // Starts with an empty field, not a null initial value.
        return Info.showInput( parentComponent, title, message, "" );
    }//end showInput(Component, String, Object)

    /**
     * Opens the modal input dialog with title and informations
     * message parameter, and a default entered value.
     *
     * <pre>CODE:
     * <code>
     *
     *            String value = Info.showInput(this, "User Input", "Enter your host connection:", "localhost");
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param title the dialog title.
     * @param message the message to display.
     * @param initialValue the initial value for input.
     *
     * @return <code>String</code> the string value input.
     */
    public static String showInput( final Component parentComponent, final String title,
                                    final Object message, final Object initialValue ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // Without choices the pane shows a text field and returns its String, so the cast holds.
        // Cancel or closing the window returns null.
        return (String) JOptionPane.showInputDialog( UIUtil.getComponent( parentComponent ), message, title,
                                                     JOptionPane.QUESTION_MESSAGE, null, null, initialValue );
    }//end showInput(Component, String, Object, Object)

    /**
     * Opens the modal input dialog with informations message
     * parameter, and more selectable input values. The element
     * of parent component is used to values: window title.
     *
     * <pre>CODE:
     * <code>
     *
     *     // initiate reporting
     *     if (userAnonymous.isSelected()) {
     *             name = Info.showInputMore(this, "Enter your anonymous name:",
     *                             new Object[]{"Guest", "Visitor", "Anonymous"}, "Guest");
     *     }//end if
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param message the message to display.
     * @param choices an array of objects indicating the possible
     * choices it can give the user
     *
     * @return <code>Object</code> the selected object.
     */
    public static Object showInputMore( final Component parentComponent, final Object message,
                                        final Object[] choices ) {
        // No initial value is given; the four-argument overload preselects the first choice.
        return showInputMore( parentComponent, Info.getTitle( parentComponent, "Input" ), message, choices );
    }//end showInputMore(Component, Object, Object[])

    /**
     * Opens the modal input dialog with title and informations
     * message parameter, and more selectable input values.
     *
     * <pre>CODE:
     * <code>
     *
     *     // initiate reporting
     *     if (userAnonymous.isSelected()) {
     *             name = Info.showInputMore(this, "Hello visitor", "Enter your anonymous name:",
     *                             new Object[]{"Guest", "Visitor", "Anonymous"}, "Guest");
     *     }//end if
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param title the dialog title.
     * @param message the message to display.
     * @param choices an array of objects indicating the possible
     * choices it can give the user.
     *
     * @return <code>Object</code> the selected object.
     */
    public static Object showInputMore( final Component parentComponent, final String title,
                                        final Object message, final Object[] choices ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // choices must not be null, since its length is read here. An empty array gives no
        // preselection; otherwise the first choice is preselected.
        return JOptionPane.showInputDialog( UIUtil.getComponent( parentComponent ), message, title,
                                            JOptionPane.QUESTION_MESSAGE, null,
                                            choices, choices.length > 0 ? choices[0] : null );
    }//end showInputMore(Component, String, Object, Object[])

    /**
     * Opens the modal input dialog with informations message
     * parameter, and more selectable input values. The element
     * of parent component is used to values: window title.
     *
     * <pre>CODE:
     * <code>
     *
     *     // initiate reporting
     *     if (userAnonymous.isSelected()) {
     *             name = Info.showInputMore(this, "Enter your anonymous name:",
     *                             new Object[]{"Guest", "Visitor", "Anonymous"}, "Guest");
     *     }//end if
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param message the message to display.
     * @param choices an array of objects indicating the possible
     * choices it can give the user.
     * @param initialValue the object used as the value that is
     * initially selected.
     *
     * @return <code>Object</code> the selected object.
     */
    public static Object showInputMore( final Component parentComponent, final Object message,
                                        final Object[] choices, final Object initialValue ) {
        // The default title comes from "Info.Input".
        return Info.showInputMore( parentComponent, Info.getTitle( parentComponent, "Input" ),
                                   message, choices, initialValue );
    }//end showInputMore(Component, Object, Object[], Object)

    /**
     * Opens the modal input dialog with title and informations
     * message parameter, and more selectable input values.
     *
     * <pre>CODE:
     * <code>
     *
     *     // initiate reporting
     *     if (userAnonymous.isSelected()) {
     *             name = Info.showInputMore(this, "Hello visitor", "Enter your anonymous name:",
     *                             new Object[]{"Guest", "Visitor", "Anonymous"}, "Guest");
     *     }//end if
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param title the dialog title.
     * @param message the message to display.
     * @param choices an array of objects indicating the possible
     * choices it can give the user.
     * @param initialValue the object used as the value that is
     * initially selected.
     *
     * @return <code>Object</code> the selected object.
     */
    public static Object showInputMore( final Component parentComponent, final String title,
                                        final Object message, final Object[] choices, final Object initialValue ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // Returns the chosen element itself, not its index, or null on Cancel or close.
        // initialValue is preselected only when it is one of choices.
        return JOptionPane.showInputDialog( UIUtil.getComponent( parentComponent ), message, title,
                                            JOptionPane.QUESTION_MESSAGE, null, choices, initialValue );
    }//end showInputMore(Component, String, Object, Object[], Object)

    //=========================
    /* ICONIFIED MESSAGE */
    //=========================

    /**
     * Opens the iconified modal information dialog with informations
     * message parameter, and a default informations OK button. The
     * element of parent component is used to values: window title.
     *
     * <pre>CODE:
     * <code>
     *
     *          Info.showIconMessage(this, new ImageIcon(AppMain.class.getResource("/image/mail.png")), "Welcome!");
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param icon iconized message.
     * @param message the message to display.
     */
    public static boolean showIconMessage( final Component parentComponent, final Icon icon, final Object message ) {
        // The default title comes from "Info.Information".
        return Info.showIconMessage( parentComponent, icon, Info.getTitle( parentComponent, "Information" ), message );
    }//end showIconMessage(Component, Icon, Object)

    /**
     * Opens the iconified modal informations dialog with title and
     * message parameter. Don't indicate icon size.
     *
     * <pre>CODE:
     * <code>
     *
     *          Info.showIconMessage(this, new ImageIcon(AppMain.class.getResource("/image/mail.png")), "Welcome!", "Hello visitor...");
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param icon iconized message.
     * @param title the dialog title.
     * @param message the message to display.
     */
    public static boolean showIconMessage( final Component parentComponent, final Icon icon,
                                           final String title, final Object message ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // PLAIN_MESSAGE drops the look-and-feel icon, so only the given icon shows; a null icon
        // shows none.
        int retVal =
            JOptionPane.showOptionDialog( UIUtil.getComponent( parentComponent ),
                                          message, title, JOptionPane.DEFAULT_OPTION,
                                          JOptionPane.PLAIN_MESSAGE, icon, null, null );

        // true only when OK was pressed, as in showMessage.
        return retVal != JOptionPane.CLOSED_OPTION;
    }//end showIconMessage(Component, Icon, String, Object)

    //=========================
    /* ICONIFIED CONFIRM */
    //=========================

    /**
     * Opens the iconified modal confirmation dialog with informations
     * message parameter, and default confirmation Yes, No and Cancel
     * options. The element of parent component is used to values: window
     * title.
     *
     * <pre>CODE:
     * <code>
     *
     *            // Taking care of it.
     *            try {
     *                    dispatcher.initialize(host, port);
     *            } catch (ConnectException connectError) {
     *
     *                    if (confirm == 0) {// installs the service
     *
     *                            int option = Info.showIconConfirm(this, new ImageIcon(AppMain.class.getResource("/image/mail.png")),
     *                                            "Take care of starting the service?", Info.YES_NO_CANCEL_OPTION);
     *
     *                            ...
     *                            if (option == Info.YES_OPTION) {
     *                                    confirm = 1;
     *                                    dispatcher.initialize(host, port);
     *                            }//end if
     *                    }//end if
     *            }//end try, catch
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param icon iconized message.
     * @param message the message to display.
     * @param optionType kind of option: YES_NO, YES_NO_CANCEL, OK_CANCEL
     */
    public static int showIconConfirm( final Component parentComponent, final Icon icon,
                                       final Object message, final int optionType ) {
        // The default title comes from "Info.Confirmation".
        return Info.showIconConfirm( parentComponent, icon, Info.getTitle( parentComponent, "Confirmation" ),
                                     message, optionType );
    }//end showIconConfirm(Component, Icon, Object, int)

    /**
     * Opens the iconified modal confirmation dialog with title and
     * informations message parameter, and default confirmation Yes,
     * No and Cancel options.
     *
     * <pre>CODE:
     * <code>
     *
     *            // Taking care of it.
     *            try {
     *                    dispatcher.initialize(host, port);
     *            } catch (ConnectException connectError) {
     *
     *                    if (confirm == 0) {// installs the service
     *
     *                            int option = Info.showIconConfirm(this, new ImageIcon(AppMain.class.getResource("/image/mail.png")),
     *                                            "System Error", "Take care of starting the service?", Info.YES_NO_CANCEL_OPTION);
     *
     *                            ...
     *                            if (option == Info.YES_OPTION) {
     *                                    confirm = 1;
     *                                    dispatcher.initialize(host, port);
     *                            }//end if
     *                    }//end if
     *            }//end try, catch
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param icon iconized message.
     * @param title the dialog title.
     * @param message the message to display.
     * @param optionType kind of option: YES_NO, YES_NO_CANCEL, OK_CANCEL
     */
    public static int showIconConfirm( final Component parentComponent, final Icon icon,
                                       final String title, final Object message, final int optionType ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // Same return values as showConfirm. The given icon replaces the question icon.
        return JOptionPane.showConfirmDialog( UIUtil.getComponent( parentComponent ), message, title,
                                              optionType, JOptionPane.PLAIN_MESSAGE, icon );
    }//end showIconConfirm(component, Icon, String, Object, int)

    /**
     * Opens the iconified modal confirmation dialog with informations
     * message parameter and more selectable confirmation options. The
     * element of parent component is used to values: window title.
     *
     * <pre>CODE:
     * <code>
     *
     *            // Taking care of it.
     *            try {
     *                    dispatcher.initialize(host, port);
     *            } catch (ConnectException connectError) {
     *
     *                    if (confirm == 0) {// installs the service
     *
     *                            int option = Info.showIconConfirmMore(this, new ImageIcon(AppMain.class.getResource("/image/mail.png")),
     *                                            "Take care of starting the service?", new Object[]{"YES", "NO"}, "NO");
     *
     *                            ...
     *                            if (option == 0) {
     *                                    confirm = 1;
     *                                    dispatcher.initialize(host, port);
     *                            }//end if
     *                    }//end if
     *            }//end try, catch
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param icon iconized message.
     * @param message the message to display.
     * @param choices an array of objects indicating the possible
     * choices the user can make; if the objects are components, they
     * are rendered properly -- non <code>Strings</code> are rendered
     * using their <code>toString</code> methods; if this parameter is
     * <code>null</code>, then the user can choose from a list of the
     * Look and Feel's provided icons.
     *
     * @param initialValue the object used as the value that is
     * initially selected.
     */
    public static int showIconConfirmMore( final Component parentComponent, final Icon icon,
                                           final Object message, final Object[] choices,
                                           final Object initialValue ) {
        // The default title comes from "Info.Confirmation".
        return Info.showIconConfirmMore( parentComponent, icon, Info.getTitle( parentComponent, "Confirmation" ),
                                         message, choices, initialValue );
    }//end showIconConfirmMore(Component, Icon, Object, Object[], Object)

    /**
     * Opens the iconified modal confirmation dialog with title and
     * informations message parameter and more selectable confirmation
     * options.
     *
     * <pre>CODE:
     * <code>
     *
     *            // Taking care of it.
     *            try {
     *                    dispatcher.initialize(host, port);
     *            } catch (ConnectException connectError) {
     *
     *                    if (confirm == 0) {// installs the service
     *
     *                            int option = Info.showIconConfirmMore(this, new ImageIcon(AppMain.class.getResource("/image/mail.png")),
     *                                            "System Error", "Take care of starting the service?", new Object[]{"YES", "NO"}, "NO");
     *
     *                            ...
     *                            if (option == 0) {
     *                                    confirm = 1;
     *                                    dispatcher.initialize(host, port);
     *                            }//end if
     *                    }//end if
     *            }//end try, catch
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param icon iconized message.
     * @param title the dialog title.
     * @param message the message to display.
     * @param choices an array of objects indicating the possible
     * choices the user can make; if the objects are components, they
     * are rendered properly -- non <code>Strings</code> are rendered
     * using their <code>toString</code> methods; if this parameter is
     * <code>null</code>, then the user can choose from a list of the
     * Look and Feel's provided icons.
     *
     * @param initialValue the object used as the value that is
     * initially selected.
     */
    public static int showIconConfirmMore( final Component parentComponent, final Icon icon,
                                           final String title, final Object message,
                                           final Object[] choices, final Object initialValue ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // Returns a choice index or CLOSED_OPTION, as in showConfirmMore, with the given icon.
        return JOptionPane.showOptionDialog( UIUtil.getComponent( parentComponent ), message, title,
                                             JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE,
                                             icon, choices, initialValue );
    }//end showIconConfirmMore(Component, Icon, String, Object[], Object)

    //=========================
    /* ICONIFIED INPUT */
    //=========================

    /**
     * Opens the iconified modal input dialog with informations message
     * parameter, and a default entered value. The element of parent
     * component is used to values: window title.
     *
     * <pre>CODE:
     * <code>
     *
     *            String value = Info.showIconInput(this, new ImageIcon(AppMain.class.getResource("/image/mail.png")),
     *                                    "Enter your host connection:");
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param icon iconized message.
     * @param message the message to display.
     *
     * @return <code>String</code> the string value input.
     */
    public static String showIconInput( final Component parentComponent, final Icon icon, final Object message ) {
        // The default title comes from "Info.Input".
        return Info.showIconInput( parentComponent, icon, Info.getTitle( parentComponent, "Input" ), message );
    }//end showIconInput(Component, Icon, Object)

    /**
     * Opens the iconified modal input dialog with title and
     * informations message parameter, and a default entered value.
     *
     * <pre>CODE:
     * <code>
     *
     *            String value = Info.showIconInput(this, new ImageIcon(AppMain.class.getResource("/image/mail.png")),
     *                                    "User Input", "Enter your host connection:");
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param icon iconized message.
     * @param title the dialog title.
     * @param message the message to display.
     *
     * @return <code>String</code> the string value input.
     */
    public static String showIconInput( final Component parentComponent, final Icon icon,
                                        final String title, final Object message ) {
        // Starts with an empty field, as in showInput.
        return Info.showIconInput( parentComponent, icon, title, message, "" );
    }//end showIconInput(Component, Icon, String, Object)

    /**
     * Opens the iconified modal input dialog with title and informations
     * message parameter, and a default initial value value entered.
     *
     * <pre>CODE:
     * <code>
     *
     *            String value = Info.showIconInput(this, new ImageIcon(AppMain.class.getResource("/image/mail.png")),
     *                                    "User Input", "Enter your host connection:", "localhost");
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param icon iconized message.
     * @param title the dialog title.
     * @param message the message to display.
     * @param initialValue the initial value for input.
     *
     * @return <code>String</code> the string value input.
     */
    public static String showIconInput( final Component parentComponent, final Icon icon,
                                        final String title, final Object message, final Object initialValue ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // Without choices the result is the field's String, so the cast holds. Cancel or closing
        // the window returns null.
        return (String) JOptionPane.showInputDialog( UIUtil.getComponent( parentComponent ), message, title,
                                                     JOptionPane.PLAIN_MESSAGE, icon, null, initialValue );
    }//end showIconInput(Component, Icon, String, Object, Object)

    /**
     * Opens the iconified modal input dialog with informations message
     * parameter, and more selectable input values. The element of parent
     * component is used to values: window title.
     *
     * <pre>CODE:
     * <code>
     *
     *     // start reporting
     *     if (userAnonymous.isSelected()) {
     *             name = Info.showIconInputMore(this, icon, "Enter your anonymous name:",
     *                             new Object[]{"Guest", "Visitor", "Anonymous"}, "Guest");
     *     }//end if
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param icon iconized message.
     * @param message the message to display.
     * @param choices an array of objects indicating the possible
     * choices it can give the user.
     *
     * @return <code>Object</code> the selected object.
     */
    public static Object showIconInputMore( final Component parentComponent, final Icon icon,
                                            final Object message, final Object[] choices ) {
        // No initial value is given; the five-argument overload preselects the first choice.
        return showIconInputMore( parentComponent, icon, Info.getTitle( parentComponent, "Input" ), message, choices );
    }//end showIconInputMore(component, Icon, Object, Object[])

    /**
     * Opens the iconified modal input dialog with title and informations
     * message parameter, and more selectable input values.
     *
     * <pre>CODE:
     * <code>
     *
     *     // start reporting
     *     if (userAnonymous.isSelected()) {
     *             name = Info.showIconInputMore(this, icon, "Hello visitor", "Enter your anonymous name:",
     *                             new Object[]{"Guest", "Visitor", "Anonymous"}, "Guest");
     *     }//end if
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param icon iconized message.
     * @param title the dialog title.
     * @param message the message to display.
     * @param choices an array of objects indicating the possible
     * choices it can give the user.
     *
     * @return <code>Object</code> the selected object.
     */
    public static Object showIconInputMore( final Component parentComponent, final Icon icon,
                                            final String title, final Object message,
                                            final Object[] choices ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // choices must not be null, since its length is read. An empty array gives no
        // preselection; otherwise the first choice is preselected.
        return JOptionPane.showInputDialog( UIUtil.getComponent( parentComponent ), message, title,
                                            JOptionPane.PLAIN_MESSAGE, icon, choices, choices.length > 0 ? choices[0] : null );
    }//end showIconInputMore(Component, Icon, String, Object, Object[])

    /**
     * Opens the iconified modal input dialog with informations message
     * parameter, and more selectable input values. The element of parent
     * component is used to values: window title.
     *
     * <pre>CODE:
     * <code>
     *
     *     // start reporting
     *     if (userAnonymous.isSelected()) {
     *             name = Info.showIconInputMore(this, icon, "Enter your anonymous name:",
     *                             new Object[]{"Guest", "Visitor", "Anonymous"}, "Guest");
     *     }//end if
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param icon iconized message.
     * @param message the message to display.
     * @param choices an array of objects indicating the possible
     * choices it can give the user.
     * @param initialValue the object used as the value that is
     * initially selected.
     *
     * @return <code>Object</code> the selected object.
     */
    public static Object showIconInputMore( final Component parentComponent, final Icon icon,
                                            final Object message, final Object[] choices,
                                            final Object initialValue ) {
        // The default title comes from "Info.Input".
        return showIconInputMore( parentComponent, icon, Info.getTitle( parentComponent, "Input" ),
                                  message, choices, initialValue );
    }//end showIconInputMore(Component, Icon, Object, Object[], Object)

    /**
     * Opens the iconified modal input dialog with title and informations
     * message parameter, and more selectable input values.
     *
     * <pre>CODE:
     * <code>
     *
     *     // start reporting
     *     if (userAnonymous.isSelected()) {
     *             name = Info.showIconInputMore(this, icon, "User Name", "Enter your anonymous name:",
     *                             new Object[]{"Guest", "Visitor", "Anonymous"}, "Guest");
     *     }//end if
     *
     * </code>
     * </pre>
     *
     * @param parentComponent edit in order to provide GUI behavior.
     * @param icon iconized message.
     * @param title the dialog title.
     * @param message the message to display.
     * @param choices an array of objects indicating the possible
     * choices it can give the user.
     * @param initialValue the object used as the value that is
     * initially selected.
     *
     * @return <code>Object</code> the selected object.
     */
    public static Object showIconInputMore( final Component parentComponent, final Icon icon,
                                            final String title, final Object message, final Object[] choices,
                                            final Object initialValue ) {

        if ( Info.SOUND ) {
            UIUtil.beep();
        }//end if

        // Returns the chosen element or null, as in showInputMore.
        return JOptionPane.showInputDialog( UIUtil.getComponent( parentComponent ), message, title,
                                            JOptionPane.PLAIN_MESSAGE, icon, choices, initialValue );
    }//end showIconInputMore(Component, Icon, String, Object, Object[], Object)

    /**
     * Sets the initiale focus for component. Focus is requested
     * repeatedly in a background thread until it succeeds or the
     * attempts run out.
     *
     * <pre>CODE:
     * <code>
     *
     * Info.setInitialFocus(tableData);
     *
     * </code>
     * </pre>
     *
     * @param comp focused component.
     */
    public static void setInitialFocus( final Component comp ) {
        // atur focus awal
        Thread th = new Thread() {

            @Override
            public void run() {

                // Stops at the first request that requestFocusInWindow accepts. Otherwise it makes
                // 50 attempts with 49 pauses of 200 ms, about 9.8 s, and then gives up without
                // notice.
                for ( int counter = 0;
                      !comp.requestFocusInWindow() && ++counter < 50; ) {

                    try {
                        // An interrupt is swallowed. The next attempt follows at once and later
                        // pauses run normally, so interrupting does not end the loop.
                        Thread.sleep( 200 );
                    } catch ( InterruptedException ex ) {
                    }//end try, catch
                }//end for
            }//end run()
        };

        // jalankan
        th.start();
    }//end setInitialFocus(Component)

    //=========================
    /* UTILS */
    //=========================

    /**
     * Returns the parent window for the specified component.
     *
     * @param parentComponent parent component.
     *
     * @return component window.
     *
     * @throws HeadlessException if GraphicsEnvironment.isHeadless()
     * returns true.
     */
    private static Window getWindowForComponent( final Component parentComponent ) throws HeadlessException {

        if ( parentComponent == null ) {
            // With no parent, the report dialog is owned by JOptionPane's shared root frame. This
            // call throws HeadlessException in a headless environment.
            return JOptionPane.getRootFrame();
        } else if ( (parentComponent instanceof Frame)
                    || (parentComponent instanceof Dialog) ) {
            return (Window) parentComponent;
        }//end if

        // Climbs one parent per call until it reaches a Frame, a Dialog or the top of the
        // hierarchy.
        return Info.getWindowForComponent( parentComponent.getParent() );
    }//end getWindowForComponent

    /**
     * Returns appropriate title of corresponding component and
     * resource name.
     *
     * @param parentComponent edit in order to provide GUI behavior.
     *
     * @return <code>String</code> window title.
     */
    private static String getTitle( final Component parentComponent, final String resName ) {

        // The bundle is looked up on every call. A missing "Info." key throws
        // MissingResourceException, so each resName used here needs an entry: Information,
        // Warning, Error, Application_Error, Confirmation and Input.
        ResourceBundle bundle = ResourceBundle.getBundle( "com/lorrilio/common/BundleCommon" );
        String defaultTitle = bundle.getString( "Info." + resName );
        // The bundle text is only the default; it is passed along with the component to
        // UIUtil.getWindowTitle.
        return UIUtil.getWindowTitle( parentComponent, defaultTitle );
    }//end getTitle(Component, String)

    //--- Konstruktor ---------------

    /**
     * Private constructor for the Info class.  Because static methods
     * only are supported, no other instance may be created.
     */
    private Info() {
    }
}
