package com.lorrilio.customgui;

import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Formatted twin of TextField. The format "Date" makes it a date field, formatted and parsed with
 * the current pattern.
 */
public class FormattedTextField extends JFormattedTextField {

    private String format;
    /**
     * Starts from the default locale's date pattern; the cast requires DateFormat to return a
     * SimpleDateFormat.
     */
    private String pattern = ((SimpleDateFormat) DateFormat.getDateInstance()).toPattern();
    
    public FormattedTextField() {
    }

    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        // Overridden to widen access, so TextFieldBrowser in the same package can forward key
        // bindings.
        return super.processKeyBinding(ks, e, condition, pressed);
    }
    
    public void setFormat(String format) {
        this.format = format;
        // Only "Date" installs a formatter; any other value leaves the current formatter factory
        // in place.
        installFormatter();
    }
    
    public String getPattern() {
        return pattern;
    }
    
    public void setPattern(String pattern) {
        // Takes effect at once only when the format is already "Date"; otherwise it is used by a
        // later setFormat("Date").
        this.pattern = pattern;
        installFormatter();
    }
    
    /**
     * The value as a date; null when the field is empty or holds no date.
     */
    public Date getDate() {
        Object value = getValue();
        return value instanceof Date ? (Date) value : null;
    }
    
    private void installFormatter() {
        if ("Date".equals(format)) {
            setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(pattern))));
        }
    }
}
