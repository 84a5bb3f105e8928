package com.lorrilio.advancedgui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.MouseInputAdapter;

public class PanelGradientTitledEditable extends JPanel implements HierarchyListener {

    /**
     * This border is static and shared, so reassigning it affects only containers this panel joins
     * afterwards.
     */
    public static Border DEFAULT_CONTAINER_BORDER = BorderFactory.createLineBorder(Color.GRAY);
    private Color gradientStart = Color.BLACK;
    private Color gradientEnd = new Color(99, 153, 255);
    private boolean draggedComponent = true; //Permitir mover este componente junto con su ventana contenedora
    private JCheckBox chkTitle;

    public PanelGradientTitledEditable() {
        initComponents();
        addHierarchyListener(this);
        //Detectar cuando el componente tenga una ventana como padre
        //para crear el comportamiento de "MouseAdapter" para arrastrar el componente
        addPropertyChangeListener("ancestor", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // The flag is read only when the ancestor changes; clearing it later does not
                // remove drag listeners already added. They are added once, for the first window.
                if (draggedComponent) {
                    //Buscamos si posee un componente antecesor de tipo "Window" o "JInternalFrame"
                    Component window = getWindow(PanelGradientTitledEditable.this);
                    if (window != null) {
                        createDraggedComponent(window);
                        removePropertyChangeListener("ancestor", this);
                    }
                }
            }
        });
    }

    public void paintComponent(Graphics g) {
        //JPanel mostrará un gradiente como fondo...
        super.paintComponent(g);
        // The gradient runs left to right, from the start colour at x=0 to the end colour at the
        // full width, and is painted over the plain background only when opaque.
        if (isOpaque()) {
            int width = getWidth();
            int height = getHeight();
            Graphics2D g2 = (Graphics2D) g;
            Paint oldPaint = g2.getPaint();
            g2.setPaint(new GradientPaint(0, 0, gradientStart, width, 0, gradientEnd));
            g2.fillRect(0, 0, width, height);
            // The old paint is restored so later drawing with this Graphics is not tinted.
            g2.setPaint(oldPaint);
        }
    }

    //Aplicar el borde por defecto al contenedor donde está siendo contenido este componente
    public void hierarchyChanged(HierarchyEvent e) {
        // This runs only when the flags are exactly PARENT_CHANGED and this panel itself moved.
        // The new parent's border is then replaced by the shared default.
        if (e.getChangeFlags() == HierarchyEvent.PARENT_CHANGED && e.getChanged() == this) {
            //El componente cambió de contenedor
            Container container = e.getChangedParent();
            //El componente padre puede ser cualquier "Container"...
            //pero sólo va a poder modificar el Border si este es de tipo "JComponent"
            if (container instanceof JComponent) {
                ((JComponent) container).setBorder(DEFAULT_CONTAINER_BORDER);
            }
        }
    }

    //Obtener componente padre que sea una instancia de "Window" o "JInternalFrame"
    private Component getWindow(Component comp) {
        // The first Window or JInternalFrame found going up wins, so an internal frame is moved
        // rather than the frame that holds it.
        if ((comp instanceof Window) || (comp instanceof JInternalFrame)) {
            return comp;
        } else {
            Component parent = comp.getParent();
            if (parent != null) {
                return getWindow(parent);
            } else {
                return null; //Se llegó a la raíz del "Container" sin encontrar la ventana deseada
            }
        }
    }

    //Arrastrar el padre del panel, a la ubicacion de Mouse y <dragged>
    private void createDraggedComponent(final Component dragged) {
        MouseInputAdapter mouse = new MouseInputAdapter() {

            Point location = new Point();

            public void mouseDragged(MouseEvent e) {
                Point p = e.getPoint();
                // An internal frame moves within its parent by the pointer's movement since the
                // press. For example, with the frame at (100,50), pressed at (10,5) and dragged to
                // (14,8), it moves to (104,53).
                if (dragged instanceof JInternalFrame) {
                    //Caso particular de "JInternalFrame"
                    dragged.setLocation(dragged.getX() + (p.x - location.x),
                            dragged.getY() + (p.y - location.y));
                } else {
                    // A window is placed in screen coordinates, less the press point, so the
                    // grabbed spot stays under the pointer.
                    SwingUtilities.convertPointToScreen(p, dragged);
                    dragged.setLocation(p.x - location.x, p.y - location.y);
                }
                dragged.repaint();
            }

            public void mousePressed(MouseEvent e) {
                // The press point is in panel coordinates, and every later drag is measured from
                // it.
                location = e.getPoint();
            }
        };
        PanelGradientTitledEditable.this.addMouseMotionListener(mouse);
        PanelGradientTitledEditable.this.addMouseListener(mouse);
    }

    public void setTitleForeground(Color fg) {
        chkTitle.setForeground(fg);
    }

    public Color getTitleForeground() {
        return chkTitle.getForeground();
    }

    public void setTitle(String title) {
        chkTitle.setText(title);
    }

    public String getTitle() {
        return chkTitle.getText();
    }

    public void setIcon(Icon icon) {
        chkTitle.setIcon(icon);
        //Recalcular Border (verticalGap)
        int borderOffset = 2;
        if (icon == null) {
            borderOffset++;
        }
        // A null icon gets 3 pixels above and below instead of 2, and the left inset becomes 4,
        // not the 6 set at start.
        setBorder(BorderFactory.createEmptyBorder(borderOffset, 4, borderOffset, 1));
    }

    public Icon getIcon() {
        return chkTitle.getIcon();
    }

    public void setDraggedComponent(boolean draggedComponent) {
        this.draggedComponent = draggedComponent;
    }

    public boolean isDraggedComponent() {
        return draggedComponent;
    }

    public void setSelected(boolean b) {
        chkTitle.setSelected(b);
    }

    public boolean isSelected() {
        return chkTitle.isSelected();
    }

    public String getToolTipText() {
        //Los eventos de Mouse son capturados por "chkTitle"
        return chkTitle.getToolTipText();
    }

    public void setToolTipText(String text) {
        //Los eventos de Mouse son capturados por "chkTitle"
        chkTitle.setToolTipText(text);
    }

    /**
     * This reads the panel's own tooltip, since the overridden accessors go to the checkbox.
     */
    public String getPanelToolTipText() {
        return super.getToolTipText();
    }

    public void setPanelToolTipText(String text) {
        super.setToolTipText(text);
    }

    public Color getGradientStart() {
        return gradientStart;
    }

    /**
     * No repaint is requested here; the new colour shows on the next paint.
     */
    public void setGradientStart(Color gradientStart) {
        this.gradientStart = gradientStart;
    }

    public Color getGradientEnd() {
        return gradientEnd;
    }

    public void setGradientEnd(Color gradientEnd) {
        this.gradientEnd = gradientEnd;
    }

    public JCheckBox getCheckBoxTitle() {
        return chkTitle;
    }

    private void initComponents() {
        chkTitle = new JCheckBox();

        FormListener formListener = new FormListener();

        setLayout(new BorderLayout(3, 0));

        setBackground(new Color(0, 0, 0));
        setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 1));
        setForeground(getForeground());
        chkTitle.setForeground(new Color(255, 255, 255));
        chkTitle.setSelected(true);
        chkTitle.setText("Panel Title Editable");
        chkTitle.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkTitle.setContentAreaFilled(false);
        chkTitle.setMargin(new Insets(0, 0, 0, 0));
        chkTitle.addItemListener(formListener);

        add(chkTitle, BorderLayout.WEST);
    }

    private class FormListener implements ItemListener {

        public void itemStateChanged(ItemEvent evt) {
            // Only checkbox events are forwarded; this listener is registered on nothing else.
            if (evt.getSource() == PanelGradientTitledEditable.this.chkTitle) {
                PanelGradientTitledEditable.this.chkTitleItemStateChanged(evt);
            }
        }
    }

    private void chkTitleItemStateChanged(ItemEvent evt) {
        //Hacer que esta instancia del componente "PanelGradientTitledEditable" sea
        //la fuente primaria de este evento
        evt.setSource(this);
        // Listeners receive the event with this panel as its source, not the checkbox, because the
        // source was replaced just above.
        fireItemListenerItemStateChanged(evt);
    }
    //Soporte para ItemListener
    private transient ArrayList itemListenerList;

    public synchronized void addItemListener(ItemListener listener) {
        if (itemListenerList == null) {
            itemListenerList = new ArrayList();
        }
        itemListenerList.add(listener);
    }

    public synchronized void removeItemListener(ItemListener listener) {
        if (itemListenerList != null) {
            itemListenerList.remove(listener);
        }
    }

    private void fireItemListenerItemStateChanged(ItemEvent event) {
        ArrayList list;
        synchronized (this) {
            if (itemListenerList == null) {
                return;
            }
            // The list is copied under the lock so listeners run outside it, and a listener that
            // adds or removes listeners during dispatch does not change this loop.
            list = (ArrayList) itemListenerList.clone();
        }
        for (int i = 0; i < list.size(); i++) {
            ((ItemListener) list.get(i)).itemStateChanged(event);
        }
    }
}
