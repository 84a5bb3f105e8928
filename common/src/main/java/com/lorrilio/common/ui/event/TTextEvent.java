package com.lorrilio.common.ui.event;

import java.util.EventObject;

/**
 * Tells that the text of its source, a text component, has changed.
 */
public class TTextEvent extends EventObject {

    /**
     * It carries no detail of the change; listeners read the text themselves.
     */
    public TTextEvent(Object source) {
        super(source);
    }
}
