/*
 * Exports a project's consistency matrix as semicolon-separated text. doExport first builds the
 * whole file in memory: a header row of keyFactor/variant names in column order, then one row per
 * matrix row with its own name and each cell. Cells the matrix reports as not relevant become a
 * single space. Only then does it write to the file. The three fields are overwritten on each call
 * and only used inside it.
 */
package smsapp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import smsdata.ConsistencyMatrix;
import smsdata.KeyFactor;
import smsdata.KeyFactorRoot;
import smsdata.ProjectData;
import smsdata.Variant;

public class CMatrixToCSV 
{
    private KeyFactorRoot kfRoot;
    private ConsistencyMatrix cMatrix;
    private int size;
    
    /** Creates a new instance of CMatrixToCSV */
    public CMatrixToCSV() 
    {
    }

    public boolean doExport(ProjectData prjData, File csvFile)
    {
        //Get objects
        cMatrix = prjData.getConsistencyMatrix();
        kfRoot = prjData.getKfRoot();
        // The matrix is treated as square, size by size, with size taken from the key factor
        // root's full id list rather than from the matrix.
        size = kfRoot.getFullIdList().size();

        StringBuffer buff = new StringBuffer();
        //write column headers
        buff.append(" ;"); //empty corner
        for (int n = 0; n < size; n++)
        {
            // Matrix positions are mapped to key factor root indices through the matrix, so the
            // header order follows the matrix, not the root. For size 2 the output has three lines
            // of three ';'-terminated fields each: the corner or row header, then two cells.
            int idx = cMatrix.getKeyFromColumn(n);
            KeyFactor kf = kfRoot.getKeyFactor(idx);
            Variant var = kfRoot.getVariant(idx);
            buff.append(kf.getName() + "/" + var.getName() + ";");
        }
        buff.append("\n");
        //process actual fields
        for (int i = 0; i < size; i++)
        {
            //write row header
            int idx = cMatrix.getKeyFromRow(i);
            KeyFactor kf = kfRoot.getKeyFactor(idx);
            Variant var = kfRoot.getVariant(idx);
            buff.append(kf.getName() + "/" + var.getName() + ";");
            //process row
            for (int j = 0; j < size; j++)
            {
                if (cMatrix.isFieldRelevant(i, j))
                    buff.append(cMatrix.get(i, j));
                else
                    buff.append(" ");
                buff.append(";");
            }
            //new line at end of row
            buff.append("\n");
        }
        //Now write buffer contents to file       
        try
        {
            // The file is opened only after all text is built, so an exception from the lookups
            // above propagates to the caller and leaves any existing file untouched; failures from
            // here on yield false instead.
            FileOutputStream foStream = new FileOutputStream(csvFile);
            PrintStream prnStream = new PrintStream(foStream, true);
            prnStream.print(buff.toString());
            prnStream.close();
            return(!prnStream.checkError()); // PrintStream keeps write errors to itself
        } 
        catch (Exception exc)
        {
            System.out.println("Error: " + exc);
            return(false);
        }
    }
}
