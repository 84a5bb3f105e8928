package com.lorrilio.common.ui.event;

import com.lorrilio.common.ui.find.FindAction;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

/**
 * Letters and digits typed on a component without Ctrl or Alt build a search text and select the
 * first match from the current selection on. A pause of a second, or Escape, starts a new text.
 */
public class IncrementalSearchKeyListener extends KeyAdapter {

    /**
     * Milliseconds, compared with KeyEvent.getWhen() times.
     */
    private static final long PAUSE = 1000;

    private FindAction findAction;
    private StringBuffer text = new StringBuffer();
    private long lastTyped;

    public IncrementalSearchKeyListener(FindAction findAction) {
        this.findAction = findAction;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            text.setLength(0);
        }
    }

    public void keyTyped(KeyEvent e) {
        char ch = e.getKeyChar();
        // Keys typed with Ctrl or Alt, and non-alphanumeric keys, pass through to other shortcuts.
        if (e.isControlDown() || e.isAltDown() || !Character.isLetterOrDigit(ch)) {
            return;
        }
        // The first key always starts a new text, because lastTyped is 0.
        if (e.getWhen() - lastTyped > PAUSE) {
            text.setLength(0);
        }
        lastTyped = e.getWhen();
        text.append(ch);
        // includeSelected is true, so a longer text keeps the current match while that match still
        // fits.
        findAction.find((JComponent) e.getComponent(), text.toString(), true);
        // Keeps a table from starting to edit the typed character.
        e.consume();
    }
}
