package com.lorrilio.common.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Paints an icon with a small margin around it, the same size as its ShadowedIcon.
 */
public class InsetsIcon implements Icon {

    /**
     * Pixels added on each side, so each dimension grows by 4; ShadowedIcon uses the same constant
     * so both icons are the same size.
     */
    static final int MARGIN = 2;

    private Icon icon;

    public InsetsIcon(Icon icon) {
        this.icon = icon;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        icon.paintIcon(c, g, x + MARGIN, y + MARGIN);
    }

    public int getIconWidth() {
        return icon.getIconWidth() + 2 * MARGIN;
    }

    public int getIconHeight() {
        return icon.getIconHeight() + 2 * MARGIN;
    }
}
