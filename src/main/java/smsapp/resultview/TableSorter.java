package smsapp.resultview;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another table model sorted by a column.
 * A click on a column header sorts the rows by that column, a second click
 * on the same header reverses the order.
 */
class TableSorter extends AbstractTableModel
{
	private TableModel tableModel;

	// model row shown in each view row
	private Integer[] viewToModel;

	private int sortColumn = -1;

	private boolean ascending = true;

	public TableSorter(TableModel tableModel)
	{
		this.tableModel = tableModel;
		viewToModel = new Integer[tableModel.getRowCount()];
		for (int i = 0; i < viewToModel.length; i++)
			viewToModel[i] = new Integer(i);
	}

	/** Sorts the rows whenever a column header of the given header is clicked. */
	public void setTableHeader(final JTableHeader header)
	{
		header.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int col = header.columnAtPoint(e.getPoint());
				// the header outlives this sorter when the table gets a new one
				if (col >= 0 && header.getTable().getModel() == TableSorter.this)
					sortByColumn(header.getTable().convertColumnIndexToModel(col));
			}
		});
	}

	/** Sorts the rows by the given column, in reverse order if they are sorted by it already. */
	public void sortByColumn(final int column)
	{
		ascending = (column != sortColumn) || !ascending;
		sortColumn = column;
		Arrays.sort(viewToModel, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				Comparable va = (Comparable) tableModel.getValueAt(((Integer) a).intValue(), column);
				int c = va.compareTo(tableModel.getValueAt(((Integer) b).intValue(), column));
				return ascending ? c : -c;
			}
		});
		fireTableDataChanged();
	}

	public int getRowCount()
	{ return viewToModel.length; }

	public int getColumnCount()
	{ return tableModel.getColumnCount(); }

	public String getColumnName(int col)
	{ return tableModel.getColumnName(col); }

	public Class getColumnClass(int col)
	{ return tableModel.getColumnClass(col); }

	/** Answers for the rows as shown. */
	public Object getValueAt(int row, int col)
	{ return tableModel.getValueAt(viewToModel[row].intValue(), col); }
}
