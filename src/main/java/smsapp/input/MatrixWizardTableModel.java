package smsapp.input;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for the consistency matrix wizard (one key factor pair).
 * Row 0 holds the projection names of the first key factor,
 * column 0 those of the second, the values sit at (i+1, j+1)
 * */
class MatrixWizardTableModel
extends AbstractTableModel {

	protected Object[][] data;
	
	/**
	 * Constructor initialising the table model
	 * @param rows Number of projections of the second key factor
	 * @param cols Number of projections of the first key factor
	 * */
	public MatrixWizardTableModel(int rows, int cols) {
		data = new Object[rows+1][cols+1];
		data[0][0] = new String("");
	}

	public int getColumnCount() {
		return data[0].length;
	}

	public int getRowCount() {
		return data.length;
	}

	public Object getValueAt(int row, int col) {
		return data[row][col];
	}

	public void setValueAt(Object value, int row, int col) {
		data[row][col] = value;
		fireTableCellUpdated(row, col);
	}
	
	/**
	 * Check whether the given cell is editable or not
	 * @params row The row index
	 * @params col The column index
	 * @return true for value cells, false for name cells
	 * */
	public boolean isCellEditable(int row, int col) {
		return (row > 0 && col > 0);
	}
	
	/**
	 * Sets the projection names in column 0 and row 0
	 * @param rowNames Projection names of the second key factor
	 * @param colNames Projection names of the first key factor
	 * */
	public void setGridNames(List rowNames, List colNames) {
		for (int i=0; i<rowNames.size(); i++) {
			data[i+1][0] = rowNames.get(i);
		}
		for (int j=0; j<colNames.size(); j++) {
			data[0][j+1] = colNames.get(j);
		}
	}
	
	/**
	 * Puts a value in the value cell (i, j)
	 * @param value The value as String
	 * @param i Projection index of the second key factor
	 * @param j Projection index of the first key factor
	 * */
	public void initCell(String value, int i, int j) {
		data[i+1][j+1] = value;
	}
	
	/**
	 * Returns the value of the value cell (i, j)
	 * @param i Projection index of the second key factor
	 * @param j Projection index of the first key factor
	 * @return The value as String
	 * */
	public Object retrieveCell(int i, int j) {
		return data[i+1][j+1];
	}
}
