/*
 * Turns an editable combo box into a date field whose drop-down is a calendar popup instead of a
 * list. A formatted text field from DatePickerEditor holds the date. Its value changes are copied
 * into the combo's selected item, and a date picked in the calendar is written back into the field
 * before the popup closes. The arrow button, F2 and Alt+Up/Down toggle the popup through
 * setPopupVisible, which places it below the combo, or above when it would run off the screen.
 * setPattern sizes the combo from the widest text the pattern produces.
 */
package com.lorrilio.advancedgui;

import com.lorrilio.advancedgui.calendar.PanelCalendar;
import com.lorrilio.customgui.FormattedTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicButtonListener;

public class DatePicker extends JComboBox {

	/**
	 * The text field that actually holds the date; editability and the date getters and setters
	 * all go through it.
	 */
	private FormattedTextField editor;

	private JPopupMenu popmnuCalendar;

	private PanelCalendar pnlCalendar;

	/**
	 * Wires one shared listener to the text field, the calendar and the popup, then replaces the
	 * combo's own mouse handling so a press toggles the calendar rather than the list.
	 */
	public DatePicker() {
		DatePickerListener listener = new DatePickerListener();

		DatePickerEditor dtpEditor = new DatePickerEditor();
		this.editor = ( FormattedTextField )dtpEditor.getEditorComponent();
		this.editor.addPropertyChangeListener( listener );

		this.popmnuCalendar = new JPopupMenu();
		this.pnlCalendar = new PanelCalendar();
		this.pnlCalendar.addActionListener( listener );

		// Escape, Alt+Down and Alt+Up inside the calendar's date component run this toggle; since
		// the popup is open when they fire, they close it.
		String name = "closeCalendar";
		Action action = new AbstractAction() {
			public void actionPerformed( ActionEvent evt ) {
				setPopupVisible( !isPopupVisible() );
			}
		};
		action.putValue( Action.NAME, name );
		action.putValue( Action.ACTION_COMMAND_KEY, name );
		this.pnlCalendar.getDateComponent().getActionMap().put( name, action );

		this.pnlCalendar.getDateComponent()	.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
											.put(KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), name );

		this.pnlCalendar.getDateComponent().getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
											.put(KeyStroke.getKeyStroke( KeyEvent.VK_DOWN, KeyEvent.ALT_MASK), name );
		this.pnlCalendar.getDateComponent().getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT )
											.put(KeyStroke.getKeyStroke( KeyEvent.VK_UP, KeyEvent.ALT_MASK), name );

		this.popmnuCalendar.setOpaque( false );
		this.popmnuCalendar.setBorder( BorderFactory.createEmptyBorder());
		this.popmnuCalendar.addPopupMenuListener( listener );
		this.popmnuCalendar.add( this.pnlCalendar, 0 );
		this.popmnuCalendar.setDoubleBuffered( true );

		// The overridden setEditable only touches the text field, so the superclass call is needed
		// to put the combo itself into editable mode.
		super.setEditable( true );
		// Keeps the border of the editor the look and feel installed, read before setEditor
		// replaces it, so the date field can take it over at the end.
		Border border = this.editor.getBorder();
		if ( this.getEditor().getEditorComponent() instanceof JComponent ) {
			border = (( JComponent )this.getEditor().getEditorComponent()).getBorder();
		}

		this.setEditor( dtpEditor );
		this.setSelectedItem( new Date() );
		this.setPattern( "dd MMMM yyyy" );

		this.editor.setBorder( border );

		// Removing every mouse listener from the combo stops the default press handling from
		// opening the list popup.
		MouseListener[] ml = this.getMouseListeners();
		for ( int i = 0; i < ml.length; i++ )
			this.removeMouseListener( ml[i] );

		// Only the first AbstractButton child is handled. Its listeners other than
		// BasicButtonListener are removed, so the button's own pressed state still works, and the
		// shared listener makes a press toggle the calendar.
		Component[] co = this.getComponents();
		for ( int i = 0; i < co.length; i++ ) {
			if ( co[i] instanceof AbstractButton ) {
				ml = (( AbstractButton )co[i] ).getMouseListeners();
				for ( int j = 0; j < ml.length; j++ ) {
					if ( !( ml[j] instanceof BasicButtonListener ))
						(( AbstractButton )co[i] ).removeMouseListener( ml[j] );
				}

				co[i].addMouseListener( listener );
				break;
			}
		}
	}

	@Override
	public boolean isEditable() {
		// While the superclass constructor runs, the editor field is still null, so the inherited
		// isEditable flag answers until then.
		return ( this.editor == null ? isEditable : this.editor.isEditable());
	}

	@Override
	public void setEditable( boolean editable ) {
		// Changes only the text field, and setPopupVisible checks isEditable, so a read-only field
		// also blocks opening the calendar.
		if ( this.editor != null )
			this.editor.setEditable( editable );
	}

	public Date getDate() {
		return ( this.editor.getDate());
	}

	public void setDate( Date date ) {
		this.editor.setValue( date );
	}

	public void setDate( Object date ) {
		// A non-Date argument fails the cast with ClassCastException; null passes through.
		this.setDate(( Date )date );
	}

	public String getPattern() {
		return ( this.editor.getPattern());
	}

	/**
	 * Applies the pattern, then sizes the combo to the widest text it can produce. A date with a
	 * fixed day and year is formatted for month indices 0 to 12, and each string is measured with
	 * the editor's font. The widest string plus two spaces becomes the prototype display value.
	 * Months that fail to format are skipped, and any other failure leaves the old size.
	 */
	public void setPattern( String pattern ) {
		this.editor.setPattern( pattern );

		try {
			FontMetrics fm = this.editor.getFontMetrics( this.editor.getFont());
			Calendar c = Calendar.getInstance( this.getLocale());
			c.set( Calendar.DAY_OF_MONTH, 20 );
			c.set( Calendar.YEAR, 8888 );

			int width = 0;
			int w = 0;
			String month = "";
			String text;
			for ( int i = 0; i < 13; i++ ) {
				try {
					c.set( Calendar.MONTH, i );
					text = this.editor.getFormatter().valueToString( c.getTime());
					w = fm.stringWidth( text );

					if ( w > width ) {
						month = text;
						width = w;
					}
				} catch ( Exception ex ) {
				}
			}

			this.setPrototypeDisplayValue( month + "  " );

			this.revalidate();
			this.repaint();
		} catch ( Exception e ) {
		}
	}

	@Override
	public void updateUI() {
		// The look and feel's key bindings are dropped first, so its list-popup actions can't
		// answer these keys; F2, Alt+Down and Alt+Up are then bound to the calendar toggle. This
		// runs on every look-and-feel change, so the bindings are set up again each time.
		super.updateUI();

		SwingUtilities.replaceUIInputMap( this, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, null );
		SwingUtilities.replaceUIActionMap( this, null );

		String name = "openCalendar";
		Action action = new AbstractAction() {
			public void actionPerformed( ActionEvent evt ) {
				setPopupVisible( !isPopupVisible());
			}
		};
		action.putValue( Action.NAME, name );
		action.putValue( Action.ACTION_COMMAND_KEY, name );
		this.getActionMap().put( name, action );

		this.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put(
			KeyStroke.getKeyStroke( KeyEvent.VK_F2, 0 ), name );
		this.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put(
			KeyStroke.getKeyStroke( KeyEvent.VK_DOWN, KeyEvent.ALT_MASK ),	name );
		this.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put(
			KeyStroke.getKeyStroke( KeyEvent.VK_UP, KeyEvent.ALT_MASK ),	name );
	}

	public boolean isPopupVisible() {
		// Reports the calendar popup, not the combo's list popup.
		return ( this.popmnuCalendar.isVisible());
	}

	public void setPopupVisible( boolean state ) {
		boolean oldState = isPopupVisible();

		// Opens only when enabled, editable and asked to open; every other case hides the
		// calendar.
		if ( this.isEnabled() && this.isEditable() && state ) {
			// The calendar starts on the selected item when it is a Date; otherwise it keeps its
			// own date.
			Object date = this.getSelectedItem();
			if ( date instanceof Date )
				this.pnlCalendar.setDate(( Date )date );
			this.pnlCalendar.refresh();

			Insets screenInsets;
			Rectangle screenBounds;

			Toolkit toolkit = Toolkit.getDefaultToolkit();

			int menuX = 0;
			// The default place is just below the combo, in the combo's coordinates.
			int menuY = this.getHeight();
			GraphicsConfiguration gc = this.getGraphicsConfiguration();
			Point p = this.getLocationOnScreen();

			// The usable area is this combo's screen less its insets; without a graphics
			// configuration, the whole default screen size from the origin is used.
			if ( gc != null ) {
				screenInsets = toolkit.getScreenInsets( gc );
				screenBounds = gc.getBounds();

				screenBounds.x += screenInsets.left;
				screenBounds.y += screenInsets.top;
				screenBounds.width -= ( screenInsets.left + screenInsets.right);
				screenBounds.height -= ( screenInsets.top + screenInsets.bottom);
			} else {
				Dimension d = toolkit.getScreenSize();
				screenBounds = new Rectangle( d.width, d.height );
			}

			Dimension size = this.getSize();
			Dimension menuSize = this.popmnuCalendar.getPreferredSize();

			// Flips above only if the popup overflows below and fits above. With the combo at y
			// 700, height 20, a popup 200 tall and the screen bottom at 768, 920 > 768 and 500 >=
			// 0, so menuY is -200.
			if ( p.getY() + size.getHeight() + menuSize.getHeight() > screenBounds.getMaxY()
					&& p.getY() - menuSize.getHeight() >= screenBounds.getY()) {
				menuY = ( int )-menuSize.getHeight();
			}

			this.popmnuCalendar.show( this, menuX, menuY );

			// Focus is requested after pending events, so it lands once the popup is showing.
			Runnable runnable = new Runnable() {
				public void run() {
					pnlCalendar.getDateComponent().requestFocus();
				}
			};

			SwingUtilities.invokeLater( runnable );
		} else {
			this.popmnuCalendar.setVisible( false );

			// Focus returns to the field only when a visible popup is being closed.
			if ( oldState && this.isEnabled() && this.isEditable())
				this.editor.requestFocus();
		}
	}

	public PanelCalendar getPanelCalendar() {
		return ( this.pnlCalendar );
	}

	/**
	 * One object handles calendar actions, arrow-button presses, popup sizing and editor value
	 * changes.
	 */
	private class DatePickerListener implements ActionListener, MouseListener,
		PopupMenuListener, PropertyChangeListener {

		/**
		 * Fired by the calendar: a non-null selected date goes into the field, and the popup
		 * closes either way.
		 */
		public void actionPerformed( ActionEvent evt ) {
			Date date = DatePicker.this.pnlCalendar.getSelectedDate();

			if ( date != null )
				DatePicker.this.editor.setValue( date );

			DatePicker.this.setPopupVisible( false );
		}

		public void mousePressed( MouseEvent e ) {
			// Only the left button toggles; the popup's state before the press decides whether it
			// opens or closes.
			if ( e.getButton() == MouseEvent.BUTTON1 ) {
				boolean show = !DatePicker.this.isPopupVisible();
				DatePicker.this.setPopupVisible( show );
			}
		}

		public void mouseReleased( MouseEvent e ) {
		}

		public void mouseClicked( MouseEvent e ) {
		}

		public void mouseEntered( MouseEvent e ) {
		}

		public void mouseExited( MouseEvent e ) {
		}

		public void propertyChange( PropertyChangeEvent evt ) {
			String property = evt.getPropertyName();

			// Keeps the combo's selected item equal to the field's date after each value change.
			if ( property.equals( "value" )) {
				DatePicker.this.setSelectedItem( DatePicker.this.editor.getDate());
			}
		}

		public void popupMenuWillBecomeVisible( PopupMenuEvent evt ) {
			// Widens the calendar to the combo's width when the combo is wider. It never narrows
			// it, so after the combo shrinks the calendar keeps the larger width.
			int w = DatePicker.this.getWidth();
			Dimension d = DatePicker.this.pnlCalendar.getPreferredSize();
			if ( w > d.width ) {
				d.width = w;
				DatePicker.this.pnlCalendar.setPreferredSize( d );
			}
		}

		public void popupMenuWillBecomeInvisible( PopupMenuEvent evt ) {
		}

		public void popupMenuCanceled( PopupMenuEvent evt ) {
		}
	}
}
