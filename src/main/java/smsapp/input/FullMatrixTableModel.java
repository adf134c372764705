package smsapp.input;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import smsdata.KeyFactor;
import smsdata.ProjectData;
import smsdata.Variant;

/**
 * Table model for full consistency matrix
 * */
class FullMatrixTableModel
extends AbstractTableModel {

	protected Object[][] data;
	private ProjectData prjData;
	private int size;
	List fullIdList;
	private String[] headers;
	
	/**
	 * Constructor initialising the table model
	 * @param prjData Project data with key factor and consistency matrix
	 * */
	public FullMatrixTableModel(ProjectData prjData) {
		this.prjData = prjData;
		fullIdList = prjData.getKfRoot().getFullIdList();
		size = fullIdList.size();
		// Column 0 holds row labels, so matrix column j is model column j+1.
		data = new Object[size][size+1];
		headers = new String[size+1];
		// The full id list must be non-empty, because initTable reads its first entry.
		initTable();
	}

	public int getColumnCount() {
		return data[0].length;
	}

	public int getRowCount() {
		return data.length;
	}

	public String getColumnName(int col) {
		return headers[col];
	}

	public Object getValueAt(int row, int col) {
		return data[row][col];
	}

	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}

	public void setValueAt(Object value, int row, int col) {
		data[row][col] = value;
		fireTableCellUpdated(row, col);
	}
	
	/**
	 * Sets the new matrix data in project object
	 * */
	public void transferData() {
		double value;
		for (int i=0; i<size; i++) {
			for (int j=0; j<size; j++) {
				// Only relevant fields are parsed; the others hold an empty string.
				if (prjData.getConsistencyMatrix().isFieldRelevant(i, j)) {
					value = Double.parseDouble((String)getValueAt(i, j+1));
					prjData.getConsistencyMatrix().set(i, j, value);
				}
			}
		}
	}
	
	/**
	 * Returns the headers array
	 * @return The header names in an array
	 * */
	public String[] getHeaderNames() {
		return headers;
	}
	
	/**
	 * Gets the tooltip text for a mouse over the given cell
	 * @param row The row index in table (not model!)
	 * @param col The column index in table (not model!)
	 * */
	public String getTooltipText(int row, int col) {
		// col is the matrix column, so the editability check adds the label column back.
		if (isCellEditable(row, col+1)) {
			KeyFactor kf = prjData.getKfRoot().getKeyFactor(
					prjData.getConsistencyMatrix().getKeyFromColumn(col));
			Variant var = prjData.getKfRoot().getVariant(
					prjData.getConsistencyMatrix().getKeyFromColumn(col));
			if (kf == null || var == null) return null;
			String colStr = new String(
					kf.getName()+"/"+
					var.getName());
			kf = prjData.getKfRoot().getKeyFactor(prjData.getConsistencyMatrix().getKeyFromRow(row));
			var = prjData.getKfRoot().getVariant(prjData.getConsistencyMatrix().getKeyFromRow(row));
			// If the row key resolves to no variant, only the column part is shown.
			if (kf == null || var == null) return colStr;
			String rowStr = new String(
					kf.getName()+"/"+
					var.getName());
			return colStr+" : "+rowStr;
		} else {
			return null;
		}
	}
	
	/**
	 * Check whether the given cell is editable or not
	 * @params col The column index
	 * @params row The row index
	 * @return true or false
	 * */
	public boolean isCellEditable(int row, int col) {
		if (col<=0) return false; // because of row naming
		if (prjData.getConsistencyMatrix().isFieldRelevant(row, col-1)) 
			return true;
		else 
			return false;
	}
	
	// Table initialisation
	private void initTable() {
		headers[0] = "";
		int oldId;
		int newId;
		char c = 'A';
		int r = 1;
		oldId = ((Integer)fullIdList.get(0)).intValue();
		newId = oldId;
		for (int n=0; n<size; n++) {
			oldId = newId;
			newId = ((Integer)fullIdList.get(n)).intValue();
			// Headers get one letter per key factor and a running number per variant, e.g. 3 and 2
			// variants give A1 A2 A3 B1 B2. This relies on each key factor's ids being adjacent in
			// the list.
			if (!KeyFactor.isSameKeyFactorID(oldId, newId)) {
				c++;
				r = 1;
			}
			headers[n+1] = new String(""+c+(r++)+"");
		}
		for (int i=0; i<size; i++) {
			for (int j=0; j<size; j++) {
				if (prjData.getConsistencyMatrix().isFieldRelevant(i, j)) {
					setValueAt(new String(""+prjData.getConsistencyMatrix().get(i, j)),i,j+1);
				} else {
					setValueAt(new String(""),i,j+1);
				}
			}
		}
	}
	

}
