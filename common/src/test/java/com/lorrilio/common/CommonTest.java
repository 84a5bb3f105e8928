/*
 * Tests the common package's encryption, Info dialogs, error detail text, UIUtil text, table and
 * tree helpers, StringUtil, TFileFilter and ImageUtil. Modal dialogs block the test thread, so a
 * Press thread is started before each dialog call and clicks the dialog's buttons once it shows;
 * done() then joins it and yields the dialog's title. The static helpers find, show, type, key and
 * flush run their work on the event thread and are shared with UIInitTest through a static import.
 * After each test every open window is disposed, so no frame or dialog carries over.
 */
package com.lorrilio.common;

import static org.junit.Assert.*;

import com.lorrilio.common.ui.ErrorReporting;
import com.lorrilio.common.ui.TableSorter;
import com.lorrilio.common.ui.event.TTextEvent;
import com.lorrilio.common.ui.event.TTextListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Test;

public class CommonTest {

    /** Presses buttons of the next modal dialog that shows them, from another thread. */
    static class Press extends Thread {
        /**
         * Text put into the dialog's first text field before any click; null leaves the field
         * alone.
         */
        final String text;
        /**
         * Button labels clicked in order; the first label also picks out which dialog to act on.
         */
        final String[] buttons;
        /**
         * Written by the run thread and read after the join in done(), which orders the write
         * before the read; it stays null if no dialog was found in time.
         */
        String title;
        /**
         * Whether the first button was enabled when the dialog was found, read before any click.
         */
        boolean firstEnabled;

        Press(String text, String... buttons) {
            this.text = text;
            this.buttons = buttons;
            // The thread starts itself, so the caller constructs it just before the blocking
            // dialog call; as a daemon it cannot keep the JVM alive if no dialog ever appears.
            setDaemon(true);
            start();
        }

        public void run() {
            try {
                // Polls every window up to 200 times, 50 ms apart, until a showing JDialog holds a
                // button labelled buttons[0].
                for (int tries = 0; tries < 200; tries++) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing() && find(w, buttons[0]) != null) {
                            Thread.sleep(200); // JOptionPane resets its value when the shown event arrives
                            // Lets the events queued so far on the event thread run, so the dialog
                            // has settled before its state is read.
                            flush();
                            title = ((JDialog) w).getTitle();
                            firstEnabled = find(w, buttons[0]).isEnabled();
                            if (text != null) find(w, JTextField.class).setText(text);
                            for (String button : buttons) {
                                final AbstractButton b = find(w, button);
                                // Each click runs on the event thread and is awaited, so a button
                                // that closes the dialog acts after the earlier ones.
                                SwingUtilities.invokeAndWait(() -> b.doClick());
                            }
                            return;
                        }
                    }
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                // Thrown here it ends only this thread; done() then returns whatever title was
                // set, possibly null.
                throw new RuntimeException(e);
            }
        }

        /** Waits for the presses and returns the dialog's title. */
        String done() throws InterruptedException {
            // Waits at most 10 s; a null result means no matching dialog was handled.
            join(10000);
            return title;
        }
    }

    /**
     * Depth-first search for the first AbstractButton whose text equals the given text exactly.
     * Menu items are AbstractButtons, so it also searches popup menus. A matching subtree is
     * searched twice, once to test and once to return. Returns null when nothing matches; a null
     * text throws NullPointerException.
     */
    static AbstractButton find(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) return (AbstractButton) child;
            if (child instanceof Container && find((Container) child, text) != null) return find((Container) child, text);
        }
        return null;
    }

    /**
     * The same depth-first walk, for the first child of the given type. The container passed in is
     * not itself tested, and a matching child is returned before any of its descendants.
     */
    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container && find((Container) child, type) != null) return find((Container) child, type);
        }
        return null;
    }

    /**
     * Packs and shows a frame holding the component; a null title is allowed and is used to test
     * the untitled case.
     */
    static JFrame show(Component c, String title) {
        JFrame frame = new JFrame(title);
        frame.getContentPane().add(c);
        frame.pack();
        frame.setVisible(true);
        return frame;
    }

    /** Types on the event thread, where the caret follows the text. */
    static void type(Component c, String text) throws Exception {
        // One KEY_TYPED event per char, each dispatched and awaited on the event thread before the
        // next.
        for (char ch : text.toCharArray()) {
            SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch)));
        }
    }

    static void key(Component c, int code, int modifiers) throws Exception {
        // A single KEY_PRESSED event carrying the key code and modifier mask, awaited on the event
        // thread; key bindings such as Ctrl+F react to pressed events.
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED)));
    }

    static void flush() throws Exception {
        // An empty task posted and awaited: it returns only after every event queued before it has
        // run.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @After
    public void disposeWindows() {
        // Disposes every window, including dialogs left open when a Press thread failed, so none
        // carries over to the next test.
        for (Window w : Window.getWindows()) w.dispose();
    }

    /**
     * Both DES schemes are checked with an explicit key. Two separate one-argument instances
     * decrypt each other's output, so all such instances share one key. Decrypting with a
     * different key must raise EncryptionException.
     */
    @Test
    public void encryptionRoundTripsAndRejects() {
        for (String scheme : new String[] {Encryption.DES_ENCRYPTION_SCHEME, Encryption.DESEDE_ENCRYPTION_SCHEME}) {
            Encryption own = new Encryption(scheme, "abcdefghijklmnopqrstuvwxyz");
            String cipher = own.encrypt("secret text");
            assertFalse(cipher.equals("secret text"));
            assertEquals("secret text", own.decrypt(cipher));
            assertEquals("hi", new Encryption(scheme).decrypt(new Encryption(scheme).encrypt("hi")));
            // The byte[] overloads round-trip the same way as the String ones.
            assertArrayEquals(new byte[] {1, 2, 3}, own.decrypt(own.encrypt(new byte[] {1, 2, 3})));
            try {
                new Encryption(scheme).decrypt(cipher);
                fail("decrypted with the wrong key");
            } catch (EncryptionException expected) {
            }
        }
        // A 9-char key is refused with IllegalArgumentException for DES, while the 26-char key
        // above is accepted.
        try {
            new Encryption(Encryption.DES_ENCRYPTION_SCHEME, "short key");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // An unknown scheme fails as an EncryptionException whose cause is an
        // IllegalArgumentException.
        try {
            new Encryption("AES", "abcdefghijklmnopqrstuvwxyz");
            fail();
        } catch (EncryptionException expected) {
            assertTrue(expected.getCause() instanceof IllegalArgumentException);
        }
    }

    /**
     * Each Info call blocks until Press clicks its button; the dialog's title comes from the owner
     * window's title.
     */
    @Test
    public void infoDialogsTakeTitlesAndAnswers() throws Exception {
        // An untitled window gives the title from the bundle.
        Press press = new Press(null, "OK");
        Info.showMessage(show(new JButton("x"), null).getContentPane(), "hello");
        assertEquals("Information", press.done());

        JFrame frame = show(new JButton("x"), "My Window");
        frame.toFront();
        // Clicking No makes showConfirm return Info.NO_OPTION out of the yes/no/cancel choices.
        press = new Press(null, "No");
        assertEquals(Info.NO_OPTION, Info.showConfirm(frame.getContentPane(), "Sure?", Info.YES_NO_CANCEL_OPTION));
        assertEquals("My Window", press.done());
        // Press types "typed" into the input field before clicking OK, and showInput returns that
        // text.
        press = new Press("typed", "OK");
        assertEquals("typed", Info.showInput(frame, "Name?"));
        assertEquals("My Window", press.done());
    }

    /**
     * Send Report passes the full error detail to the given ErrorReporting once; Close then ends
     * the dialog, whose title is the caption that was passed in.
     */
    @Test
    public void errorDetailDialogSendsReport() throws Exception {
        final List reports = new ArrayList();
        ErrorReporting reporting = new ErrorReporting() {
            public void report(String errorDetail) { reports.add(errorDetail); }
        };
        Exception error = new IllegalStateException("disk full");
        JFrame frame = show(new JButton("x"), "Editor");
        Press press = new Press(null, "Send Report", "Close");
        Info.showErrorDetail(frame, "Save failed", error, "message", reporting);
        assertEquals("Save failed", press.done());
        assertEquals(1, reports.size());
        String detail = (String) reports.get(0);
        assertTrue(detail.contains("Message: disk full"));
        // The detail holds the stack trace, so this test method's own frame appears in it.
        assertTrue(detail.contains("at com.lorrilio.common.CommonTest.errorDetailDialogSendsReport"));

        // With no global reporter and none passed in, the Send Report button is disabled. doClick
        // on a disabled button fires nothing, so the report count stays at 1.
        Info.ERROR_REPORTING = null;
        press = new Press(null, "Send Report", "Close");
        Info.showErrorDetail(frame, "Save failed", error, "message");
        press.done();
        assertFalse(press.firstEnabled);
        assertEquals(1, reports.size());
    }

    @Test
    public void errorDetailText() {
        Exception error = new RuntimeException("boom");
        // With no application name, the header is the generic APPLICATION EXCEPTION banner.
        Application.APPLICATION_NAME = null;
        String detail = Info.getErrorDetail("Load", "what happened", error);
        assertTrue(detail.startsWith("=====================\nAPPLICATION EXCEPTION\n"));
        Application.APPLICATION_NAME = "demo";
        detail = Info.getErrorDetail("Load", "what happened", error);
        // Reset at once, because the name is a static field that other tests also read.
        Application.APPLICATION_NAME = null;
        String[] parts = {"DEMO", "LOAD", "Message: boom", "STACK TRACE", "java.lang.RuntimeException: boom",
            "DESCRIPTION", "what happened", "ENVIRONMENT", "Working Directory : "};
        // Each part is searched from where the previous one was found, so the test checks order as
        // well as presence; the name and caption appear upper-cased.
        int at = 0;
        for (String part : parts) {
            at = detail.indexOf(part, at);
            assertTrue(part, at >= 0);
        }
    }

    @Test
    public void uiUtilTextHelpers() throws Exception {
        JTextField text = new JTextField();
        JFrame frame = show(text, "Text");
        // The limit cuts typed input: of five typed chars only the first three are kept.
        UIUtil.setMaxLength(text, 3);
        type(text, "abcde");
        assertEquals("abc", text.getText());

        final List events = new ArrayList();
        UIUtil.addTextListener(text, new TTextListener() {
            public void textValueChanged(TTextEvent e) { events.add(e.getSource()); }
        });
        // Clearing "abc" gives one event and typing "z" gives another, both with the field as
        // their source.
        text.setText("");
        type(text, "z");
        assertEquals(Arrays.asList(text, text), events);

        JPopupMenu popup = new JPopupMenu();
        popup.add("item");
        UIUtil.setComponentPopupMenu(text, popup);
        // A right-button press and release flagged as a popup trigger must open the installed
        // popup.
        text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, true, MouseEvent.BUTTON3));
        text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, true, MouseEvent.BUTTON3));
        assertTrue(popup.isVisible());
        // The title comes from the field's frame, so the default is not used.
        assertEquals("Text", UIUtil.getWindowTitle(text, "default"));
    }

    @Test
    public void fillTableSortsByHeaderClicks() throws Exception {
        JTable table = new JTable();
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{2, "b"}, {null, "n"}, {3, "c"}, {1, "a"}}, new Object[] {"n", "s"});
        UIUtil.fillTable(table, model);
        show(new JScrollPane(table), "Table");
        Component header = table.getTableHeader();
        // Successive clicks on the header of column 0 cycle through ascending with null first,
        // descending with null last, and then back to model order {2, null, 3, 1}.
        Object[][] orders = {{null, 1, 2, 3}, {3, 2, 1, null}, {2, null, 3, 1}};
        for (Object[] order : orders) {
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            for (int row = 0; row < 4; row++) assertEquals(order[row], table.getValueAt(row, 0));
        }
        // A fourth click sorts ascending again, so view rows 0 to 3 show model rows 1, 3, 0 and 2.
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        // Edits go to the model row; a model change sorts again.
        table.setValueAt(0, 3, 0);
        assertEquals(0, model.getValueAt(2, 0));
        // Model column 0 becomes 2, 9, 0, 1; sorted ascending that is 0, 1, 2, 9, so 9 sits in
        // view row 3 and maps back to model row 1.
        model.setValueAt(9, 1, 0);
        assertEquals(9, table.getValueAt(3, 0));
        assertEquals(1, ((TableSorter) table.getModel()).modelIndex(3));

        // Runs on the event thread; the resulting preferred width of the string column is then
        // asserted.
        SwingUtilities.invokeAndWait(() -> UIUtil.adjustColumnsWidth(table));
        assertEquals(40, table.getColumnModel().getColumn(1).getPreferredWidth());
    }

    @Test
    public void setEnabledKeepsNestedExceptions() {
        JPanel root = new JPanel();
        JPanel inner = new JPanel();
        JButton kept = new JButton("kept");
        JButton changed = new JButton("changed");
        root.add(inner);
        inner.add(kept);
        inner.add(changed);
        // A component given as an exception keeps its state even when it is nested below the
        // container being disabled.
        UIUtil.setEnabled(root, false, kept);
        assertTrue(kept.isEnabled());
        assertFalse(changed.isEnabled());
        UIUtil.setEnabled(root, true);
        // The array form behaves the same way, and the inner panel itself is disabled too.
        UIUtil.setEnabled(root, false, new Component[] {kept});
        assertTrue(kept.isEnabled());
        assertFalse(changed.isEnabled() || inner.isEnabled());
    }

    @Test
    public void expandAndCollapseAllTreeRows() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultMutableTreeNode a = new DefaultMutableTreeNode("A");
        DefaultMutableTreeNode a2 = new DefaultMutableTreeNode("a2");
        DefaultMutableTreeNode b = new DefaultMutableTreeNode("B");
        a.add(new DefaultMutableTreeNode("a1"));
        a2.add(new DefaultMutableTreeNode("a2x"));
        a.add(a2);
        b.add(new DefaultMutableTreeNode("b1"));
        root.add(a);
        root.add(b);
        JTree tree = new JTree(root);
        tree.setRootVisible(false);
        // With the root hidden, full expansion shows A, a1, a2, a2x, B and b1, six rows, so the
        // nested a2 is expanded as well.
        UIUtil.expandAll(tree);
        assertEquals(6, tree.getRowCount());
        // Collapsed, only A and B remain, with B in row 1.
        UIUtil.collapseAll(tree);
        assertEquals(2, tree.getRowCount());
        assertEquals("B", tree.getPathForRow(1).getLastPathComponent().toString());
    }

    @Test
    public void stringUtilRules() {
        // Empty pieces at the start and end are dropped while inner ones stay; passing false drops
        // every empty piece.
        assertArrayEquals(new String[] {"a", "", "b"}, StringUtil.split(",a,,b,", ","));
        assertArrayEquals(new String[] {"a", "b"}, StringUtil.split("a,,,b", ",", false));
        assertEquals("a,b", StringUtil.join(new Object[] {"a", "b"}, ","));
        // With false, a separator also follows the last item.
        assertEquals("a,b,", StringUtil.join(Arrays.asList("a", "b"), ",", false));
        // Every chunk of 3 chars ends with a newline, the last chunk included.
        assertEquals("abc\ndef\ng\n", StringUtil.wrapText("abcdefg", 3));
        // Text of up to 8 chars is kept as it is; longer text is cut to 5 chars plus the 3-char
        // suffix, 8 in all.
        assertEquals("abcdefg", StringUtil.trimAfter("abcdefg", 8, "..."));
        assertEquals("abcdefgh", StringUtil.trimAfter("abcdefgh", 8, "..."));
        assertEquals("abcde...", StringUtil.trimAfter("abcdefghij", 8, "..."));
        // Replacements are not rescanned: each a in "aa" becomes ab once.
        assertEquals("abab", StringUtil.replace("aa", "a", "ab"));
        assertEquals("x-z", StringUtil.replace("xyz", new String[] {"y"}, new String[] {"-"}));
        // Going by the expected value, the html and b tags vanish, br turns into a space and the p
        // tag is kept.
        assertEquals("bold text <p>", StringUtil.removeHTML("<html><b>bold</b><br>text <p></html>"));
    }

    @Test
    public void fileFilterMatchesExtensions() {
        TFileFilter filter = new TFileFilter("c", "C sources");
        // Extensions match regardless of case; a name without the extension, and null, are
        // rejected.
        assertTrue(filter.accept(new File("main.C")));
        assertFalse(filter.accept(new File("music")));
        assertFalse(filter.accept(new File("report.doc")));
        assertFalse(filter.accept(null));
        // The description gets the pattern appended in parentheses.
        assertEquals("C sources (*.c)", filter.getDescription());
        File dir = new File(System.getProperty("java.io.tmpdir"));
        // Directories are accepted only when the boolean flag is true.
        assertTrue(new TFileFilter(new String[] {"txt", "log"}, true).accept(dir));
        assertFalse(new TFileFilter("txt", false).accept(dir));
        // Without a description, the patterns joined by a comma and a space serve as one.
        assertEquals("*.txt, *.log", new TFileFilter(new String[] {"txt", "log"}).getDescription());
    }

    @Test
    public void imageResizeKeepsProportions() {
        BufferedImage wide = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        // The scale is the smaller of the two ratios: min(50/200, 50/100) = 0.25 gives 50 x 25.
        BufferedImage small = ImageUtil.resizeProportional(wide, 50, 50);
        assertEquals(50, small.getWidth());
        assertEquals(25, small.getHeight());
        // min(60/100, 60/300) = 0.2 gives 20 x 60.
        BufferedImage tall = ImageUtil.resizeProportional(new BufferedImage(100, 300, BufferedImage.TYPE_INT_RGB), 60, 60);
        assertEquals(20, tall.getWidth());
        assertEquals(60, tall.getHeight());
        // An image already at the target size comes back as the same instance.
        assertSame(wide, ImageUtil.resizeProportional(wide, 200, 100));
    }
}
