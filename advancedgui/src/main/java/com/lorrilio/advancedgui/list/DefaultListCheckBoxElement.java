/*
 * Mutable pair of a name and a selected flag; constructors set both fields and the setters
 * overwrite them unchecked.
 */
package com.lorrilio.advancedgui.list;

public class DefaultListCheckBoxElement implements ListCheckBoxElement {

    private String name;
    private boolean selected;

    public DefaultListCheckBoxElement() {
        // The name starts as an empty string rather than null, so getName stays non-null until
        // setName receives null.
        name = "";
        selected = false;
    }

    public DefaultListCheckBoxElement(String name) {
        this.name = name;
        selected = false;
    }

    public DefaultListCheckBoxElement(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * This setter is not part of ListCheckBoxElement, so renaming requires the concrete type.
     */
    public void setName(String s) {
        name = s;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean b) {
        selected = b;
    }
}
