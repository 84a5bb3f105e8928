package com.lorrilio.common.ui.find;

import com.lorrilio.common.Info;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Finds the next (Ctrl+F) or previous (Ctrl+Shift+F) row, item or node whose text contains the
 * text the user enters, ignoring case and wrapping around.
 */
public abstract class FindAction extends AbstractAction {

    /**
     * Static, so every find action and every component share the last text offered in the dialog.
     */
    private static String lastText = "";

    private boolean next;

    public FindAction(boolean next) {
        super(next ? "find-next" : "find-previous");
        this.next = next;
        putValue(ACCELERATOR_KEY, next ? KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK)
                : KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
    }

    public void actionPerformed(ActionEvent e) {
        JComponent comp = (JComponent) e.getSource();
        String text = Info.showInput(comp, "Find", "Find:", lastText);
        // Cancel (null) and empty input leave lastText unchanged and search nothing.
        if (text != null && text.length() > 0) {
            lastText = text;
            find(comp, text, false);
        }
    }

    /**
     * Selects the first match after the selection, or from the selection on when includeSelected
     * is true. Returns false when nothing matches.
     */
    public boolean find(JComponent comp, String text, boolean includeSelected) {
        int size = getSize(comp);
        int step = next ? 1 : -1;
        int start = getSelectedIndex(comp);
        // With no selection, the start is -1 for next or size for previous, so the first step
        // lands on row 0 or row size - 1. With includeSelected, the start is one step back, so the
        // selection itself is checked first.
        int index = start < 0 ? (next ? -1 : size) : (includeSelected ? start - step : start);
        String lower = text.toLowerCase();
        for (int i = 0; i < size; i++) {
            // Adding size keeps the index non-negative going backwards. For example, index 0, step
            // -1, size 5 gives 4. Each row is checked at most once, and size 0 returns false.
            index = (index + step + size) % size;
            if (getText(comp, index).toLowerCase().indexOf(lower) != -1) {
                select(comp, index);
                return true;
            }
        }
        return false;
    }

    protected abstract int getSize(JComponent comp);

    protected abstract int getSelectedIndex(JComponent comp);

    protected abstract String getText(JComponent comp, int index);

    protected abstract void select(JComponent comp, int index);
}
