package com.lorrilio.customgui.util;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.JTextField;

/**
 * Nützliches was die grafische Darstellung angeht.
 */
public class GraphicsUtil {
    
    /**
     * A single shared field, used only to read the look-and-feel font. Access goes through the
     * synchronized methods.
     */
    private static JTextField text = null;
    
    
    
    private GraphicsUtil() {
        // es sollen keine Instanzen gebildet werden
    }
    
    
    
    /**
     * Ermittelt die Standardschrift auf dem das System basiert.
     * Dabei wird nicht geschaut welche Farbe der (Button-)Text besitzt
     * und anderes... einfach nur die Standardschrift.
     */
    public synchronized static Font getDefaultFont() {
        // Falls Standardschrift ermittelt wurde,
        // die Informationen redundant nutzen.
        if (text == null) {
            text = new JTextField();
        }
        
        return text.getFont();
    }
    
    
    
    /**
     * Ermittelt die Standardschrift auf dem das System basiert.
     * Dabei wird nicht geschaut welche Farbe der (Button-)Text besitzt
     * und anderes... einfach nur die Standardschrift.
     *
     * Im Gegensatz zu <code>getDefaultFont()</code> wird der UI neu
     * aufgebaut, so dass die Informationen aktualisiert werden.
     */
    public synchronized static Font getUpdatedDefaultFont() {
        // Falls Standardschrift ermittelt wurde,
        // die Informationen redundant nutzen.
        if (text == null) {
            text = new JTextField();
        }
        else {
            // updateUI picks up a font from a changed look and feel. getDefaultFont keeps the font
            // from when the field was created.
            text.updateUI();
        }
        
        return text.getFont();
    }
    
    
    
    /**
     * Zeichnet ein Bild entsprechend der an den Grafikkontext übermittelten
     * Größe.
     *
     * @param g Grafikkontext
     * @param image Bild, das Gezeichnet werden soll
     * @param w Breite des Kontextes
     * @param h Höhe des Kontextes
     */
    public static void paintComponent(Graphics g, Image image, int w, int h) {
        final int x = 0;
        final int y = 0;
        // The image is a strip of 9 equal tiles: tile 0 is the stretched fill, 1–4 the top,
        // bottom, left and right edges, and 5–8 the corners. A 90 px strip gives tiles 10 px wide.
        final int width = image.getWidth(null) / 9;
        final int height = image.getHeight(null);
        
        // An image still loading (size -1) or narrower than nine pixels has no tiles to step by.
        if (width <= 0 || height <= 0) {
            return;
        }
        
        g.drawImage(image, x, y, x + w, y + h, 0, 0, width, height, null);
        
        // Edges are tiled, not stretched. The last tile can overrun the right or bottom edge, and
        // the corners drawn afterwards cover the ends.
        for (int i = x; i < x + w; i += width) {
            paintInternal(g, image, i, y, width, height, 1);
        }
        
        for (int i = x; i < x + w; i += width) {
            paintInternal(g, image, i, y + h - height, width, height, 2);
        }
        
        for (int j = y; j < y + h; j += height) {
            paintInternal(g, image, x, j, width, height, 3);
        }
        
        for (int j = y; j < y + h; j += height) {
            paintInternal(g, image, x + w - width, j, width, height, 4);
        }        
        
        paintInternal(g, image, x, y, width, height, 5);
        paintInternal(g, image, x, y + h - height, width, height, 6);
        paintInternal(g, image, x + w - width, y, width, height, 7);
        paintInternal(g, image, x + w - width, y + h - height, width, height, 8);
    }
    
    
    
    private static void paintInternal(Graphics g, Image img, int x, int y, int w, int h, int tile) {
        // Copies the given tile. With width 10, tile 3 is source x 30 to 40.
        g.drawImage(img, x, y, x + w, y + h, tile * w, 0, ((tile * w) + w), h, null);
    }
    
    
    
    /**
     * Falls <code>useAntialias</code> auf <code>true</code> gesetzt wurde,
     * wird für die Grafikausgabe der Antialias-Modus verwendet. Diese Methode
     * sollte lediglich in den <code>paint()</code> Methoden der Komponenten
     * aufgerufen werden!
     * 
     * @param g Grafikkontext, auf dem gezeichnet wird
     * @param useAntialias falls <code>true</code> wird auf dem Kontext gezeichnet
     *        bei anwendung des Antialias-Modus
     * @return das bisherige bei <code>g</code> verwendete Rendering-Hint
     */
    public static Object useAntialias(Graphics g, boolean useAntialias) {
        // When useAntialias is false, null is returned and revertAntialias must get false too, or
        // null would be set as the hint.
        Object oldHint = null;
        
        if (useAntialias) {
            // Casting requires g to be a Graphics2D, which holds for Swing paint contexts.
            oldHint = ((Graphics2D) g).getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 
        }
        
        return oldHint;
    }
    
    
    
    /**
     * Das bei <code>g</code> verwendete Rendering-Hint kann durch diese Methode
     * wieder zurückgesetzt werden.
     * 
     * @param g Grafikkontext
     * @param usedAntialias der an <code>useAntialias()</code> übergebene Wert
     * @param oldHint das ursprüngliche Rendering-Hint
     */
    public static void revertAntialias(Graphics g, boolean usedAntialias, Object oldHint) {
        if (usedAntialias) {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);
        }
    }
}
