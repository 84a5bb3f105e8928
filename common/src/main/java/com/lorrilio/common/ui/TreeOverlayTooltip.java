package com.lorrilio.common.ui;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreePath;

/**
 * While the mouse is over a row whose label is cut off by the tree's visible area, the tree's
 * tooltip is that row's full label; otherwise the tree has no tooltip.
 */
public class TreeOverlayTooltip extends MouseMotionAdapter {

    private JTree tree;

    public TreeOverlayTooltip(JTree tree) {
        this.tree = tree;
        // Registering lets the tooltip manager ask this tree for tooltips even while its text is
        // null.
        ToolTipManager.sharedInstance().registerComponent(tree);
        tree.addMouseMotionListener(this);
    }

    public void mouseMoved(MouseEvent e) {
        String tip = null;
        int row = tree.getRowForLocation(e.getX(), e.getY());
        if (row != -1) {
            Rectangle bounds = tree.getRowBounds(row);
            Rectangle visible = tree.getVisibleRect();
            // A row counts as cut off when it starts left of the visible area or ends past its
            // right edge.
            if (bounds.x < visible.x || bounds.x + bounds.width > visible.x + visible.width) {
                TreePath path = tree.getPathForRow(row);
                // This produces the same text the tree would show for the row, with focus taken as
                // false.
                tip = tree.convertValueToText(path.getLastPathComponent(), tree.isRowSelected(row),
                        tree.isExpanded(row), tree.getModel().isLeaf(path.getLastPathComponent()), row, false);
            }
        }
        // Null removes the tooltip when the row fits or the mouse is over no row.
        tree.setToolTipText(tip);
    }
}
