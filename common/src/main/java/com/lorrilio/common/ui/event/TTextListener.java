package com.lorrilio.common.ui.event;

import java.util.EventListener;

/**
 * Told of every insert and remove in a text component's document.
 */
public interface TTextListener extends EventListener {

    /**
     * A replacement made of a remove followed by an insert gives two calls.
     */
    public void textValueChanged(TTextEvent e);
}
