package smsdata;

import java.util.List;

/**
 * Basis class for every matrix that internally couples two maps (one for 
 * x and one for y) with a plain Matrix.
 * Matrix manipulation can be done on the maps completely transparent to the
 * underlying model.
 */
public class MappedMatrix extends Matrix{

	/**
	 * rowMap[i] is the key of row i, and colMap[j] is the key of column j.
	 */
	protected int[] rowMap;
	protected int[] colMap;
	
	/**
	 * Constructor for a MappedMatrix. 
	 * Currently the actual Maps are being held in int arrays.
	 * Therefore the key values will be integers.
	 * @param rowList the List of row ids that this matrix shall contain.
	 * @param colList the List of column ids that this matrix shall contain.
	 * 		  (Integers for the row AND col component in a list)
	 */
	public MappedMatrix(List rowList, List colList){
		this(rowList, colList, 0.0);
	}
	
	public MappedMatrix(List rowList, List colList, double defVal){
		super(rowList.size(), colList.size(), defVal);
		createMaps(rowList, colList);
	}
	
	protected void createMaps(List rowList, List colList){
		rowMap = new int[rowList.size()];
		colMap = new int[colList.size()];
		for (int i=0; i<rowList.size(); i++) {
			// Every list element must be an Integer.
			rowMap[i]= ((Integer)rowList.get(i)).intValue();
		}
		for (int i=0; i<colList.size(); i++) {
			colMap[i]= ((Integer)colList.get(i)).intValue();
		}
	}
	
	/**
	 * Resolves the Matrix coordinates from given keys (the values of
	 * the rowMap and colMap).
	 * @param iKey the row key reference
	 * @param jKey the column key reference
	 * @return the field as double, or 0.0 if a key is unknown.
	 */
	
	public double getFromKey(int iKey, int jKey) {
		int col = getColumnFromKey(jKey);
		int row = getRowFromKey(iKey);
		// An unknown key reads as 0.0. setAtKey ignores it.
		if (col<0 || row<0) return 0.0; else return super.get(row, col);
	}
	
	/**
	 * sets the key referenced field to a given value */
	public void setAtKey(double val, int iKey, int jKey){
		int col = getColumnFromKey(jKey);
		int row = getRowFromKey(iKey);
		if (col>=0 && row>=0) 
			super.set(row, col, val);
	}
	
	/**
	 * retrieves the row index for a given row key */
	public int getRowFromKey(int rowKey){
		// Linear search where the first match wins. Returns -1 when the key is absent.
		for (int i=0; i < rowMap.length; i++) 
			if (rowMap[i] == rowKey) return i;
		return -1;
	}
	
	/**
	 * retrieves the col index for a given col key */
	public int getColumnFromKey(int colKey){
		for (int i=0; i < colMap.length; i++) 
			if (colMap[i] == colKey) return i;
		return -1;
	}
	
	/**
	 * retrieves the row key for a given row index */
	public int getKeyFromRow(int row){
		return rowMap[row]; 
	}
	
	/**
	 * retrieves the column key for a given column index */
	public int getKeyFromColumn(int col){
		return colMap[col]; 
	}
}
