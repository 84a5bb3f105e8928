/*
 * Minimal contract for a named element with a changeable selected state.
 */
package com.lorrilio.advancedgui.list;

public interface ListCheckBoxElement {
    public String getName();
    public boolean isSelected();
    public void setSelected(boolean b);
}
