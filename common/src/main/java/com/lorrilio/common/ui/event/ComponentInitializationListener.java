package com.lorrilio.common.ui.event;

import java.util.EventListener;

/**
 * Told of each component before UIInit treats it; it may mark the event to skip the component.
 */
public interface ComponentInitializationListener extends EventListener {

    /**
     * Do not keep the event, because its fields change for the next component.
     */
    public void initComponent(ComponentInitializationEvent event);
}
