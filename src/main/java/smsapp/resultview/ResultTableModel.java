package smsapp.resultview;

import javax.swing.table.AbstractTableModel;

/**
 * The TableModel that holds all the results for all the active results.
 *
 */

class ResultTableModel extends AbstractTableModel
{
    /**
     * Row count is fixed here; rows never passed to addLine stay all null.
     */
    public ResultTableModel(int rowSize)
    { data = new Object[rowSize][9]; }

    // the column headers...
    protected String columnNames[] = {"Id #", "Short Name", "Consistency",
    		"Plausibility", "# pInC", "Robustness",
    		"Avg. Cons.", "Cluster #", "W.C."};

    // contains all the result data
    // array of Objects - cast to what value is bearing down the column...
    private Object data[][];


    /** adds a line to the table model at position lineIndex. */
    public void addLine(int lineIndex, int iCVal, String name, double cVal,
    		double pVal, double rVal, double aCVal, int cluster, boolean containsWc)
    {
        // The Id column is 1-based: lineIndex 0 shows as 1.
        data[lineIndex][0] = new Integer(lineIndex+1);
        data[lineIndex][1] = name;
        data[lineIndex][2] = new Double(cVal);
        data[lineIndex][3] = new Double(pVal);
        // Columns do not follow parameter order: iCVal goes to column 4 ("# pInC").
        data[lineIndex][4] = new Integer(iCVal);
        data[lineIndex][5] = new Double(rVal);
        data[lineIndex][6] = new Double(aCVal);
        data[lineIndex][7] = new Integer(cluster);
        data[lineIndex][8] = new Boolean(containsWc);
    }

    public int getColumnCount()
    { return columnNames.length; }

    public int getRowCount()
    { return data.length; }

    public String getColumnName(int col)
    { return columnNames[col]; }

    public Object getValueAt(int row, int col)
    { return data[row][col]; }

    /*
     * JTable uses this method to determine the default renderer/
     * editor for each cell.  If we didn't implement this method,
     * then the last column would contain text ("true"/"false"),
     * rather than a check box.
     */
    public Class getColumnClass(int c)
    { return getValueAt(0, c).getClass(); }
}
