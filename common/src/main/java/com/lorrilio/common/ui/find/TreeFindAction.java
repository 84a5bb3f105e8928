/*
 * Adapts a JTree to FindAction row by row. Only rows currently shown count, so nodes under
 * collapsed parents are not searched. A row's text is the String.valueOf of the last component of
 * its path.
 */
package com.lorrilio.common.ui.find;

import javax.swing.JComponent;
import javax.swing.JTree;

/**
 * Finds a node among the tree's shown rows by its text.
 */
public class TreeFindAction extends FindAction {

    public TreeFindAction(boolean next) {
        super(next);
    }

    protected int getSize(JComponent comp) {
        return ((JTree) comp).getRowCount();
    }

    protected int getSelectedIndex(JComponent comp) {
        // The lead row stands for the selection; it is -1 when nothing is selected.
        return ((JTree) comp).getLeadSelectionRow();
    }

    protected String getText(JComponent comp, int index) {
        return String.valueOf(((JTree) comp).getPathForRow(index).getLastPathComponent());
    }

    protected void select(JComponent comp, int index) {
        JTree tree = (JTree) comp;
        tree.setSelectionRow(index);
        tree.scrollRowToVisible(index);
    }
}
