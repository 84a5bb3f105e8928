/*
 * Adapts a TextFieldBrowser as a table cell editor: the table loads a cell value into it, and
 * editing ends when the text field fires an action or the table asks to stop. Subclasses supply
 * verifyPerformed, which can veto stopping, and listeners learn that editing stopped only after it
 * returns true. A JFormattedTextField is read and written through its value object, and any other
 * text field through its text.
 */
package com.lorrilio.customgui.table;

import com.lorrilio.customgui.TextFieldBrowser;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public abstract class TextFieldBrowserEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

    private TextFieldBrowser editor;
    
    /**
     * The number of mouse clicks needed before editing begins. Non-mouse events, such as key
     * presses, always start editing.
     */
    private int clickCountToStart = 2;
    
    
    
    public TextFieldBrowserEditor(TextFieldBrowser editor) {
        this.editor = editor;
        editor.getTextField().setBorder(BorderFactory.createLineBorder(Color.BLACK));
        // An action on the text field, such as pressing Enter, calls stopCellEditing through
        // actionPerformed.
        editor.getTextField().addActionListener(this);
        
        // der Zelleneditor ist fast unsichtbar
        editor.getButton().setContentAreaFilled(false);
        editor.getButton().setBorder(
                BorderFactory.createCompoundBorder(
                                    BorderFactory.createLineBorder(Color.BLACK), 
                                    BorderFactory.createEmptyBorder(2,3,2,3)));
        
    }
    
    
    
    public boolean isCellEditable(EventObject evt) {
        if (evt instanceof MouseEvent) {
            return ((MouseEvent) evt).getClickCount() >= clickCountToStart;
        }

        return true;
    }

    
    
    public Object getCellEditorValue() {
        if (editor.getTextField() instanceof JFormattedTextField) {
            return ((JFormattedTextField) editor.getTextField()).getValue();
        }
        
        // Empty text is returned as null, so a cleared cell stores null rather than an empty
        // string.
        return editor.getText().length() > 0 ? editor.getText() : null;
    }
    
    
    
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column) {
        // A formatted field takes the raw cell object so that its formatter renders it. Any other
        // field gets the value's string form, or null when the value is null.
        if (editor.getTextField() instanceof JFormattedTextField) {
            ((JFormattedTextField) editor.getTextField()).setValue(value);
        }
        else {
            editor.setText(value != null ? value.toString() : null);
        }

        return editor;
    }

    
    
    public boolean stopCellEditing() {
        if (!verifyPerformed(editor)) {
            // A false result leaves the editor open, and the table keeps editing this cell.
            return false;
        }
        
        // Exceptions thrown by listeners while editing stops are swallowed, so the method still
        // returns true.
        try {
            fireEditingStopped();
        }
        catch (Exception e) {
            // ignore
        }
        
        return true;
    }

    
    
    protected abstract boolean verifyPerformed(TextFieldBrowser editor);

    
    
    public void actionPerformed(ActionEvent e) {
        stopCellEditing();
    }
    
    
    public void setClickCountToStart(int clickCountToStart) {
        this.clickCountToStart = clickCountToStart;
    }
    
    
    public int getClickCountToStart() {
        return clickCountToStart;
    }    
}
