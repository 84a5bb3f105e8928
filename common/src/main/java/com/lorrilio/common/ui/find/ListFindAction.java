/*
 * Adapts a JList to FindAction. The size and the selection come from the list and its model, each
 * item's text is its String.valueOf, and a found index is selected and scrolled into view. The
 * flag goes straight to FindAction.
 */
package com.lorrilio.common.ui.find;

import javax.swing.JComponent;
import javax.swing.JList;

/**
 * Finds a list item by its text.
 */
public class ListFindAction extends FindAction {

    public ListFindAction(boolean next) {
        super(next);
    }

    protected int getSize(JComponent comp) {
        return ((JList) comp).getModel().getSize();
    }

    protected int getSelectedIndex(JComponent comp) {
        return ((JList) comp).getSelectedIndex();
    }

    protected String getText(JComponent comp, int index) {
        // A null element reads as "null".
        return String.valueOf(((JList) comp).getModel().getElementAt(index));
    }

    protected void select(JComponent comp, int index) {
        JList list = (JList) comp;
        list.setSelectedIndex(index);
        list.ensureIndexIsVisible(index);
    }
}
