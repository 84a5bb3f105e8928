/*
 * Supplies the combo with a formatted text field set up for dates, and remembers the last non-null
 * item set so that an equal value comes back as that same instance.
 */
package com.lorrilio.advancedgui;

import com.lorrilio.customgui.FormattedTextField;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;

class DatePickerEditor implements ComboBoxEditor {

	/**
	 * Setting a value equal to the current one, or the same reference, is ignored, so no value
	 * change fires for it.
	 */
	private FormattedTextField editor = new FormattedTextField() {
		@Override
		public void setValue( Object value ) {
			Object old = this.getValue();
			if ( old == value || ( old != null && old.equals( value )))
				return;
			else
				super.setValue( value );
		}
	};
	private Object oldValue;

	public DatePickerEditor() {
		editor.setColumns( 0 );
		editor.setFormat( "Date" );
	}

	public Component getEditorComponent() {
		return editor;
	}

	/**
	 * Returns the stored instance while the field's value still equals it, else the field's own
	 * value.
	 */
	public Object getItem() {
		Object newValue = this.editor.getValue();
		if ( oldValue != null && oldValue.equals( newValue ))
			return oldValue;
		else {
			return newValue;
		}
	}

	public void setItem( Object obj ) {
		if ( obj != null ) {
			this.editor.setValue( obj );
			this.oldValue = obj;
		} else {
			this.editor.setValue( null );
		}
	}

	public void selectAll() {
		editor.selectAll();
		editor.requestFocus();
	}

	/**
	 * Listeners are discarded, so the editor never sends action events to the combo.
	 */
	public void addActionListener( ActionListener l ) {
	}

	public void removeActionListener( ActionListener l ) {
	}

	public static class UIResource extends DatePickerEditor implements
		javax.swing.plaf.UIResource {
	}
}
