/*
 * Adapts a JTable to FindAction, treating each view row as one searchable item whose text joins
 * all of its cells.
 */
package com.lorrilio.common.ui.find;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Finds a table row by the text of its cells.
 */
public class TableFindAction extends FindAction {

    public TableFindAction(boolean next) {
        super(next);
    }

    protected int getSize(JComponent comp) {
        return ((JTable) comp).getRowCount();
    }

    protected int getSelectedIndex(JComponent comp) {
        return ((JTable) comp).getSelectedRow();
    }

    protected String getText(JComponent comp, int index) {
        JTable table = (JTable) comp;
        // Each cell is followed by a tab, so the row {"a", null} reads "a\tnull\t"; a null cell
        // appends "null".
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < table.getColumnCount(); i++) {
            text.append(table.getValueAt(index, i)).append('\t');
        }
        return text.toString();
    }

    protected void select(JComponent comp, int index) {
        JTable table = (JTable) comp;
        // Selects just that one row, then scrolls the rectangle of its first cell into view.
        table.setRowSelectionInterval(index, index);
        table.scrollRectToVisible(table.getCellRect(index, 0, true));
    }
}
