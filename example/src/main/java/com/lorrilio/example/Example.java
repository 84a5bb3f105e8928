/*
 * Opens or creates an H2 file database in the user's home directory and seeds a fruit table the
 * first time. It then shows that table next to a date picker, a check box list and a file browser
 * field in one window. The connection is made active before any query, and the Table calls below
 * receive no connection of their own.
 */
package com.lorrilio.example;

import com.lorrilio.advancedgui.DatePicker;
import com.lorrilio.advancedgui.ListCheckBox;
import com.lorrilio.advancedgui.list.DefaultListCheckBoxElement;
import com.lorrilio.common.TFileFilter;
import com.lorrilio.common.UIInit;
import com.lorrilio.common.UIUtil;
import com.lorrilio.customgui.TextFieldBrowser;
import com.lorrilio.customgui.event.TextFieldBrowserEvent;
import com.lorrilio.customgui.event.TextFieldBrowserListener;
import com.lorrilio.database.DBConnection;
import com.lorrilio.database.Table;
import com.lorrilio.database.ui.DBTableModel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Shows the libraries together: a table read from an H2 database, a date picker, a check box list
 * and a file browser field.
 */
public class Example {

    public static void main(String[] args) {
        // The database file is stored as "fruit" inside a hidden folder in the home directory, so
        // data stays there between runs.
        File dir = new File(System.getProperty("user.home"), ".lorrilio-example");
        DBConnection.setActiveConnection(new DBConnection(DBConnection.Types.H2_FILE, "",
                new File(dir, "fruit").getPath(), "sa", ""));
        DBConnection conn = DBConnection.getActiveConnection();
        // IF NOT EXISTS lets later runs reuse the table created on the first run.
        conn.execute("CREATE TABLE IF NOT EXISTS fruit (id INT PRIMARY KEY, name VARCHAR(30), price DOUBLE)");
        // Seeding only an empty table keeps reruns from inserting ids 1 to 4 again, which the
        // primary key would reject.
        if (conn.selectScalarInt("SELECT COUNT(*) FROM fruit") == 0) {
            String[] names = {"Apple", "Banana", "Cherry", "Date"};
            for (int i = 0; i < names.length; i++) {
                // Ids run 1 to 4 and price is 0.75 times the id, so Apple is 0.75, Banana 1.5,
                // Cherry 2.25 and Date 3.0.
                new Table("fruit").put("id", i + 1).put("name", names[i]).put("price", 0.75 * (i + 1)).insert();
            }
        }

        JTable table = new JTable();
        UIUtil.fillTable(table, new DBTableModel(table, new Table("fruit", "id").selectDataSet()));

        ListCheckBox list = new ListCheckBox();
        list.setListData(new Object[] {new DefaultListCheckBoxElement("Fresh", true),
            new DefaultListCheckBoxElement("Organic"), new DefaultListCheckBoxElement("Local")});

        final TextFieldBrowser browser = new TextFieldBrowser();
        browser.addTextFieldBrowserListener(new TextFieldBrowserListener() {
            // Offers only txt and csv files. The chosen path goes into the field, and cancelling
            // leaves the text as it was.
            public void browsePerformed(TextFieldBrowserEvent e) {
                JFileChooser chooser = new JFileChooser();
                chooser.setFileFilter(new TFileFilter(new String[] {"txt", "csv"}, "Text files"));
                if (chooser.showOpenDialog(browser) == JFileChooser.APPROVE_OPTION) {
                    browser.setText(chooser.getSelectedFile().getPath());
                }
            }

            public void verifyPerformed(TextFieldBrowserEvent e) {
            }
        });

        // Zero rows with one column stacks the date picker above the browser field, each row as
        // tall as the other.
        JPanel fields = new JPanel(new GridLayout(0, 1, 4, 4));
        fields.add(new DatePicker());
        fields.add(browser);
        JPanel controls = new JPanel(new BorderLayout(4, 4));
        controls.add(fields, BorderLayout.NORTH);
        controls.add(new JScrollPane(list), BorderLayout.CENTER);
        JFrame frame = new JFrame("lorrilio example");
        // Closing the window ends the whole program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        frame.getContentPane().add(controls, BorderLayout.EAST);
        // Window setup runs before the frame is made visible.
        UIInit.initWindow(frame);
        frame.setVisible(true);
    }
}
