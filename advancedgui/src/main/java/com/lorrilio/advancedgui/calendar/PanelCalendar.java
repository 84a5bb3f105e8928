package com.lorrilio.advancedgui.calendar;

import com.lorrilio.advancedgui.PanelGradientTitled;

import java.awt.AWTEvent;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Month view calendar panel. Registered ActionListeners are notified when a date is selected.
 */
public class PanelCalendar extends javax.swing.JPanel implements ListSelectionListener {

	/** Holds the date format used in this calendar panel. */
	public static DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMMM yyyy");
	
	/** The calendar. All the date calculations are made with this calendar. */
	private Calendar calendar = Calendar.getInstance();

	/** It is true while the calendar is being updated. It is used to avoid re-entrant updates. */
	private boolean valueIsAdjusting = false;
	
	/** The selected date. */
	private Date selectedDate;

	/** The minimum selectable date, or null if there is no lower limit. */
	private Date minDate;

	/** The maximum selectable date, or null if there is no upper limit. */
	private Date maxDate;
	
	/** Stores the old value of spnMonth JSpinner. It is used to tell whether the spinner was increased or decreased. */
	private int oldSpinnerValue = 0;
	
	/** The old day that was selected. The format is the same as calendar.get(Calendar.DAY_OF_MONTH). */
	private int oldDay = 0;
	
	/** The old month that was selected. The format is the same as calendar.get(Calendar.MONTH). */
	private int oldMonth = 0;
	
	/** The old year that was selected. The format is the same as calendar.get(Calendar.YEAR). */
	private int oldYear = 0;
	
	/** Border used to pointing to the current selected date in <code>PanelCalendar</code>. */
	private Border selectedDateBorder = BorderFactory.createLineBorder(Color.BLUE, 2);
	
	/** Stores the old border of the current selected date in <code>PanelCalendar</code>. */
	private Border oldBorder;
	
	/** The spinner number model used in <code>spnYear</code>. */
	private SpinnerModel spnYearModel;

	/** Stores the week days positioned acording with the first day of the week. See <code>Calendar</code> class for detailed information. */
	private int[] weekDays = null;

	/** Stores temporary the first day of week beginning. */
	private int firstDayOfWeek = -1234321;
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	//                            Section of declaration variables
	//////////////////////////////////////////////////////////////////////////////////////////////
	private javax.swing.JButton btnNextMonth;
	private javax.swing.JButton btnPreviousMonth;
	private javax.swing.JButton btnToday;
	private javax.swing.JComboBox cmbMonth;
	private PanelGradientTitled lblHeader;
	private javax.swing.JLabel lblMonth;
	private javax.swing.JLabel lblYear;
	private javax.swing.JPanel pnlMonth;
	private javax.swing.JPanel pnlYear;
	private javax.swing.JScrollPane scrollDate;
	private javax.swing.JSpinner spnMonth;
	private javax.swing.JSpinner spnYear;
	private javax.swing.JTable tblDate;
	//////////////////////////////////////////////////////////////////////////////////////////////
	//                            End section of declaration variables
	//////////////////////////////////////////////////////////////////////////////////////////////
	
	/** This is the list of ActionListeners registered in this Panel. */
    private transient ArrayList actionListenerList;

	//////////////////////////////////////////////////////////////////////////////////////////////
	//                            Methods and constructors of the class
	//////////////////////////////////////////////////////////////////////////////////////////////

    /**
	 * Creates the calendar panel showing the current date.
	 */
	public PanelCalendar()
	{
		initComponents();
		
		tblDate.getTableHeader().setReorderingAllowed(false);
		tblDate.getTableHeader().setResizingAllowed(false);
		scrollDate.getViewport().setBackground(tblDate.getBackground());

		// Enabling the selection of cells in tblDate
		tblDate.setCellSelectionEnabled(true);
		tblDate.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Going to the currect date
		Date date = new Date();
		setDate(date);
		// setDate already sets the time, but setCalendar moves the calendar to the 1st, so the
		// full date is set again for the code that follows.
		calendar.setTime(date);
		btnToday.setText(dateFormat.format(date));
		
		tblDate.getSelectionModel().addListSelectionListener(this);
		tblDate.getColumnModel().getSelectionModel().addListSelectionListener(this);
		
		// Setting default renderer number to table
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer()
		{
			public Component getTableCellRendererComponent(JTable table,
						Object value, boolean isSelected,
						boolean hasFocus, int row, int column)
			{			
				// A negative row or column means a header or off-table call, so there is no cell
				// value to check.
				if (row >= 0 && column >= 0)
				{
					// Empty cells never show selection or focus, so the blank padding before the
					// 1st and after the last day never looks selectable.
					if (table.getValueAt(row, column) == null)
					{
						isSelected = false;
						hasFocus = false;			
					}
				}
				
				return super.getTableCellRendererComponent(table,
						value, isSelected, hasFocus, row, column);
			}
		};
		// Cell text uses the bold form of the renderer's default font, applied to the whole table.
		tblDate.setFont(renderer.getFont().deriveFont(Font.BOLD));
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		
		// Registered for Number because the model reports Integer for every column, and JTable
		// picks the renderer by class hierarchy.
		tblDate.setDefaultRenderer(Number.class, renderer);
		tblDate.getTableHeader().setFont(tblDate.getTableHeader().getFont().deriveFont(Font.BOLD));
		
		// Rendering some information
		selectionChanged();
		
		// Setting the preferred size
		Dimension d = getPreferredSize();
		d.width = 300;
		// Only the preferred width is fixed at 300; the height keeps what the layout computed.
		setPreferredSize(d);
	}
	
	/**
	 * Here we can listen to the changes when a cell on the tblDate is selected.
	 * 
	 * @param e ListSelectionEvent that is triggered when a cell is selected.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		// Both the row and the column selection models report here, so one cell change can call
		// selectionChanged twice.
		if (!e.getValueIsAdjusting())
			selectionChanged();
	}

	/**
	 * Updates the calendar after the month or year has changed.
	 */
	private void monthYearChanged()
	{
		// Setting the day, if it is
		// possible.
		int oldDate = calendar.get(Calendar.DATE);

		// The day is set to 1 before the month and year change so that, for example, day 31 moved
		// into a 30-day month does not roll over into the next month before the maximum is
		// checked.
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.MONTH, cmbMonth.getSelectedIndex());
		calendar.set(Calendar.YEAR, ((Integer) spnYear.getValue()).intValue());

		int endDay = calendar.getActualMaximum(Calendar.DATE);

		// Clamps the kept day to the new month's length: 31 March moved to February of a non-leap
		// year becomes 28 February.
		if (oldDate > endDay)
			oldDate = endDay;

		calendar.set(Calendar.DATE, oldDate);

		setCalendar();
	}

	/**
	 * Increment the month from the current state.
	 *
	 * @param increase If it is true then the increase option will be enabled, otherwise
	 *                 the decrease option will be enabled.
	 */
	private void nextMonth(boolean increase)
	{
		int indexMonth = cmbMonth.getSelectedIndex();
		int totalMonth = cmbMonth.getItemCount();

		Object value = spnYear.getValue();

		if (increase)
		{
			if (indexMonth < totalMonth - 1)
				cmbMonth.setSelectedIndex(indexMonth + 1);
			else
			{
				Object nextValue = spnYear.getNextValue();

				// The year is only stepped if the spinner can move. A bounded model returns the
				// same value or null at its limit; in that case the month stays on December (or
				// January below).
				if (nextValue != null && !value.equals(nextValue))
				{
					// The month index is changed before the year. Each change fires
					// monthYearChanged, so the calendar passes through January of the old year
					// before reaching January of the next year.
					cmbMonth.setSelectedIndex(0);
					spnYear.setValue(nextValue);
				}
			}
		}
		else
		{
			if (indexMonth > 0)
				cmbMonth.setSelectedIndex(indexMonth - 1);
			else
			{
				Object previousValue = spnYear.getPreviousValue();

				if (previousValue != null && !value.equals(previousValue))
				{
					cmbMonth.setSelectedIndex(totalMonth - 1);
					spnYear.setValue(previousValue);
				}
			}
		}
	}
	
	/**
	 * Clears all the cells in the table.
	 */
	private void clearTable()
	{
		int row = tblDate.getRowCount();
		int col = tblDate.getColumnCount();

		for (int i = 0; i < row; i++)
		{
			for (int j = 0; j < col; j++)
				tblDate.setValueAt(null, i, j);
		}
	}

	/**
	 * Sets the calendar.
	 */
	private void setCalendar()
	{
		// Setting the month combo and the year spinner below fires their listeners, which call
		// monthYearChanged and then setCalendar again; this guard stops those nested calls from
		// redrawing the table while it is being filled.
		if (valueIsAdjusting)
			return;
		
		valueIsAdjusting = true;
		clearTable();
		
		int currentFirstDayOfWeek = calendar.getFirstDayOfWeek();
		if (firstDayOfWeek != currentFirstDayOfWeek)
		{
			firstDayOfWeek = currentFirstDayOfWeek;
			
			// Obtaining the days of the week
			String[] oriWeekDays = ((SimpleDateFormat) SimpleDateFormat.getDateInstance()
					).getDateFormatSymbols().getShortWeekdays();
			weekDays = new int[] {Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY};
			
			int move = 0;
			if (firstDayOfWeek == Calendar.SUNDAY)
				move = 0;
			else if (firstDayOfWeek == Calendar.MONDAY)
				move = 1;
			else if (firstDayOfWeek == Calendar.TUESDAY)
				move = 2;
			else if (firstDayOfWeek == Calendar.WEDNESDAY)
				move = 3;
			else if (firstDayOfWeek == Calendar.THURSDAY)
				move = 4;
			else if (firstDayOfWeek == Calendar.FRIDAY)
				move = 5;
			else if (firstDayOfWeek == Calendar.SATURDAY)
				move = 6;
			
			// Rotates the Sunday-first array left by "move". For a Monday-first locale, move is 1
			// and the result is MON..SAT, SUN, so the Sunday column ends up at index 6.
			if (move > 0)
			{
				int[] weekDaysNew = new int[weekDays.length];
				
				int src = move;
				int dst = 0;
				for (;src < 7; src++, dst++)
					weekDaysNew[dst] = weekDays[src];
				
				src = 0;
				dst = 7 - move;
				for (; src < move; src++, dst++)
					weekDaysNew[dst] = weekDays[src];
				
				weekDays = weekDaysNew;
			}
			
			String[] weekDaysStr = new String[weekDays.length];
			for (int i = 0; i < weekDaysStr.length; i++)
				weekDaysStr[i] = oriWeekDays[weekDays[i]];
	
			((DefaultTableModel) tblDate.getModel()).setColumnIdentifiers(weekDaysStr);
			// End obtaining the days of the week
			
		}
		
		int day = calendar.get(Calendar.DATE);

		// The day is moved to 1 so that DAY_OF_WEEK below gives the weekday of the first of the
		// month; the real day is kept in "day" only to choose the cell to select, and the calendar
		// stays on the 1st after this method.
		calendar.set(Calendar.DATE, 1);

		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);

		int endDay = calendar.getActualMaximum(Calendar.DATE);
		int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);

		// --------- Setting the table --------- /
		int row = 0;
		int col = 0;
		for (int i = 0; i < weekDays.length; i++)
		{
			if (weekDays[i] == dayWeek)
			{
				col = i;
				break;
			}
		}
		
		for (int i = 0; i < endDay; i++)
		{
			// Days fill the 7x6 grid left to right from the weekday column of the 1st. A 31-day
			// month whose 1st falls in the last column reaches row 5 (31 + 6 = 37 cells), which is
			// why the model has six rows.
			tblDate.setValueAt(new Integer(i + 1), row, col);

			if (day == i + 1)
			{
				tblDate.changeSelection(row, col, false, false);
			}

			col++;

			if (col > 6)
			{
				col = 0;
				row++;
			}
		}

		// --------- Setting the table --------- /
		cmbMonth.setSelectedIndex(month);

		if (spnYearModel == null)
		{
			spnYearModel = new SpinnerNumberModel(new Integer(year), null, null, new Integer(1));
			spnYear.setModel(spnYearModel);

			JSpinner.NumberEditor editor = new JSpinner.NumberEditor(spnYear, "####");
			JFormattedTextField txtEditor = editor.getTextField();
			txtEditor.setFont(txtEditor.getFont().deriveFont(Font.BOLD));
			txtEditor.setHorizontalAlignment(SwingConstants.CENTER);
			txtEditor.setBorder(BorderFactory.createEmptyBorder());
			spnYear.setEditor(editor);
		}

		spnYear.setValue(new Integer(year));

		lblMonth.setText((String) cmbMonth.getSelectedItem());
		lblYear.setText(String.valueOf(spnYear.getValue()));
		
		// The flag must be cleared before selectionChanged so that later month or year changes can
		// redraw the table again.
		valueIsAdjusting = false;
		
		selectionChanged();
	}

	/**
	 * Indicates the default date.
	 * 
	 * @param date Date that is going the be "set" in the calendar panel.
	 */
	public void setDate(Date date)
	{
		calendar.setTime(date);
		
		oldDay = calendar.get(Calendar.DAY_OF_MONTH);
		oldMonth = calendar.get(Calendar.MONTH);
		oldYear = calendar.get(Calendar.YEAR);
		
		setCalendar();
	}
	
	/**
	 * Returns the date of the panel.
	 * 
	 * @return The date indicated in the panel.
	 */
	public Date getDate()
	{
		calendar.set(Calendar.MONTH, cmbMonth.getSelectedIndex());
		calendar.set(Calendar.YEAR, ((Integer) spnYear.getValue()).intValue());

		int date = 1;
		try
		{
			// With no selection, getSelectedRow returns -1 and getValueAt throws; the catch then
			// leaves the day at 1, so getDate returns the first of the shown month.
			Object obj = tblDate.getValueAt(tblDate.getSelectedRow(),
					tblDate.getSelectedColumn());
			if (obj != null)
				date = ((Integer) obj).intValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		calendar.set(Calendar.DATE, date);

		return calendar.getTime();
	}
	
	/**
	 * <p>Does refresh the panel date to the latest panel state: clears the selected date
	 * and shows the uneditable month and year.</p>
	 */
	public void refresh()
	{
		// Only the stored selection is cleared; the table selection and the bordered cell stay as
		// they are.
		selectedDate = null;
		hideEditableMonthYear();
	}
	
	/**
	 * Is invoked whenever a user has select a date. 
	 */
	protected void selectDate()
	{
		// Shows a warning and sends no event when the selection is empty or outside
		// minDate/maxDate.
		if (!isValidDate())
		{
			ResourceBundle bundle = ResourceBundle.getBundle("com/lorrilio/advancedgui/BundleAdvancedGUI");
			JOptionPane.showMessageDialog(this, bundle.getString("PanelCalendar.No_selected_date."), bundle.getString("PanelCalendar.Select_Date"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		// Setting the selected date
		selectedDate = getDate();
		
		// Rendering the selected date
		oldDay = calendar.get(Calendar.DAY_OF_MONTH);
		oldMonth = calendar.get(Calendar.MONTH);
		oldYear = calendar.get(Calendar.YEAR);
		tblDate.repaint();
		
		// Rendering the selected date
		lblHeader.setTitle(calendar.get(Calendar.DAY_OF_MONTH) + " " + cmbMonth.getSelectedItem() + " " + spnYear.getValue());
		
		// Launching the ActionPerformed
		int modifiers = 0;
		// Copies the keyboard or mouse modifiers of the event being dispatched, if any, into the
		// outgoing ActionEvent.
		AWTEvent currentEvent = EventQueue.getCurrentEvent();
		if (currentEvent instanceof InputEvent)
			modifiers = ((InputEvent) currentEvent).getModifiers();
		else if (currentEvent instanceof ActionEvent)
			modifiers = ((ActionEvent) currentEvent).getModifiers();

		// The action command is the date text from Date.toString, not from dateFormat.
		ActionEvent event = new ActionEvent(	this,
													ActionEvent.ACTION_PERFORMED,
													String.valueOf(getDate()), 
													EventQueue.getMostRecentEventTime(),
													modifiers);
		
		fireActionListenerActionPerformed(event);
	}
	
	/**
	 * Returns <code>true</code> if the date is between <code>minDate</code> and <code>maxDate</code> values or <code>false</code> if no.
	 *  
	 * @return Returns <code>true</code> if the date is between <code>minDate</code> and <code>maxDate</code> values or <code>false</code> if no.
	 */
	public boolean isValidDate()
	{
		boolean validSelection = true;
		
		int date = 1;
		try
		{
			Object obj = tblDate.getValueAt(tblDate.getSelectedRow(),
					tblDate.getSelectedColumn());
			if (obj != null)
				date = ((Integer) obj).intValue();
			else
				validSelection = false;
		}
		catch (Exception e)
		{
			validSelection = false;
		}

		// The table value is written into the shared calendar as a side effect, so callers such as
		// selectionChanged read DAY_OF_MONTH from it afterwards. With no selection or an empty
		// cell, day 1 is used and the result is false.
		calendar.set(Calendar.DATE, date);
		
		// Month and year are taken from the controls only when a limit is set; without limits the
		// result depends only on whether a filled cell is selected.
		if (minDate != null || maxDate != null)
		{
			calendar.set(Calendar.MONTH, cmbMonth.getSelectedIndex());
			calendar.set(Calendar.YEAR, ((Integer) spnYear.getValue()).intValue());
			// Days are compared without their time of day, so a limit set to a moment of today
			// still lets today be picked.
			Date currentDate = calendar.getTime();
			if (minDate != null)
			{
				if (dayOf(currentDate) < dayOf(minDate))
					validSelection = false;
			}
			
			if (validSelection && maxDate != null)
			{
				if (dayOf(currentDate) > dayOf(maxDate))
					validSelection = false;
			}
		}
		
		return validSelection;
	}
	
	/**
	 * Returns the day of the date as yyyyMMdd, with the month counted from 0.
	 */
	private static int dayOf(Date date)
	{
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		return day.get(Calendar.YEAR) * 10000 + day.get(Calendar.MONTH) * 100 + day.get(Calendar.DATE);
	}
	
	/**
	 * Occurs when the selection has changed in the tblDate table.
	 */
	private void selectionChanged()
	{
		boolean validSelection = isValidDate();
		
		lblHeader.setTitle(	!validSelection ? ResourceBundle.getBundle("com/lorrilio/advancedgui/BundleAdvancedGUI").getString("PanelCalendar.Month_View") : 
						calendar.get(Calendar.DAY_OF_MONTH) + " " + cmbMonth.getSelectedItem() + " " + spnYear.getValue());
	}
	
	/**
	 * Prepares the table cells of PanelCalendar.
	 */
	protected Component prepareTableRenderer(JTable table, Component comp, TableCellRenderer renderer, int row, int column)
	{
		boolean currentDate = false;
		
		try
		{
			Object obj = table.getValueAt(row, column);
			if (obj != null)
			{
				int day = ((Integer) obj).intValue();
				
				int month = cmbMonth.getSelectedIndex();
				int year = ((Integer) spnYear.getValue()).intValue();
				
				// The bordered cell marks the last set or chosen date (oldDay/oldMonth/oldYear),
				// which can differ from the cell that is currently selected.
				if (day == oldDay && month == oldMonth && year == oldYear)
					currentDate = true;
			}
		}
		catch (Exception e)
		{}

		if (comp instanceof JComponent)
		{
			JComponent jcomp = (JComponent) comp;
			if (currentDate)
			{
				jcomp.setToolTipText(ResourceBundle.getBundle("com/lorrilio/advancedgui/BundleAdvancedGUI").getString("PanelCalendar.Current_Selected_Date"));
				jcomp.setBorder(selectedDateBorder);
			}
			else
			{
				jcomp.setToolTipText(null);
				jcomp.setBorder(null);
			}
		}
		
		// Defaults to column 0 until the weekday order is known, which matches the Sunday-first
		// header set in initComponents.
		int sundayColumn = 0;
		if (weekDays != null)
		{
			for (int i = 0; i < weekDays.length; i++)
			{
				if (weekDays[i] == Calendar.SUNDAY)
				{
					sundayColumn = i;
					break;
				}
			}
		}
		
		// Setting null lets the component fall back to its parent's foreground, so reused renderer
		// components do not keep the red colour.
		comp.setForeground(column == sundayColumn ? Color.RED : null);

		return comp;		
	}
	
	/**
	 * Shows the uneditable month and year date.
	 */
	private void hideEditableMonthYear()
	{
		((CardLayout) pnlMonth.getLayout()).show(pnlMonth, "Month-Uneditable");
		((CardLayout) pnlYear.getLayout()).show(pnlYear, "Year-Uneditable");
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Modify the month combo box
        String[] months = new DateFormatSymbols().getMonths();
        // Some locales return a thirteenth entry, which is usually empty; only the first twelve
        // names are kept so the combo index matches Calendar.MONTH (0..11).
        if (months.length > 12)
        {
            String[] tmp = months;
            months = new String[12];
            for (int i = 0; i < months.length; i++)
                months[i] = tmp[i];
        }
        
        cmbMonth = new JComboBox(months);

        lblHeader = new PanelGradientTitled();
        btnPreviousMonth = new javax.swing.JButton();
        pnlMonth = new javax.swing.JPanel();
        lblMonth = new javax.swing.JLabel();
        spnMonth = new javax.swing.JSpinner();
        pnlYear = new javax.swing.JPanel();
        lblYear = new javax.swing.JLabel();
        spnYear = new javax.swing.JSpinner();
        btnNextMonth = new javax.swing.JButton();
        scrollDate = new javax.swing.JScrollPane();
        tblDate = new javax.swing.JTable()
        {
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
            {
                Component comp = super.prepareRenderer(renderer, row, column);
                return prepareTableRenderer(tblDate, comp, renderer, row, column);
            }
            
            // Overridden so clicks, arrow keys and setCalendar can never select a blank cell; the
            // call is ignored and the old selection stays.
            public void changeSelection(int row, int column, boolean toggle, boolean extend)
            {
                // Only cells that contain a day can be selected.
                Object o = getValueAt(row, column);
                
                if (o != null)
                {
                    super.changeSelection(row, column, toggle, extend);
                }
            }
        };
        btnToday = new javax.swing.JButton();

        FormListener formListener = new FormListener();

        cmbMonth.setFont(cmbMonth.getFont().deriveFont(cmbMonth.getFont().getStyle() | java.awt.Font.BOLD));
        ResourceBundle bundle = ResourceBundle.getBundle("com/lorrilio/advancedgui/BundleAdvancedGUI");
        cmbMonth.setToolTipText(bundle.getString("PanelCalendar.Month")); // NOI18N
        cmbMonth.addItemListener(formListener);

        lblHeader.setDraggedComponent(false);
        lblHeader.setTitle("Month View");

        btnPreviousMonth.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrilio/advancedgui/images/month_down.png"))); // NOI18N
        btnPreviousMonth.setToolTipText(bundle.getString("PanelCalendar.Previous_Month")); // NOI18N
        btnPreviousMonth.setFocusPainted(false);
        btnPreviousMonth.setFocusable(false);
        btnPreviousMonth.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnPreviousMonth.addActionListener(formListener);

        pnlMonth.setLayout(new java.awt.CardLayout());

        lblMonth.setFont(lblMonth.getFont().deriveFont(lblMonth.getFont().getStyle() | java.awt.Font.BOLD));
        lblMonth.setText("January");
        lblMonth.setToolTipText(bundle.getString("PanelCalendar.Month")); // NOI18N
        lblMonth.addMouseListener(formListener);
        pnlMonth.add(lblMonth, "Month-Uneditable");

        spnMonth.setToolTipText(bundle.getString("PanelCalendar.Month")); // NOI18N
        spnMonth.setBorder(null);
        // The month combo is used as the spinner's editor, so the spinner arrows move the month
        // and the combo shows its name.
        spnMonth.setEditor(cmbMonth);
        spnMonth.addChangeListener(formListener);
        pnlMonth.add(spnMonth, "Month-Editable");

        pnlYear.setLayout(new java.awt.CardLayout());

        lblYear.setFont(lblYear.getFont().deriveFont(lblYear.getFont().getStyle() | java.awt.Font.BOLD));
        lblYear.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblYear.setText("2007");
        lblYear.setToolTipText(bundle.getString("PanelCalendar.Year")); // NOI18N
        lblYear.addMouseListener(formListener);
        pnlYear.add(lblYear, "Year-Uneditable");

        spnYear.setToolTipText(bundle.getString("PanelCalendar.Year")); // NOI18N
        spnYear.addChangeListener(formListener);
        pnlYear.add(spnYear, "Year-Editable");

        btnNextMonth.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrilio/advancedgui/images/month_up.png"))); // NOI18N
        btnNextMonth.setToolTipText(bundle.getString("PanelCalendar.Next_Month")); // NOI18N
        btnNextMonth.setFocusPainted(false);
        btnNextMonth.setFocusable(false);
        btnNextMonth.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnNextMonth.addActionListener(formListener);

        scrollDate.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollDate.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // Six rows of seven columns is enough to hold any month. The headers set here are replaced
        // by setCalendar with locale names in first-day-of-week order.
        tblDate.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null}
            },
            new String [] {
                "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class
            };
            // All cells are read-only; dates are chosen only by selection.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tblDate.setCellSelectionEnabled(true);
        tblDate.setShowHorizontalLines(false);
        tblDate.setShowVerticalLines(false);
        tblDate.addFocusListener(formListener);
        tblDate.addKeyListener(formListener);
        tblDate.addMouseListener(formListener);
        scrollDate.setViewportView(tblDate);

        btnToday.setText(bundle.getString("PanelCalendar.Today")); // NOI18N
        btnToday.setToolTipText(bundle.getString("PanelCalendar.Today")); // NOI18N
        btnToday.setFocusPainted(false);
        btnToday.setFocusable(false);
        btnToday.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btnToday.addActionListener(formListener);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(lblHeader, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(5, 5, 5)
                .add(btnPreviousMonth)
                .add(5, 5, 5)
                .add(pnlMonth, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 109, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 161, Short.MAX_VALUE)
                .add(pnlYear, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 67, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(5, 5, 5)
                .add(btnNextMonth)
                .add(5, 5, 5))
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(btnToday)
                .addContainerGap(343, Short.MAX_VALUE))
            .add(org.jdesktop.layout.GroupLayout.TRAILING, scrollDate, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(lblHeader, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlMonth, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnPreviousMonth)
                    .add(btnNextMonth)
                    .add(pnlYear, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(scrollDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 122, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnToday)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        layout.linkSize(new java.awt.Component[] {btnNextMonth, btnPreviousMonth, pnlMonth, pnlYear}, org.jdesktop.layout.GroupLayout.VERTICAL);

    }//GEN-END:initComponents

    private void tblDateMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblDateMouseReleased
        // Only a single left click chooses a date; a double click, whose click count is 2, does
        // not fire a second selection.
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 1)
        {
            try
            {
                Point point = evt.getPoint();
                int row = tblDate.rowAtPoint(point);
                int col = tblDate.columnAtPoint(point);

                // rowAtPoint returns -1 outside the rows, so getValueAt throws; the exception is
                // caught and ignored, which means a click on empty space does nothing.
                if (tblDate.getValueAt(row, col) != null)
                    selectDate();
            }
            catch (Exception e)
            {}
        }

    }//GEN-LAST:event_tblDateMouseReleased

    private void tblDateFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tblDateFocusGained
        hideEditableMonthYear();
    }//GEN-LAST:event_tblDateFocusGained

    private void lblYearMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblYearMousePressed
        ((CardLayout) pnlYear.getLayout()).show(pnlYear, "Year-Editable");
        spnYear.requestFocus();
    }//GEN-LAST:event_lblYearMousePressed

    private void lblMonthMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblMonthMousePressed
        ((CardLayout) pnlMonth.getLayout()).show(pnlMonth, "Month-Editable");
        spnMonth.requestFocus();
    }//GEN-LAST:event_lblMonthMousePressed

    private void btnNextMonthActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNextMonthActionPerformed
        nextMonth(true);
        hideEditableMonthYear();
    }//GEN-LAST:event_btnNextMonthActionPerformed

    private void btnPreviousMonthActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPreviousMonthActionPerformed
        nextMonth(false);
        hideEditableMonthYear();
    }//GEN-LAST:event_btnPreviousMonthActionPerformed

    private void cmbMonthItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cmbMonthItemStateChanged
        if (evt.getStateChange() == ItemEvent.SELECTED)
            monthYearChanged();
    }//GEN-LAST:event_cmbMonthItemStateChanged

    private void spnYearStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spnYearStateChanged
        monthYearChanged();
    }//GEN-LAST:event_spnYearStateChanged

    private void tblDateKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblDateKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            selectDate();
            evt.consume();
        }
        else if (evt.isControlDown())
        {
            if (evt.getKeyCode() == KeyEvent.VK_LEFT)
            {
                nextMonth(false);
                evt.consume();
            }
            else if (evt.getKeyCode() == KeyEvent.VK_RIGHT)
            {
                nextMonth(true);
                evt.consume();
            }
            else if (evt.getKeyCode() == KeyEvent.VK_UP)
            {
                Object nextValue = spnYear.getNextValue();

                // Ctrl+Up and Ctrl+Down step the year only when the spinner can move;
                // monthYearChanged then keeps the day where the new month allows.
                if (nextValue != null && !spnYear.getValue().equals(nextValue))
                    spnYear.setValue(nextValue);
                
                evt.consume();
            }
            else if (evt.getKeyCode() == KeyEvent.VK_DOWN)
            {
                Object previousValue = spnYear.getPreviousValue();

                if (previousValue != null && !spnYear.getValue().equals(previousValue))
                    spnYear.setValue(previousValue);
                
                evt.consume();
            }
        }
    }//GEN-LAST:event_tblDateKeyPressed

    private void spnMonthStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spnMonthStateChanged
        // The cast assumes the default number model of spnMonth. Only the direction of change is
        // used, so the value's size does not matter.
        SpinnerNumberModel model = (SpinnerNumberModel) spnMonth.getModel();

        int value = model.getNumber().intValue();
        // An equal value counts as a decrease.
        boolean increase = value > oldSpinnerValue;

        oldSpinnerValue = value;

        nextMonth(increase);
    }//GEN-LAST:event_spnMonthStateChanged

    private void btnTodayActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTodayActionPerformed
        // Moves the view to today without selecting it, so no ActionEvent is sent and selectedDate
        // is unchanged.
        calendar.setTime(new Date());
        setCalendar();
        tblDate.requestFocus();
    }//GEN-LAST:event_btnTodayActionPerformed

	/**
     * Adds an <code>ActionListener</code> to the calendar panel.
     * <code>ActionEvent</code>s, it must implement the
     * <code>ActionListener</code> interface and register it with
     * the calendar panel.
     * 
     * @param listener the action listener.
     * @see #removeActionListener
     * @see java.awt.event.ActionListener
     */
    public synchronized void addActionListener(ActionListener listener) {
        // The list is created on first use; being transient, it is null again after
        // deserialization and is then created anew.
        if (actionListenerList == null) actionListenerList = new ArrayList();
        actionListenerList.add(listener);
    }

    /**
     * Removes an <code>ActionListener</code> from the calendar panel.
     * <code>ActionEvent</code>s, it may also call this method passing a
     * reference to a listener which was formerly added via
     * <code>addActionListener</code>
     * 
     * @param listener the action listener.
     * @see #addActionListener
     * @see java.awt.event.ActionListener
     */
    public synchronized void removeActionListener(ActionListener listener) {
        if (actionListenerList != null) actionListenerList.remove(listener);
    }

    /**
     * Fire the <code>ActionListener</code>s <code>actionPerformed</code> method.
     * 
     * @param event the ActionEvent
     */
    private void fireActionListenerActionPerformed(ActionEvent event) {
        ArrayList list = null;
        synchronized (this) {
            if (actionListenerList == null) {
                return;
            }
            // The list is copied under the lock and listeners are called outside it, so a listener
            // may add or remove listeners during delivery without disturbing this loop.
            list = (ArrayList) actionListenerList.clone();
        }
        // fire event to all listeners
        for (int i = 0; i < list.size(); i++)
            ((ActionListener) list.get(i)).actionPerformed(event);
    }
    
	/** 
	 * @return the selectedDate
	 */
	public Date getSelectedDate()
	{
		return selectedDate;
	}

	/**
	 * @param selectedDate the selectedDate to set
	 */
	public void setSelectedDate(Date selectedDate)
	{
		this.selectedDate = selectedDate;
	}

	/**
	 * @return the lblHeader component.
	 */
	public PanelGradientTitled getLabelHeader()
	{
		return lblHeader;
	}

	/** 
	 * @return the minDate
	 */
	public Date getMinDate()
	{
		return minDate;
	}

	/**
	 * @param minDate the minDate to set
	 */
	public void setMinDate(Date minDate)
	{
		// Not checked against maxDate and does not redraw; the limit takes effect at the next
		// isValidDate call.
		this.minDate = minDate;
	}

	/** 
	 * @return the maxDate
	 */
	public Date getMaxDate()
	{
		return maxDate;
	}

	/**
	 * @param maxDate the maxDate to set
	 */
	public void setMaxDate(Date maxDate)
	{
		this.maxDate = maxDate;
	}

	/** 
	 * @return the spnMonth component
	 */
	public javax.swing.JSpinner getMonthComponent()
	{
		return spnMonth;
	}

	/** 
	 * @return the spnYear component
	 */
	public javax.swing.JSpinner getYearComponent()
	{
		return spnYear;
	}

	/** 
	 * @return the tblDate component
	 */
	public javax.swing.JTable getDateComponent()
	{
		return tblDate;
	}

	/** 
	 * @return the btnToday component
	 */
	public javax.swing.JButton getTodayComponent()
	{
		return btnToday;
	}
	
	/**
	 * Routes every event to its handler by comparing the source with each component by identity;
	 * events from other sources are ignored.
	 */
	private class FormListener implements java.awt.event.ActionListener, java.awt.event.FocusListener, java.awt.event.ItemListener, java.awt.event.KeyListener, java.awt.event.MouseListener, javax.swing.event.ChangeListener {
		FormListener() {}
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			if (evt.getSource() == PanelCalendar.this.btnPreviousMonth) {
				PanelCalendar.this.btnPreviousMonthActionPerformed(evt);
			}
			else if (evt.getSource() == PanelCalendar.this.btnNextMonth) {
				PanelCalendar.this.btnNextMonthActionPerformed(evt);
			}
			else if (evt.getSource() == PanelCalendar.this.btnToday) {
				PanelCalendar.this.btnTodayActionPerformed(evt);
			}
		}

		public void focusGained(java.awt.event.FocusEvent evt) {
			if (evt.getSource() == PanelCalendar.this.tblDate) {
				PanelCalendar.this.tblDateFocusGained(evt);
			}
		}

		public void focusLost(java.awt.event.FocusEvent evt) {
		}

		public void itemStateChanged(java.awt.event.ItemEvent evt) {
			if (evt.getSource() == PanelCalendar.this.cmbMonth) {
				PanelCalendar.this.cmbMonthItemStateChanged(evt);
			}
		}

		public void keyPressed(java.awt.event.KeyEvent evt) {
			if (evt.getSource() == PanelCalendar.this.tblDate) {
				PanelCalendar.this.tblDateKeyPressed(evt);
			}
		}

		public void keyReleased(java.awt.event.KeyEvent evt) {
		}

		public void keyTyped(java.awt.event.KeyEvent evt) {
		}

		public void mouseClicked(java.awt.event.MouseEvent evt) {
		}

		public void mouseEntered(java.awt.event.MouseEvent evt) {
		}

		public void mouseExited(java.awt.event.MouseEvent evt) {
		}

		public void mousePressed(java.awt.event.MouseEvent evt) {
			if (evt.getSource() == PanelCalendar.this.lblMonth) {
				PanelCalendar.this.lblMonthMousePressed(evt);
			}
			else if (evt.getSource() == PanelCalendar.this.lblYear) {
				PanelCalendar.this.lblYearMousePressed(evt);
			}
		}

		public void mouseReleased(java.awt.event.MouseEvent evt) {
			if (evt.getSource() == PanelCalendar.this.tblDate) {
				PanelCalendar.this.tblDateMouseReleased(evt);
			}
		}

		public void stateChanged(javax.swing.event.ChangeEvent evt) {
			if (evt.getSource() == PanelCalendar.this.spnMonth) {
				PanelCalendar.this.spnMonthStateChanged(evt);
			}
			else if (evt.getSource() == PanelCalendar.this.spnYear) {
				PanelCalendar.this.spnYearStateChanged(evt);
			}
		}
	}

}
