/*
 * Listener contract with separate callbacks for tab close and tab click events.
 */
package com.lorrilio.advancedgui.tabbed;

import java.util.EventListener;

public interface TabbedPaneListener extends EventListener  {
    public void tabClosed(TabbedPaneEvent evt);
    public void tabClicked(TabbedPaneEvent evt);
}
