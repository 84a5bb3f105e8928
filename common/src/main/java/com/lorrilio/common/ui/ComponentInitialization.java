package com.lorrilio.common.ui;

import java.awt.Component;

/**
 * A treatment that UIInit gives a component, and takes back.
 */
public interface ComponentInitialization {

    public void initialize(Component comp);

    /**
     * Should take back whatever initialize gave the same component.
     */
    public void deinitialize(Component comp);
}
