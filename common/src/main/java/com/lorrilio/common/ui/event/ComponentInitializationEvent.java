package com.lorrilio.common.ui.event;

import java.awt.Container;

/**
 * The component UIInit is about to treat, and the flags with which a listener skips parts of the
 * walk. UIInit reuses one instance for every component.
 */
public class ComponentInitializationEvent {

    /** Skips this component and its children. */
    public boolean skipComponent;
    /** Skips this component's own treatment. */
    public boolean skipSelf;
    /** Skips this component's children. */
    public boolean skipChild;
    /** Skips the rest of this component's siblings. */
    public boolean skipSibling;

    /**
     * Set by UIInit for each component; the skip flags are the only fields a listener is meant to
     * change.
     */
    public Container currentContainer;
    public Container previousContainer;

    private Object source;

    public ComponentInitializationEvent() {
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    /**
     * Clears the skip flags before the next component.
     */
    public void refresh() {
        // Only the skip flags are reset. The containers and source keep their values until they
        // are overwritten.
        skipComponent = false;
        skipSelf = false;
        skipChild = false;
        skipSibling = false;
    }
}
