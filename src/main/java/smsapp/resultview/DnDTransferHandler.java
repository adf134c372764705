package smsapp.resultview;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Drag and drop of projection bundles by their names: a dragged row of the
 * result table or of the selection basket carries the bundle's name as a string,
 * a drop on a JSelTable imports that bundle.
 */
class DnDTransferHandler extends TransferHandler
{
	public int getSourceActions(JComponent c)
	{
		return COPY;
	}

	/** The name is in column 1 of the result table and in column 0 of a JSelTable. */
	protected Transferable createTransferable(JComponent c)
	{
		JTable table = (JTable) c;
		int row = table.getSelectedRow();
		if (row < 0)
			return null;
		int col = (table instanceof JSelTable) ? 0 : 1;
		return new StringSelection((String) table.getModel().getValueAt(row, col));
	}

	/** Only a JSelTable takes a drop, and only of a string. */
	public boolean canImport(JComponent c, DataFlavor[] flavors)
	{
		if (!(c instanceof JSelTable))
			return false;
		for (int i = 0; i < flavors.length; i++)
			if (DataFlavor.stringFlavor.equals(flavors[i]))
				return true;
		return false;
	}

	public boolean importData(JComponent c, Transferable t)
	{
		if (!canImport(c, t.getTransferDataFlavors()))
			return false;
		try
		{
			((JSelTable) c).importProjBundle((String) t.getTransferData(DataFlavor.stringFlavor));
			return true;
		}
		catch (Exception e)
		{
			System.out.println(e);
			return false;
		}
	}
}
