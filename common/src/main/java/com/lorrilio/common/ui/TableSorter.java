/*
 * Wraps a table model and serves its rows through a view-to-model row map. A header click picks
 * the column and moves it through ascending, descending and unsorted; each change of the wrapped
 * model re-sorts all rows. Reads, edits and editability of a view row go to the mapped model row;
 * columns are passed through unchanged.
 */
package com.lorrilio.common.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Shows another table model's rows in sorted order. A click on a column header sorts by that
 * column ascending, then descending, then back to the model's order. Values of one Comparable
 * class compare by natural order, others by their text; nulls come first.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {

    private TableModel tableModel;
    private JTableHeader tableHeader;
    /**
     * -1 while no column has been clicked.
     */
    private int sortColumn = -1;
    /** 1 ascending, -1 descending, 0 the model's order. */
    private int direction;
    /**
     * Null means view row equals model row, as when direction is 0.
     */
    private Integer[] viewToModel;

    private MouseAdapter headerListener = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            int viewColumn = tableHeader.columnAtPoint(e.getPoint());
            if (viewColumn == -1) {
                return;
            }
            // The header reports a view column, which can differ from the model's once columns are
            // dragged, so it is turned into the model index before sorting.
            int column = tableHeader.getColumnModel().getColumn(viewColumn).getModelIndex();
            if (column != sortColumn) {
                sortColumn = column;
                direction = 1;
            } else {
                // Repeated clicks on one column cycle 1 to -1 to 0 and back to 1; a click on
                // another column starts it ascending.
                direction = direction == 1 ? -1 : direction == -1 ? 0 : 1;
            }
            sort();
            // Data changed, not structure, so the columns and their widths stay as they are.
            fireTableDataChanged();
        }
    };

    public TableSorter(TableModel tableModel) {
        this.tableModel = tableModel;
        tableModel.addTableModelListener(this);
        // direction starts at 0, so this sets an unsorted map until the first header click.
        sort();
    }

    /**
     * Installs the sorter as the table's model and on its header.
     */
    public TableSorter(JTable table, TableModel tableModel) {
        this(tableModel);
        // Must follow the constructor call, which has registered the sorter on the wrapped model.
        table.setModel(this);
        setTableHeader(table.getTableHeader());
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public void setTableHeader(JTableHeader tableHeader) {
        if (this.tableHeader != null) {
            this.tableHeader.removeMouseListener(headerListener);
        }
        this.tableHeader = tableHeader;
        if (tableHeader != null) {
            tableHeader.addMouseListener(headerListener);
        }
    }

    /**
     * The wrapped model's row shown at a view row.
     */
    public int modelIndex(int viewIndex) {
        // viewIndex must be below the row count from the last sort; the map is rebuilt on each
        // change event.
        return viewToModel == null ? viewIndex : viewToModel[viewIndex].intValue();
    }

    private void sort() {
        if (direction == 0) {
            viewToModel = null;
            return;
        }
        // Row indexes are boxed because Arrays.sort takes a Comparator only for objects; its sort
        // of objects is stable, so equal values keep the model's order.
        Integer[] rows = new Integer[tableModel.getRowCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = Integer.valueOf(i);
        }
        Arrays.sort(rows, new Comparator() {
            public int compare(Object o1, Object o2) {
                Object a = tableModel.getValueAt(((Integer) o1).intValue(), sortColumn);
                Object b = tableModel.getValueAt(((Integer) o2).intValue(), sortColumn);
                int result;
                if (a == null || b == null) {
                    // Null sorts below any value; multiplying by direction puts nulls last when
                    // descending.
                    result = a == b ? 0 : a == null ? -1 : 1;
                } else if (a instanceof Comparable && a.getClass() == b.getClass()) {
                    result = ((Comparable) a).compareTo(b);
                } else {
                    // Values of different classes compare by text: Integer 10 against Long 9
                    // compares "10" with "9", so 10 comes first.
                    result = a.toString().compareTo(b.toString());
                }
                return direction * result;
            }
        });
        viewToModel = rows;
    }

    public void tableChanged(TableModelEvent e) {
        // HEADER_ROW marks a change of the columns, so the sort column may no longer exist; the
        // sort is dropped and listeners are told the structure changed.
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            sortColumn = -1;
            direction = 0;
            sort();
            fireTableStructureChanged();
        } else {
            // Any other change, even one row, re-sorts every row, since a changed value can move.
            sort();
            fireTableDataChanged();
        }
    }

    public int getRowCount() {
        return tableModel.getRowCount();
    }

    public int getColumnCount() {
        return tableModel.getColumnCount();
    }

    public String getColumnName(int column) {
        return tableModel.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return tableModel.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column) {
        return tableModel.isCellEditable(modelIndex(row), column);
    }

    public Object getValueAt(int row, int column) {
        return tableModel.getValueAt(modelIndex(row), column);
    }

    public void setValueAt(Object value, int row, int column) {
        tableModel.setValueAt(value, modelIndex(row), column);
    }
}
