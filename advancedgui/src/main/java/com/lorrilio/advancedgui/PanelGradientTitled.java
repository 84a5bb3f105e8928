/*
 * Draws a title bar with a white, left-aligned label over a horizontal gradient, and lets it drag
 * the window or internal frame that contains it. When the panel is given a new parent, that parent
 * gets the shared line border. Drag listeners are attached once, the first time an ancestor change
 * finds an enclosing container while dragging is on. From then on, a press records a point and
 * each drag moves that container.
 */
package com.lorrilio.advancedgui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.MouseInputAdapter;

public class PanelGradientTitled extends JPanel
	implements HierarchyListener {

	/**
	 * Public and shared: the same instance goes on every parent, and reassigning it affects only
	 * parents set afterwards.
	 */
	public static Border DEFAULT_CONTAINER_BORDER = BorderFactory.createLineBorder( Color.GRAY );

	private Color gradientStart = Color.BLACK;
	private Color gradientEnd = new Color( 99, 153, 255 );

	private boolean draggedComponent = true;

	private JLabel lblTitle;

	public PanelGradientTitled() {
		this.initComponents();
		this.addHierarchyListener( this );
		// The first ancestor change that finds a window, with dragging enabled, adds the pair of
		// drag listeners once. Turning dragging off later doesn't remove them.
		this.addPropertyChangeListener( "ancestor", new PropertyChangeListener() {

			public void propertyChange( PropertyChangeEvent evt ) {
				if ( draggedComponent ) {
					Component window = getWindow( PanelGradientTitled.this );
					if ( window != null ) {
						createDraggedComponent( window );
						removePropertyChangeListener( "ancestor", this );
					}
				}
			}
		});
	}

	/**
	 * Fills only when opaque. The gradient runs from the left edge to the right and is uniform
	 * vertically, so at width 200 the colour at x 100 is halfway between the two ends.
	 */
	public void paintComponent( Graphics g ) {
		super.paintComponent( g );

		if ( this.isOpaque()) {
			int width = this.getWidth();
			int height = this.getHeight();
			Graphics2D g2 = ( Graphics2D )g;

			Paint oldPaint = g2.getPaint();
			g2.setPaint( new GradientPaint( 0, 0, this.gradientStart, width, 0,
				this.gradientEnd ));
			g2.fillRect( 0, 0, width, height );
			g2.setPaint( oldPaint );
		}
	}

	public void hierarchyChanged( HierarchyEvent e ) {
		// Compares the flags with equality, so an event that carries other flags as well is
		// ignored.
		if ( e.getChangeFlags() == HierarchyEvent.PARENT_CHANGED && e.getChanged() == this ) {
			Container container = e.getChangedParent();

			if ( container instanceof JComponent ) {
				(( JComponent )container ).setBorder( DEFAULT_CONTAINER_BORDER );
			}
		}
	}

	/**
	 * Walks up the parents until it reaches a Window or JInternalFrame; returns null if the top is
	 * reached first.
	 */
	private Component getWindow( Component comp ) {
		if ( !( comp instanceof Window ) && !( comp instanceof JInternalFrame )) {
			comp = comp.getParent();
			return ( comp != null ? this.getWindow( comp ) : null );
		} else
			return comp;
	}

	private void createDraggedComponent( Component dragged ) {
		MouseInputAdapter mouse = new MouseInputAdapter() {

			// The press point in the panel's own coordinates, replaced on each press.
			Point location = new Point();

			public void mouseDragged( MouseEvent e ) {
				Point p = e.getPoint();

				// An internal frame moves by the drag offset from the press point: a press at (10,
				// 5) and a drag to (15, 8) shift it by (5, 3). The panel moves with the frame, so
				// the next drag is again measured from the press point.
				if ( dragged instanceof JInternalFrame )
					dragged.setLocation( dragged.getX() + ( p.x - this.location.x ), dragged
																							.getY()
																							+ ( p.y - this.location.y ));
				else {
					// A window is placed at the drag point, converted to screen coordinates with
					// the window as origin, minus the press point.
					SwingUtilities.convertPointToScreen( p, dragged );
					dragged.setLocation(( p.x - this.location.x ), ( p.y - this.location.y ));
				}
				dragged.repaint();
			}

			public void mousePressed( MouseEvent e ) {
				this.location = e.getPoint();
			}
		};

		this.addMouseMotionListener( mouse );
		this.addMouseListener( mouse );
	}

	public void setTitleForeground( Color fg ) {
		this.lblTitle.setForeground( fg );
	}

	public Color getTitleForeground() {
		return ( this.lblTitle.getForeground());
	}

	public void setTitle( String title ) {
		this.lblTitle.setText( title );
	}

	public String getTitle() {
		return ( this.lblTitle.getText());
	}

	/**
	 * Vertical padding is 2 with an icon and 3 without; left padding becomes 4 rather than the 6
	 * set at start.
	 */
	public void setIcon( Icon icon ) {
		this.lblTitle.setIcon( icon );

		int baseBorder = 2;

		if ( icon == null ) baseBorder += 1;

		this.setBorder( BorderFactory.createEmptyBorder( baseBorder, 4, baseBorder, 1 ));
	}

	public Icon getIcon() {
		return ( this.lblTitle.getIcon());
	}

	/**
	 * Only matters before the listener finds a container: while off, the listener keeps waiting,
	 * and once the drag listeners are added this has no effect.
	 */
	public void setDraggedComponent( boolean draggedComponent ) {
		this.draggedComponent = draggedComponent;
	}

	public boolean isDraggedComponent() {
		return ( this.draggedComponent );
	}

	public Color getGradientStart() {
		return ( this.gradientStart );
	}

	/**
	 * Takes effect at the next paint, since the setter doesn't repaint.
	 */
	public void setGradientStart( Color gradientStart ) {
		this.gradientStart = gradientStart;
	}

	public Color getGradientEnd() {
		return ( this.gradientEnd );
	}

	public void setGradientEnd( Color gradientEnd ) {
		this.gradientEnd = gradientEnd;
	}

	public JLabel getLabelTitle() {
		return ( this.lblTitle );
	}

	private void initComponents() {
		// Sets a black background and white title text, with the label in the west region; the
		// border set here is replaced by the first setIcon call.
		this.lblTitle = new JLabel();

		this.setLayout( new BorderLayout());
		this.setBackground( new Color( 0, 0, 0 ));
		this.setBorder( BorderFactory.createEmptyBorder( 2, 6, 2, 1 ));
		this.setForeground( this.getForeground());

		this.lblTitle.setForeground( new Color( 255, 255, 255 ));
		this.lblTitle.setText( "Panel Title" );

		this.add( this.lblTitle, BorderLayout.WEST );
	}
}
