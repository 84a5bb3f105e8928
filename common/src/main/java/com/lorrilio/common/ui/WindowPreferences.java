package com.lorrilio.common.ui;

import java.awt.Image;

/**
 * What UIInit.initWindow does to a window besides initialising its components. Every flag is on
 * but maximize.
 */
public class WindowPreferences {

    /**
     * Null unless set, in which case the window keeps its default icon.
     */
    public Image windowIcon;
    public boolean initComponent = true;
    public boolean pack = true;
    public boolean minimumSize = true;
    public boolean userSize = true;
    public boolean maximize = false;
    public boolean center = true;

    /**
     * Returns this for chaining, unlike setWindowIcon, which returns nothing.
     */
    public WindowPreferences setMinimumSize(boolean minimumSize) {
        this.minimumSize = minimumSize;
        return this;
    }

    public void setWindowIcon(Image windowIcon) {
        this.windowIcon = windowIcon;
    }
}
