package com.lorrilio.customgui.table;

import com.lorrilio.customgui.TextBrowser;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

public abstract class TextBrowserEditor extends AbstractCellEditor implements TableCellEditor, KeyListener {

    private TextBrowser editor;
    
    private int clickCountToStart = 2;

    
    
    /**
     * F2 and Down are unbound on the browser so that, inside the table, those keys reach the table
     * rather than the browser. Enter on the text editor is caught by keyPressed.
     */
    public TextBrowserEditor(TextBrowser editor) {
        this.editor = editor;
        this.editor.setTableEditor(true);
        this.editor.setBorder(null);
        this.editor.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), null);
        this.editor.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), null);
        this.editor.getTextEditor().addKeyListener(this);
    }
    
    
    
    public boolean isCellEditable(EventObject evt) {
        if (evt instanceof MouseEvent) {
            // A mouse event must reach the click count (2 by default) to start editing. Any other
            // event, such as a keystroke, always starts it.
            return ((MouseEvent) evt).getClickCount() >= clickCountToStart;
        }

        return true;
    }

    
    
    public Object getCellEditorValue() {
        // An empty text gives null, so the cell stores null rather than an empty string.
        return editor.getText().length() > 0 ? editor.getText() : null;
    }
    
    
    
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column) {
        // A null cell value clears the text.
        editor.setText(value != null ? value.toString() : null);
        
        // change the focus to the editor in an delayed mode, so
        // the editor is already displayed on the screen
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                editor.requestFocus();
            }
        });
        
        return editor;
    }
    
    
    
    public boolean stopCellEditing() {
        // When verification fails, editing stays open and false tells the table the editor did not
        // stop.
        if (!verifyPerformed(editor)) {
            return false;
        }
        
        try {
            // Exceptions from the listeners are swallowed, so a faulty listener cannot keep the
            // editor open after verification passed.
            fireEditingStopped();
        }
        catch (Exception e) {
            // ignore
        }
        
        return true;
    }

    
    
    /**
     * Wird durch <code>stoppCellEditing()</code> ausgelöst und dient
     * zum überprüfen der eingebenen Daten.
     * In dieser Methode sollten auch fehlermeldungen angezeigt werden!
     * 
     * @param editor Quelle, von der dieser Aufruf stamm
     * @return <code>true</code> wenn die Daten korrekt sind, sonst <code>false</code>
     */
    protected abstract boolean verifyPerformed(TextBrowser editor);

    
    
    public void keyPressed(KeyEvent e) {
        // in diesem Fall den Editor schließen
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter only closes the editor if verifyPerformed accepts the text.
            stopCellEditing();
        }
    }

    
    
    public void keyReleased(KeyEvent e) {
        // nicht benötigt
    }

    
    
    public void keyTyped(KeyEvent e) {
        // nicht benötigt
    }        

    
    
    /**
     * Beim zweimaligen mit einem Mausklick auf die Tabellenzelle beginnt
     * der eingebaute Zelleneditor.
     * Wahlweise kann hier die Anzahl der Mausklicks verändert
     * hier werden.
     */
    public void setClickCountToStart(int clickCountToStart) {
        // Values of 1 or less let a single click start editing.
        this.clickCountToStart = clickCountToStart;
    }
    
    
    /**
     * Gibt die Anzahl der Klicks auf die Tabellenzelle wieder, die
     * notwendig sind um den Zelleneditor in den EditMode zu setzen.
     */
    public int getClickCountToStart() {
        return clickCountToStart;
    }
}
