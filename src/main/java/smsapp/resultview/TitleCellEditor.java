package smsapp.resultview;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import smsdata.ProjectionBundle;

/**
 * Text-field editor for the name table. Committing an edit writes the text into the bundle's
 * comment string.
 */
class TitleCellEditor extends AbstractCellEditor implements TableCellEditor
{
	JComponent component = new JTextField();
	ResultViewer resView;
	JTable jNameTable;

	// constructor -- store the table and the result viewer
	TitleCellEditor(JTable jNameTable, ResultViewer resView)
	{
		super();
		this.jNameTable = jNameTable;
		this.resView = resView;
	}

	// returns comp to edit cells cont.
	public Component getTableCellEditorComponent(JTable table, Object value, 
								boolean isSelected, int rowIndex, int vColIndex) 
	{
	    ((JTextField)component).setText((String)value);
	    ((JTextField)component).selectAll();
	    return component;
	}

	// returns the edited value as String
	public Object getCellEditorValue()
	{
		return((JTextField)component).getText();
	}

	public boolean stopCellEditing()
	{
		// The title is saved before the superclass ends editing and notifies the table.
		saveTitleString((String)getCellEditorValue());
		
		return super.stopCellEditing();
	}

	private void saveTitleString(String titleString)
	{
		int rowIndex = jNameTable.getSelectedRow();
		
		// get ProjBundle
		if (rowIndex < 0)
			return;
					
		// The bundle is found by the name in model column 0 of the selected row.
		String name = (String) jNameTable.getModel().getValueAt(rowIndex, 0);
		ProjectionBundle pb = resView.getProjectionBundleFromName(name);
    					    
		if (pb == null)
		return;
		
		// saveTitle and notify head about changes -- otherwise data won't be saved
		if(pb.getCommentString().compareTo(titleString)!=0)
		{			
			pb.setCommentString(titleString);	
		 
			// refresh facts
			resView.notifyOfDataChange();
		}
	}
}
