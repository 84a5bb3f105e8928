/*
 * Tests the Swing models built over DataSets — table, combo box, list and spinner — and the
 * windows that DBUI.showData opens, using the people table from DatabaseTest. Before each test a
 * fresh database is opened and people holds id, name and score in id order. After each test the
 * connection is closed and every window is disposed. find locates components inside those windows,
 * and clickHeader sorts tables the way a user would.
 */
package com.lorrilio.database;

import static org.junit.Assert.*;

import com.lorrilio.common.UIUtil;
import com.lorrilio.database.dataset.DataRow;
import com.lorrilio.database.ui.DBComboBoxModel;
import com.lorrilio.database.ui.DBListModel;
import com.lorrilio.database.ui.DBSpinnerModel;
import com.lorrilio.database.ui.DBTableModel;
import com.lorrilio.database.ui.DBUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DatabaseUiTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    DBConnection conn;
    DataSet people;

    @Before
    public void open() {
        conn = DatabaseTest.openPeople(folder.getRoot());
        people = conn.selectDataSet("SELECT id, name, score FROM people ORDER BY id");
    }

    @After
    public void close() throws Exception {
        conn.closeConnection();
        for (Window w : Window.getWindows()) w.dispose();
    }

    static JFrame show(Component c) {
        JFrame frame = new JFrame();
        frame.getContentPane().add(c);
        frame.pack();
        frame.setVisible(true);
        return frame;
    }

    /**
     * Depth-first search in child order that returns the first component of the given type, or
     * null when none matches.
     */
    public static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            // When a child's subtree holds a match, the search runs again on that subtree to
            // return it.
            if (child instanceof Container && find((Container) child, type) != null) return find((Container) child, type);
        }
        return null;
    }

    /** Clicks the header of the first column, as a user sorts. */
    static void clickHeader(JTable table) {
        Component header = table.getTableHeader();
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void tableModelFollowsSortedSelection() {
        JTable table = new JTable();
        // The model is tied to the JTable, which lets it map the table's selection to rows even
        // after sorting.
        DBTableModel model = new DBTableModel(table, people, false);
        UIUtil.fillTable(table, model);
        show(new JScrollPane(table));
        assertEquals(3, table.getRowCount());
        assertEquals("NAME", table.getColumnName(1));
        // The first column, id, is reported as Double.
        assertEquals(Double.class, table.getColumnClass(0));
        try {
            // With no row selected, getSelectedRecord and getSelectedRecords throw
            // NullPointerException rather than returning null.
            model.getSelectedRecord();
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            model.getSelectedRecords();
            fail();
        } catch (NullPointerException expected) {
        }
        clickHeader(table);
        clickHeader(table);
        // After two clicks on the id header, row 0 holds Cid (id 3), the reverse of the query's
        // order.
        assertEquals("Cid", table.getValueAt(0, 1));
        table.setRowSelectionInterval(0, 1);
        // Selected records follow the sorted view: rows 0 and 1 are Cid and then Bob.
        assertEquals("Cid", model.getSelectedRecord().getString("name"));
        DataRow[] selected = model.getSelectedRecords();
        assertEquals("Bob", selected[1].getString("name"));
        assertSame(model, DBTableModel.getDataModel(table));

        // A new DataSet replaces the columns as well as the rows: one column, one row, Bob.
        model.setDataSet(conn.selectDataSet("SELECT name FROM people WHERE id = 2"));
        assertEquals(1, table.getRowCount());
        assertEquals(1, table.getColumnCount());
        assertEquals("Bob", table.getValueAt(0, 0));
    }

    @Test
    public void comboBoxSelectsByValue() {
        DataSet hidden = conn.selectDataSetHidden(1, "SELECT id, name FROM people ORDER BY id");
        DBComboBoxModel model = new DBComboBoxModel(hidden);
        JComboBox combo = new JComboBox(model);
        // A new model selects the first row, and the selected item is the DataRow itself.
        assertSame(hidden.getData(0), combo.getSelectedItem());
        // Selects the row whose visible column 0 equals "Cid". setSelectedHiddenData matches on
        // hidden data instead, here id 2, which is Bob.
        model.setSelectedData(0, "Cid");
        assertSame(hidden.getData(2), combo.getSelectedItem());
        assertEquals("Cid", model.getSelectedData(0));
        model.setSelectedHiddenData(0, 2);
        assertEquals("Bob", model.getSelectedData(0));
        assertEquals(2, model.getSelectedHiddenData(0));
        // An unknown value leaves nothing selected, so getSelectedData then throws
        // NullPointerException.
        model.setSelectedData(0, "nobody");
        try {
            model.getSelectedData(0);
            fail();
        } catch (NullPointerException expected) {
        }
        // Replacing the DataSet selects the first row of the new set.
        model.setDataSet(people);
        assertSame(people.getData(0), combo.getSelectedItem());
    }

    @Test
    public void listSelectsByValues() {
        DataSet hidden = conn.selectDataSetHidden(1, "SELECT id, name FROM people ORDER BY id");
        JList list = new JList();
        DBListModel model = new DBListModel(list, hidden);
        list.setModel(model);
        // getIndex finds a row by visible value and getHiddenIndex by hidden value. Both return -1
        // when nothing matches.
        assertEquals(2, model.getIndex(0, "Cid"));
        assertEquals(1, model.getHiddenIndex(0, 2));
        assertEquals(-1, model.getIndex(0, "nobody"));
        model.setSelectedData(0, "Bob");
        assertEquals("Bob", model.getSelectedData(0));
        assertEquals(2, model.getSelectedHiddenData(0));
        model.setSelectedHiddenData(0, 3);
        assertEquals("Cid", model.getSelectedRecord().getString(0));
        // Unknown values are skipped, and the selected values come back in list order, Ann before
        // Cid, whatever order they were given in.
        model.setSelectedDatas(0, new Object[] {"Cid", "nobody", "Ann"});
        assertArrayEquals(new Object[] {"Ann", "Cid"}, model.getSelectedDatas(0));
        assertArrayEquals(new Object[] {1, 3}, model.getSelectedHiddenDatas(0));
        model.setSelectedHiddenDatas(0, new Object[] {2});
        assertEquals(1, model.getSelectedRecords().length);
        // A single unknown value clears the selection.
        model.setSelectedData(0, "nobody");
        assertEquals(0, list.getSelectedIndices().length);
        model.setSelectedData(0, "Bob");
        // A null array also clears the selection, so getSelectedRecord then throws
        // NullPointerException.
        model.setSelectedDatas(0, null);
        try {
            model.getSelectedRecord();
            fail();
        } catch (NullPointerException expected) {
        }
        model.setSelectedDatas(0, new Object[] {"Ann", "Cid"});
        final List<ListDataEvent> events = new ArrayList<>();
        model.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) { events.add(e); }
            public void intervalRemoved(ListDataEvent e) { events.add(e); }
            public void contentsChanged(ListDataEvent e) { events.add(e); }
        });
        // Replacing the DataSet clears the list's selection, and the first event the model fires
        // ends at index 0.
        model.setDataSet(conn.selectDataSetHidden(1, "SELECT id, name FROM people WHERE id = 1"));
        assertEquals(0, list.getSelectedIndices().length);
        assertEquals(0, events.get(0).getIndex1());
    }

    @Test
    public void spinnerStepsThroughRows() {
        DBSpinnerModel model = new DBSpinnerModel(people);
        JSpinner spinner = new JSpinner(model);
        // Stepping back from the start lands on the first row, as a DataRow.
        spinner.setValue(spinner.getPreviousValue());
        assertSame(people.getData(0), spinner.getValue());
        spinner.setValue(spinner.getNextValue());
        spinner.setValue(spinner.getNextValue());
        // Three steps forward from the first row end on Cid, the last row.
        spinner.setValue(spinner.getNextValue());
        assertEquals("Cid", model.getSelectedData(1));
        // Selects the row whose column 1 is Ann, so the next step moves to Bob.
        model.setSelectedData(1, "Ann");
        spinner.setValue(spinner.getNextValue());
        assertEquals("Bob", model.getSelectedRecord().getString("name"));
        DataSet ids = conn.selectDataSetHidden(1, "SELECT id, name FROM people ORDER BY id");
        model.setDataSet(ids);
        // With id in hidden data, selecting hidden value 3 lands on Cid.
        model.setSelectedHiddenData(0, 3);
        assertEquals("Cid", model.getSelectedData(0));

        // With no rows, both getPreviousValue and getNextValue return null.
        model.setDataSet(conn.selectDataSet("SELECT * FROM people WHERE id = 9"));
        assertNull(spinner.getPreviousValue());
        assertNull(spinner.getNextValue());
    }

    /**
     * Checks a showData window: the JTable has the expected row count, and two header clicks
     * change the first cell, which shows the table can be sorted. A JTextArea appears only when a
     * description is given, and its text starts with that description.
     */
    static void assertWindow(Window window, int rows, String description) {
        JTable table = find(window, JTable.class);
        assertEquals(rows, table.getRowCount());
        Object first = table.getValueAt(0, 0);
        clickHeader(table);
        clickHeader(table);
        assertFalse(first.equals(table.getValueAt(0, 0)));
        JTextArea text = find(window, JTextArea.class);
        if (description == null) {
            assertNull(text);
        } else {
            assertTrue(text.getText(), text.getText().startsWith(description));
        }
    }

    /**
     * A Table subclass whose class name, People, selects the people table, as showData(table)
     * shows with its three rows.
     */
    public static class People extends Table {
    }

    @Test
    public void showDataWindows() {
        People table = new People();
        table.setConnection(conn);
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{1}, {2}}, new Object[] {"n"});
        // showData accepts a DataSet, a Table or a plain TableModel, with or without a
        // description. The frame is maximized when the platform supports it.
        JFrame frame = DBUI.showData(people);
        assertWindow(frame, 3, null);
        if (Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH)) {
            assertEquals(Frame.MAXIMIZED_BOTH, frame.getExtendedState());
        }
        assertWindow(DBUI.showData(people, "all people"), 3, "all people");
        assertWindow(DBUI.showData(table), 3, null);
        assertWindow(DBUI.showData(table, "table"), 3, "table");
        assertWindow(DBUI.showData(model), 2, null);
        assertWindow(DBUI.showData(model, "model"), 2, "model");

        // Given an owner window, showData opens an 800x500 window owned by it. The owner can be a
        // frame, a dialog or null.
        Window dialog = DBUI.showData(frame, people);
        assertSame(frame, dialog.getOwner());
        assertEquals(800, dialog.getWidth());
        assertEquals(500, dialog.getHeight());
        assertWindow(dialog, 3, null);
        assertWindow(DBUI.showData(dialog, people, "nested"), 3, "nested");
        assertWindow(DBUI.showData(frame, table), 3, null);
        assertWindow(DBUI.showData(frame, table, "table"), 3, "table");
        assertWindow(DBUI.showData(dialog, model), 2, null);
        assertWindow(DBUI.showData(null, model, "model"), 2, "model");
    }
}
