/*
 * Table cell editor whose text field, taken from GenericEditor, shows right-aligned text.
 */
package com.lorrilio.customgui.table;

import javax.swing.JTextField;

public class NumberEditor extends GenericEditor {
    
    public NumberEditor() {
        ((JTextField) getComponent()).setHorizontalAlignment(JTextField.RIGHT);
    }
}
