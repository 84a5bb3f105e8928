package com.lorrilio.customgui.font;

import java.awt.Graphics2D;

/**
 * Dieses Interface muss jeder eigene Schriftsatz implementieren.
 */
public interface CustomFont  {
    
    /**
     * linksbündig
     */
    public static final int LEFT    = 1;
    
    /**
     * rechtsbündig
     */
    public static final int RIGHT   = 2;
    
    /**
     * zentriert
     */
    public static final int CENTER  = 3;
    
    /**
     * Blocksatz
     */
    public static final int JUSTIFY = 4;

    
    /**
     * Zeichnet eine Zeichenkette ohne Zeilenumbruch.
     *
     * @param g Graphics2D
     * @param text Zeichenkette
     * @param x X-Koordinate
     * @param y Y-Koordinate
     * @return die aktuelle X-Koordinate
     */
    public abstract int drawString(Graphics2D g, String text, int x, int y);
    
    
    
    /**
     * Zeichnet eine Zeichenkette mit Zeilenumbruch.
     *
     * @param g Graphics2D
     * @param text Zeichenkette
     * @param x X-Koordinate
     * @param y Y-Koordinate
     * @param maxWidth maximale X-Koordinate
     * @param maxRow die Anzahl der Zeilen, die maximal gezeichnet werden dürfen
     * @return die aktuelle X-Koordinate
     */
    public abstract int drawString(Graphics2D g, String text, int x, int y, int maxWidth, int maxRow);

    
    
    /**
     * Zeichnet Text mit eigener Ausrichtung.
     *
     * @param g Graphics2D
     * @param text Zeichenkette
     * @param x X-Koordinate
     * @param y Y-Koordinate
     * @param maxWidth maximale X-Koordinate
     * @param alignment Ausrichtung des Textes (CENTER, RIGHT)
     */
    public abstract int drawText(Graphics2D g, String text, int x, int y, int maxWidth, int maxHeight, int alignment, int rowSpacing);

    
    
    /**
     * Liest die Breite einer Zeichenkette aus.
     *
     * @param text die Zeichenkette
     * @return die Breite der Zeichenkette oder 0, wenn die Datei keinen Sprite
     *         besitzt
     */
    public abstract int getWidth(String text);
    
    

    /**
     * Liest die Breite eines Zeichens aus.
     *
     * @param text das Zeichen
     * @return die Breite des Zeichens oder 0, wenn die Datei keinen Sprite
     *         besitzt
     */
    public abstract int getWidth(char text);
    

    /**
     * Liest die Höhe der Grafik aus.
     *
     * @return die Höhe der Grafik
     */
    public abstract int getHeight();

    
    
    /**
     * Überprüft, ob das Zeichen verfügbar ist.
     *
     * @param text das zu prüfendes Zeichen
     * @return <code>true</code> wenn das Zeichen verfügbar ist, sonst
     *         <code>false</code>
     */
    public abstract boolean isAvailable(char text);
}
