/*
 * Tests the advanced GUI widgets: the date picker, the month calendar, the check-box list and the
 * draggable gradient title panels. Most tests put a widget in a shown frame, drive it with key and
 * mouse events dispatched straight to it, and then check its state. Helpers build dates and look
 * up cells and buttons. Every frame is disposed after each test, so windows do not pile up between
 * tests.
 */
package com.lorrilio.advancedgui;

import static org.junit.Assert.*;

import com.lorrilio.advancedgui.calendar.PanelCalendar;
import com.lorrilio.advancedgui.list.DefaultListCheckBoxElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class AdvancedGuiTest {

    /** Key events reach only showing components. */
    static <T extends Component> T show(T c) {
        // Creates a new frame for each call, and pack gives it a size, so the component gets real
        // bounds for mouse and key events.
        JFrame frame = new JFrame();
        frame.getContentPane().add(c);
        frame.pack();
        frame.setVisible(true);
        return c;
    }

    @After
    public void disposeFrames() {
        // Frame.getFrames lists every frame the application has created, including those from show
        // and any the widgets opened.
        for (Frame frame : Frame.getFrames()) frame.dispose();
    }

    static void key(Component c, int code, int modifiers) {
        // Sends only a KEY_PRESSED event with no character, straight to the component and not
        // through the focus system, so it reaches key bindings but not key-typed handling.
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
    }

    static Date date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear zeroes the time fields, so two dates built for the same day are equal and can be
        // compared with assertEquals.
        c.clear();
        // Calendar months count from zero, so the human month is reduced by one: date(2024, 2, 29)
        // sets February 29.
        c.set(year, month - 1, day);
        return c.getTime();
    }

    static int field(Date date, int field) {
        // Uses the default time zone, the same one date() builds with, so a field read back
        // matches the one set.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(field);
    }

    /** Selects the cell of a day, as a click on it does. */
    static void selectDay(PanelCalendar calendar, int day) {
        JTable table = calendar.getDateComponent();
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                // Matches cells whose value is the Integer day and selects the match through
                // changeSelection as a click would; if a day appears in more than one cell, the
                // last match stays selected.
                if (Integer.valueOf(day).equals(table.getValueAt(r, c))) table.changeSelection(r, c, false, false);
            }
        }
    }

    static JButton button(Container container, String toolTip) {
        for (Component c : container.getComponents()) {
            if (c instanceof JButton && toolTip.equals(((JButton) c).getToolTipText())) return (JButton) c;
            // Searches depth first through nested containers and returns the first button with
            // that tooltip, or null when none has it.
            if (c instanceof Container && button((Container) c, toolTip) != null) return button((Container) c, toolTip);
        }
        return null;
    }

    @Test
    public void datePickerShowsAndTakesChosenDay() throws Exception {
        // On the event thread, where the field's focus events run too.
        SwingUtilities.invokeAndWait(() -> {
        DatePicker picker = show(new DatePicker());
        JTextField text = (JTextField) picker.getEditor().getEditorComponent();
        // The picker's default text is today's date in the "dd MMMM yyyy" pattern, so this check
        // depends on the default locale's month names.
        assertEquals(new SimpleDateFormat("dd MMMM yyyy").format(new Date()), text.getText());
        // February 29, 2024 is a leap day, so it also checks that a day only some years have is
        // kept exactly.
        Date date = date(2024, 2, 29);
        picker.setDate(date);
        assertEquals(date, picker.getDate());
        // The popup must be open, so the calendar is built and shown, before a day can be chosen
        // in it.
        picker.setPopupVisible(true);
        PanelCalendar calendar = picker.getPanelCalendar();
        selectDay(calendar, 10);
        // Enter commits the selected day: the picker's date and its selected item become February
        // 10, and the popup closes.
        key(calendar.getDateComponent(), KeyEvent.VK_ENTER, 0);
        assertEquals(date(2024, 2, 10), picker.getDate());
        assertEquals(date(2024, 2, 10), picker.getSelectedItem());
        assertFalse(picker.isPopupVisible());
        // A new pattern reformats the date already in the editor.
        picker.setPattern("yyyy-MM-dd");
        assertEquals("2024-02-10", text.getText());
        });
    }

    @Test
    public void panelCalendarSelectsDaysAndSteps() throws Exception {
        PanelCalendar calendar = show(new PanelCalendar());
        // A new calendar starts on today's day of the month.
        assertEquals(field(new Date(), Calendar.DAY_OF_MONTH), field(calendar.getDate(), Calendar.DAY_OF_MONTH));
        assertFalse("Month View".equals(calendar.getLabelHeader().getTitle()));
        final List events = new ArrayList();
        calendar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { events.add(e); }
        });
        calendar.setDate(date(2025, 12, 15));
        selectDay(calendar, 20);
        // Enter on the selected day fires exactly one action event and sets the selected date to
        // December 20, 2025.
        key(calendar.getDateComponent(), KeyEvent.VK_ENTER, 0);
        assertEquals(1, events.size());
        assertEquals(date(2025, 12, 20), calendar.getSelectedDate());
        // With limits December 10 to 25, day 20 is valid, while days 5 and 26 fall outside and are
        // not.
        calendar.setMinDate(date(2025, 12, 10));
        calendar.setMaxDate(date(2025, 12, 25));
        assertTrue(calendar.isValidDate());
        selectDay(calendar, 5);
        assertFalse(calendar.isValidDate());
        selectDay(calendar, 26);
        assertFalse(calendar.isValidDate());
        // A limit at a moment of the day still lets that day be picked.
        calendar.setMinDate(new Date(date(2025, 12, 20).getTime() + 12 * 3600 * 1000));
        selectDay(calendar, 20);
        assertTrue(calendar.isValidDate());
        calendar.setMinDate(null);
        calendar.setMaxDate(null);

        // Stepping forward from December 2025 rolls the year spinner to 2026 and the month to
        // January; stepping back returns to December 2025.
        button(calendar, "Next Month").doClick();
        assertEquals(2026, calendar.getYearComponent().getValue());
        assertEquals(Calendar.JANUARY, field(calendar.getDate(), Calendar.MONTH));
        button(calendar, "Previous Month").doClick();
        assertEquals(2025, calendar.getYearComponent().getValue());
        assertEquals(Calendar.DECEMBER, field(calendar.getDate(), Calendar.MONTH));
        // A bounded year stops the step at its limit.
        calendar.getYearComponent().setModel(new SpinnerNumberModel(2025, 2025, 2025, 1));
        button(calendar, "Next Month").doClick();
        key(calendar.getDateComponent(), KeyEvent.VK_UP, KeyEvent.CTRL_DOWN_MASK);
        key(calendar.getDateComponent(), KeyEvent.VK_DOWN, KeyEvent.CTRL_DOWN_MASK);
        assertEquals(2025, calendar.getYearComponent().getValue());
        assertEquals(Calendar.DECEMBER, field(calendar.getDate(), Calendar.MONTH));
    }

    @Test
    public void listCheckBoxTogglesAndRenders() {
        DefaultListCheckBoxElement a = new DefaultListCheckBoxElement("a");
        // a starts unticked and b starts ticked.
        DefaultListCheckBoxElement b = new DefaultListCheckBoxElement("b", true);
        ListCheckBox list = show(new ListCheckBox());
        list.setListData(new Object[] {a, b});
        list.setSelectedIndices(new int[] {0, 1});
        // With both rows selected and only b ticked, the test expects Space to leave both ticked.
        key(list, KeyEvent.VK_SPACE, 0);
        assertTrue(a.isSelected() && b.isSelected());
        list.setSelectedIndex(1);
        // A click at x 5 on the selected row unticks b; the next click, at x 30, is expected to
        // leave it unticked.
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        assertFalse(b.isSelected());
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 30, 5, 1, false, MouseEvent.BUTTON1));
        assertFalse(b.isSelected());
        // Asks the renderer for a's cell as a selected row, so the box should carry a's name and
        // tick and the list's selection background.
        JCheckBox box = (JCheckBox) list.getCellRenderer().getListCellRendererComponent(list, a, 0, true, false);
        assertEquals("a", box.getText());
        assertTrue(box.isSelected());
        assertEquals(list.getSelectionBackground(), box.getBackground());
    }

    /** Drags the panel by (10, 20) and returns how far its window moved. */
    static Point drag(JComponent panel) {
        Point before = SwingUtilities.getWindowAncestor(panel).getLocation();
        // A press at (5, 5) and a drag to (15, 25) is a move of (10, 20), which the window is
        // expected to follow.
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, 0, 15, 25, 1, false, MouseEvent.BUTTON1));
        Point after = SwingUtilities.getWindowAncestor(panel).getLocation();
        return new Point(after.x - before.x, after.y - before.y);
    }

    @Test
    public void gradientPanelsTitleBorderAndDrag() {
        PanelGradientTitled titled = new PanelGradientTitled();
        PanelGradientTitledEditable editable = new PanelGradientTitledEditable();
        JComponent[] panels = {titled, editable};
        Object[] borders = {PanelGradientTitled.DEFAULT_CONTAINER_BORDER, PanelGradientTitledEditable.DEFAULT_CONTAINER_BORDER};
        for (int i = 0; i < 2; i++) {
            JComponent panel = panels[i];
            JPanel parent = show(new JPanel());
            parent.add(panel);
            // Adding the panel is expected to give its parent that panel class's shared default
            // border, compared by identity.
            assertSame(borders[i], parent.getBorder());
            Frame frame = (Frame) SwingUtilities.getWindowAncestor(panel);
            // Packs the frame to take in the added panel; it is then disposed and shown again
            // before the drag.
            frame.pack();
            frame.dispose();
            frame.setVisible(true);
            assertEquals(new Point(10, 20), drag(panel));
        }
        ImageIcon icon = new ImageIcon(getClass().getResource("/com/lorrilio/advancedgui/images/month_up.png"));
        titled.setTitle("Title");
        titled.setIcon(icon);
        assertEquals("Title", titled.getLabelTitle().getText());
        assertSame(icon, titled.getLabelTitle().getIcon());
        final List events = new ArrayList();
        editable.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) { events.add(e.getSource()); }
        });
        // A click on the title check box is expected to fire one item event whose source is the
        // panel itself, not the check box.
        editable.getCheckBoxTitle().doClick();
        assertEquals(1, events.size());
        assertSame(editable, events.get(0));
    }
}
