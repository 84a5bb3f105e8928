/*
 * Walks a Swing component tree and attaches keyboard, focus, selection, find, popup and styling
 * behaviours to each component according to its type. It also gives buttons and labels mnemonics,
 * taken from an '&' in their text or, optionally, guessed. Each behaviour has a GLOBAL switch and
 * can be turned off per component by a NON marker in the component's name; SKIP markers or a
 * listener's event flags prune the walk. The initWindow overloads run that walk on a frame, dialog
 * or internal frame, then pack, restore and record sizes kept in WINDOW_SETTINGS, and center. The
 * walk's state (one reused event, name buffers and a shared popup) is static.
 */
package com.lorrilio.common;

import com.lorrilio.common.ui.ComponentInitialization;
import com.lorrilio.common.ui.InsetsIcon;
import com.lorrilio.common.ui.ShadowedIcon;
import com.lorrilio.common.ui.WindowPreferences;
import com.lorrilio.common.ui.event.ComponentInitializationEvent;
import com.lorrilio.common.ui.event.ComponentInitializationListener;
import com.lorrilio.common.ui.event.IncrementalSearchKeyListener;
import com.lorrilio.common.ui.event.PopupListener;
import com.lorrilio.common.ui.find.ListFindAction;
import com.lorrilio.common.ui.find.TableFindAction;
import com.lorrilio.common.ui.find.TreeFindAction;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.lang.reflect.Method;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

/**
 * Holds only static members and has a private constructor; every behaviour object in INITIALIZER
 * is one instance shared by all the components it is attached to.
 */
public final class UIInit {

    /**
     * The initWindow overloads that take no preferences pick these: Dialogs get
     * DIALOG_PREFERENCES, Frames FRAME_PREFERENCES and JInternalFrames INTERNAL_FRAME_PREFERENCES.
     * The objects are shared, so changing a field affects every later window of that kind.
     */
    public static WindowPreferences FRAME_PREFERENCES = new WindowPreferences().setMinimumSize(false);
    public static WindowPreferences DIALOG_PREFERENCES = new WindowPreferences();
    public static WindowPreferences INTERNAL_FRAME_PREFERENCES = new WindowPreferences();
    /**
     * Saved window geometry, keyed "Frame-Size <name>", "Frame-State <name>", "Dialog-Size <name>"
     * or "InternalFrame-Size <name>". The resize listeners read this field when they fire, so
     * after loadWindowSettings replaces it, new sizes go into the new store.
     */
    public static Settings WINDOW_SETTINGS = new Settings("Window Settings");

    /**
     * One event object serves every component of every walk: its source is replaced and it is
     * refreshed for each component. This is why the public walk entry points are synchronized, and
     * why initComponent saves and restores skipSibling around a container's children.
     */
    private static final ComponentInitializationEvent REUSED_COMPONENT_EVENT = new ComponentInitializationEvent();
    /**
     * COMP_NAME holds the name of the component being walked. TMP_NAME is used by the initializers
     * and key handlers, so their marker checks never overwrite the walk's copy.
     */
    private static final StringCompare COMP_NAME = new StringCompare();
    private static final StringCompare TMP_NAME = new StringCompare();

    /**
     * Background given to a text component while it has focus, applied by TextHighlight.
     */
    public static Color COMPONENT_HIGHLIGHT = new Color(255, 255, 160);
    /**
     * Foreground of the selected tab. TabHighlightSelected finds the tabs to reset by comparing
     * against this exact object, so a new Color should be assigned before any tab pane is
     * initialized.
     */
    public static Color TAB_HIGHLIGHT = Color.BLUE;

    /**
     * Shared text popup. popupComponent is shown on text components, popupObj wraps it as the
     * one-element argument array for the reflective setComponentPopupMenu call, and popupListener
     * serves both the menu items and the popup's visibility events.
     */
    private static JPopupMenu popupComponent;
    private static Object[] popupObj;
    private static TextPopupOperationListener popupListener = new TextPopupOperationListener();

    /**
     * Created once in the static block; TextPopupOperationListener tells which item fired by
     * comparing the event source against these references.
     */
    private static final JMenuItem mnuCut, mnuCopy, mnuPaste, mnuDelete, mnuSelectAll;

    /**
     * Called for each component after the per-call listener, unless that listener set
     * skipComponent, and before the name markers are checked; setting skipComponent here stops
     * that component as well.
     */
    public static ComponentInitializationListener GLOBAL_COMPONENT_LISTENER;
    /**
     * Set on the first walk only, so the shared popup menu is updated and walked a single time.
     */
    private static boolean GLOBAL_COMPONENT_INITIALIZED;
    /**
     * With DEBUG on, each visited component is printed with a running count; the initWindow
     * methods reset the count and print the elapsed milliseconds.
     */
    public static boolean DEBUG = false;
    private static int INIT_COMPONENT_COUNT;

    /**
     * Name markers are matched as substrings anywhere in a component's name. COMPONENT skips the
     * component and all its children; SELF skips its own behaviours but still walks its children;
     * CHILD applies its behaviours but does not descend.
     */
    public final static class SKIP {

        public final static String COMPONENT = "skip-component";
        public final static String SELF = "skip-self";
        public final static String CHILD = "skip-child";

        private SKIP() {
        }

    }

    /**
     * Each marker, found anywhere in a component's name, turns off one behaviour for that
     * component only. Because matching is by substring, a name containing
     * "non-comp-transfer-focus-advanced" also contains "non-comp-transfer-focus", which turns off
     * Enter focus transfer on that component altogether.
     */
    public final static class NON {

        public final static String COMPONENT_TRANSFER_FOCUS = "non-comp-transfer-focus";
        public final static String COMPONENT_TRANSFER_FOCUS_ADVANCED = "non-comp-transfer-focus-advanced";
        public final static String TEXT_SELECT_ALL = "non-text-select-all";
        public final static String TEXT_HIGHLIGHT = "non-text-highlight";
        public final static String TEXT_OPERATION = "non-text-operation";
        public final static String TEXT_UNDO_REDO = "non-text-undo-redo";
        public final static String TEXT_POPUP_OPERATION = "non-text-popup-operation";
        public final static String COMPONENT_MOUSE_SELECTION = "non-comp-mouse-selection";
        public final static String COMPONENT_FIND = "non-comp-find";
        public final static String COMPONENT_AUTO_FIND = "non-comp-auto-find";
        public final static String COMPONENT_MNEMONIC = "non-comp-mnemonic";
        public final static String TREE_OVERLAY_TOOLTIP = "non-tree-overlay-tooltip";
        public final static String TAB_HIGHLIGHT_SELECTED = "non-tab-highlight-selected";
        public final static String TOOLBAR_SHADOW = "non-toolbar-shadow";

        private NON() {
        }

    }

    /**
     * Process-wide switches read during the walk, so a change affects only components initialized
     * afterwards. The exception is COMPONENT_TRANSFER_FOCUS_ADVANCED, which is read on each key
     * press. COMPONENT_MNEMONIC_HEURISTIC lets setMnemonic guess a letter for text that has no
     * '&'.
     */
    public final static class GLOBAL {

        public static boolean COMPONENT_TRANSFER_FOCUS = true;
        public static boolean COMPONENT_TRANSFER_FOCUS_ADVANCED = false;
        public static boolean TEXT_SELECT_ALL = true;
        public static boolean TEXT_HIGHLIGHT = true;
        public static boolean TEXT_OPERATION = true;
        public static boolean TEXT_UNDO_REDO = true;
        public static boolean TEXT_POPUP_OPERATION = true;
        public static boolean COMPONENT_MOUSE_SELECTION = true;
        public static boolean COMPONENT_FIND = true;
        public static boolean COMPONENT_AUTO_FIND = true;
        public static boolean COMPONENT_MNEMONIC = true;
        public static boolean COMPONENT_MNEMONIC_HEURISTIC = false;
        public static boolean TREE_OVERLAY_TOOLTIP = true;
        public static boolean TAB_HIGHLIGHT_SELECTED = true;
        public static boolean TOOLBAR_SHADOW = true;

        private GLOBAL() {
        }

    }

    /**
     * Replaceable behaviour objects; each is one instance attached to many components, so any
     * listener it registers is the same object on all of them.
     */
    public final static class INITIALIZER {

        public static ComponentInitialization COMPONENT_TRANSFER_FOCUS = new ComponentTransferFocus();
        public static ComponentInitialization TEXT_SELECT_ALL = new TextSelectAll();
        public static ComponentInitialization TEXT_HIGHLIGHT = new TextHighlight();
        public static ComponentInitialization TEXT_OPERATION = new TextOperation();
        public static ComponentInitialization TEXT_UNDO_REDO = new TextUndoRedo();
        public static ComponentInitialization TEXT_POPUP_OPERATION = new TextPopupOperation();
        public static ComponentInitialization COMPONENT_MOUSE_SELECTION = new ComponentMouseSelection();
        public static ComponentInitialization COMPONENT_FIND = new ComponentFind();
        public static ComponentInitialization TREE_OVERLAY_TOOLTIP = new TreeOverlayTooltip();
        public static ComponentInitialization TAB_HIGHLIGHT_SELECTED = new TabHighlightSelected();
        public static ComponentInitialization TOOLBAR_SHADOW = new ToolbarShadow();

        private INITIALIZER() {
        }

    }

    /**
     * Null-tolerant name holder: for a null or empty name, indexOf always answers -1, so unnamed
     * components match no marker.
     */
    private final static class StringCompare {

        private String text;
        private boolean empty = true;

        public final StringCompare setString(String st) {
            text = st;
            empty = text == null || text.length() == 0;
            return this;
        }

        public final int indexOf(String other) {
            if (empty) {
                return -1;
            } else {
                return text.indexOf(other);
            }
        }

        public String toString() {
            return text;
        }
    }

    static {
        // Must come first, because it assigns popupComponent and registers popupListener, and the
        // items below are added to that menu. The item labels come from the BundleCommon resource
        // bundle, so a missing bundle or key fails class initialization.
        setPopupTextOperation(new JPopupMenu());
        final ResourceBundle bnd = ResourceBundle.getBundle("com/lorrilio/common/BundleCommon");
        mnuCut = new JMenuItem(bnd.getString("UIInit.Cut"));
        mnuCopy = new JMenuItem(bnd.getString("UIInit.Copy"));
        mnuPaste = new JMenuItem(bnd.getString("UIInit.Paste"));
        mnuDelete = new JMenuItem(bnd.getString("UIInit.Delete"));
        mnuSelectAll = new JMenuItem(bnd.getString("UIInit.Select_All"));

        mnuCut.addActionListener(popupListener);
        mnuCopy.addActionListener(popupListener);
        mnuPaste.addActionListener(popupListener);
        mnuDelete.addActionListener(popupListener);
        mnuSelectAll.addActionListener(popupListener);
        popupComponent.add(mnuCut);
        popupComponent.add(mnuCopy);
        popupComponent.add(mnuPaste);
        popupComponent.add(mnuDelete);
        // The separator splits the editing commands from Select All.
        popupComponent.addSeparator();
        popupComponent.add(mnuSelectAll);
    }

    private UIInit() {
    }

    /**
     * Core recursive walk. For each component the order is: the one-time popup setup, the per-call
     * listener, the global listener, the skip markers, the type-specific behaviours, then the
     * children. The behaviours form an else-if chain, so only the first matching type applies.
     * mnemonicList collects the Integer mnemonics used in the current scope, and
     * parentMnemonicList holds the lists of enclosing scopes. With a null mnemonicList, conflicts
     * are not tracked and no mnemonic is guessed. Walking the same tree twice registers every
     * listener a second time.
     */
    private static void initComponent(Component comp, ComponentInitializationListener listener, List mnemonicList, List parentMnemonicList) {
        // The flag is set before the nested call so that call does not re-enter this block, and
        // updateComponentTreeUI runs first so the menu takes the current look and feel. The nested
        // walk finishes before this component's event is filled in.
        if (!GLOBAL_COMPONENT_INITIALIZED) {
            GLOBAL_COMPONENT_INITIALIZED = true;
            SwingUtilities.updateComponentTreeUI(popupComponent);
            initComponent(popupComponent); // initialize the shared text popup menu once
        }

        // All name checks for this component happen before its children are walked, because the
        // children overwrite COMP_NAME.
        final StringCompare name = COMP_NAME.setString(comp.getName());
        final ComponentInitializationEvent event = REUSED_COMPONENT_EVENT;

        if (DEBUG) {
            INIT_COMPONENT_COUNT++;
            System.out.println(INIT_COMPONENT_COUNT + " -> " + comp);
        }

        event.setSource(comp);
        event.refresh();

        // The per-call listener goes first, then the global one. Either can set skipComponent to
        // stop here; any other flags they set are honoured further down.
        if (listener != null) {
            listener.initComponent(event);
            if (event.skipComponent) {
                return;
            }
        }

        if (GLOBAL_COMPONENT_LISTENER != null) {
            GLOBAL_COMPONENT_LISTENER.initComponent(event);
            if (event.skipComponent) {
                return;
            }
        }
        // Also covers a skip-component marker when no listener was given.
        if (event.skipComponent || name.indexOf(SKIP.COMPONENT) != -1) {
            return;
        }

        // A skip-self marker or a listener's skipSelf bypasses every behaviour below, but not the
        // walk into the children.
        if (!( event.skipSelf || name.indexOf(SKIP.SELF) != -1 )) {
            // Applies to any focusable component, whatever its type.
            if (GLOBAL.COMPONENT_TRANSFER_FOCUS &&
                    comp.isFocusable() &&
                    name.indexOf(NON.COMPONENT_TRANSFER_FOCUS) == -1) {
                INITIALIZER.COMPONENT_TRANSFER_FOCUS.initialize(comp);
            }

            if (comp instanceof JTextComponent) {
                if (GLOBAL.TEXT_HIGHLIGHT &&
                        name.indexOf(NON.TEXT_HIGHLIGHT) == -1) {
                    INITIALIZER.TEXT_HIGHLIGHT.initialize(comp);
                }
                if (GLOBAL.TEXT_SELECT_ALL &&
                        name.indexOf(NON.TEXT_SELECT_ALL) == -1) {
                    INITIALIZER.TEXT_SELECT_ALL.initialize(comp);
                }
                if (GLOBAL.TEXT_OPERATION &&
                        name.indexOf(NON.TEXT_OPERATION) == -1) {
                    INITIALIZER.TEXT_OPERATION.initialize(comp);
                }
                if (GLOBAL.TEXT_UNDO_REDO &&
                        name.indexOf(NON.TEXT_UNDO_REDO) == -1) {
                    INITIALIZER.TEXT_UNDO_REDO.initialize(comp);
                }
                if (GLOBAL.TEXT_POPUP_OPERATION &&
                        name.indexOf(NON.TEXT_POPUP_OPERATION) == -1) {
                    INITIALIZER.TEXT_POPUP_OPERATION.initialize(comp);
                }
            } else if (comp instanceof AbstractButton) {
                // The returned mnemonic is only printed in debug mode.
                int mnemonic;
                if (GLOBAL.COMPONENT_MNEMONIC &&
                        name.indexOf(NON.COMPONENT_MNEMONIC) == -1) {
                    final AbstractButton btn = (AbstractButton) comp;
                    mnemonic = setMnemonic(btn, mnemonicList, parentMnemonicList);

                    if (DEBUG) {
                        try {
                            System.out.println("Adding mnemonic " + (char) mnemonic + " for component " + btn.getText());
                        } catch (Exception ex) {
                            System.out.println("Adding mnemonic " + mnemonic + " (int) for component " + btn.getText());
                        }
                    }
                }

                // Only buttons sitting directly in a JToolBar get the shadowed rollover icon.
                if (GLOBAL.TOOLBAR_SHADOW &&
                        comp.getParent() instanceof JToolBar &&
                        name.indexOf(NON.TOOLBAR_SHADOW) == -1) {
                    INITIALIZER.TOOLBAR_SHADOW.initialize(comp);
                }
            } else if (comp instanceof JLabel) {
                int mnemonic;
                if (GLOBAL.COMPONENT_MNEMONIC &&
                        name.indexOf(NON.COMPONENT_MNEMONIC) == -1) {
                    final JLabel lbl = (JLabel) comp;
                    mnemonic = setMnemonic(lbl, mnemonicList, parentMnemonicList);

                    if (DEBUG) {
                        try {
                            System.out.println("Adding mnemonic " + (char) mnemonic + " for component " + lbl.getText());
                        } catch (Exception ex) {
                            System.out.println("Adding mnemonic " + mnemonic + " (int) for component " + lbl.getText());
                        }
                    }


                }
            } else if (comp instanceof JTable) {
                if (GLOBAL.COMPONENT_MOUSE_SELECTION &&
                        name.indexOf(NON.COMPONENT_MOUSE_SELECTION) == -1) {
                    INITIALIZER.COMPONENT_MOUSE_SELECTION.initialize(comp);
                }
                if (GLOBAL.COMPONENT_FIND &&
                        name.indexOf(NON.COMPONENT_FIND) == -1) {
                    INITIALIZER.COMPONENT_FIND.initialize(comp);
                }
            } else if (comp instanceof JList) {
                if (GLOBAL.COMPONENT_MOUSE_SELECTION &&
                        name.indexOf(NON.COMPONENT_MOUSE_SELECTION) == -1) {
                    INITIALIZER.COMPONENT_MOUSE_SELECTION.initialize(comp);
                }
                if (GLOBAL.COMPONENT_FIND &&
                        name.indexOf(NON.COMPONENT_FIND) == -1) {
                    INITIALIZER.COMPONENT_FIND.initialize(comp);
                }
            } else if (comp instanceof JTree) {
                if (GLOBAL.COMPONENT_MOUSE_SELECTION &&
                        name.indexOf(NON.COMPONENT_MOUSE_SELECTION) == -1) {
                    INITIALIZER.COMPONENT_MOUSE_SELECTION.initialize(comp);
                }
                if (GLOBAL.TREE_OVERLAY_TOOLTIP &&
                        name.indexOf(NON.TREE_OVERLAY_TOOLTIP) == -1) {
                    INITIALIZER.TREE_OVERLAY_TOOLTIP.initialize(comp);
                }
                if (GLOBAL.COMPONENT_FIND &&
                        name.indexOf(NON.COMPONENT_FIND) == -1) {
                    INITIALIZER.COMPONENT_FIND.initialize(comp);
                }
            } else if (comp instanceof JTabbedPane) {
                if (GLOBAL.TAB_HIGHLIGHT_SELECTED &&
                        name.indexOf(NON.TAB_HIGHLIGHT_SELECTED) == -1) {
                    INITIALIZER.TAB_HIGHLIGHT_SELECTED.initialize(comp);
                }
            }
        }


        // Once this component's own behaviours are applied, a skip-child marker or flag stops the
        // descent.
        if (event.skipChild || name.indexOf(SKIP.CHILD) != -1) {
            return;
        }

        // The loops below read the flag each child's listener set, so this component's own flag
        // is kept and put back once its children are done.
        final boolean skipSibling = event.skipSibling;
        // A JMenu is also a Container, so it passes through this block with its own children and
        // then through the JMenu block with its menu items.
        if (comp instanceof Container) {
            final Container container = (Container) comp;
            event.currentContainer = container;
            final Component[] comps = container.getComponents();
            // Only one tab or card shows at a time, so each child gets a fresh list and may reuse
            // letters another tab uses. The current scope's list is pushed onto
            // parentMnemonicList, so tab contents avoid letters already taken outside. Example: a
            // panel button takes 'F' before the tab pane; tabs A and B may each use 'S', but
            // neither may take 'F'. Only letters registered before the pane is walked are seen.
            if (container instanceof JTabbedPane || container.getLayout() instanceof CardLayout) {
                // Created on demand and shared down the recursion. The pushed list is removed
                // after the children so that later siblings do not inherit this scope.
                if (parentMnemonicList == null) {
                    parentMnemonicList = new ArrayList();
                }
                if (mnemonicList != null) {
                    parentMnemonicList.add(mnemonicList);
                }
                for (int i = 0; i < comps.length; i++) {
                    initComponent(comps[i], listener, new ArrayList(), parentMnemonicList);
                    // A child's listener can set skipSibling to stop the remaining siblings of
                    // that child.
                    if (event.skipSibling) {
                        break;
                    }
                }
                parentMnemonicList.remove(mnemonicList);
            } else {
                for (int i = 0; i < comps.length; i++) {
                    initComponent(comps[i], listener, mnemonicList, parentMnemonicList);
                    if (event.skipSibling) {
                        break;
                    }
                }
            }
            // Recorded after the children, so the event carries the container just finished when
            // later components are reported.
            event.previousContainer = container;
        }
        // Menu items get their own list and no parent lists, so their mnemonics are checked only
        // against other items of the same menu.
        if (comp instanceof JMenu) {
            final JMenu container = (JMenu) comp;
            event.currentContainer = container;
            final Component[] menu = container.getMenuComponents();
            final ArrayList mnemonicListSubMenu = new ArrayList();
            for (int i = 0; i < menu.length; i++) {
                initComponent(menu[i], listener, mnemonicListSubMenu, null);
                if (event.skipSibling) {
                    break;
                }
            }
            event.previousContainer = container;
        }
        // Puts back this component's own flag, so the caller's loop stops only if this component
        // asked for it, not because of what a child set.
        event.skipSibling = skipSibling;

    }

    /**
     * Starts with an empty list, so mnemonic conflicts are tracked across the whole window and the
     * heuristic may run. The initComponent overloads pass null, so neither of these happens.
     */
    public static synchronized void initWindowComponent(Component comp, ComponentInitializationListener listener) {
        initComponent(comp, listener, new ArrayList(), null);
    }

    public static synchronized void initComponent(Component comp, ComponentInitializationListener listener) {
        initComponent(comp, listener, null, null);
    }

    public static synchronized void initComponent(Component comp) {
        initComponent(comp, null, null, null);
    }

    /**
     * Picks the overload by runtime type; any other component is only walked, and pref is ignored.
     */
    public static void initWindow(Component comp, ComponentInitializationListener listener, WindowPreferences pref) {
        if (comp instanceof Dialog) {
            initWindow((Dialog) comp, listener, pref);
        } else if (comp instanceof Frame) {
            initWindow((Frame) comp, listener, pref);
        } else if (comp instanceof JInternalFrame) {
            initWindow((JInternalFrame) comp, listener, pref);
        } else {
            initComponent(comp, listener);
        }
    }

    /**
     * Same dispatch as above, but with each type's default preferences.
     */
    public static void initWindow(Component comp, ComponentInitializationListener listener) {
        if (comp instanceof Dialog) {
            initWindow((Dialog) comp, listener, DIALOG_PREFERENCES);
        } else if (comp instanceof Frame) {
            initWindow((Frame) comp, listener, FRAME_PREFERENCES);
        } else if (comp instanceof JInternalFrame) {
            initWindow((JInternalFrame) comp, listener, INTERNAL_FRAME_PREFERENCES);
        } else {
            initComponent(comp, listener);
        }
    }

    public static void initWindow(Component comp, WindowPreferences pref) {
        initWindow(comp, null, pref);
    }

    public static void initWindow(Component comp) {
        if (comp instanceof Dialog) {
            initWindow((Dialog) comp, null, DIALOG_PREFERENCES);
        } else if (comp instanceof Frame) {
            initWindow((Frame) comp, null, FRAME_PREFERENCES);
        } else if (comp instanceof JInternalFrame) {
            initWindow((JInternalFrame) comp, null, INTERNAL_FRAME_PREFERENCES);
        } else {
            initComponent(comp);
        }
    }

    /**
     * Replaces the store wholesale. Windows initialized earlier still write their resizes into it,
     * because their listeners read the static field when they fire, but the sizes they restored
     * came from the old store.
     */
    public static void loadWindowSettings(File settingsFile) {
        WINDOW_SETTINGS = Settings.loadIgnoreException(settingsFile);
    }

    public static void saveWindowSettings() {
        Settings.saveIgnoreException(WINDOW_SETTINGS);
    }

    /**
     * Order: the icon (only if the frame has none), the walk, pack and minimum size unless already
     * maximized, restoring the saved size and state and starting to record them, then centering on
     * the final size.
     */
    public static void initWindow(Frame frame, ComponentInitializationListener listener, WindowPreferences pref) {

        if (pref.windowIcon != null &&
                frame.getIconImage() == null) {
            frame.setIconImage(pref.windowIcon);
        }

        if (pref.initComponent) {
            long initComponentTime = 0;
            if (DEBUG) {
                initComponentTime = System.currentTimeMillis();
                INIT_COMPONENT_COUNT = 0;
                System.out.println("START INITIALIZATION FRAME " + frame);
                System.out.println("START TIME = " + initComponentTime);
            }
            initWindowComponent(frame, listener);
            if (DEBUG) {
                final long initComponentEnd = System.currentTimeMillis();
                System.out.println("END TIME     = " + initComponentEnd);
                System.out.println("ELAPSED TIME = " + (initComponentEnd - initComponentTime) + "ms");
                System.out.println("END INITIALIZATION");
            }
        }

        // A maximized frame is not packed or set to its minimum size, either of which would change
        // its bounds.
        boolean maximized = isMaximized(frame);

        if (!maximized && pref.pack) {
            frame.pack();
        }

        if (!maximized && pref.minimumSize) {
            UIUtil.setMinimumSize(frame);
        }

        // The key uses the frame's name unless it is null or starts with "frame", as AWT default
        // names such as "frame0" do. In that case the class name is used, so all unnamed frames of
        // one class share "Frame-Size <class name>".
        if (pref.userSize) {
            String name = frame.getName();
            if (name == null || name.startsWith("frame")) {
                name = frame.getClass().getName();
            }
            final String propertyName = "Frame-Size " + name;
            final String propertyState = "Frame-State " + name;
            final Dimension size = (Dimension) WINDOW_SETTINGS.getObject(propertyName);

            if (!maximized && size != null) {
                frame.setSize(size);
            }
            // If no state was saved, pref.maximize decides; otherwise the saved extended state is
            // applied, and it must be an Integer. When that leaves the frame unmaximized but in a
            // different state than before, the saved size is set again, since the state change may
            // have replaced it.
            final int oldState = frame.getExtendedState();
            final Object maximize = WINDOW_SETTINGS.getObject(propertyState);
            if (maximize == null) {
                if (pref.maximize) {
                    UIUtil.maximizeFrame(frame);
                }
            } else {
                frame.setExtendedState(((Integer) maximize).intValue());
            }
            maximized = isMaximized(frame);
            if (!maximized && frame.getExtendedState() != oldState && size != null) {
                frame.setSize(size);
            }

            // Sizes are saved only while the frame is not maximized, so the stored size is the
            // last normal one. A name starting with "temporary-size" loses those 14 characters and
            // that one resize is not saved: for example "temporary-sizeMain" becomes "Main", while
            // the key captured above stays the same. A plain ICONIFIED state is not saved.
            frame.addComponentListener(new ComponentAdapter() {

                public void componentResized(ComponentEvent e) {
                    final Frame src = (Frame) e.getSource();
                    if (!isMaximized(src)) {
                        if (src.getName() != null && src.getName().startsWith("temporary-size")) {
                            src.setName(src.getName().substring(14));
                        } else {
                            try {
                                WINDOW_SETTINGS.putObject(propertyName, src.getSize());
                            } catch (Exception ex) {
                            }
                        }
                    }
                    if (src.getExtendedState() != Frame.ICONIFIED) {
                        WINDOW_SETTINGS.putObject(propertyState, new Integer(src.getExtendedState()));
                    }
                }
            });
        }

        // Runs after all sizing, so the frame is centered on the screen at its final size.
        if (pref.center) {
            frame.setLocationRelativeTo(null);
        }
    }

    public static void initWindow(Frame frame, ComponentInitializationListener listener) {
        initWindow(frame, listener, FRAME_PREFERENCES);
    }

    public static void initWindow(Frame frame, WindowPreferences pref) {
        initWindow(frame, null, pref);
    }

    public static void initWindow(Frame frame) {
        initWindow(frame, null, FRAME_PREFERENCES);
    }

    /**
     * Compares for exact equality with each maximized value, so a combined bit state such as
     * iconified plus maximized counts as not maximized.
     */
    private static boolean isMaximized(Frame frame) {
        return frame.getExtendedState() == Frame.MAXIMIZED_BOTH ||
                frame.getExtendedState() == Frame.MAXIMIZED_HORIZ ||
                frame.getExtendedState() == Frame.MAXIMIZED_VERT;
    }

    /**
     * Unlike the frame version, UIUtil.setWindowIcon is called without checking for an existing
     * icon, pack and minimum size always apply, and only the size is saved, not the state.
     */
    public static void initWindow(Dialog dialog, ComponentInitializationListener listener, WindowPreferences pref) {
        if (pref.windowIcon != null) {
            UIUtil.setWindowIcon(dialog, pref.windowIcon);
        }

        if (pref.initComponent) {
            long initComponentTime = 0;
            if (DEBUG) {
                initComponentTime = System.currentTimeMillis();
                INIT_COMPONENT_COUNT = 0;
                System.out.println("START INITIALIZATION DIALOG " + dialog);
                System.out.println("START TIME = " + initComponentTime);
            }
            initWindowComponent(dialog, listener);
            if (DEBUG) {
                final long initComponentEnd = System.currentTimeMillis();
                System.out.println("END TIME     = " + initComponentEnd);
                System.out.println("ELAPSED TIME = " + (initComponentEnd - initComponentTime) + "ms");
                System.out.println("END INITIALIZATION");
            }
        }

        if (pref.pack) {
            dialog.pack();
        }

        if (pref.minimumSize) {
            UIUtil.setMinimumSize(dialog);
        }

        if (pref.userSize) {
            String name = dialog.getName();
            // Same naming rule as for frames, using AWT's "dialog" default prefix.
            if (name == null || name.startsWith("dialog")) {
                name = dialog.getClass().getName();
            }
            final String propertyName = "Dialog-Size " + name;
            final Dimension size = (Dimension) WINDOW_SETTINGS.getObject(propertyName);

            if (size != null) {
                dialog.setSize(size);
            }

            dialog.addComponentListener(new ComponentAdapter() {

                public void componentResized(ComponentEvent e) {
                    final Dialog src = (Dialog) e.getSource();
                    if (src.getName() != null && src.getName().startsWith("temporary-size")) {
                        src.setName(src.getName().substring(14));
                    } else {
                        try {
                            WINDOW_SETTINGS.putObject(propertyName, src.getSize());
                        } catch (Exception ex) {
                        }
                    }
                }
            });
        }

        // The dialog is centered on its owner only when the owner is visible with a positive size,
        // after UIUtil.showVisibleComponent is called on the owner; otherwise it is centered on
        // the screen.
        if (pref.center) {
            final Window owner = dialog.getOwner();
            if (owner != null
                    && owner.isVisible()
                    && owner.getWidth() > 0
                    && owner.getHeight() > 0) {
                UIUtil.showVisibleComponent(owner);
                dialog.setLocationRelativeTo(owner);
            } else {
                dialog.setLocationRelativeTo(null);
            }
        }
    }

    public static void initWindow(Dialog dialog, ComponentInitializationListener listener) {
        initWindow(dialog, listener, DIALOG_PREFERENCES);
    }

    public static void initWindow(Dialog dialog, WindowPreferences pref) {
        initWindow(dialog, null, pref);
    }

    public static void initWindow(Dialog dialog) {
        initWindow(dialog, null, DIALOG_PREFERENCES);
    }

    /**
     * Internal frames use isMaximum for the maximized check and save only their size. When
     * userSize is set, pref.maximize is applied on every call, because no state is stored.
     */
    public static void initWindow(JInternalFrame frame, ComponentInitializationListener listener, WindowPreferences pref) {
        if (pref.windowIcon != null &&
                frame.getFrameIcon() == null) {
            frame.setFrameIcon(new ImageIcon(pref.windowIcon));
        }

        if (pref.initComponent) {
            long initComponentTime = 0;
            if (DEBUG) {
                initComponentTime = System.currentTimeMillis();
                INIT_COMPONENT_COUNT = 0;
                System.out.println("START INITIALIZATION FRAME " + frame);
                System.out.println("START TIME = " + initComponentTime);
            }
            initWindowComponent(frame, listener);
            if (DEBUG) {
                final long initComponentEnd = System.currentTimeMillis();
                System.out.println("END TIME     = " + initComponentEnd);
                System.out.println("ELAPSED TIME = " + (initComponentEnd - initComponentTime) + "ms");
                System.out.println("END INITIALIZATION");
            }
        }

        boolean maximized = frame.isMaximum();

        if (!maximized && pref.pack) {
            frame.pack();
        }

        if (!maximized && pref.minimumSize) {
            UIUtil.setMinimumSize(frame);
        }

        if (pref.userSize) {
            String name = frame.getName();
            if (name == null || name.startsWith("internalframe")) {
                name = frame.getClass().getName();
            }
            final String propertyName = "InternalFrame-Size " + name;

            final Dimension size = (Dimension) WINDOW_SETTINGS.getObject(propertyName);
            if (!frame.isMaximum() && size != null) {
                frame.setSize(size);
            }

            if (pref.maximize) {
                UIUtil.maximizeFrame(frame);
            }

            frame.addComponentListener(new ComponentAdapter() {

                public void componentResized(ComponentEvent e) {
                    final JInternalFrame src = (JInternalFrame) e.getSource();
                    // Resizes while maximized are not saved; the temporary-size prefix works as it
                    // does for frames.
                    if (!src.isMaximum()) {
                        if (src.getName() != null && src.getName().startsWith("temporary-size")) {
                            src.setName(src.getName().substring(14));
                        } else {
                            try {
                                WINDOW_SETTINGS.putObject(propertyName, src.getSize());
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
            });
        }

        // Centered inside its desktop pane by hand and clamped to the top-left corner. Example: a
        // desktop of 800x600 and a frame of 1000x400 give x = 400 - 500 = -100, which becomes 0,
        // and y = 300 - 200 = 100. Nothing happens until the frame is in a desktop pane.
        if (pref.center) {
            final JDesktopPane parent = frame.getDesktopPane();
            if (parent != null) {
                final int parentWidth = parent.getWidth();
                final int parentHeight = parent.getHeight();
                final int width = frame.getWidth();
                final int height = frame.getHeight();
                int x = (parentWidth / 2) - (width / 2);
                int y = (parentHeight / 2) - (height / 2);
                if (x < 0) {
                    x = 0;
                }

                if (y < 0) {
                    y = 0;
                }

                frame.setLocation(x, y);
            }
        }
    }

    public static void initWindow(JInternalFrame frame, ComponentInitializationListener listener) {
        initWindow(frame, listener, INTERNAL_FRAME_PREFERENCES);
    }

    public static void initWindow(JInternalFrame frame, WindowPreferences pref) {
        initWindow(frame, null, pref);
    }

    public static void initWindow(JInternalFrame frame) {
        initWindow(frame, null, INTERNAL_FRAME_PREFERENCES);
    }

    /**
     * Replaces the shared popup for components initialized afterwards and rebuilds popupObj. The
     * Cut, Copy, Paste, Delete and Select All items were added only to the first popup, so a
     * replacement shows only what the caller put on it.
     */
    public static void setPopupTextOperation(JPopupMenu popup) {
        popupComponent = popup;
        popupComponent.addPopupMenuListener(popupListener);
        popupObj = new Object[]{popupComponent};
    }

    public static JPopupMenu getPopupTextOperation() {
        return popupComponent;
    }

    /**
     * Applies a mnemonic from the text without scope tracking, so there is no conflict check and
     * no heuristic guess; returns the key code, or -1.
     */
    public static int setMnemonic(AbstractButton item) {
        return setMnemonic(item, null, null);
    }

    /**
     * Label form of the method above, with the same rules.
     */
    public static int setMnemonic(JLabel item) {
        return setMnemonic(item, null, null);
    }

    /**
     * A button that already has a mnemonic or a displayed index keeps it and only registers it in
     * the scope list; otherwise its text is parsed.
     */
    private static int setMnemonic(AbstractButton item, List mnemonicList, List parentMnemonicList) {
        final int mnemonic = item.getMnemonic();
        if (mnemonic == 0 &&
                item.getDisplayedMnemonicIndex() == -1) {
            return setMnemonic(item, item.getText(), mnemonicList, parentMnemonicList);
        } else {
            addMnemonicList(item, mnemonic, mnemonicList, parentMnemonicList);
            return mnemonic;
        }
    }

    /**
     * When a displayed index is set, the mnemonic is the raw character at that index of the text,
     * not passed through updateMnemonic, and the text must not be null.
     */
    private static int setMnemonic(JLabel item, List mnemonicList, List parentMnemonicList) {
        if (item.getDisplayedMnemonicIndex() == -1) {
            return setMnemonic(item, item.getText(), mnemonicList, parentMnemonicList);
        }
        final int mnemonic = item.getText().charAt(item.getDisplayedMnemonicIndex());
        addMnemonicList(item, mnemonic, mnemonicList, parentMnemonicList);
        return mnemonic;
    }

    /**
     * Uses an '&' marker or, failing that, the heuristic. Example: "Save &As" gives index 5, label
     * "Save As", character 'A', mnemonic 65, displayed at index 5. Returns -1 when nothing is set;
     * a result that is set is also registered in the scope list.
     */
    private static int setMnemonic(Object item, String text, List mnemonicList, List parentMnemonicList) {
        int index, mnemonic = -1;

        if (text == null) {
            return -1;
        }

        index = findMnemonicAmpersand(text);

        // The heuristic runs only when it is enabled, scope tracking is on, and the text contains
        // at least one letter.
        if (index < 0) {
            if (GLOBAL.COMPONENT_MNEMONIC_HEURISTIC &&
                    mnemonicList != null && text.length() > 0) {
                final char[] letters = text.toCharArray();
                boolean isLetter = false;
                for (int i = 0; i < letters.length; i++) {
                    if (Character.isLetter(letters[i])) {
                        isLetter = true;
                        break;
                    }
                }
                // Preference order: the first character if it is a letter or digit and free; then
                // later uppercase letters; then later lowercase consonants; then later vowels a,
                // e, i, o, u. Each candidate is uppercased and skipped if it is used in this or
                // any parent scope. Example: for "File" with 'F' taken there are no later
                // capitals, so 'l' gives 'L' at index 2.
                if (isLetter) {
                    index = 0;
                    mnemonic = updateMnemonic(text.charAt(0));
                    if (mnemonic == -1 || !Character.isLetterOrDigit(text.charAt(0)) ||
                            isExists(mnemonic, mnemonicList, parentMnemonicList)) {
                        mnemonic = -1;
                        if (text.length() > 1) {
                            for (int i = 1; i < letters.length; i++) {
                                if (Character.isUpperCase(letters[i])) {
                                    index = i;
                                    mnemonic = updateMnemonic(letters[i]);
                                    if (mnemonic == -1 || isExists(mnemonic, mnemonicList, parentMnemonicList)) {
                                        mnemonic = -1;
                                    } else {
                                        break;
                                    }
                                }
                            }
                            if (mnemonic == -1) {
                                for (int i = 1; i < letters.length; i++) {
                                    if (Character.isLetterOrDigit(letters[i]) && Character.isLowerCase(letters[i]) &&
                                            letters[i] != 'a' &&
                                            letters[i] != 'i' &&
                                            letters[i] != 'u' &&
                                            letters[i] != 'e' &&
                                            letters[i] != 'o'
                                            ) {
                                        index = i;
                                        mnemonic = updateMnemonic(letters[i]);
                                        if (mnemonic == -1 || isExists(mnemonic, mnemonicList, parentMnemonicList)) {
                                            mnemonic = -1;
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }
                            if (mnemonic == -1) {
                                for (int i = 1; i < letters.length; i++) {
                                    if (
                                            letters[i] == 'a' ||
                                            letters[i] == 'i' ||
                                            letters[i] == 'u' ||
                                            letters[i] == 'e' ||
                                            letters[i] == 'o') {
                                        index = i;
                                        mnemonic = updateMnemonic(letters[i]);
                                        if (mnemonic == -1 || isExists(mnemonic, mnemonicList, parentMnemonicList)) {
                                            mnemonic = -1;
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The heuristic keeps the text unchanged (a null label) and places the
                    // underline at the chosen index.
                    if (mnemonic != -1) {
                        setMnemonic(item, null, mnemonic, index);
                    } else {
                        System.err.println("Unable to generate heuristic mnemonic for text '" + text + "'");
                    }
                }
            }
        } else {
            // findMnemonicAmpersand only returns an index that has a character after it, so index
            // + 1 is in range. Letters and digits are used directly; other characters go through
            // getLatinKeycode.
            final String label = text.substring(0, index) +
                    text.substring(index + 1);
            final char ch = text.charAt(index + 1);
            if ((ch >= 'A' && ch <= 'Z') ||
                    (ch >= 'a' && ch <= 'z') ||
                    (ch >= '0' && ch <= '9')) {
                mnemonic = ch;
            } else {
                mnemonic = getLatinKeycode(ch);
            }

            mnemonic = updateMnemonic(mnemonic);
            if (mnemonic == -1) {
                System.err.println("Invalid mnemonic '" + ch + "' on text '" + text + "'");
            } else {
                setMnemonic(item, label, mnemonic, index);
            }
        }
        // A duplicate coming from an '&' marker is still applied to the component; addMnemonicList
        // only warns and leaves it out of the list.
        if (mnemonicList != null) {
            addMnemonicList(item, mnemonic, mnemonicList, parentMnemonicList);
        }

        return mnemonic;
    }

    /**
     * Ignores a null list and the values -1 and 0, where 0 is a button with no mnemonic. A
     * mnemonic already used in this or a parent scope is reported on System.err and not added
     * again.
     */
    private static void addMnemonicList(Object item, int mnemonic, List mnemonicList, List parentMnemonicList) {
        if (mnemonicList == null || mnemonic == -1 || mnemonic == 0) {
            return;
        }
        if (isExists(mnemonic, mnemonicList, parentMnemonicList)) {
            try {
                System.err.println("Mnemonic '" + (char) mnemonic + "' is already exists " +
                        "on text '" + ((item instanceof AbstractButton) ? ((AbstractButton) item).getText() :
                                ((JLabel) item).getText()) + "' " + item);
            } catch (Exception ex) {
                System.err.println("Mnemonic '" + mnemonic + "' (int) is already exists " +
                        "on text '" + ((item instanceof AbstractButton) ? ((AbstractButton) item).getText() :
                                ((JLabel) item).getText()) + "' " + item);
            }
        } else {
            mnemonicList.add(new Integer(mnemonic));
        }
    }

    /**
     * Boxes the value and relies on List.contains, that is, Integer.equals. Callers ensure
     * mnemonicList is not null; parentMnemonicList is a list of such lists and may be null.
     */
    private static boolean isExists(int mnemonic, List mnemonicList, List parentMnemonicList) {

        final Integer mnemonicInt = new Integer(mnemonic);

        if (mnemonicList.contains(mnemonicInt)) {
            return true;
        }
        if (parentMnemonicList != null) {
            for (int i = 0; i < parentMnemonicList.size(); i++) {
                if (((List) parentMnemonicList.get(i)).contains(mnemonicInt)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Buttons get their displayed index set explicitly. Labels get only setDisplayedMnemonic, and
     * Swing then underlines the first matching letter. For example, "Tab &Title" gives the label
     * "Tab Title" with 'T' underlined at index 0, while a button would show it at index 4.
     */
    private static void setMnemonic(Object item, String text, int mnem, int index) {
        if (item instanceof AbstractButton) {
            final AbstractButton btn = (AbstractButton) item;
            if (text != null) {
                btn.setText(text);
            }
            btn.setMnemonic(mnem);
            btn.setDisplayedMnemonicIndex(index);
        } else {
            final JLabel lbl = (JLabel) item;
            if (text != null) {
                lbl.setText(text);
            }
            lbl.setDisplayedMnemonic(mnem);
        }
    }

    /**
     * Uppercases ASCII lowercase letters by subtracting 32, which matches the key code for that
     * letter: 's' (115) becomes 'S' (83). Other values, including -1, pass through unchanged.
     */
    private static int updateMnemonic(int mnem) {
        if (mnem >= 'a' && mnem <= 'z') {
            mnem = mnem - ('a' - 'A');
        }
        return mnem;
    }

    private static int updateMnemonic(char mnem) {
        return updateMnemonic((int) mnem);
    }

    /**
     * Returns the first '&' that is followed by a character other than a space and is not written
     * as '&' between single quotes, or -1. Examples: "&File" gives 0, "Save & Exit" gives -1, "'&'
     * Sign" gives -1, and "A&'B" gives 1. A trailing '&' is ignored. The text must not be null.
     */
    public static int findMnemonicAmpersand(String text) {
        int i = -1;
        while (true) {
            i = text.indexOf('&', i + 1);
            if (i < 0 || (i + 1 < text.length() &&
                    text.charAt(i + 1) != ' ' && (text.charAt(i + 1) != '\'' || i <= 0 || text.charAt(i - 1) != '\''))) {
                break;
            }
        }
        return i;
    }

    /**
     * Four punctuation characters map to fixed decimal key codes. Any other character raises an
     * exception inside the try, is reported on System.err, and is returned itself.
     */
    private static int getLatinKeycode(char localeChar) {
        try {
            String str = null;
            switch (localeChar) {
                case '`':
                    str = "192";
                    break;
                case '\'':
                    str = "222";
                    break;
                case '\\':
                    str = "92";
                    break;
                case '.':
                    str = "46";
                    break;
                default:
                    throw new RuntimeException("Character : '" + localeChar + "' is not defined.");
            }
            return str.length() == 1 ? ((int) str.charAt(0)) : Integer.parseInt(str);

        } catch (Exception ex) {
            System.err.println("Latin key code for '" + localeChar + "' is not found = " + ex.getMessage());
            return localeChar;
        }
    }

    /**
     * Both handlers act on the popup's invoker, which is the text component the popup was shown
     * on. Any failure, such as an invoker that is not a text component, is swallowed.
     */
    private static class TextPopupOperationListener implements ActionListener, PopupMenuListener {

        public void actionPerformed(ActionEvent e) {
            try {
                JTextComponent txt = (JTextComponent) popupComponent.getInvoker();
                Object src = e.getSource();
                if (src == mnuCut) {
                    txt.cut();
                } else if (src == mnuCopy) {
                    txt.copy();
                } else if (src == mnuPaste) {
                    txt.paste();
                } else if (src == mnuDelete) {
                    // Delete clears the whole text when nothing is selected, otherwise only the
                    // selection, and acts only on an enabled, editable component.
                    if (txt.isEnabled() && txt.isEditable()) {
                        if (txt.getSelectedText() == null) {
                            txt.setText("");
                        } else {
                            txt.replaceSelection("");
                        }
                    }
                } else if (src == mnuSelectAll) {
                    txt.selectAll();
                }
            } catch (Exception ex) {
            }
        }

        /**
         * Focus moves to the invoker, so the commands act on the field that now owns focus. Cut,
         * Paste and Delete follow its editable and enabled state; Copy and Select All are never
         * disabled here.
         */
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            try {
                final JTextComponent txt = (JTextComponent) popupComponent.getInvoker();
                if (!txt.isFocusOwner()) {
                    txt.requestFocus();
                }
                final boolean enabled = txt.isEditable() && txt.isEnabled();
                mnuCut.setEnabled(enabled);
                mnuPaste.setEnabled(enabled);
                mnuDelete.setEnabled(enabled);
            } catch (Exception ex) {
            }
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        }

        public void popupMenuCanceled(PopupMenuEvent e) {
        }

    };

    /**
     * Handles Enter by source type, with separate branches for JTextArea, JButton, JTable, JList
     * and any other component. The JButton test excludes other AbstractButtons such as check
     * boxes, which take the generic branch.
     */
    private static class ComponentTransferFocus implements ComponentInitialization, KeyListener {

        public void initialize(Component comp) {
            comp.addKeyListener(this);
        }

        public void deinitialize(Component comp) {
            comp.removeKeyListener(this);
        }

        public void keyPressed(KeyEvent e) {
            // An event already consumed by an earlier listener is left alone.
            if (e.isConsumed()) {
                return;
            }

            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                if (e.getSource() instanceof JTextArea) {
                    final JTextArea txt = (JTextArea) e.getSource();
                    // The marker is read on each key press, so renaming the area later takes
                    // effect.
                    final StringCompare name = TMP_NAME.setString(txt.getName());
                    // In advanced mode, Enter and Shift+Enter move focus, and Ctrl+Enter appends a
                    // newline at the end of the text. Otherwise only Ctrl+Enter moves focus, and
                    // plain Enter is left to the text area.
                    if (GLOBAL.COMPONENT_TRANSFER_FOCUS_ADVANCED &&
                            name.indexOf(NON.COMPONENT_TRANSFER_FOCUS_ADVANCED) == -1) {
                        if (e.isControlDown()) {
                            txt.append("\n");
                            e.consume();
                        } else {
                            if (e.isShiftDown()) {
                                txt.transferFocusBackward();
                            } else {
                                txt.transferFocus();
                            }
                            e.consume();
                        }
                    } else {
                        if (e.isControlDown()) {
                            if (e.isShiftDown()) {
                                txt.transferFocusBackward();
                            } else {
                                txt.transferFocus();
                            }
                            e.consume();
                        }
                    }
                } else if (e.getSource() instanceof JButton) {
                    // Plain Enter clicks the button; Ctrl+Enter moves focus instead.
                    if (e.isControlDown()) {
                        if (e.isShiftDown()) {
                            ((AbstractButton) e.getSource()).transferFocusBackward();
                        } else {
                            ((AbstractButton) e.getSource()).transferFocus();
                        }
                    } else {
                        ((AbstractButton) e.getSource()).doClick();
                    }
                    e.consume();
                } else if (e.getSource() instanceof JTable) {
                    // Tables and lists keep plain Enter for themselves; only Ctrl+Enter moves
                    // focus.
                    if (e.isControlDown()) {
                        if (e.isShiftDown()) {
                            ((Component) e.getSource()).transferFocusBackward();
                        } else {
                            ((Component) e.getSource()).transferFocus();
                        }
                        e.consume();
                    }
                } else if (e.getSource() instanceof JList) {
                    if (e.isControlDown()) {
                        if (e.isShiftDown()) {
                            ((Component) e.getSource()).transferFocusBackward();
                        } else {
                            ((Component) e.getSource()).transferFocus();
                        }
                        e.consume();
                    }
                } else
                if (e.getSource() instanceof Component) {
                    // Generic branch: Enter moves focus forward and Shift+Enter backward. The
                    // event is not consumed, so other key listeners still see it.
                    if (e.isShiftDown()) {
                        ((Component) e.getSource()).transferFocusBackward();
                    } else {
                        ((Component) e.getSource()).transferFocus();
                    }
                }
            }
        }

        public void keyTyped(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
        }

    }

    /**
     * On any press except the left button, the item under the pointer becomes selected unless it
     * already is, so an existing multi-selection that includes it is kept. Focus then moves to the
     * component even if the press missed every item.
     */
    private static class ComponentMouseSelection implements ComponentInitialization, MouseListener {

        public void initialize(Component comp) {
            comp.addMouseListener(this);
        }

        public void deinitialize(Component comp) {
            comp.removeMouseListener(this);
        }

        public void mousePressed(MouseEvent e) {
            if (e.isConsumed() || e.getButton() == MouseEvent.BUTTON1) {
                return;
            }
            final Object obj = e.getSource();
            if (obj instanceof JTable) {
                final JTable table = (JTable) obj;
                final Point p = e.getPoint();
                final int row = table.rowAtPoint(p);
                final int col = table.columnAtPoint(p);
                if (row != -1 && col != -1) {
                    // An unselected row is selected on its own. On a selected row, toggle and
                    // extend are both true, so the selection is not reset to that single cell.
                    if (!isContains(table.getSelectedRows(), row)) {
                        table.changeSelection(row, col, false, false);
                    } else {
                        table.changeSelection(row, col, true, true);
                    }
                }
                table.requestFocus();
            } else if (obj instanceof JList) {
                final JList list = (JList) obj;
                final int index = list.locationToIndex(e.getPoint());
                // locationToIndex returns the nearest cell even below the last one, so the cell
                // bounds must also contain the point.
                if (index != -1 &&
                        list.getCellBounds(index, index).contains(e.getPoint()) &&
                        !isContains(list.getSelectedIndices(), index)) {
                    list.setSelectedIndex(index);
                }
                list.requestFocus();
            } else if (obj instanceof JTree) {
                final JTree tree = (JTree) obj;
                final int selRow = tree.getRowForLocation(e.getX(), e.getY());
                if (selRow != -1 &&
                        !isContains(tree.getSelectionRows(), selRow)) {
                    tree.setSelectionInterval(selRow, selRow);
                }
                tree.requestFocus();
            }
        }

        /**
         * Linear membership test. A null or empty array, which a tree may return when nothing is
         * selected, gives false.
         */
        private boolean isContains(int[] rows, int row) {
            if (rows == null || rows.length == 0) {
                return false;
            }
            for (int i = 0; i < rows.length; i++) {
                if (rows[i] == row) {
                    return true;
                }
            }
            return false;
        }

        public void mouseClicked(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

    }

    /**
     * Each table, list and tree gets two find actions, one built with false and one with true,
     * installed for when it has focus. The one built with true also drives an
     * IncrementalSearchKeyListener, unless auto find is turned off globally or by name.
     */
    private static class ComponentFind implements ComponentInitialization {

        public void initialize(Component comp) {
            // Uses TMP_NAME, not COMP_NAME, because this runs inside the walk, which still reads
            // COMP_NAME afterwards.
            final StringCompare name = TMP_NAME.setString(comp.getName());
            if (comp instanceof JTable) {
                final JTable table = (JTable) comp;
                final TableFindAction findAction = new TableFindAction(true);
                UIUtil.installActions(table, new Action[]{new TableFindAction(false), findAction}, JComponent.WHEN_FOCUSED);
                if (GLOBAL.COMPONENT_AUTO_FIND &&
                        name.indexOf(NON.COMPONENT_AUTO_FIND) == -1) {
                    table.addKeyListener(new IncrementalSearchKeyListener(findAction));
                }
            } else if (comp instanceof JList) {
                final JList list = (JList) comp;
                final ListFindAction findAction = new ListFindAction(true);
                UIUtil.installActions(list, new Action[]{new ListFindAction(false), findAction}, JComponent.WHEN_FOCUSED);
                if (GLOBAL.COMPONENT_AUTO_FIND &&
                        name.indexOf(NON.COMPONENT_AUTO_FIND) == -1) {
                    list.addKeyListener(new IncrementalSearchKeyListener(findAction));
                }
            } else if (comp instanceof JTree) {
                final JTree tree = (JTree) comp;
                final TreeFindAction findAction = new TreeFindAction(true);
                UIUtil.installActions(tree, new Action[]{new TreeFindAction(false), findAction}, JComponent.WHEN_FOCUSED);
                if (GLOBAL.COMPONENT_AUTO_FIND &&
                        name.indexOf(NON.COMPONENT_AUTO_FIND) == -1) {
                    tree.addKeyListener(new IncrementalSearchKeyListener(findAction));
                }
            }

        }

        public void deinitialize(Component comp) {
        }

    }

    /**
     * One listener serves all tab panes. On each change, every tab painted with TAB_HIGHLIGHT is
     * reset to the default foreground (null), then the selected tab is painted; tabs with other
     * colors are untouched. Failures, such as a source that is not a tab pane, are swallowed.
     */
    private static class TabHighlightSelected implements ComponentInitialization, ChangeListener {

        /**
         * Paints the tab that is already selected, since no change event has fired for it yet.
         */
        public void initialize(Component comp) {
            try {
                final JTabbedPane tabPane = (JTabbedPane) comp;
                tabPane.addChangeListener(this);
                final int selectedIndex = tabPane.getSelectedIndex();
                if (selectedIndex != -1) {
                    tabPane.setForegroundAt(selectedIndex, TAB_HIGHLIGHT);
                }
            } catch (Exception ex) {
            }
        }

        /**
         * Removes the listener and returns only the selected tab to the default foreground.
         */
        public void deinitialize(Component comp) {
            try {
                final JTabbedPane tabPane = (JTabbedPane) comp;
                tabPane.removeChangeListener(this);
                final int selectedIndex = tabPane.getSelectedIndex();
                if (selectedIndex != -1) {
                    tabPane.setForegroundAt(selectedIndex, null);
                }
            } catch (Exception ex) {
            }
        }

        public void stateChanged(ChangeEvent e) {
            try {
                final JTabbedPane src = (JTabbedPane) e.getSource();
                final int count = src.getTabCount();
                for (int i = 0; i < count; i++) {
                    if (src.getForegroundAt(i) == TAB_HIGHLIGHT) {
                        src.setForegroundAt(i, null);
                    }
                }
                final int selectedIndex = src.getSelectedIndex();
                if (selectedIndex != -1) {
                    src.setForegroundAt(selectedIndex, TAB_HIGHLIGHT);
                }
            } catch (Exception ex) {
            }
        }

    }

    /**
     * One instance is shared by all text components. Its three slots pair a highlighted component
     * with its original background. Gaining focus takes the first free slot, and with all three
     * taken no highlight is applied. Losing focus restores only a component found in a slot.
     * Example: A gains focus, so slot 0 holds A and its color; A loses focus, its color is
     * restored and slot 0 is freed.
     */
    private static class TextHighlight implements ComponentInitialization, FocusListener {

        private Component[] tmpComp = new Component[3];
        private Color[] tmpColor = new Color[3];

        public void initialize(Component comp) {
            comp.addFocusListener(this);
        }

        public void deinitialize(Component comp) {
            comp.removeFocusListener(this);
        }

        public void focusGained(FocusEvent e) {
            final Component comp = (Component) e.getSource();
            for (int i = 0; i < 3; i++) {
                if (tmpComp[i] == null) {
                    tmpComp[i] = comp;
                    tmpColor[i] = comp.getBackground();
                    comp.setBackground(COMPONENT_HIGHLIGHT);
                    break;
                }
            }
        }

        public void focusLost(FocusEvent e) {
            final Component comp = (Component) e.getSource();
            for (int i = 0; i < 3; i++) {
                if (tmpComp[i] == comp) {
                    tmpComp[i] = null;
                    comp.setBackground(tmpColor[i]);
                    break;
                }
            }
        }

    }

    private static class TextSelectAll implements ComponentInitialization, FocusListener {

        public void initialize(Component comp) {
            comp.addFocusListener(this);
        }

        public void deinitialize(Component comp) {
            comp.removeFocusListener(this);
        }

        /**
         * selectAll is queued with invokeLater, so it runs after the focus event and the events
         * already queued have been handled.
         */
        public void focusGained(FocusEvent e) {
            try {
                final JTextComponent src = (JTextComponent) e.getSource();
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        src.selectAll();
                    }
                });
            } catch (Exception ex) {
            }
        }

        public void focusLost(FocusEvent e) {
        }

    }

    /**
     * The helper is built around the component and not kept here; failures are swallowed, for
     * example for a component that is not a text component.
     */
    private static class TextUndoRedo implements ComponentInitialization {

        public void initialize(Component comp) {
            try {
                new com.lorrilio.common.ui.TextUndoRedo((JTextComponent) comp);
            } catch (Exception ex) {
            }
        }

        public void deinitialize(Component comp) {
        }

    }

    /**
     * Buttons without an icon are left alone. The rollover icon becomes the shadowed form of the
     * existing rollover icon or, lacking one, of the normal icon, and the normal icon is wrapped
     * in an InsetsIcon. Each call wraps the current icons again.
     */
    private static class ToolbarShadow implements ComponentInitialization {

        public void initialize(Component comp) {
            try {
                final AbstractButton btn = (AbstractButton) comp;
                final Icon icon = btn.getIcon();
                if (icon != null) {
                    Icon rolloverIcon = btn.getRolloverIcon();
                    if (rolloverIcon == null) {
                        rolloverIcon = icon;
                    }
                    btn.setIcon(new InsetsIcon(icon));
                    btn.setRolloverEnabled(true);
                    btn.setRolloverIcon(new ShadowedIcon(rolloverIcon));
                }
            } catch (Exception ex) {
            }
        }

        public void deinitialize(Component comp) {
        }

    }

    /**
     * Same pattern as TextUndoRedo, with the helper built around the JTree and failures swallowed.
     */
    private static class TreeOverlayTooltip implements ComponentInitialization {

        public void initialize(Component comp) {
            try {
                new com.lorrilio.common.ui.TreeOverlayTooltip((JTree) comp);
            } catch (Exception ex) {
            }
        }

        public void deinitialize(Component comp) {
        }

    }

    private static class TextOperation implements ComponentInitialization, KeyListener {

        public void initialize(Component comp) {
            comp.addKeyListener(this);
        }

        public void deinitialize(Component comp) {
            comp.removeKeyListener(this);
        }

        // Ctrl+Backspace deletes the word before the caret
        public void keyPressed(KeyEvent e) {
            if (e.isConsumed()) {
                return;
            }
            try {
                if (!e.isControlDown() || e.getKeyCode() != KeyEvent.VK_BACK_SPACE) {
                    return;
                }

                final JTextComponent txt = (JTextComponent) e.getSource();
                // With empty text or no caret, the event is left unconsumed.
                if (txt.getText().length() == 0) {
                    return;
                }
                final int caret = txt.getCaretPosition();
                if (caret == -1) {
                    return;
                }

                // Walks back from the caret, first over spaces and underscores. It then crosses a
                // run of letters, digits and underscores, or, if the character reached is not
                // alphanumeric, a run of punctuation. The character where it stops is kept
                // (cutIndex++), and reaching the start leaves the index at 0. Example: "foo bar  "
                // with the caret at 9 skips positions 8 and 7, runs back over "rab" and stops on
                // the space at 3, so positions 4 to 8 are removed and "foo " remains.
                final StringCharacterIterator iterator = new StringCharacterIterator(txt.getText(), 0, caret, caret);
                char next;
                do {
                    next = iterator.previous();
                } while ((Character.isWhitespace(next) || next == '_') && next != StringCharacterIterator.DONE);
                if (!Character.isLetterOrDigit(next)) {
                    do {
                        next = iterator.previous();
                    } while (!Character.isLetterOrDigit(next) && next != ' ' && next != '_' && next != StringCharacterIterator.DONE);
                } else {
                    do {
                        next = iterator.previous();
                    } while ((Character.isLetterOrDigit(next) || next == '_') && next != StringCharacterIterator.DONE);
                }
                int cutIndex = iterator.getIndex();
                if (next != StringCharacterIterator.DONE) {
                    cutIndex++;
                }
                if (cutIndex == -1) {
                    cutIndex = 0;
                }
                txt.getDocument().remove(cutIndex, caret - cutIndex);

                // The event is consumed only after a successful removal; a failure prints a stack
                // trace and leaves the key to other listeners.
                e.consume();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void keyReleased(KeyEvent e) {
        }

        public void keyTyped(KeyEvent e) {
        }

    }

    /**
     * Uses reflection to read and set the component's popup, and sets it only when none is set, so
     * a popup the application gave takes priority. If the method lookup or either call throws, a
     * PopupListener for the shared popup is added instead.
     */
    private static class TextPopupOperation implements ComponentInitialization {

        public void initialize(Component comp) {
            try {
                final JTextComponent txt = (JTextComponent) comp;
                try {
                    final Method popup = txt.getClass().getMethod("getComponentPopupMenu", null);
                    if (popup.invoke(txt, null) == null) {
                        final Method setPopup = txt.getClass().getMethod("setComponentPopupMenu", UIUtil.POPUP_CLASS);
                        setPopup.invoke(txt, UIInit.popupObj);
                    }
                } catch (Exception ex) {
                    txt.addMouseListener(new PopupListener(popupComponent));
                }
            } catch (Exception ex) {
            }
        }

        public void deinitialize(Component comp) {
        }

    }

}
