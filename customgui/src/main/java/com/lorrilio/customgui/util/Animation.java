package com.lorrilio.customgui.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Diese Klasse ermöglicht Animationen, ähnlich zu GIF-Bildern.
 *
 * <br><br>Beispiel:<br>
 * <code>Image img = Toolkit.getDefaultToolkit().createImage(getClass().getResource("sample.gif"));</code><br>
 * <code>Animation a = new Animation(null, img, 8, 1, 200, true);</code><br>
 * <code>a.setComponent(this);</code><br>
 * <code>a.startAnimation();</code><br>
 */
public class Animation implements ActionListener {
    
    private Image         image;
    private int           frame;
    private int           col;
    private int           row;
    private boolean       stretch;
    private int           delay;
    private boolean       repeat = true;
    private Timer         tmrAnimation;
    private Component     component;
    private Insets        animationInsets;

    
    
    /**
     * Eine neue Instanz von <code>Animation</code> erzeugen.
     *
     * @param comp Komponente, auf die sich diese Animation bezieht 
     * @param image das Bild, das animiert werden soll
     * @param col Anzahl der Spalten des Bildes
     * @param row Anzahl der Zeilen des Bildes
     * @param delay Dauer in ms bis die Animation weiter geht
     * @param stretch Falls <code>true</code> werden die einzelnen Frames auf die gesamte Komponente gestreckt, sonst werde die Frames mittig der Komponente positioniert.
     */
    public Animation(Component comp, Image image, int col, int row, int delay, boolean stretch) {
        this.component  = comp;
        this.image      = image;
        this.col        = col;
        this.row        = row;
        this.delay      = delay;
        // The Swing timer calls actionPerformed on the event thread every delay ms. It repeats by
        // default, as the repeat field says.
        this.tmrAnimation   = new Timer(delay, this);
        this.stretch    = stretch;
    }

    
    
    /**
     * Startet die Animation.
     */
    public void startAnimation() {
        tmrAnimation.start();
    }

    
    
    /**
     * Stopt die Animation.
     */
    public void stopAnimation() {
        tmrAnimation.stop();
    }
    
    
    
    /**
     * Zeichnet nur auf der angebenen Komponente neu.
     */
    public void repaint() {
        if (image != null && component != null) {
            component.repaint();
        }
    }

    
    
    /**
     * Wird von tmrAnimation zyklisch aufgerufen.
     */
    public void actionPerformed(ActionEvent e) {
        // The frame wraps after the last cell of the grid. For example, col 8 and row 1 run frames
        // 0 to 7, then 0.
        frame++;
        
        if (frame > ((col * row)-1)) {
            frame = 0;
        }
        
        repaint();
    }

    
    
    /**
     * Zeichnet das Bild in den Grafikkontext.
     *
     * @param g Grafikkontext
     * @param w Breite der Komponente
     * @param h Höhe der Komponente
     */
    public void paint(Graphics g, int w, int h) {
        if (image == null) {
            return;
        }
        
        // Frame size is the image size divided by the grid. For example, a 256 px wide image with
        // 8 columns gives frames 32 px wide. The size is unknown (-1) until the image has loaded.
        final int imageWidth  = image.getWidth(null) / col;
        final int imageHeight = image.getHeight(null) / row;
        // Frames are read row by row. With 8 columns, frame 10 is column 2 of row 1.
        int       x           = (frame % col) * imageWidth;
        int       y           = (frame / col) * imageHeight;
        
        if (stretch) {
            g.drawImage(image, 0, 0, w, h,
                        x, y, x + imageWidth, y + imageHeight, null);
        }
        else {
            // Centers the frame in the component without scaling it. The animation insets are not
            // used here.
            int dx1 = (w / 2) - (imageWidth / 2);
            int dy1 = (h / 2) - (imageHeight / 2);
            int dx2 = dx1 + imageWidth;
            int dy2 = dy1 + imageHeight;

            
            g.drawImage(image, dx1, dy1, dx2, dy2,
                        x, y, x + imageWidth, y + imageHeight, null);
        }
        
        
    }

    
    
    public Image getImage() {
        return image;
    }

    
    
    public void setImage(Image image) {
        this.image = image;
        // Restarts at frame 0 so an index left over from the old image is not used.
        setFrame(0);
    }

    
    
    public int getFrame() {
        return frame;
    }

    
    
    public void setFrame(int frame) {
        this.frame = frame;
        repaint();
    }

    
    
    public int getColumn() {
        return col;
    }

    
    
    public void setColumn(int col) {
        // Changing col or row does not clamp the current frame, which is only wrapped on the next
        // timer tick.
        this.col = col;
    }

    
    
    public int getRow() {
        return row;
    }

    
    
    public void setRow(int row) {
        this.row = row;
    }

    
    
    public boolean isRepeat() {
        return repeat;
    }

    
    
    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
        // With repeat false the timer fires once and stops, so the animation advances one frame
        // only.
        tmrAnimation.setRepeats(repeat);
    }

    
    
    public int getDelay() {
        return delay;
    }

    
    
    public void setDelay(int delay) {
        this.delay = delay;
        tmrAnimation.setDelay(delay);
    }
    
    
    
    public Component getComponent() {
        return component;
    }

    
    
    public void setComponent(Component component) {
        this.component = component;
    }

    
    
    /**
     * Gibt die Insets an, die für die Berechnung des grafischen Bereiches
     * in der Komponente verwendet werden sollen.
     * Da das oft ungenau ist bzw. bei manchen Border immer auch einen Rand
     * mit einbezogen wird, kann hier der interne Abstand vom angegebenen
     * Rand aus der Komponente angepasst werden.
     * <br>Beispiel:<br>
     * <code>JTextAreaBorder border = new JTextAreaBorder();</code><br>
     * <code>component.setBorder(border);</code><br>
     * <code>animation.setAnimationInsets(border.getBorderInsets(component));</code><br>
     * 
     * @see #setAnimationInsets
     * @return die Insets die für die Berechnung verwendet werden.
     */
    public Insets getAnimationInsets() {
        return animationInsets;
    }
    
    
    
    /**
     * Setzten die Insets die für die Berechnung des Animationbereiches
     * innerhalb der Komponente verwendet werden sollen.
     * Da das oft ungenau ist bzw. bei manchen Border immer auch einen Rand
     * mit einbezogen wird, kann hier der interne Abstand vom angegebenen
     * Rand aus der Komponente angepasst werden.
     * <br>Beispiel:<br>
     * <code>JTextAreaBorder border = new JTextAreaBorder();</code><br>
     * <code>component.setBorder(border);</code><br>
     * <code>animation.setAnimationInsets(border.getBorderInsets(component));</code><br>
     * 
     * @param animationInsets die zu verwendenen Insets
     */
    public void setAnimationInsets(Insets animationInsets) {
        this.animationInsets = animationInsets;
    }
}
