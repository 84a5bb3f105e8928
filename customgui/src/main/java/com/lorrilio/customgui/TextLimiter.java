/*
 * A document filter that keeps a document's length at or below maxLength, where a negative value
 * means no limit. Any edit that would exceed the limit beeps and inserts only the prefix that
 * still fits.
 */
package com.lorrilio.customgui;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class TextLimiter extends DocumentFilter {

    private int maxLength;

    public TextLimiter(int maxLength) {
        this.maxLength = maxLength;
    }
    
    /**
     * Example: with maxLength 10 and 8 characters present, inserting "abcd" gives 12 > 10, so it
     * beeps and sub = 2 inserts "ab"; a full document makes sub 0 and inserts nothing.
     */
    public void insertString(DocumentFilter.FilterBypass fb, int offs, String str, AttributeSet a) throws BadLocationException {
        int length = fb.getDocument().getLength();
        int textLength = str.length();
        if (maxLength >= 0 && length + textLength > maxLength) {
            Toolkit.getDefaultToolkit().beep();
            int sub = maxLength - length;
            if (sub > 0 && sub < textLength) {
                super.insertString(fb, offs, str.substring(0, sub), a);
            }
        } else {
            super.insertString(fb, offs, str, a);
        }
    }
    
    /**
     * The replaced range counts as freed space. Example: with maxLength 10 and 10 characters
     * present, replacing 2 of them with "xyz" gives 11 > 10, so sub = 10 + 2 - 10 = 2 and "xy" is
     * used. When sub is 0 or less, nothing changes, and the selected range stays too.
     */
    public void replace(DocumentFilter.FilterBypass fb, int offs, int len, String str, AttributeSet a) throws BadLocationException {
        int length = fb.getDocument().getLength();
        // setText(null) passes null text, which counts as empty.
        int textLength = str == null ? 0 : str.length();
        if (maxLength >= 0 && length + textLength - len > maxLength) {
            Toolkit.getDefaultToolkit().beep();
            int sub = maxLength + len - length;
            if (sub > 0 && sub < textLength) {
                super.replace(fb, offs, len, str.substring(0, sub), a);
            }
        } else {
            super.replace(fb, offs, len, str, a);
        }
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
