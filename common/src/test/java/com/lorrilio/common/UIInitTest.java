/*
 * Tests UIInit's window and component setup with real windows: mnemonics taken from an ampersand,
 * toolbar icons, tab and focus highlighting, Enter moving focus, word delete, undo and redo, a
 * shared text popup, type-ahead and find dialogs on tables, lists and trees, and overflow tooltips
 * on trees. The listener tests record the pre-order walk and how the skip flags prune it. The last
 * test stores a frame's size in the window settings, saves them to a file and restores them into a
 * new frame. Dialogs are answered with CommonTest's Press thread, and key events go through its
 * helpers.
 */
package com.lorrilio.common;

import static com.lorrilio.common.CommonTest.*;
import static org.junit.Assert.*;

import com.lorrilio.common.ui.InsetsIcon;
import com.lorrilio.common.ui.ShadowedIcon;
import com.lorrilio.common.ui.event.ComponentInitializationEvent;
import com.lorrilio.common.ui.event.ComponentInitializationListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UIInitTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void disposeWindows() {
        for (Window w : Window.getWindows()) w.dispose();
    }

    static void waitFocus(Component c) throws Exception {
        // Polls up to 100 times, 20 ms apart, for the component to own focus before flushing the
        // event queue.
        for (int i = 0; i < 100 && !c.isFocusOwner(); i++) Thread.sleep(20);
        flush();
        flush(); // runs what the focus listeners queued with invokeLater
        assertSame(c, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
    }

    @Test
    public void firstCallKeepsComponentNameFlags() throws Exception {
        // Clears the private static flag through reflection so that the next call runs as the
        // first one; a field named exactly with the skip marker must still be left untouched,
        // without a popup.
        Field initialized = UIInit.class.getDeclaredField("GLOBAL_COMPONENT_INITIALIZED");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        JTextField skipped = new JTextField();
        skipped.setName(UIInit.SKIP.COMPONENT);
        UIInit.initComponent(skipped);
        assertNull(skipped.getComponentPopupMenu());
    }

    @Test
    public void initWindowTreatsComponents() throws Exception {
        JTextField first = new JTextField("hello", 10);
        JTextField second = new JTextField(10);
        JTextField skipped = new JTextField(10);
        // The skip marker still works when it is only part of the name.
        skipped.setName("x " + UIInit.SKIP.COMPONENT);
        JTextField skippedByListener = new JTextField(10);
        JButton save = new JButton("&Save");
        JLabel name = new JLabel("&Name");
        name.setLabelFor(first);
        // The cells are not editable, so typed keys reach the type-ahead search instead of
        // starting an edit.
        final JTable table = new JTable(new DefaultTableModel(new Object[][] {{"apple"}, {"cat"}, {"bobcat"}, {"dog"}}, new Object[] {"a"}) {
            public boolean isCellEditable(int row, int column) { return false; }
        });
        JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
        tabs.addTab("one", new JPanel());
        tabs.addTab("two", new JPanel());
        JToolBar toolBar = new JToolBar();
        JButton tool = new JButton(new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)));
        toolBar.add(tool);
        JPanel panel = new JPanel(new GridLayout(0, 1));
        Component[] all = {name, first, second, skipped, skippedByListener, save, table, new JList(new Object[] {"x"}), new JTree(), tabs, toolBar};
        for (Component c : all) panel.add(c);
        JFrame frame = new JFrame("Init");
        frame.getContentPane().add(panel);
        UIInit.initWindow(frame, new ComponentInitializationListener() {
            public void initComponent(ComponentInitializationEvent event) {
                // The listener skips one field by setting the flag rather than through its name.
                event.skipComponent = event.getSource() == skippedByListener;
            }
        });
        frame.setVisible(true);

        // The ampersand is removed from the text and the char after it becomes the mnemonic; for
        // the label, the displayed mnemonic is set.
        assertEquals("Save", save.getText());
        assertEquals(KeyEvent.VK_S, save.getMnemonic());
        assertEquals("Name", name.getText());
        assertEquals(KeyEvent.VK_N, name.getDisplayedMnemonic());
        // A toolbar button gets its icon wrapped with insets and a shadowed rollover icon.
        assertTrue(tool.getIcon() instanceof InsetsIcon);
        assertTrue(tool.getRolloverIcon() instanceof ShadowedIcon);
        assertNull(skipped.getComponentPopupMenu());
        assertNull(skippedByListener.getComponentPopupMenu());
        // Only the selected tab gets the highlight colour, and the colour moves with the
        // selection.
        assertEquals(UIInit.TAB_HIGHLIGHT, tabs.getForegroundAt(0));
        tabs.setSelectedIndex(1);
        assertEquals(UIInit.TAB_HIGHLIGHT, tabs.getForegroundAt(1));
        assertFalse(UIInit.TAB_HIGHLIGHT.equals(tabs.getForegroundAt(0)));

        first.requestFocusInWindow();
        waitFocus(first);
        // Focus highlights the field and selects its text; Enter moves focus to the next field and
        // removes the highlight.
        assertEquals(UIInit.COMPONENT_HIGHLIGHT, first.getBackground());
        assertEquals("hello", first.getSelectedText());
        key(first, KeyEvent.VK_ENTER, 0);
        waitFocus(second);
        assertFalse(UIInit.COMPONENT_HIGHLIGHT.equals(first.getBackground()));

        type(second, "foo bar");
        // Ctrl+Backspace deletes the word before the caret, leaving "foo "; Ctrl+Z then undoes the
        // typed x and Ctrl+Y restores it.
        key(second, KeyEvent.VK_BACK_SPACE, InputEvent.CTRL_DOWN_MASK);
        assertEquals("foo ", second.getText());
        type(second, "x");
        key(second, KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
        assertEquals("foo ", second.getText());
        key(second, KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
        assertEquals("foo x", second.getText());

        JPopupMenu popup = second.getComponentPopupMenu();
        // All text fields share this one popup instance.
        assertSame(UIInit.getPopupTextOperation(), popup);
        popup.show(second, 0, 0);
        String[] items = {"Cut", "Copy", "Paste", "Delete", "Select All"};
        for (String item : items) assertNotNull(item, find(popup, item));
        // Select All, Cut and Paste go through the system clipboard: Cut leaves the field empty,
        // two pastes give the text twice, and Delete then leaves the field empty.
        find(popup, "Select All").doClick();
        assertEquals("foo x", second.getSelectedText());
        find(popup, "Cut").doClick();
        assertEquals("", second.getText());
        find(popup, "Paste").doClick();
        find(popup, "Paste").doClick();
        assertEquals("foo xfoo x", second.getText());
        find(popup, "Delete").doClick();
        assertEquals("", second.getText());

        table.requestFocusInWindow();
        waitFocus(table);
        // Type-ahead on the rows apple, cat, bobcat, dog: typing "ca" selects row 1, cat.
        type(table, "ca");
        assertEquals(1, table.getSelectedRow());
        // Ctrl+F opens a dialog titled Find; searching for cat forward from row 1 moves on to row
        // 2, bobcat.
        Press press = new Press("cat", "OK");
        key(table, KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
        assertEquals("Find", press.done());
        assertEquals(2, table.getSelectedRow());
        // Ctrl+Shift+F, confirmed without new text, searches backward from row 2 and lands on row
        // 1.
        press = new Press(null, "OK");
        key(table, KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
        press.done();
        assertEquals(1, table.getSelectedRow());
    }

    @Test
    public void listAndTreeFindAndTreeTooltip() throws Exception {
        JList list = new JList(new Object[] {"red", "green", "blue", "grey"});
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("a rather long root label that does not fit");
        root.add(new DefaultMutableTreeNode("leaf"));
        JTree tree = new JTree(root);
        JScrollPane narrow = new JScrollPane(tree);
        narrow.setPreferredSize(new Dimension(60, 80));
        JPanel panel = new JPanel();
        panel.add(list);
        panel.add(narrow);
        JFrame frame = new JFrame();
        frame.getContentPane().add(panel);
        UIInit.initWindow(frame);
        frame.setVisible(true);

        // Typing "gr" selects green at index 1, ahead of grey at index 3.
        type(list, "gr");
        assertEquals(1, list.getSelectedIndex());
        // A backward search for r from index 1 reaches red at index 0.
        Press press = new Press("r", "OK");
        key(list, KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
        press.done();
        assertEquals(0, list.getSelectedIndex());

        // A forward search in the tree finds the leaf, shown in row 1.
        press = new Press("leaf", "OK");
        key(tree, KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
        press.done();
        assertEquals(1, tree.getLeadSelectionRow());

        // The root label is too long for the 60-pixel-wide pane, so hovering over it gives its
        // full text as the tooltip; the short leaf row gives none.
        Rectangle row = tree.getRowBounds(0);
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_MOVED, 0, 0, row.x + 5, row.y + 2, 0, false));
        assertEquals(root.toString(), tree.getToolTipText());
        row = tree.getRowBounds(1);
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_MOVED, 0, 0, row.x + 5, row.y + 2, 0, false));
        assertNull(tree.getToolTipText());
    }

    /** Records the components it is told of, and skips the siblings after skipper. */
    static class Recorder implements ComponentInitializationListener {
        /**
         * Every component whose event reached the listener, in the order of the calls.
         */
        final List seen = new ArrayList();
        Component skipper;

        public void initComponent(ComponentInitializationEvent event) {
            seen.add(event.getSource());
            // Sets the flag for the skipper only and clears it for every other component.
            event.skipSibling = event.getSource() == skipper;
        }
    }

    static JPanel panelOf(Component... children) {
        JPanel panel = new JPanel();
        for (Component c : children) panel.add(c);
        return panel;
    }

    @Test
    public void initWindowHandsTheListenerToAPlainComponent() {
        JTextField a = new JTextField(), b = new JTextField();
        JPanel panel = panelOf(a, b);
        Recorder recorder = new Recorder();
        // Both overloads, the one taking a plain Component and the three-argument one given null,
        // walk the panel and then a and b in pre-order.
        UIInit.initWindow((Component) panel, recorder);
        UIInit.initWindow(panel, recorder, null);
        assertEquals(Arrays.asList(panel, a, b, panel, a, b), recorder.seen);
    }

    @Test
    public void skipSiblingSkipsOnlyTheRestOfThatSibling() {
        JPanel before = new JPanel(), sA = new JPanel(), sB = new JPanel(), after = new JPanel();
        JPanel inner = panelOf(sA, sB, new JPanel());
        JPanel window = panelOf(before, inner, after);
        Recorder recorder = new Recorder();
        recorder.skipper = sA;
        // Skipping at sA drops sB and the third panel inside inner, yet the walk goes on at after,
        // one level up.
        UIInit.initComponent(window, recorder);
        assertEquals(Arrays.asList(window, before, inner, sA, after), recorder.seen);

        JPanel x1 = new JPanel();
        inner = panelOf(x1);
        window = panelOf(inner, new JPanel(), new JPanel());
        recorder = new Recorder();
        // Skipping at inner still visits its child x1, but not the two panels that follow inner.
        recorder.skipper = inner;
        UIInit.initComponent(window, recorder);
        assertEquals(Arrays.asList(window, inner, x1), recorder.seen);
    }

    @Test
    public void initComponentWithTabsAndNoMnemonicList() {
        JTabbedPane tabs = new JTabbedPane();
        JPanel page = new JPanel();
        JButton save = new JButton("&Save");
        page.add(save);
        tabs.addTab("page", page);
        JPanel panel = new JPanel();
        panel.add(tabs);
        // A button on a page of a nested JTabbedPane still gets its ampersand processed.
        UIInit.initComponent(panel);
        assertEquals("Save", save.getText());
    }

    @Test
    public void windowPreferencesAndSettings() throws Exception {
        File file = new File(folder.getRoot(), "windows.settings");
        // The file does not exist yet, so no size is stored for the frame named sized.
        UIInit.loadWindowSettings(file);
        assertNull(UIInit.WINDOW_SETTINGS.getObject("Frame-Size sized"));

        BufferedImage icon = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        // initWindow sets the icon given to the application on the frame.
        Application.setApplication("Demo", "example.org", icon);
        // Without a window manager the X server may put the frame back where pack() made it,
        // so the test reads where the frame was placed.
        final Point[] placed = new Point[1];
        JFrame frame = new JFrame() {
            public void setLocation(int x, int y) {
                placed[0] = new Point(x, y);
                super.setLocation(x, y);
            }
        };
        frame.setName("sized");
        frame.getContentPane().add(new JButton("A wide enough button"));
        UIInit.initWindow(frame);
        assertSame(icon, frame.getIconImage());
        // With no stored size, the frame takes its preferred size and is centred on the screen,
        // within 1 px horizontally.
        assertEquals(frame.getPreferredSize(), frame.getSize());
        Point center = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
        assertEquals(center.x - frame.getWidth() / 2, placed[0].x, 1);
        frame.setVisible(true);
        frame.setSize(420, 310);
        // The size is recorded under a key built from the frame's name once the resize event
        // arrives, so the test polls for up to 2 s.
        for (int i = 0; i < 100 && !new Dimension(420, 310).equals(UIInit.WINDOW_SETTINGS.getObject("Frame-Size sized")); i++) Thread.sleep(20);
        assertEquals(new Dimension(420, 310), UIInit.WINDOW_SETTINGS.getObject("Frame-Size sized"));
        UIInit.saveWindowSettings();

        // A fresh settings object shows that the size is read back from the file rather than kept
        // in memory.
        UIInit.WINDOW_SETTINGS = new Settings("other");
        UIInit.loadWindowSettings(file);
        JFrame again = new JFrame();
        again.setName("sized");
        UIInit.initWindow(again);
        // A new frame with the same name gets the stored size.
        assertEquals(new Dimension(420, 310), again.getSize());
    }
}
