/*
 * A panel with a text field in the center and a "..." button on the east edge; pressing the button
 * fires browsePerformed to TextFieldBrowserListener objects. A key stroke bound on the field,
 * Ctrl+F by default, clicks the button through the inner Listener, and the button's own action
 * sends focus back to the field. The field's input verifier asks listeners through verifyPerformed
 * whether to let focus leave. Focus, text, tooltip, enabled, editable and length cap are passed to
 * the field, while the button stays enabled only while the field is enabled and editable.
 */
package com.lorrilio.customgui;

import com.lorrilio.customgui.event.TextFieldBrowserEvent;
import com.lorrilio.customgui.event.TextFieldBrowserListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;
import javax.swing.text.View;

public class TextFieldBrowser extends JPanel {
            
    /**
     * Installed by every constructor call through setKeyStroke.
     */
    public static KeyStroke DEFAULT_KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
    
    /**
     * Records the concrete field type so processKeyBinding and the max-length methods can reach
     * the subclass methods.
     */
    private boolean textField;
    private boolean textFormatted;
    
    private JButton btnBrowse;
    private JTextField txtField;
    
    public TextFieldBrowser() {
        this(new TextField());
    }
    
    /**
     * initComponents must run before the listeners are wired, because it creates btnBrowse.
     */
    public TextFieldBrowser(JTextField txtComponent) {
        txtField = txtComponent;
        if (txtField instanceof TextField) {
            textField = true;
        } else if (txtField instanceof FormattedTextField) {
            textFormatted = true;
        }
        
        initComponents();
        
        Listener listener = new Listener();
        // Only the enabled property is watched; editable changes update the button in setEditable.
        txtField.addPropertyChangeListener("enabled", listener);
        btnBrowse.addActionListener(listener);
        
        setKeyStroke(DEFAULT_KEY_STROKE);
        
        txtField.setInputVerifier(new InputVerifier() {
            public boolean verify(JComponent input) {
                TextFieldBrowserEvent evt = new TextFieldBrowserEvent(TextFieldBrowser.this);
                fireTextFieldBrowserListenerVerifyPerformed(evt);
                return evt.isVerified();
            }
        });
        
        btnBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireTextFieldBrowserListenerBrowsePerformed(new TextFieldBrowserEvent(TextFieldBrowser.this));
            }
        });
    }
    
    /**
     * Focus requests go to the field, so the panel itself is never the focus target.
     */
    public void requestFocus() {
        txtField.requestFocus();
    }
    
    public boolean requestFocusInWindow() {
        return txtField.requestFocusInWindow();
    }
    
    public boolean requestFocus(boolean temporary) {
        return txtField.requestFocus(temporary);
    }
    
    public void setNextFocusableComponent(Component comp) {
        txtField.setNextFocusableComponent(comp);
    }
    
    /**
     * Each call adds a binding to the field's WHEN_FOCUSED map, and earlier strokes stay bound.
     * The action's source is the field, so Listener answers by clicking the button.
     */
    public void setKeyStroke(KeyStroke keyStroke) {
        txtField.registerKeyboardAction(new Listener(), keyStroke, JComponent.WHEN_FOCUSED);
    }    
        
    /**
     * Forwarding works only for the two subclasses whose overrides sit in this package; a plain
     * JTextField falls back to the panel's own handling.
     */
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        if (textField) {
            return ((TextField) txtField).processKeyBinding(ks, e, condition, pressed);
        } else if (textFormatted) {
            return ((FormattedTextField) txtField).processKeyBinding(ks, e, condition, pressed);
        }
        return super.processKeyBinding(ks, e, condition, pressed);
    }

    /**
     * Finds the text baseline for height h: remove the field's vertical insets, center the first
     * child view's preferred height in what remains, then add the font ascent. Example: h=24 with
     * insets 3 and 3 leaves 18, a span of 16 gives slop 2, so y = 3+1 = 4, and ascent 12 gives 16.
     * An empty root view or any exception yields -1.
     */
    public int getBaseline(int w, int h) {
        try {
            View rootView = txtField.getUI().getRootView(txtField);
            
            if (rootView.getViewCount() <= 0) {
                return -1;
            }    
            
            Insets insets = txtField.getInsets();
            h = h - insets.top - insets.bottom;
            int y = insets.top;
            
            View fieldView = rootView.getView(0);
            int vspan = (int) fieldView.getPreferredSpan(View.Y_AXIS);
            if (h != vspan) {
                int slop = h - vspan;
                y += slop / 2;
            }
            
            FontMetrics fm = txtField.getFontMetrics(txtField.getFont());
            y += fm.getAscent();
            
            return y;
        } catch (Exception e) {
            return -1;
        }      
    }
    
    /**
     * Reports the field's state, which setEnabled keeps in step with the panel.
     */
    public boolean isEnabled() {
        return txtField.isEnabled();
    }
    
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        txtField.setEnabled(enabled);
    }
    
    public boolean isEditable() {
        return txtField.isEditable();
    }
    
    /**
     * The button is recomputed here because no property listener watches the editable flag.
     */
    public void setEditable(boolean editable) {
        txtField.setEditable(editable);
        btnBrowse.setEnabled(txtField.isEnabled() && txtField.isEditable());
    }
    
    public String getToolTipText() {
        return txtField.getToolTipText();
    }
    
    public void setToolTipText(String text) {
        txtField.setToolTipText(text);
    }
    
    public String getText() {
        return txtField.getText();
    }
    
    public void setText(String st) {
        txtField.setText(st);
    }
    
    /**
     * Returns -1 when the field is not a TextField, and setMaxLength then does nothing.
     */
    public int getMaxLength() {
        return textField ? ((TextField) txtField).getMaxLength() : -1;
    }
    
    public void setMaxLength(int maxLength) {
        if (textField) {
            ((TextField) txtField).setMaxLength(maxLength);
        }
    }
    
    public JButton getButton() {
        return btnBrowse;
    }
    
    public JTextField getTextField() {
        return txtField;
    }
    
    /**
     * The button cannot take focus, so Tab moves to and from the field only; the narrow side
     * margins keep the button small.
     */
    private void initComponents() {
        btnBrowse = new JButton();

        setLayout(new BorderLayout());

        btnBrowse.setText("...");
        btnBrowse.setFocusPainted(false);
        btnBrowse.setFocusable(false);
        btnBrowse.setMargin(new Insets(0, 4, 0, 4));
        add(btnBrowse, BorderLayout.EAST);

        add(txtField, BorderLayout.CENTER);
    }
    
    private class Listener implements PropertyChangeListener, ActionListener {

        /**
         * As in setEditable, the button works only while the field is enabled and editable.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            // As in setEditable, the button works only while the field is enabled and editable.
            btnBrowse.setEnabled(txtField.isEnabled() && txtField.isEditable());
        }
        
        /**
         * A click on the button returns focus to the field. Any other source, namely the
         * key-stroke binding on the field, clicks the button, which fires browsePerformed.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == btnBrowse) {
                txtField.requestFocus();
            } else {
                btnBrowse.doClick();
            }
        }
    }
   
    // Listeners
    private EventListenerList listenerList = null;
    
    public synchronized void addTextFieldBrowserListener(TextFieldBrowserListener listener) {
        if (listenerList == null) listenerList = new EventListenerList();
        listenerList.add(TextFieldBrowserListener.class, listener);
    }
    
    public synchronized void removeTextFieldBrowserListener(TextFieldBrowserListener listener) {
        if (listenerList == null) return;
        listenerList.remove(TextFieldBrowserListener.class, listener);
    }
    
    /**
     * Pairs of class and listener are walked from the end, so later-added listeners are notified
     * first; without listeners, nothing happens.
     */
    private void fireTextFieldBrowserListenerBrowsePerformed(TextFieldBrowserEvent event) {
        if (listenerList == null) return;
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i] == TextFieldBrowserListener.class) {
                ((TextFieldBrowserListener) listeners[i+1]).browsePerformed(event);
            }
        }
    }
    
    /**
     * All listeners share one event, whose final isVerified value becomes the input verifier's
     * answer.
     */
    private void fireTextFieldBrowserListenerVerifyPerformed(TextFieldBrowserEvent event) {
        if (listenerList == null) return;
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i] == TextFieldBrowserListener.class) {
                ((TextFieldBrowserListener) listeners[i+1]).verifyPerformed(event);
            }
        }
    }
}
