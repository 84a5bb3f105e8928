/*
 * A text field that accepts keyboard focus only while editable, although a mouse press lets a
 * non-editable field take focus until the next focus event arrives. It can also cap its text
 * length through a TextLimiter filter on its document.
 */
package com.lorrilio.customgui;

import java.awt.AWTEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

public class TextField extends JTextField {

    private TextLimiter textLimiter = null;
    private int maxLength = -1;
    
    public TextField() {
    }

    /**
     * The override changes no behavior, but declaring it in this package lets TextFieldBrowser
     * forward key bindings to it.
     */
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        return super.processKeyBinding(ks, e, condition, pressed);
    }
    
    
    /**
     * Set by a mouse press and cleared by any focus event, so it only covers the focus change that
     * a click causes.
     */
    private boolean mouseFocus;
    
    public boolean isFocusable() {
        return (isEditable() || mouseFocus) && super.isFocusable();
    }
    
    /**
     * The flag is set before super.processEvent, so handlers running for this same press already
     * see the field as focusable.
     */
    protected void processEvent(AWTEvent evt) {
        if (evt instanceof MouseEvent) {
            if (evt.getID() == MouseEvent.MOUSE_PRESSED) {
                mouseFocus = true;
            }
        } else if (evt instanceof FocusEvent) {
            mouseFocus = false;
        }
        super.processEvent(evt);
    }
 
     
    public int getMaxLength() {
        return maxLength;
    }
    
    /**
     * Same scheme as in TextBrowser: non-negative values install or update the filter when the
     * document is an AbstractDocument, and negative values remove it.
     */
    public synchronized void setMaxLength(int maxLength) {
        if (maxLength >= 0) {
            if (textLimiter == null) {
                try {
                    Document document = getDocument();
                    if (document instanceof AbstractDocument) {
                        textLimiter = new TextLimiter(maxLength);
                        ((AbstractDocument) document).setDocumentFilter(textLimiter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                textLimiter.setMaxLength(maxLength);
            }
        }
        this.maxLength = maxLength;
        
        if (this.maxLength < 0 && textLimiter != null) {
            try {
                Document document = getDocument();
                if (document instanceof AbstractDocument) {
                    textLimiter = null;
                    ((AbstractDocument) document).setDocumentFilter(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
