package com.lorrilio.common.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 * Paints a soft grey shadow of an icon, offset down and right, with the icon over it; the same
 * size as its InsetsIcon so a button does not move on rollover.
 */
public class ShadowedIcon implements Icon {

    private Icon icon;

    public ShadowedIcon(Icon icon) {
        this.icon = icon;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        int width = icon.getIconWidth();
        int height = icon.getIconHeight();
        if (width > 0 && height > 0) {
            // The shadow is drawn off-screen at the icon's own size. The size check above avoids
            // creating an image with a zero or negative side, which BufferedImage rejects.
            BufferedImage shadow = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D sg = shadow.createGraphics();
            icon.paintIcon(c, sg, 0, 0);
            // Keeps the icon's shape and replaces its colours by a translucent grey.
            sg.setComposite(AlphaComposite.SrcIn);
            sg.setColor(new Color(0, 0, 0, 80));
            sg.fillRect(0, 0, width, height);
            sg.dispose();
            // An offset of 2 * MARGIN = 4 pixels makes the shadow end exactly at the enlarged
            // bottom-right edge: x + 4 + width.
            g.drawImage(shadow, x + 2 * InsetsIcon.MARGIN, y + 2 * InsetsIcon.MARGIN, null);
        }
        // The icon sits MARGIN / 2 = 1 pixel in, one pixel up and left of where InsetsIcon draws
        // it.
        icon.paintIcon(c, g, x + InsetsIcon.MARGIN / 2, y + InsetsIcon.MARGIN / 2);
    }

    public int getIconWidth() {
        return icon.getIconWidth() + 2 * InsetsIcon.MARGIN;
    }

    public int getIconHeight() {
        return icon.getIconHeight() + 2 * InsetsIcon.MARGIN;
    }
}
