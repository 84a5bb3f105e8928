package com.lorrilio.database.ui;

import com.lorrilio.common.ui.TableSorter;
import com.lorrilio.database.DataSet;
import com.lorrilio.database.Table;
import com.lorrilio.database.report.Report;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableModel;

/**
 * This class has utility functions useful for displaying data
 * from a database user interface.
 * 
 */
public final class DBUI {
    
    /**
     * Show a data set window.
     * 
     * @param dset data set to show
     * @return a new frame containing the data set
     *
     * @see #showData(DataSet,String)
     */
    public static JFrame showData(DataSet dset) {
        return showData(dset, null);
    }

    /**
     * Shows a table (it's data) window.
     * 
     * @param table table to show
     * @return a new frame containing the table data
     *
     * @see #showData(Table,String)
     */
    public static JFrame showData(Table table) {
        return showData(table, null);
    }

    /**
     * Shows a report window.
     * 
     * @param report report to show
     * @return a new frame containing the report data
     *
     * @see #showData(Report,String)
     */
    public static JFrame showData(Report report) {
        return showData(report, null);
    }

    /**
     * Shows a data table model window.
     * 
     * @param model table model to show
     * @return a new frame containing the table model data
     *
     * @see #showData(TableModel,String)
     */
    public static JFrame showData(TableModel model) {
        return showData(model, null);
    }

    /**
     * Shows a data set window.
     * 
     * @param dset data set to show
     * @param description optional text displayed on window
     * @return a new frame containing the data set
     */
    public static JFrame showData(DataSet dset, String description) {
        // The DataSet is wrapped in a DBTableModel, so all input types end up in the TableModel
        // method and share one layout.
        return showData(new DBTableModel(null, dset), description);
    }

    /**
     * Shows a table (it's data) window.
     * 
     * @param table table to show
     * @param description optional text displayed on window
     * @return a new frame containing the table data
     */
    public static JFrame showData(Table table, String description) {
        // The table's data is read once when the window opens; later changes to the table are not
        // shown.
        return showData(table.selectDataSet(), description);
    }

    /**
     * Shows a report window.
     * 
     * @param report report to show
     * @param description optional text displayed on window
     * @return a new frame containing the report data
     */
    public static JFrame showData(Report report, String description) {
        // The report's own data is shown, and the text pane holds the caller's description
        // followed by the report properties.
        return showData(report.getReport().getData(),
            getReportProperties(report, description));
    }

    /**
     * Shows a data table model window.
     * 
     * @param model table model to show
     * @param description optional text displayed on window
     * @return a new frame containing the table model data
     */
    public static JFrame showData(TableModel model, String description) {
		JTable table = createTable(model);

		// Create window for table model data
		JFrame frame = new JFrame("Show DB Data");
        // Each call builds a separate window; closing it releases that window only and does not
        // end the application.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
        // A null or empty description adds no text pane, so the table fills the whole window.
        if (description != null && description.length() > 0)
    		panel.add(new JScrollPane(createText(description)),
                BorderLayout.SOUTH);
		frame.setContentPane(panel);
		// The dialog variant sets the same size but is never maximized, so it stays 800x500 and
		// centred.
		frame.setSize(800, 500);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		// Maximizing runs after setVisible, so the 800x500 size above is the size the frame
		// returns to when it is restored from maximized.
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		return frame;
	}

    /**
     * Show a data set dialog window.
     * 
     * @param parent component to display dialog (can be null)
     * @param dset data set to show
     * @return a new dialog containing the data set
     *
     * @see #showData(Window,DataSet,String)
     */
    public static JDialog showData(Window parent, DataSet dset) {
        return showData(parent, dset, null);
    }

    /**
     * Shows a table (it's data) dialog window.
     * 
     * @param parent component to display dialog (can be null)
     * @param table table to show
     * @return a new dialog containing the table data
     *
     * @see #showData(Window,Table,String)
     */
    public static JDialog showData(Window parent, Table table) {
        return showData(parent, table, null);
    }

    /**
     * Shows a report window.
     * 
     * @param parent component to display dialog (can be null)
     * @param report report to show
     * @return a new dialog containing the report data
     *
     * @see #showData(Window,Report,String)
     */
    public static JDialog showData(Window parent, Report report) {
        return showData(parent, report, null);
    }

    /**
     * Shows a data table model window.
     * 
     * @param parent component to display dialog (can be null)
     * @param model table model to show
     * @return a new dialog containing the table model data
     *
     * @see #showData(Window,TableModel,String)
     */
    public static JDialog showData(Window parent, TableModel model) {
        return showData(parent, model, null);
    }

    /**
     * Shows a data set dialog window.
     * 
     * @param parent component to display dialog (can be null)
     * @param dset data set to show
     * @param description optional text displayed on window
     * @return a new dialog containing the data set
     */
    public static JDialog showData(Window parent, DataSet dset,
            String description) {
        return showData(parent, new DBTableModel(null, dset), description);
    }

    /**
     * Shows a table (it's data) dialog window.
     * 
     * @param parent component to display dialog (can be null)
     * @param table table to show
     * @param description optional text displayed on window
     * @return a new dialog containing the table data
     */
    public static JDialog showData(Window parent, Table table,
            String description) {
        return showData(parent, table.selectDataSet(), description);
    }

    /**
     * Shows a report window.
     * 
     * @param parent component to display dialog (can be null)
     * @param report report to show
     * @param description optional text displayed on window
     * @return a new dialog containing the report data
     */
    public static JDialog showData(Window parent, Report report,
            String description) {
        // Same combination as the frame variant: report data in the table, description plus report
        // properties in the text pane.
        return showData(parent, report.getReport().getData(),
            getReportProperties(report, description));
    }

    /**
     * Shows a data table model window.
     * 
     * @param parent component to display dialog (can be null)
     * @param model table model to show
     * @param description optional text displayed on window
     * @return a new dialog containing the table model data
     */
    public static JDialog showData(Window parent, TableModel model,
            String description) {
		JTable table = createTable(model);

		// Create window for table model data
		JDialog dialog;
        // The owner type decides which JDialog constructor is used; any other Window, or null,
        // gives a dialog with no visible owner, so it is not tied to the parent's lifetime or
        // stacking.
        if (parent instanceof Dialog)
            dialog = new JDialog((Dialog)parent, "Show DB Data");
        else if (parent instanceof Frame)
            dialog = new JDialog((Frame)parent, "Show DB Data");
        else
            dialog = new JDialog((Frame)null, "Show DB Data");
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
        // As with the frame, a null or empty description leaves only the table in the dialog.
        if (description != null && description.length() > 0)
    		panel.add(new JScrollPane(createText(description)),
                BorderLayout.SOUTH);
		dialog.setContentPane(panel);
		dialog.setSize(800, 500);
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
		return dialog;
    }

    /**
     * Create table using data model.
     * 
     * @param model table model to use as source
     * @return a new table using the model
     */
    private static JTable createTable(TableModel model) {
        // Create table for model data
		JTable table = new JTable();
		// If the sorter cannot be attached, the table falls back to showing the model directly,
		// unsorted, so a sorter failure never prevents the data from being displayed.
		try {
            // A model that is already a TableSorter is set as is, so the data is not wrapped in a
            // second sorter.
            if (model instanceof TableSorter)
                table.setModel(model);
            else
                new TableSorter(table, model); // attaches a sorter to the table
		} catch (Exception e) {
			table.setModel(model);
		}
        return table;
    }

    /**
     * Create text area for display of description.
     * 
     * @param description text describing the dialog or frame storing the data
     * @return a configured text control
     */
    private static JTextArea createText(String description) {
        // Create text area for model description
        JTextArea txtDescription = new JTextArea(description, 8, 10);
        // A monospaced font keeps the "key = value" lines and the dashed underline of the header
        // lined up in columns.
        txtDescription.setFont(new Font("Monospaced", Font.PLAIN, 12));
        return txtDescription;
    }

    /**
     * Get report properties formatted for display on a user interface
     * concatenated with a user specified description.
     * 
     * @param report source to get properties
     * @param description optional user specified description
     * @return user description with appended report properties
     */
    private static String getReportProperties(Report report,
            String description) {
        StringBuffer properties = new StringBuffer();
        // Keys are cast to String below, so every property key must be a String or a
        // ClassCastException is thrown.
        Iterator it = report.getReport().getProperties().keys();
        while (it.hasNext()) {
            Object key = it.next();
            properties.append(key).append(" = ");
            // Values come from report.getProperty, not from the key enumeration's source, so what
            // is shown is whatever the report returns for each key.
            properties.append(report.getProperty((String)key));
            properties.append("\n");
        }
        // A report with no properties leaves the description unchanged, null included, and no
        // header is added.
        if (properties.length() > 0) {
            // The header goes in only after the loop, once it is known that at least one property
            // exists.
            properties.insert(0,
                "REPORT PROPERTIES\n-----------------\n");
            // Example: description "Totals" with one property "a" gives "Totals", a blank line,
            // the header, then "a = ..."; trim drops the final newline.
            if (description != null && description.length() > 0)
                description += "\n\n" + properties.toString().trim();
            else
                description = properties.toString().trim();
        }
        return description;
    }

    /**
     * This class is not intended to be instanciated.
     */
    private DBUI() {}
}
