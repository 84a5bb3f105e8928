package com.lorrilio.customgui.table;

import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.Constructor;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Text cell editor that hands the table a value of the edited column's class, built with that
 * class's String constructor. Empty text gives null; text that does not convert keeps the editor
 * open and marks the field red.
 */
public class GenericEditor extends DefaultCellEditor {

    private Constructor constructor;
    private Object value;

    public GenericEditor() {
        super(new JTextField());
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Clears the value and the red border left by a failed attempt, so neither carries into
        // this edit.
        this.value = null;
        ((JComponent) getComponent()).setBorder(BorderFactory.createLineBorder(Color.black));
        try {
            Class type = table.getColumnClass(column);
            // Object columns edit plain text.
            if (type == Object.class) {
                type = String.class;
            }
            constructor = type.getConstructor(new Class[] {String.class});
        } catch (Exception e) {
            // Returning null makes JTable refuse to start editing, for instance when the column
            // class has no public String constructor.
            return null;
        }
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    public boolean stopCellEditing() {
        String text = (String) super.getCellEditorValue();
        value = null;
        if (text.length() > 0) {
            try {
                value = constructor.newInstance(new Object[] {text});
            } catch (Exception e) {
                ((JComponent) getComponent()).setBorder(BorderFactory.createLineBorder(Color.red));
                return false;
            }
        }
        // value must be set first, because the table reads getCellEditorValue while super stops
        // editing.
        return super.stopCellEditing();
    }

    /**
     * Hands the table the converted object, or null, never the raw text.
     */
    public Object getCellEditorValue() {
        return value;
    }
}
