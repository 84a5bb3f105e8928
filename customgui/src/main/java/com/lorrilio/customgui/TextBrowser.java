/*
 * An editable combo box whose list never drops down: every request to show it becomes a
 * browsePerformed event for TextBrowserListener objects. Those requests come from a left-button
 * release on the arrow button, from the key bindings set in updateUI, or from
 * setPopupVisible(true). The inner Listener is both the mouse listener of the arrow button and the
 * input verifier of the editor's text component; when focus leaves, it asks listeners through
 * verifyPerformed whether the text is accepted. Text, editability and an optional length cap,
 * enforced by a TextLimiter document filter, all act on the editor's text component. In
 * table-editor mode, focused key strokes are also routed to the combo's own browse bindings.
 */
package com.lorrilio.customgui;

import com.lorrilio.customgui.event.TextBrowserEvent;
import com.lorrilio.customgui.event.TextBrowserListener;

import java.awt.Component;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class TextBrowser extends JComboBox {

    /**
     * Assigned in the constructor; setModel passes a model through only while this is still null,
     * so the model set during superclass construction is kept and later calls are ignored.
     */
    private ComboBoxModel model;
    
    /**
     * Negative means no limit; setMaxLength removes the filter when given a negative value.
     */
    private int maxLength = -1;
    /**
     * Filter installed on the editor's document; null while no limit is active.
     */
    private TextLimiter textLimiter;
    
    /**
     * One instance serves as the arrow button's mouse listener and as the editor's input verifier,
     * and attachInputVerifier compares against it by identity.
     */
    private Listener listener = new Listener();
    
    /**
     * When true, processKeyBinding runs the browse bindings for key strokes delivered with the
     * WHEN_FOCUSED condition.
     */
    private boolean tableEditor;
    
    public TextBrowser() {
        // super is needed because the setEditable override below changes only the text component,
        // and the combo must itself be editable to show an editor.
        super.setEditable(true);
        model = getModel();
        attachInputVerifier();
        
        // Strips every mouse listener from the combo itself, so clicks on it no longer reach the
        // look and feel's popup handling.
        MouseListener[] ml = getMouseListeners();
        for (int i=0; i<ml.length; i++) {
            removeMouseListener(ml[i]);
        }
        
        Component[] co = getComponents();
        for (int i=0; i<co.length; i++) {
            if (co[i] instanceof AbstractButton) {
                ml = ((AbstractButton) co[i]).getMouseListeners();
                for (int j=0; j<ml.length; j++) {
                    // BasicButtonListener keeps the button's pressed and rollover feedback; every
                    // other listener, including the one that would toggle the list, is removed.
                    if (!(ml[j] instanceof BasicButtonListener)) {
                        ((AbstractButton) co[i]).removeMouseListener(ml[j]);
                    }
                }
                co[i].addMouseListener(listener);
                // Only the first button child, the arrow button, is rewired.
                break;
            }
        }
    }
    
    /**
     * Called from the constructor and from setEditor, because a new editor brings a text component
     * without this verifier; the identity check skips reinstalling it.
     */
    private void attachInputVerifier() {
        JTextComponent textEditor = getTextEditor();
        if (textEditor != null && textEditor.getInputVerifier() != listener) {
            textEditor.setInputVerifier(listener);
        }
    }
        
    public void setEditor(ComboBoxEditor editor) {
        super.setEditor(editor);
        attachInputVerifier();
    }
    
    /**
     * Once the model field is set, replacement models are silently dropped.
     */
    public void setModel(ComboBoxModel model) {
        if (this.model == null) {
            super.setModel(model);
        }
    }
    
    /**
     * In table-editor mode with the WHEN_FOCUSED condition, a key release is passed to the text
     * editor and reported as handled. A press is looked up in the ancestor input map filled by
     * updateUI, and a matching action runs directly; normal processing still follows. For example,
     * F2 pressed while the combo holds focus runs openBrowser and so fires browsePerformed.
     */
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        if (tableEditor && condition == WHEN_FOCUSED) {
            if (!pressed) {
                getTextEditor().dispatchEvent(e);
                return true;
            }        
            Object key = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(ks);
            if (key != null) {
                Action action = (Action) getActionMap().get(key);
                if (action != null) {
                    action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, key.toString()));
                }
            }
        }
        return super.processKeyBinding(ks, e, condition, pressed);
    }
    
    /**
     * Runs on every look-and-feel install, so the custom bindings are rebuilt each time the UI is
     * replaced.
     */
    public void updateUI() {
        super.updateUI();
        // Dropping the UI's ancestor input map and action map removes the standard combo key
        // handling, such as list navigation.
        SwingUtilities.replaceUIInputMap(this, JComboBox.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, null);
        SwingUtilities.replaceUIActionMap(this, null);

        String name = "openBrowser";
        // isPopupVisible is always false, so this toggle always calls setPopupVisible(true) and
        // fires a browse.
        Action action = new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                setPopupVisible(!isPopupVisible());
            }
        };
        action.putValue(Action.NAME, name);
        action.putValue(Action.ACTION_COMMAND_KEY, name);
        getActionMap().put(name, action);
        // Five strokes share the one action: Ctrl+F, F2, Down, Alt+Down and Alt+Up.
        getInputMap(JComboBox.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, Event.CTRL_MASK), name);
        getInputMap(JComboBox.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), name);

        getInputMap(JComboBox.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), name);
        getInputMap(JComboBox.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, Event.ALT_MASK), name);
        getInputMap(JComboBox.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, Event.ALT_MASK), name);
    }  
    
    public boolean isTableEditor() {
        return tableEditor;
    }
    
    public void setTableEditor(boolean tableEditor) {
        this.tableEditor = tableEditor;
    }
    
    /**
     * Before an editor exists, this falls back to the combo's own flag; afterwards, the text
     * component decides.
     */
    public boolean isEditable() {
        JTextComponent textEditor = getTextEditor();
        return textEditor == null ? super.isEditable() : textEditor.isEditable();
    }
    
    /**
     * Changes only the text component and does nothing without one; the combo's own editable flag
     * stays true from the constructor.
     */
    public void setEditable(boolean editable) {
        JTextComponent textEditor = getTextEditor();
        if (textEditor != null) {
            textEditor.setEditable(editable);
        }
    }
    
    public String getText() {
        return getTextEditor().getText();
    }
    
    public void setText(String text) {
        getTextEditor().setText(text);
    }
    
    /**
     * Always false, so the list is never reported as open and every toggle requests a browse.
     */
    public boolean isPopupVisible() {
        return false;
    }
    
    /**
     * Only true has an effect; it fires browsePerformed through invokeLater, so listeners run
     * after the current event and the focus request below have been processed.
     */
    public void setPopupVisible(boolean visible) {
        if (visible) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    fireTextBrowserListenerBrowsePerformed(new TextBrowserEvent(TextBrowser.this));
                }
            });
            requestFocus();
        }
    }
    
    public int getMaxLength() {
        return maxLength;
    }
       
    /**
     * The editor's document must be an AbstractDocument for a cap to apply. On a fresh field,
     * setMaxLength(10) installs TextLimiter(10), a later setMaxLength(5) only lowers that filter's
     * limit, and setMaxLength(-1) removes the filter and clears textLimiter. With another document
     * type, the value is stored but not enforced.
     */
    public synchronized void setMaxLength(int maxLength) {
        JTextComponent comp = getTextEditor();
        if (comp != null && maxLength >= 0) {
            if (textLimiter == null) {
                try {
                    Document document = comp.getDocument();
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
        
        // Negative values detach the filter so the document accepts text of any length again.
        if (comp != null && this.maxLength < 0 && textLimiter != null) {
            try {
                Document document = comp.getDocument();
                if (document instanceof AbstractDocument) {
                    textLimiter = null;
                    ((AbstractDocument) document).setDocumentFilter(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Assumes the editor component is a JTextComponent; any other component fails the cast.
     */
    public JTextComponent getTextEditor() {
        return (JTextComponent) getEditor().getEditorComponent();
    }
        
    // Listeners
    private EventListenerList listenerList = null;
    
    /**
     * The list is created lazily, so it stays null until the first listener arrives.
     */
    public synchronized void addTextBrowserListener(TextBrowserListener listener) {
        if (listenerList == null) listenerList = new EventListenerList();
        listenerList.add(TextBrowserListener.class, listener);
    }
    
    public synchronized void removeTextBrowserListener(TextBrowserListener listener) {
        if (listenerList == null) return;
        listenerList.remove(TextBrowserListener.class, listener);
    }
    
    /**
     * EventListenerList stores pairs of class and listener, so the loop steps by two from the end,
     * notifying the most recently added listener first; without listeners, it returns at once.
     */
    private void fireTextBrowserListenerBrowsePerformed(TextBrowserEvent event) {
        if (listenerList == null) return;
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i] == TextBrowserListener.class) {
                ((TextBrowserListener) listeners[i+1]).browsePerformed(event);
            }
        }
    }
    
    /**
     * All listeners share one event, so the verdict is whatever value the last of them leaves on
     * it.
     */
    private void fireTextBrowserListenerVerifyPerformed(TextBrowserEvent event) {
        if (listenerList == null) return;
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i] == TextBrowserListener.class) {
                ((TextBrowserListener) listeners[i+1]).verifyPerformed(event);
            }
        }
    }
    
    // Inner Classes
    private class Listener extends InputVerifier implements MouseListener {

        /**
         * Runs when the editor is about to lose focus; returning false keeps focus in the editor.
         */
        public boolean verify(JComponent input) {
            TextBrowserEvent evt = new TextBrowserEvent(TextBrowser.this);
            fireTextBrowserListenerVerifyPerformed(evt);
            return evt.isVerified();
        }
        
        /**
         * Acts on the left-button release, replacing the removed UI listener's toggle with a
         * browse request.
         */
        public void mouseReleased(MouseEvent e) {
            if (e.getButton() == MouseEvent.BUTTON1) {
                setPopupVisible(!isPopupVisible());
            }
        }
         
        public void mouseClicked(MouseEvent e) {}
        public void mousePressed(MouseEvent e) {}
        public void mouseEntered(MouseEvent e) {}
        public void mouseExited(MouseEvent e) {}
    }

}
