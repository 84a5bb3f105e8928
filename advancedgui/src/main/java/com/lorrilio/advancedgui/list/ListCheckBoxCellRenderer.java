package com.lorrilio.advancedgui.list;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows each ListCheckBoxElement as a check box labelled with its name and ticked when it is
 * selected, in the list's font and selection colours.
 */
public class ListCheckBoxCellRenderer extends JCheckBox implements ListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Every list value must be a ListCheckBoxElement; any other type fails with
        // ClassCastException, and null fails on getName.
        ListCheckBoxElement element = (ListCheckBoxElement) value;
        setText(element.getName());
        setSelected(element.isSelected());
        setFont(list.getFont());
        setEnabled(list.isEnabled());
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        // This one check box paints every cell, so each call must reset every property it uses, or
        // one row's state would show in the next.
        return this;
    }
}
