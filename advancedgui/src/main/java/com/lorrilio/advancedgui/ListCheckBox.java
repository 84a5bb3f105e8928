/*
 * Shows a list whose rows are ListCheckBoxElement items, each with a checked flag separate from
 * list selection. Space, or a qualifying left click, toggles the flag of every selected row. The
 * other methods set flags by index or for all rows and repaint after a change. Exceptions inside
 * them are swallowed, so a bad index or a row of another type ends the call quietly.
 */
package com.lorrilio.advancedgui;

import com.lorrilio.advancedgui.list.ListCheckBoxCellRenderer;
import com.lorrilio.advancedgui.list.ListCheckBoxElement;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JList;

public class ListCheckBox extends JList
	implements KeyListener, MouseListener {

	/**
	 * Must be non-zero: a left click at x 15 or more takes the click count modulo this value.
	 */
	private int toggleClickCount = 2;

	public ListCheckBox() {
		this.initComponents();

		this.addKeyListener( this );
		this.addMouseListener( this );
		this.setCellRenderer( new ListCheckBoxCellRenderer());
	}

	public void toggleSelected() {
		// All selected rows take the opposite of the first one's flag: if the first is unchecked
		// and the second checked, both end up checked.
		Object[] selected = this.getSelectedValues();
		if ( selected == null || selected.length == 0 ) return;

		try {
			boolean toggle = !(( ListCheckBoxElement )selected[0] ).isSelected();

			for ( int i = 0; i < selected.length; i++ ) {
				ListCheckBoxElement element = ( ListCheckBoxElement )selected[i];
				element.setSelected( toggle );
			}

			this.repaint();
		} catch ( Exception e ) {
		}
	}

	public void toggle( int index ) {
		try {
			ListCheckBoxElement element = ( ListCheckBoxElement )this.getModel()
																	.getElementAt( index );
			element.setSelected( !element.isSelected());
			this.repaint();
		} catch ( Exception e ) {
		}
	}

	public void setSelected( int index, boolean selected ) {
		try {
			ListCheckBoxElement element = ( ListCheckBoxElement )this
																		.getModel()
																		.getElementAt( index );
			element.setSelected( selected );
			this.repaint();
		} catch ( Exception e ) {
		}
	}

	public void setSelectedAll( boolean selected ) {
		try {
			int size = this.getModel().getSize();
			for ( int i = 0; i < size; i++ ) {
				ListCheckBoxElement element = ( ListCheckBoxElement )this.getModel()
																			.getElementAt( i );
				element.setSelected( selected );
			}

			this.repaint();
		} catch ( Exception e ) {
		}
	}

	public int getToggleClickCount() {
		return ( this.toggleClickCount );
	}

	public void setToggleClickCount( int toggleClickCount ) {
		this.toggleClickCount = toggleClickCount;
	}

	private void initComponents() {
	}

	public void keyPressed( KeyEvent e ) {
		if ( e.getKeyCode() == KeyEvent.VK_SPACE ) this.toggleSelected();
	}

	public void keyReleased( KeyEvent e ) {
	}

	public void keyTyped( KeyEvent e ) {
	}

	public void mouseClicked( MouseEvent e ) {
		// Toggles on a click in the leftmost 15 pixels, or when the click count is a multiple of
		// toggleClickCount. With 2, counts 2 and 4 toggle and 3 doesn't.
		if ( e.getButton() == MouseEvent.BUTTON1
				&& ( e.getX() < 15 || ( e.getClickCount() % this.toggleClickCount ) == 0 ))
			this.toggleSelected();
	}

	public void mousePressed( MouseEvent e ) {
	}

	public void mouseReleased( MouseEvent e ) {
	}

	public void mouseEntered( MouseEvent e ) {
	}

	public void mouseExited( MouseEvent e ) {
	}
}
