/*
 * Tests how Report finds and loads report definitions, fills them with data, and opens preview,
 * show and print windows. Definitions are looked up next to a class, in a given directory, in the
 * working directory, or from a URL. Report.baseMode is static state that the tests change, so the
 * @After method restores it and disposes every window. Fill tests use a temporary people database
 * made active through DBConnection and close it before the window checks run.
 */
package com.lorrilio.database.report;

import static com.lorrilio.database.DatabaseUiTest.find;
import static org.junit.Assert.*;

import com.lorrilio.database.DBConnection;
import com.lorrilio.database.DatabaseTest;
import com.lorrilio.database.ui.DBUI;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.jfree.report.modules.gui.base.PreviewFrame;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReportTest {

    /**
     * The same relative path is the copy source in findingReportFiles and is also resolved against
     * the working directory there, so the tests expect to run from the module directory.
     */
    static final String RESOURCE_DIR = "src/test/resources/com/lorrilio/database/report";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void disposeWindows() {
        // Disposing each window means a frame left over from one test is no longer showing, so
        // shown() cannot match it in a later test.
        for (Window w : Window.getWindows()) w.dispose();
        // The directory lookup in findingReportFiles would otherwise carry over into later tests
        // through this static field.
        Report.baseMode = Report.WORKING_DIRECTORY;
    }

    static Report people() throws ReportException {
        // Binding lookup to this class makes "people.xml" resolve next to ReportTest, which is why
        // the missing-file message names the class.
        Report.initReport(ReportTest.class);
        return new Report("people.xml");
    }

    /**
     * Returns the first showing frame whose title matches exactly, or null if none does, so a
     * missing window fails the assertNotNull checks.
     */
    static Frame shown(String title) {
        for (Frame frame : Frame.getFrames()) {
            if (frame.isShowing() && title.equals(frame.getTitle())) return frame;
        }
        return null;
    }

    @Test
    public void findingReportFiles() throws Exception {
        assertNotNull(people().getReport());
        try {
            new Report("missing.xml");
            fail();
        } catch (ReportException expected) {
            assertTrue(expected.getMessage().contains(ReportTest.class.getName()));
            assertTrue(expected.getMessage().contains("missing.xml"));
        }

        // The definition is copied under a new name, so only "mine.xml" exists in the directory
        // and the later lookup of "people.xml" fails with that directory's absolute path.
        File dir = folder.newFolder("reports");
        Files.copy(new File(RESOURCE_DIR, "people.xml").toPath(), new File(dir, "mine.xml").toPath());
        Report.initReport(dir.getPath());
        assertNotNull(new Report("mine.xml").getReport());
        try {
            new Report("people.xml");
            fail();
        } catch (ReportException expected) {
            assertTrue(expected.getMessage().contains(new File(dir, "people.xml").getAbsolutePath()));
        }

        // Working-directory mode resolves names against the current directory, so the resource
        // path must be given in full and a bare name fails with its absolute path.
        Report.baseMode = Report.WORKING_DIRECTORY;
        Report.initReport();
        assertNotNull(new Report(RESOURCE_DIR + "/people.xml").getReport());
        try {
            new Report("nowhere.xml");
            fail();
        } catch (ReportException expected) {
            assertTrue(expected.getMessage().contains(new File("nowhere.xml").getAbsolutePath()));
        }
    }

    @Test
    public void loadingDefinitions() throws Exception {
        Report.initReport();
        // A URL skips name lookup. The bad definition must fail with exactly this message.
        assertNotNull(new Report(ReportTest.class.getResource("people.xml")).getReport());
        try {
            new Report(ReportTest.class.getResource("bad.xml"));
            fail();
        } catch (ReportException expected) {
            assertEquals("Invalid report format", expected.getMessage());
        }
    }

    @Test
    public void fillingAndPreviewing() throws Exception {
        Report report = people();
        report.fillReport(new DefaultTableModel(new Object[][] {{1, "Ann"}}, new Object[] {"ID", "NAME"}));
        assertEquals(1, report.getReport().getData().getRowCount());

        // The people database holds three rows. The string forms of fillReport run their SQL on
        // the active connection, which the finally block closes again.
        DBConnection conn = DatabaseTest.openPeople(folder.getRoot());
        DBConnection.setActiveConnection(conn, false);
        try {
            report.fillReport(conn.selectDataSet("SELECT id, name FROM people"));
            assertEquals(3, report.getReport().getData().getRowCount());
            report.fillReport("SELECT id, name FROM people WHERE id > 1");
            assertEquals(2, report.getReport().getData().getRowCount());
            // {0} is replaced by the first element of the argument array, so only Cid's row
            // remains, with the name in column 1.
            report.fillReport("SELECT id, name FROM people WHERE name = {0}", new Object[] {"Cid"});
            assertEquals(1, report.getReport().getData().getRowCount());
            assertEquals("Cid", report.getReport().getData().getValueAt(0, 1));
        } finally {
            DBConnection.closeActiveConnection();
        }

        // generateReport builds the preview without showing it, and maximizes it only where the
        // toolkit supports that state.
        PreviewFrame preview = report.generateReport("People");
        assertEquals("People", preview.getTitle());
        assertFalse(preview.isVisible());
        if (Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH)) {
            assertEquals(Frame.MAXIMIZED_BOTH, preview.getExtendedState());
        }
        preview.dispose();

        report.showReport("Plain");
        assertNotNull(shown("Plain"));
        Image image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        report.showReport("With image", image);
        // An Image or ImageIcon becomes the frame's icon image as the same object.
        assertSame(image, shown("With image").getIconImage());
        report.showReport("With image icon", new ImageIcon(image));
        assertSame(image, shown("With image icon").getIconImage());
        report.showReport("With icon", new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) { }
            public int getIconWidth() { return 5; }
            public int getIconHeight() { return 6; }
        });
        // A plain Icon is painted into a new image, so its height of 6 must carry over.
        assertEquals(6, shown("With icon").getIconImage().getHeight(null));

        report.setProperty("author", "Me");
        assertEquals("Me", report.getProperty("author"));
    }

    @Test
    public void showDataOfReport() throws Exception {
        Report report = people();
        report.fillReport(new DefaultTableModel(new Object[][] {{1, "Ann"}, {2, "Bob"}}, new Object[] {"ID", "NAME"}));
        report.setProperty("author", "Me");
        // showData shows the rows in a table and the text area starts with the title, a blank line
        // and the property header. The dialog form owned by the frame must show identical text.
        JFrame frame = DBUI.showData(report, "Totals");
        assertEquals(2, find(frame, JTable.class).getRowCount());
        String text = find(frame, JTextArea.class).getText();
        assertTrue(text, text.startsWith("Totals\n\nREPORT PROPERTIES\n-----------------\n"));
        assertTrue(text, text.contains("\nauthor = Me"));
        JDialog dialog = DBUI.showData(frame, report, "Totals");
        assertEquals(2, find(dialog, JTable.class).getRowCount());
        assertEquals(text, find(dialog, JTextArea.class).getText());
    }

    @Test
    public void printingWithoutPrintService() throws Exception {
        Report report = people();
        report.fillReport(new DefaultTableModel(new Object[][] {{1, "Ann"}}, new Object[] {"ID", "NAME"}));
        try {
            // Without asking, printing with no print service ends in this ReportException.
            report.printReportDirectly(false);
            fail();
        } catch (ReportException expected) {
            assertEquals("Failed to print report directly", expected.getMessage());
        }
        // Asking first shows the print dialog, here the message that there is no printer.
        final String[] asked = new String[1];
        // Polls up to 200 times, 50 ms apart (about ten seconds, matching the join timeout), for a
        // showing dialog with a button. The loop stops once it has recorded a title. The array
        // lets the lambda record that title.
        Thread press = new Thread(() -> {
            for (int i = 0; i < 200 && asked[0] == null; i++) {
                for (Window w : Window.getWindows()) {
                    JButton ok = w instanceof JDialog && w.isShowing() ? find((JDialog) w, JButton.class) : null;
                    if (ok != null) {
                        asked[0] = ((JDialog) w).getTitle();
                        // The click is handed to the event dispatch thread because Swing
                        // components are meant to be used from that thread.
                        SwingUtilities.invokeLater(() -> ok.doClick());
                    }
                }
                try { Thread.sleep(50); } catch (InterruptedException e) { }
            }
        });
        // The thread starts before the print call so it is already polling when the dialog
        // appears.
        press.start();
        report.printReportDirectly(true);
        press.join(10000);
        assertNotNull(asked[0]);
    }
}
