/*
 * Wraps a mouse event and an integer tab index with the event source; all three are fixed at
 * construction and only readable afterwards.
 */
package com.lorrilio.advancedgui.tabbed;

import java.awt.event.MouseEvent;
import java.util.EventObject;

public class TabbedPaneEvent extends EventObject {
    
    private MouseEvent evt;
    private int tabIndex;

    public TabbedPaneEvent(Object source, MouseEvent evt, int tabIndex) {
        super(source);
        this.evt = evt;
        this.tabIndex = tabIndex;
    }
    
    public MouseEvent getMouseEvent() {
        return evt;
    }
    
    public int getTabIndex() {
        return tabIndex;
    }
}
