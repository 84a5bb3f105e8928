/*
 * Records each edit of the component's document in an UndoManager and binds Ctrl+Z and Ctrl+Y to
 * actions that undo and redo them. Binding works through the component's input and action maps, so
 * only the focused-state key bindings trigger them.
 */
package com.lorrilio.common.ui;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * Gives a text component undo (Ctrl+Z) and redo (Ctrl+Y) of its document's edits.
 */
public class TextUndoRedo implements UndoableEditListener {

    /**
     * One manager per text component holds its edit history.
     */
    private UndoManager undo = new UndoManager();

    public TextUndoRedo(JTextComponent text) {
        // Registered on the document present now; a document set later is not tracked.
        text.getDocument().addUndoableEditListener(this);
        text.getActionMap().put("undo", new AbstractAction("undo") {
            public void actionPerformed(ActionEvent e) {
                // The guards keep undo and redo from throwing CannotUndoException or
                // CannotRedoException at either end of the history.
                if (undo.canUndo()) {
                    undo.undo();
                }
            }
        });
        text.getActionMap().put("redo", new AbstractAction("redo") {
            public void actionPerformed(ActionEvent e) {
                if (undo.canRedo()) {
                    undo.redo();
                }
            }
        });
        text.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK), "undo");
        text.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK), "redo");
    }

    public void undoableEditHappened(UndoableEditEvent e) {
        undo.addEdit(e.getEdit());
    }
}
