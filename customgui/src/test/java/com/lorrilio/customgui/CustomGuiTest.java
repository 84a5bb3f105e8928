/*
 * Tests the Swing widgets: the two browse fields and their cell editors, NumberEditor, Animation
 * and GraphicsUtil. A component that must receive key events is first put in a packed, visible
 * JFrame by show, and disposeFrames disposes every frame after each test so windows and focus do
 * not carry into the next one. The key helper dispatches a synthetic key press straight to a
 * component. flush waits until events already queued on the event thread have run before a test
 * asserts. One Browses listener serves both browser types: it counts browse events and answers
 * each verify request with its verified flag, which tests flip to check both outcomes.
 */
package com.lorrilio.customgui;

import static org.junit.Assert.*;

import com.lorrilio.customgui.event.TextBrowserEvent;
import com.lorrilio.customgui.event.TextBrowserListener;
import com.lorrilio.customgui.event.TextFieldBrowserEvent;
import com.lorrilio.customgui.event.TextFieldBrowserListener;
import com.lorrilio.customgui.table.NumberEditor;
import com.lorrilio.customgui.table.TextBrowserEditor;
import com.lorrilio.customgui.table.TextFieldBrowserEditor;
import com.lorrilio.customgui.util.Animation;
import com.lorrilio.customgui.util.GraphicsUtil;

import javax.swing.AbstractButton;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Test;

public class CustomGuiTest {

    /**
     * Sends only a KEY_PRESSED with no key character and no matching KEY_TYPED or KEY_RELEASED, so
     * the component has to act on the press alone.
     */
    static void key(Component c, int code, int modifiers) {
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
    }

    /** Key events reach only showing components. */
    static <T extends Component> T show(T c) {
        JFrame frame = new JFrame();
        frame.getContentPane().add(c);
        frame.pack();
        frame.setVisible(true);
        // Returns the component rather than the frame, so a caller can wrap a constructor, as in
        // show(new TextBrowser()).
        return c;
    }

    @After
    public void disposeFrames() {
        // Frame.getFrames lists every frame the application still holds, including those made by
        // show, so each test starts without leftover windows.
        for (Frame frame : Frame.getFrames()) frame.dispose();
    }

    static void flush() throws Exception {
        // invokeAndWait with an empty Runnable returns only once the event thread reaches it,
        // after every event queued before it. It must be called from a test thread, because
        // invokeAndWait throws an Error when called on the event thread.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    }

    /**
     * browsed counts browse events from either browser type. verified, true by default, is what
     * every verify request receives through setVerified.
     */
    static class Browses implements TextFieldBrowserListener, TextBrowserListener {
        int browsed;
        boolean verified = true;
        public void browsePerformed(TextFieldBrowserEvent e) { browsed++; }
        public void verifyPerformed(TextFieldBrowserEvent e) { e.setVerified(verified); }
        public void browsePerformed(TextBrowserEvent e) { browsed++; }
        public void verifyPerformed(TextBrowserEvent e) { e.setVerified(verified); }
    }

    @Test
    public void textFieldBrowserFiresBrowseAndVerify() throws Exception {
        // Both JTextField subclasses are wrapped in turn, so the same checks run over a plain and
        // a formatted field.
        JTextField[] fields = { new TextField(), new FormattedTextField() };
        for (JTextField field : fields) {
            TextFieldBrowser browser = show(new TextFieldBrowser(field));
            Browses listener = new Browses();
            browser.addTextFieldBrowserListener(listener);
            browser.getButton().doClick();
            key(field, KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
            // The button click and Ctrl+F each fire one browse event, which gives the count of 2.
            assertEquals(2, listener.browsed);
            // The field's InputVerifier passes the question to the listener, so its answer follows
            // the verified flag: true first, then false.
            assertTrue(field.getInputVerifier().verify(field));
            listener.verified = false;
            assertFalse(field.getInputVerifier().verify(field));
        }
        TextFieldBrowser browser = new TextFieldBrowser();
        // With a limit of 3, setText("abcdef") keeps only the first three characters, "abc".
        browser.setMaxLength(3);
        browser.setText("abcdef");
        assertEquals("abc", browser.getText());
        // A read-only field keeps its button off when it is enabled again.
        browser.setEditable(false);
        browser.setEnabled(false);
        browser.setEnabled(true);
        assertFalse(browser.getButton().isEnabled());
        browser.setEditable(true);
        assertTrue(browser.getButton().isEnabled());
    }

    @Test
    public void numberEditorStoresColumnClass() throws Exception {
        // DefaultTableModel reports Object for every column, so getColumnClass is overridden to
        // Integer for the table to pick the NumberEditor registered for that class.
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{null}}, new Object[] {"n"}) {
            public Class getColumnClass(int c) { return Integer.class; }
        };
        JTable table = new JTable(model);
        table.setDefaultEditor(Integer.class, new NumberEditor());
        assertTrue(table.editCellAt(0, 0));
        JTextField text = (JTextField) table.getEditorComponent();
        // The editor's text field is right-aligned.
        assertEquals(JTextField.RIGHT, text.getHorizontalAlignment());
        text.setText("42");
        assertTrue(table.getCellEditor().stopCellEditing());
        // The text "42" reaches the model as Integer 42, not as the string.
        assertEquals(Integer.valueOf(42), model.getValueAt(0, 0));
        table.editCellAt(0, 0);
        ((JTextField) table.getEditorComponent()).setText("abc");
        assertFalse(table.getCellEditor().stopCellEditing());
        assertTrue(table.isEditing());
    }

    @Test
    public void textBrowserFiresBrowseAndVerify() throws Exception {
        final TextBrowser browser = show(new TextBrowser());
        Browses listener = new Browses();
        browser.addTextBrowserListener(listener);
        Component arrow = null;
        // Takes the last AbstractButton child as the arrow. If the browser had no button, arrow
        // would stay null and the dispatch below would throw.
        for (Component c : browser.getComponents()) {
            if (c instanceof AbstractButton) arrow = c;
        }
        // Only a release of button 1 at (2,2) with one click is sent. It counts as the first of
        // three browse triggers.
        arrow.dispatchEvent(new MouseEvent(arrow, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
        // F2 and then Ctrl+F on the text editor are the second and third triggers.
        key(browser.getTextEditor(), KeyEvent.VK_F2, 0);
        key(browser.getTextEditor(), KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
        // Lets anything the triggers queued on the event thread run before the count of 3 is read.
        flush();
        assertEquals(3, listener.browsed);
        browser.setMaxLength(3);
        browser.setText("abcdef");
        assertEquals("abc", browser.getText());
        assertTrue(browser.getTextEditor().getInputVerifier().verify(browser.getTextEditor()));
        listener.verified = false;
        assertFalse(browser.getTextEditor().getInputVerifier().verify(browser.getTextEditor()));
    }

    @Test
    public void browserEditorsStopOnEnterOnlyWhenVerified() throws Exception {
        // A one-element array, so the anonymous editors and the lambda can read a flag the test
        // changes between steps.
        final boolean[] accept = { false };
        TextBrowser textBrowser = new TextBrowser();
        textBrowser.setMaxLength(5);
        // verifyPerformed is overridden so the test decides whether the editor's content counts as
        // valid.
        TextBrowserEditor comboEditor = new TextBrowserEditor(textBrowser) {
            protected boolean verifyPerformed(TextBrowser editor) { return accept[0]; }
        };
        TextFieldBrowser fieldBrowser = new TextFieldBrowser();
        fieldBrowser.setMaxLength(5);
        TextFieldBrowserEditor fieldEditor = new TextFieldBrowserEditor(fieldBrowser) {
            protected boolean verifyPerformed(TextFieldBrowser editor) { return accept[0]; }
        };
        // An empty cell clears the text with setText(null), through the length limit.
        textBrowser.setText("old");
        fieldBrowser.setText("old");
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{null, null}}, new Object[] {"a", "b"});
        JTable table = show(new JTable(model));
        table.getColumnModel().getColumn(0).setCellEditor(comboEditor);
        table.getColumnModel().getColumn(1).setCellEditor(fieldEditor);
        // The component that receives the keys in each column, indexed by column number: the
        // TextBrowser's text editor for column 0 and the TextFieldBrowser's field for column 1.
        Component[] texts = { textBrowser.getTextEditor(), fieldBrowser.getTextField() };
        // On the event thread, so the focus moves the editors ask for come after the keys.
        SwingUtilities.invokeAndWait(() -> {
        for (int column = 0; column < 2; column++) {
            accept[0] = false;
            // A single press, click count 1, does not start editing. The double click on the next
            // line does.
            assertFalse(table.editCellAt(0, column, new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false)));
            assertTrue(table.editCellAt(0, column, new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 2, false)));
            // With accept false, Enter leaves the editor open.
            key(texts[column], KeyEvent.VK_ENTER, 0);
            assertTrue(table.isEditing());
            accept[0] = true;
            ((javax.swing.text.JTextComponent) texts[column]).setText("");
            key(texts[column], KeyEvent.VK_ENTER, 0);
            assertFalse(table.isEditing());
            assertNull(model.getValueAt(0, column));
        }
        });
    }

    @Test
    public void animationStepsAndPaintsCurrentCell() throws Exception {
        // A 20x10 image made of two 10x10 cells, red on the left and blue on the right.
        BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 10, 10);
        g.setColor(Color.BLUE);
        g.fillRect(10, 0, 10, 10);
        JLabel label = new JLabel();
        Animation animation = new Animation(label, image, 2, 1, 20, true);
        assertTrue(animation.isRepeat());
        // Repeat is turned off before starting, so the animation stays on its last cell instead of
        // cycling.
        animation.setRepeat(false);
        animation.startAnimation();
        // The sleep and flush give the animation's steps time to run and reach frame 1, the blue
        // cell.
        Thread.sleep(300);
        flush();
        assertEquals(1, animation.getFrame());
        BufferedImage out = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        // Painting into 4x4 scales the current cell to fill it, so the centre pixel (2,2) shows
        // that cell's colour.
        animation.paint(out.getGraphics(), 4, 4);
        assertEquals(Color.BLUE.getRGB(), out.getRGB(2, 2));
        // A step taken by calling actionPerformed directly puts the frame back to 0, and the next
        // paint shows red.
        animation.actionPerformed(null);
        assertEquals(0, animation.getFrame());
        animation.paint(out.getGraphics(), 4, 4);
        assertEquals(Color.RED.getRGB(), out.getRGB(2, 2));
    }

    @Test(timeout = 10000)
    public void graphicsUtilPaintsNineTilesAndAntialias() {
        // A 90x10 strip of nine 10x10 tiles. Tile i has red value i*20, so every tile is a
        // different shade.
        BufferedImage strip = new BufferedImage(90, 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = strip.createGraphics();
        for (int i = 0; i < 9; i++) {
            g.setColor(new Color(i * 20, 0, 0));
            g.fillRect(i * 10, 0, 10, 10);
        }
        BufferedImage out = new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB);
        GraphicsUtil.paintComponent(out.getGraphics(), strip, 30, 30);
        // Sample points in the 30x30 output, one per tile in strip order: centre, top, bottom,
        // left, right, then the top-left, bottom-left, top-right and bottom-right corners.
        int[][] points = {{15, 15}, {15, 5}, {15, 25}, {5, 15}, {25, 15}, {5, 5}, {5, 25}, {25, 5}, {25, 25}};
        for (int i = 0; i < 9; i++) {
            assertEquals("tile " + i, new Color(i * 20, 0, 0).getRGB(), out.getRGB(points[i][0], points[i][1]));
        }
        // A strip narrower than nine pixels returns at once; the timeout catches a hang.
        GraphicsUtil.paintComponent(out.getGraphics(), new BufferedImage(8, 10, BufferedImage.TYPE_INT_RGB), 30, 30);
        Graphics2D g2 = out.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        // useAntialias turns antialiasing on and returns the previous hint. revertAntialias puts
        // that hint back, here VALUE_ANTIALIAS_OFF.
        Object old = GraphicsUtil.useAntialias(g2, true);
        assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
        GraphicsUtil.revertAntialias(g2, true, old);
        assertEquals(RenderingHints.VALUE_ANTIALIAS_OFF, g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
    }
}
