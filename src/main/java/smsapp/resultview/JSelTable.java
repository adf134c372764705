package smsapp.resultview;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Base class for JTables with selected columns.
 */
abstract class JSelTable extends JTable {

    /**
     * Constructor for the JSelTable object
     * @param tm the table model
     */
    JSelTable(TableModel tm) {
        // The model goes straight to JTable. Subclasses must still supply importProjBundle.
        super(tm);
    }

    /**
     * Imports projection bundle by its name
     * @param pbName name of the bundle
     */
    public abstract void importProjBundle(String pbName);

}
