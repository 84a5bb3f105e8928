package com.lorrilio.common;

import com.lorrilio.common.ui.TableSorter;
import com.lorrilio.customgui.TextLimiter;
import com.lorrilio.common.ui.event.PopupListener;
import com.lorrilio.common.ui.event.TTextEvent;
import com.lorrilio.common.ui.event.TTextListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Utility class for common operations using user interface.
 */

public final class UIUtil {
    /** Identifier meaning "display all rows" */
    public static final int DISPLAY_ALL_ROWS = 0;
    
    private UIUtil(){}

   /** Internal use for reflection call*/
    private static final Class[] ICON_CLASS = new Class[] { Image.class };
    
   /** Internal use for reflection call*/
    static final Class[] POPUP_CLASS = new Class[] { JPopupMenu.class };

    /**
     * Initializes the system look and feel. Should be called before any user
     * interface classes are loaded.
     */
    public static void initSystemLNF(){
        // Any failure leaves the current look and feel in place.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }    
        catch (Exception ex) {
        }        
    }
    
    /**
     * Utility method, creates n colors
     *
     * @param numColors number of colors to create
     *
     * @return array of colors
     */
    public static Color[] createColorTable(int numColors) {
        Color[] table = new Color[numColors];

        // One color is a special case because numColors - 1 would be 0 in the hue division. Zero
        // colors give an empty array.
        if (numColors == 1) {
            table[0] = Color.red;
        } else {
            float hueMax = 0.85f;
            float sat = 0.8f;

            for (int i = 0; i < numColors; i++) {
                // Hues run from 0 to 0.85 rather than to 1.0, because hue 1.0 is red again and
                // would repeat the first entry. With 3 colors the hues are 0, 0.425 and 0.85.
                float hue = (hueMax * i / (numColors - 1));
                // Even and odd entries alternate between brightness 0.9 and 0.7, so adjacent
                // colors differ even when their hues are close.
                table[i] = ((i % 2) == 0) ? Color.getHSBColor(hue, sat, 0.9f)
                                          : Color.getHSBColor(hue, sat, 0.7f);
            }
        }

        return table;
    }
    
    /**
     * Puts sound. Tries to get default toolkit and emit beep.
     *
     */
    public static void beep() {        
        Toolkit.getDefaultToolkit().beep();        
    }

    /**
     * Sets minimum size for a component. Uses component listener, and checks
     * bounds when its resized.
     *
     * @param comp gui component
     * @param width minimum width.
     * @param height minimum height.
     */
    public static void setMinimumSize(final Component comp, final int width, final int height) {
        comp.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                int compWidth = comp.getWidth();
                int compHeight = comp.getHeight();

                if ((compWidth < width) || (compHeight < height)) {
                    if (compWidth < width) {
                        compWidth = width;
                    }

                    if (compHeight < height) {
                        compHeight = height;
                    }

                    // The size is corrected only after a resize event, so the smaller size can be
                    // seen briefly. The setSize call fires another resize that then passes the
                    // check.
                    comp.setSize(compWidth, compHeight);
                }
            }
        });
    }

    /**
     * Sets minimum-size for a component. Component's current size is used as
     * minimum size.
     *
     * @param comp component.
     */
    public static void setMinimumSize(Component comp) {
        // The current size is read once, so calling this before the component is laid out gives a
        // minimum of 0 by 0.
        setMinimumSize(comp, comp.getWidth(), comp.getHeight());
    }

    /**
     * Displays visible component to user. If it is an iconified frame, restores it.
     *
     * @param comp component.
     */
    public static void showVisibleComponent(Component comp) {
        if (comp instanceof Frame) {
            final Frame frame = (Frame) comp;
            if ((frame.getExtendedState() & Frame.ICONIFIED) != 0) {
                // Restoring keeps a maximized frame maximized; any maximized bit, even a single
                // direction, restores to MAXIMIZED_BOTH.
                frame.setExtendedState(((frame.getExtendedState() & Frame.MAXIMIZED_BOTH) != 0) ?
                                       Frame.MAXIMIZED_BOTH : Frame.NORMAL);
            } 
        }
    }

    /**
     * Private static method used by queries methods.
     *
     * @param comp Component for which to find matching Dialog or Frame.
     * @param returnInternalFrame whether an internal frame may be returned.
     * @return Component parent Window or Frame which is visible and which is
     *         used as selection dialog; falls back to <code>comp</code> or the
     *         first frame.
     */
    private static Component getComponent(Component comp, boolean returnInternalFrame) {
        // Zero-sized components are skipped, so an empty frame from createEmptyFrame is never
        // chosen as a parent here.
        if (comp != null && comp.isVisible() && comp.getWidth() > 0 && comp.getHeight() > 0) {
            Component window = null;
            if(returnInternalFrame){
                window = getContainerForComponent(comp);
            }
            else{
                window = getWindowForComponent(comp);
            }
            if (window != null) {
                showVisibleComponent(window);
                return window;
            }
        }

        Frame[] frames = Frame.getFrames();

        for (int i = 0; i < frames.length; i++) {
            // Prefers a frame that is visible, active and non-empty; the order is whatever
            // Frame.getFrames returns.
            if (frames[i].isVisible() && frames[i].isActive() && frames[i].getWidth() > 0 && frames[i].getHeight() > 0) {
                showVisibleComponent(frames[i]);

                return frames[i];
            }
        }

        // Second pass: search the windows owned by each visible frame for an active one.
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].isVisible()) {
                Component activeWindow = getActiveWindow(frames[i]);

                if (activeWindow != null) {
                    return activeWindow;
                }
            }
        }

        // Last resort: comp itself even if hidden or zero-sized, else the first frame. Null is
        // returned only when comp is null and no frames exist.
        return (comp != null) ? comp : ((frames.length > 0) ? frames[0] : comp);
    }

    /**
     * Gets parent component for best parent Window or Frame.
     *
     * @param comp Component for which to find matching Dialog or Frame.
     * @return Component parent Window or Frame which is visible and which is
     *         used as selection dialog; falls back to <code>comp</code> or the
     *         first frame.
     */
    public static Component getComponent(Component comp) {
        return getComponent(comp, false);
    }

    /**
     * Recursive method used by getComponent() to find a visible active window
     * among the given window and its owned windows.
     *
     * @param window Window from which to begin the search.
     * @return Component found window, or null if none was found or window is
     *         null.
     */
    private static Component getActiveWindow(Window window) {
        if ((window == null) || !window.isVisible()) {
            return null;
        }

        if (window.isActive() && window.getWidth() > 0 && window.getHeight() > 0) {
            return window;
        }

        // Owned windows are searched depth first, and the first active non-empty one is restored
        // and returned.
        Window[] win = window.getOwnedWindows();

        for (int i = 0; i < win.length; i++) {
            Component activeWin = getActiveWindow(win[i]);

            if ((activeWin != null) && activeWin.getWidth() > 0 && activeWin.getHeight() > 0) {
                showVisibleComponent(activeWin);
                return activeWin;
            }
        }

        return null;
    }

    /**
     * Finds best window parent for component. Method looks for more specific window
     * than getComponent() method.
     * 
     * @param parentComponent Component for which to find window.
     * @return Window parent Window (Dialog or Frame), or null if none is found.
     */
    public static Window getWindowForComponent(Component parentComponent) {
        // Only Frame or Dialog ends the walk up the parents; other window types are passed over.
        if (parentComponent instanceof Frame || parentComponent instanceof Dialog) {
            return (Window) parentComponent;
        }
        
        return (parentComponent == null) ? null : getWindowForComponent(parentComponent.getParent());
    }
    
    /**
     * Same walk as getWindowForComponent, but also stops at a JInternalFrame so its title can be
     * used.
     */
    private static Component getContainerForComponent(Component parentComponent) {
        if (parentComponent instanceof Frame || parentComponent instanceof Dialog || parentComponent instanceof JInternalFrame) {
            return parentComponent;
        }
        
        return (parentComponent == null) ? null : getContainerForComponent(parentComponent.getParent());
    }

    /**
     * Queries component for title. First it trys to return containt component active parent
     * frame or dialog. If get title does not work, returns default value.
     *
     * @param comp Component to get title.
     * @param defaultTitle Default value to return if there is no parent frames or dialogs.
     */
    public static String getWindowTitle(Component comp, String defaultTitle) {
        String title = defaultTitle;

        // If the fallback returns a component that is none of the three types, the title stays
        // defaultTitle.
        comp = getComponent(comp, true);
        if (comp != null) {
            if (comp instanceof Frame) {
                title = ((Frame)comp).getTitle();
            }
            else if (comp instanceof Dialog){
                title = ((Dialog)comp).getTitle();
            }
            else if (comp instanceof JInternalFrame){
                title = ((JInternalFrame)comp).getTitle();
            }
            
            if (title == null || title.length() == 0) {
                title = defaultTitle;
            }
        }

        return title;
    }

    /**
     * Adds key listener to all child components of specified parent. Also
     * childs of child components are registrated.
     *
     * @param comp Component to register.
     * @param l Key listener.
     */
    public static void addGlobalKeyListener(final Component comp, final KeyListener l){
        comp.addKeyListener(l);

        if(comp instanceof Container) {
            Component[] comps = ((Container)comp).getComponents();

            for(int i = 0; i < comps.length; i++){
                addGlobalKeyListener(comps[i], l);
            }
        } 
    }
    
    /**
     * Adds popup menu to specified component. As convinience method, if Java supports 
     * setComponentPopupMenu(JPopupMenu) method, it is used. Othervise additionally 
     * listener is added.
     * 
     * @param comp component to get popup menu
     * @param popup popup menu to popup over component.
     */
    public static void setComponentPopupMenu(JComponent comp, JPopupMenu popup){
        try{
            // Reflection lets this compile and run where JComponent has no setComponentPopupMenu;
            // any failure falls back to a mouse listener.
            Method setPopup = comp.getClass().getMethod("setComponentPopupMenu", POPUP_CLASS);
            setPopup.invoke(comp, new Object[] { popup });
        }
        catch(Exception ex){
            comp.addMouseListener(new PopupListener(popup));
        }
    }

    /**
     * Gets window as frame and gets its icon image.
     *
     * @param window Window (and frame).
     * @param useParentIcon use owner icon if the window's icon cannot be obtained.
     *
     * @return Image frame icon.
     */
    public static Image getWindowIcon(Window window, boolean useParentIcon) {
        if (window == null){
            return null;
        }
        
        if (window instanceof Frame){
            return ((Frame)window).getIconImage();
        }
        else {
            try{
                // Non-Frame windows are asked for getIconImages by reflection. A missing method or
                // an empty list (get(0) throws) falls through to the catch.
                Method getIconImages = window.getClass().getMethod("getIconImages", null);
                List list = (List) getIconImages.invoke(window, null);
                return (Image) list.get(0);
            }
            catch(Exception ex){
                // With useParentIcon the owner chain is climbed until an icon is found or the
                // owner is null.
                return (useParentIcon) ? getWindowIcon(window.getOwner(), true) : null;
            }
        }
    }
    
    /**
     * Gets window as frame and gets its icon image.
     *
     * @param window Window (and frame).
     *
     * @return Image frame icon.
     */
    public static Image getWindowIcon(Window window) {
        return getWindowIcon(window, false);
    }

    /**
     * Gets window as frame and sets icon image.
     *
     * @param window Window (and frame).
     * @param icon Image icon.
     */
    public static void setWindowIcon(Window window, Image icon) {
        if (window instanceof Frame){
            ((Frame)window).setIconImage(icon);
        }
        else {
            // Any reflection failure is ignored and the window keeps its current icon.
            try{
                Method setIconImage = window.getClass().getMethod("setIconImage", ICON_CLASS);
                setIconImage.invoke(window, new Object[] { icon });
            }
            catch(Exception ex){
            }
        }
    }

    /**
     * Sets Frame icon by converting Icon.
     *
     * @param window Window (and frame).
     * @param icon Icon icon.
     */
    public static void setWindowIcon(Window window, Icon icon) {
        setWindowIcon(window, ImageUtil.getImage(icon));
    }

    /**
     * Sets frame image by accessing image with resource name.
     *
     * @param window Window (and frame).
     * @param icon String filename for image.
     */
    public static void setWindowIcon(Window window, String icon){
        setWindowIcon(window, ImageUtil.getIcon(window, icon).getImage());
    }

    /**
     * Gets internal frame icon image.
     *
     * @param window Window (and frame).
     *
     * @return Image frame icon.
     */
    public static Icon getWindowIcon(JInternalFrame window){
        if (window == null) {
            return null;
        }
        return window.getFrameIcon();
    }

    /**
     * Sets internal frame image.
     *
     * @param window internal frame.
     * @param icon Image icon.
     */
    public static void setWindowIcon(JInternalFrame window, Image icon){
        setWindowIcon(window, new ImageIcon(icon));
    }

    /**
     * Sets internal frame image.
     *
     * @param window internal frame.
     * @param icon Icon icon.
     */
    public static void setWindowIcon(JInternalFrame window, Icon icon){
        window.setFrameIcon(icon);
    }

    /**
     * Sets internal frame image by accessing image with resource name.
     *
     * @param window internal frame.
     * @param icon String filename for image.
     */
    public static void setWindowIcon(final JInternalFrame window, final String icon){
        setWindowIcon(window, ImageUtil.getIcon(window, icon));
    }

    /**
     * Sets enabled state to all component descedants for container. Do not handles 
     * "except" components as well as its descedats.
     *
     * @param container Container to set states of its descedats.
     * @param enabled Enabled state, true if enabled, false otherwise.
     * @param except Components to not handle (their changes must be handled
     *        separetely).
     */
    public static void setEnabled(Container container, boolean enabled, Component[] except){
        Component[] comp = container.getComponents();

        for (int i = 0; i < comp.length; i++) {
            if (except != null) {
                boolean found = false;

                for (int j = 0; j < except.length; j++) {
                    if (comp[i] == except[j]) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    continue;
                }
            }

            comp[i].setEnabled(enabled);

            // Every Swing component is a Container, so this recursion reaches all nested
            // components.
            if (comp[i] instanceof Container) {
                // Every level is checked against except, while the children of a skipped
                // component are left alone.
                setEnabled((Container) comp[i], enabled, except);
            }
        }
    	
    }

    /**
     * Single component variant on setEnabled().
     *
     * @param container Container to set states of its descedats.
     * @param enabled Enabled state, true if enabled, false otherwise.
     * @param except Components to not handle (their changes must be handled
     *        separetely).
     */
    public static void setEnabled(Container container, boolean enabled, Component except) {
        Component[] comp = container.getComponents();

        for (int i = 0; i < comp.length; i++) {
            if ((except != null) && (comp[i] == except)) {
                continue;
            }

            comp[i].setEnabled(enabled);

            if (comp[i] instanceof Container) {
                setEnabled((Container) comp[i], enabled, except);
            }
        }
    }

    /**
     * Simple variant on setEnabled(). Does not handle except.
     *
     * @param container Container to set states of its descedats.
     * @param enabled Enabled state, true if enabled, false otherwise.
     */
    public static void setEnabled(Container container, boolean enabled) {
        setEnabled(container, enabled, (Component) null);
    }

    /**
     * Utility method, makes possible to drag any of two components and the
     * dragged component is moved with mouse translation.
     *
     * @param dragged dragged component.
     * @param trigg trigger component. Mouse clicks, press and other actions on this component
     *        triggers event for dragged.
     */
    public static void createDraggedComponent(final Component dragged, Component trigg) {
        MouseInputAdapter mouse = new MouseInputAdapter() {
            Point location = new Point();

            public void mouseDragged(MouseEvent e) {
                Point p = e.getPoint();

                // An internal frame is moved by the offset from the press point in its parent's
                // coordinates; other components are placed at a screen position minus the press
                // offset.
                if(dragged instanceof JInternalFrame){
                    dragged.setLocation(dragged.getX() + (p.x - location.x), dragged.getY() + (p.y - location.y));
                }
                else{
                    SwingUtilities.convertPointToScreen(p, dragged);
                    dragged.setLocation((p.x - location.x), (p.y - location.y));
                }

                dragged.repaint();
            }

            public void mousePressed(MouseEvent e) {
                // The press point is the anchor kept for all following drag events.
                location = e.getPoint();
            }
        };

        trigg.addMouseMotionListener(mouse);
        trigg.addMouseListener(mouse);
    }
    
    /**
     * Maximizes frame. Simple try.
     * 
     * @param frame frame to maximize.
     */
    public static void maximizeFrame(final Frame frame){
        frame.setExtendedState(Frame.MAXIMIZED_BOTH);
    }
    
    /**
     * Creates empty (at least almost) frame used for no widnow application
     * but still dialog / frame / etc are required. Usually used for both
     * status dialgos and error dialogs.
     * 
     * @param title frame title.
     * @param icon frame icon.
     */
    public static Frame createEmptyFrame(String title, Image icon){
        final Frame frm = new Frame(title);
        if(icon != null){
            frm.setIconImage(icon);
        }
        // Zero size keeps the frame invisible even when shown; it only serves as an owner and
        // taskbar entry for dialogs.
        frm.setSize(0, 0);
        frm.setResizable(false);
        // setUndecorated is only allowed while the frame is not displayable, which holds here
        // because the frame was just created.
        frm.setUndecorated(true); 
        // A null argument centres the frame on screen.
        frm.setLocationRelativeTo(null);
        
        return frm;
    }
    
    /**
     * Creates empty (at least almost) frame used for no widnow application
     * but still dialog / frame / etc are required. Usually used for both
     * status dialgos and error dialogs.
     * 
     * @param title frame title.
     */
    public static Frame createEmptyFrame(String title){
        return createEmptyFrame(title, UIInit.FRAME_PREFERENCES.windowIcon);
    }

    /**
     * Creates empty (at least almost) frame used for no widnow application
     * but still dialog / frame / etc are required. Usually used for both
     * status dialgos and error dialogs.
     * 
     */
    public static Frame createEmptyFrame(){
        return createEmptyFrame("");
    }
    
    /**
     * Binds the dialog's owner to the dialog: the owner takes the dialog's title
     * and icon, follows its visibility and location, and is disposed when the
     * dialog is closed.
     *
     * @param dialog dialog whose owner is bound.
     */
    public static void boundOwner(final Dialog dialog) {
        final Window owner = dialog.getOwner();
        Image icon = getWindowIcon(dialog);

        if (owner instanceof Frame) {
            ((Frame) owner).setTitle(dialog.getTitle());

            if (icon != null) {
                setWindowIcon(owner, icon);
            }
        } else if (owner instanceof Dialog) {
            ((Dialog) owner).setTitle(dialog.getTitle());

            if (icon != null) {
                setWindowIcon(owner, icon);
            }
        }

        // The owner's activation and close events are re-sourced to the dialog and dispatched to
        // it, so the dialog's own listeners react as if the dialog received them.
        owner.addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                e.setSource(dialog);
                dialog.dispatchEvent(e);

                // The displayable checks stop a disposed dialog or owner from being shown again.
                if (owner.isDisplayable() && dialog.isDisplayable()) {
                    dialog.setVisible(true);
                }
            }

            public void windowClosing(WindowEvent e) {
                e.setSource(dialog);
                dialog.dispatchEvent(e);
            }
        });

        // A zero-sized owner, such as one from createEmptyFrame, would give a meaningless anchor,
        // so the dialog is centred on screen instead.
        if ((owner.getWidth() != 0) && (owner.getHeight() != 0)) {
            dialog.setLocationRelativeTo(owner);
        } else {
            dialog.setLocationRelativeTo(null);
        }

        dialog.addComponentListener(new ComponentAdapter() { // Show & hide handled by adapter as well as bounds change.
            public void componentShown(ComponentEvent e) {
                if (owner.isDisplayable() && dialog.isDisplayable()) {
                    owner.setVisible(true);
                }
            }

            public void componentHidden(ComponentEvent e) {
                if (owner.isDisplayable() && dialog.isDisplayable()) {
                    owner.setVisible(false);
                }
            }

            public void componentMoved(ComponentEvent e) {
                if (owner.isDisplayable() && dialog.isDisplayable()) {
                    // The owner follows the dialog whenever the dialog moves.
                    owner.setLocationRelativeTo(dialog);
                }
            }
        });

        // Added after the other listeners. It removes itself on the first close and disposes the
        // owner, so the owner's lifetime ends with the dialog.
        dialog.addWindowListener(new WindowAdapter() { // Handles close, let add it in the end.

                public void windowClosed(WindowEvent e) {
                    dialog.removeWindowListener(this);

                    if (owner instanceof Frame) {
                        ((Frame) owner).dispose();
                    } else if (owner instanceof Dialog) {
                        ((Dialog) owner).dispose();
                    }
                }
            });
    }
    
    /**
     * Maximizes internal frame instance.
     * 
     * @param frame frame to maximize.
     */
    public static void maximizeFrame(final JInternalFrame frame){
        try{
            frame.setMaximum(true);
        }
        catch(Exception ex){
        }
    }
    
    /** Adds filter to prevent over document cell edit. */
    public static void setMaxLength(JTextComponent text, int maxLength) {
        try {
            Document document = text.getDocument();

            // Only an AbstractDocument accepts a DocumentFilter. The new filter replaces any
            // filter already set.
            if (document instanceof AbstractDocument) {
                ((AbstractDocument) document).setDocumentFilter(new TextLimiter(maxLength));
            } else {
                System.err.println("Not supported document, can not set max length to " + maxLength);
            }
        }
        catch(Exception e){
            System.err.println("Failed to add text component max length filter");
        }
    }
    
    /** Sets caret at the top. */
    public static void scrollToTop(final JTextComponent txt) {
        txt.setCaretPosition(0);
    }

    /** Sets caret at the bottom (last line). */
    public static void scrollToBottom(final JTextComponent txt) {
        // The document length is the last valid caret position, after the final character.
        txt.setCaretPosition(txt.getDocument().getLength());
    }

    /**
     * Adds text change listener to the component. The listener is notified on
     * every insertion and removal in the component's document.
     */
    public static void addTextListener(final JTextComponent txt, final TTextListener listener) {
        txt.getDocument().addDocumentListener(new DocumentListener() {
                // Attribute-only changes are not reported. A replace arrives as a removal and an
                // insertion, so the listener is called twice.
                public void changedUpdate(DocumentEvent e) {
                }

                public void insertUpdate(DocumentEvent e) {
                    listener.textValueChanged(new TTextEvent(txt));
                }

                public void removeUpdate(DocumentEvent e) {
                    listener.textValueChanged(new TTextEvent(txt));
                }
            });
    }
    
    /**
     * Fills table with model. Applies sorter for headings.
     * 
     * @param table table which gets new model.
     * @param model new table model.
     */
    public static void fillTable(final JTable table, TableModel model) {
        TableSorter sortedModel = new TableSorter(model);

        // The sorter is installed as the model before being attached to the header, which it uses
        // for click sorting.
        table.setModel(sortedModel);
        sortedModel.setTableHeader(table.getTableHeader());
    }
    
    /**
     * Populates table using values received from current table model, wrapped
     * in a sorter.
     * 
     * @param table table which gets new model.
     */
    public static void populateTable(final JTable table) {
        // Each call wraps the current model again, so calling this twice stacks one sorter on
        // another.
        fillTable(table, table.getModel());
    }

    /**
     * Set the column widths of a table according to their contents. This might be
     * expensive so use with care. If performance is an issue call this via
     * SwingUtilities.invokeLater().
     *
     * @param table table which must not be null
     *
     * @return the preferred table size.
     *
     * @throws IllegalArgumentException if table is <code>null</code>.
     */
    public static Dimension adjustColumnsWidth(JTable table) {
        // Defaults: scale the height to 50 rows, no scrollbar allowance, leave the viewport
        // unchanged, and keep columns between 40 and 125 pixels before header and padding.
        return adjustColumnsWidth(table, 50, 0, false, 40, 125);
    }

    /**
     * Set the column widths of a table according to their contents. This might be
     * expensive so use with care. If performance is an issue call this via
     * SwingUtilities.invokeLater().
     *
     * @param table table which must not be <code>null</code>
     * @param visibleRows table visibleRows count (0 means all rows)
     * @param verticalScrollBarWidth Additional width to take into account
     *        (most likely a scrollbar).
     * @param setScrollableViewport Whether the computed values must be set
     *        as the table scrollviewport size (which only takes affect
     *        if the table is done within a Scroller).
     * @param minimumWidth minimumWidth of columns, -1 for none.
     * @param maximumWidth maximumWidth of columns, ignored if &lt;= 0.
     *
     * @return the preferred table size.
     *
     * @throws IllegalArgumentException if table is <code>null</code> or if visibleRows
     *         is negative (may be equal to 0, in which case all rows will be considered).
     */
    public static Dimension adjustColumnsWidth(final JTable table, int visibleRows,
            final int verticalScrollBarWidth, final boolean setScrollableViewport,
            final int minimumWidth, final int maximumWidth) {
        if (table == null) {
            throw new IllegalArgumentException("table cannot be null");
        }

        if (visibleRows < 0) {
            throw new IllegalArgumentException("visibleRows must not be negative");
        }

        TableColumnModel columnModel = table.getColumnModel();

        final int columnCnt = table.getColumnCount();
        final int rowCnt = table.getRowCount();
        int prefTableWidth = 0;
        int prefTableHeight = 0;

        // A positive visibleRows larger than the row count is cut down to the row count. Zero
        // stays zero and means the full summed height is used.
        if (visibleRows > 0 && visibleRows > rowCnt) {
            visibleRows = rowCnt;
        }

        for (int cIdx = 0; cIdx < columnCnt; cIdx++) {
            int maxWidth = 0;
            int rowHeight = 0;

            for (int rIdx = 0; rIdx < rowCnt; rIdx++) {
                TableCellRenderer tcRenderer = table.getCellRenderer(rIdx, cIdx);
                Object value = table.getValueAt(rIdx, cIdx);

                if (value != null) {
                    Component comp = tcRenderer.getTableCellRendererComponent(table, value, false, false, rIdx, cIdx);

                    maxWidth = Math.max(comp.getPreferredSize().width, maxWidth);

                    // The maximum caps cell widths only. The header width, the 5 pixel padding and
                    // the minimum are applied afterwards, so a column can end up wider: a 200 wide
                    // cell capped to 125 becomes 130 after padding.
                    if (maximumWidth > 0 && maxWidth > maximumWidth) {
                        maxWidth = maximumWidth;
                    }

                    // Only non-null cells add to the height sum, so rows whose values in this
                    // column are all null make the column look shorter.
                    rowHeight += comp.getPreferredSize().height;
                }
            }

            TableColumn column = columnModel.getColumn(cIdx);
            TableCellRenderer headingRenderer = column.getHeaderRenderer();

            if (headingRenderer == null) {
                headingRenderer = table.getTableHeader().getDefaultRenderer();
            }

            Object headingValue = column.getHeaderValue();

            if (headingValue != null) {
                Component headingComp = headingRenderer.getTableCellRendererComponent(table, headingValue, false, false, 0, cIdx);

                maxWidth = Math.max(maxWidth, headingComp.getPreferredSize().width);
            }

            maxWidth += 5;

            // The minimum is compared after padding, so the default of 40 means a column is at
            // least 40 wide including the 5 pixels.
            if (minimumWidth != -1 && maxWidth < minimumWidth) {
                maxWidth = minimumWidth;
            }

            column.setPreferredWidth(maxWidth);
            prefTableWidth += maxWidth;

            if (visibleRows > 0) {
                if(rowHeight > rowCnt){
                    // Rows are scaled by their average height: ten rows summing to 160 with
                    // visibleRows 5 give (160 / 10) * 5 = 80. The division is integer, so
                    // remainders are lost. When rowCnt is 0 the sum is 0, so this test also keeps
                    // the division from running.
                    rowHeight = (rowHeight / rowCnt) * visibleRows;
                }
            }

            prefTableHeight = Math.max(prefTableHeight, rowHeight);
        }


        Dimension prefTableSize = new Dimension(prefTableWidth + verticalScrollBarWidth, prefTableHeight);

        if (setScrollableViewport) {
            table.setPreferredScrollableViewportSize(prefTableSize);
        }

        return prefTableSize;
    }

    /**
     * Collapses all tree nodes.
     * 
     * @param tree tree to colapse nodes for
     */
    public static void collapseAll(final JTree tree){
        for(int i = tree.getRowCount() - 1; i >= 0; i--){
            tree.collapseRow(i);
        }
    }
    
    /**
     * Expands all tree nodes.
     * 
     * @param tree tree to expand nodes for
     */
    public static void expandAll(final JTree tree){
        // getRowCount is re-read each pass, so rows revealed by an expansion are reached and
        // expanded too.
        for(int i = 0; i < tree.getRowCount(); i++){
            tree.expandRow(i);
        }
    }
    
    /**
     * Sets color for component tab. Useful for setting error colors for any text component.
     *
     * @param comp parent of form for which to set tab message.
     * @param foreground foreground color for tab text.
     */
    public static void highlightTab(Component comp, Color foreground){
        // check for javax.swing.JTabbedPane
        Component parent = comp.getParent();

        if (parent != null) {
            if (parent instanceof JTabbedPane) {
                JTabbedPane tabPane = (JTabbedPane) parent;
                int index = tabPane.indexOfComponent(comp);
                if (index == -1) {
                    // do nothing
                } else {
                    tabPane.setForegroundAt(index, foreground);
                }
            }

            // check for javax.swing.tabedPane behind any other components
            highlightTab(parent, foreground);
        }
    }
    
    /**
     * True when the tab of any enclosing tab pane holding the component has exactly this
     * foreground color.
     */
    public static boolean isHighlightTab(Component comp, Color foreground){
        // check for javax.swing.JTabbedPane
        Component parent = comp.getParent();

        if (parent != null) {
            if (parent instanceof JTabbedPane) {
                JTabbedPane tabPane = (JTabbedPane) parent;
                int index = tabPane.indexOfComponent(comp);
                if (index == -1) {
                    // do nothing
                } else {
                    if(tabPane.getForegroundAt(index).equals(foreground)){
                        return true;
                    }
                }
            }

            // check for javax.swing.tabedPane behind any other components
            return isHighlightTab(parent, foreground);
        }
        return false;
    }

    /**
     * Installs action into action map and input map for specified condition.
     * The actions's name is used as action map key and the action's
     * accelerator key as input map key.
     *
     * @param comp component.
     * @param actions action to instal.
     * @param condition condition for input map.
     *
     */
    public static void installActions(JComponent comp, Action[] actions, int condition){
        ActionMap actionMap = comp.getActionMap();
        InputMap inputMap   = comp.getInputMap(condition);

        for (int i = 0; i < actions.length; i++) {
            String name = (String) actions[i].getValue(Action.NAME);
            // The action name is the key in both maps, so two actions with the same name replace
            // each other.
            actionMap.put(name, actions[i]);
            inputMap.put((KeyStroke) actions[i].getValue(Action.ACCELERATOR_KEY), name);
        }
    }

    /**
     * Installs action into action map and input map for
     * JComponent.WHEN_IN_FOCUSED_WINDOW.
     * Convenience wrapper for installActions(JComponent, Action[], int).
     * 
     * @param comp The component.
     * @param actions the actions to install.
     */
    public static void installActions(JComponent comp, Action[] actions) {
        installActions(comp, actions, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Installs action into action map and input map for specified condition.
     * Convenience method which creates action from
     * parameters and installs actions.
     *
     * @param comp The comp.
     * @param name The name of the action.
     * @param key The KeyStroke of the action.
     * @param listener The listener of the action.
     * @param condition The condition.
     */
    public static void installAction(JComponent comp, String name, KeyStroke key, ActionListener listener, int condition) {
        Action action = createAction(name, key, null, listener);
        installActions(comp, new Action[]{ action }, condition);
    }

    /**
     * Installs action into action map and input map for
     * JComponent.WHEN_IN_FOCUSED_WINDOW.
     * Convenience wrapper for installAction(JComponent, String, KeyStroke, ActionListener, int).
     *
     * @param comp The component.
     * @param name The name of the action.
     * @param key The KeyStroke of the action.
     * @param listener The listener of the action.
     */
    public static void installAction(JComponent comp, String name, KeyStroke key, ActionListener listener) {
        installAction(comp, name, key, listener, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Creates a new Action that provides the specified name, KeyStroke, icon
     * and handles ActionEvents by forwarding it to the specified ActionListener.
     *
     * @param name The name of the action.
     * @param key The KeyStroke of the action.
     * @param icon The icon of the action.
     * @param listener The ActionListener of the action.
     *
     * @return The new action.
     */
    public static Action createAction(String name, KeyStroke key, Icon icon, final ActionListener listener) {
        Action action = new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                listener.actionPerformed(evt);
            }
        };

        action.putValue(Action.NAME, name);
        // The command string equals the name, so listeners can tell actions apart by
        // getActionCommand.
        action.putValue(Action.ACTION_COMMAND_KEY, name);
        action.putValue(Action.ACCELERATOR_KEY, key);

        if (icon != null) {
            action.putValue(Action.SMALL_ICON, icon);
        }

        return action;
    }
}
