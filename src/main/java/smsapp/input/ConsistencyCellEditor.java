package smsapp.input;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor that keeps editing open until the text parses as a float inside the inclusive range
 * lowLimit to upLimit. Cell values must be Strings.
 */
class ConsistencyCellEditor extends AbstractCellEditor
        implements TableCellEditor {

    /**
     * The upper limit comes first, the lower second.
     */
    ConsistencyCellEditor(float upLimit, float lowLimit) {
        this.upLimit = upLimit;
        this.lowLimit = lowLimit;
    }

    //Initializing the component that will be used as JTable Editor.
    JComponent component = new JTextField();
    private float upLimit;
    private float lowLimit;

    // Implementing the getTableCellEditorComponent Method
    public Component getTableCellEditorComponent(JTable table
                                                 , Object value
                                                 , boolean isSelected
                                                 , int rowIndex
                                                 , int vColIndex) {
        ((JTextField)component).setText((String)value);
        ((JTextField)component).selectAll();
        return component;
    }

    // Implementing this method is imperative in order to get
    // hold of the value that the user enters in the cell editor
    public Object getCellEditorValue() {
        return ((JTextField)component).getText();
    }

    // Overriding this method is necessary in order to restrict user input.
    // this is done so that it is possible to decide whether to return 'true'
    // if valid content has been supplied, or 'false' otherwise..
    // in the latter case, editing is not stopped, so that the user
    // may directly correct his errors.
    public boolean stopCellEditing() {
        String s = (String)getCellEditorValue();
        if (!isValid(s)) {
            // Returning false keeps the editor active, so the table does not take the value and
            // the user can correct it in place.
            return false;
        }
        return super.stopCellEditing();
    }

    // helper method for determining valid input
    private boolean isValid(String s) {
        // must be valid float value
        float floatVal = Float.NaN;
        try {
            // Unparsable or null text leaves NaN, so the one NaN check covers it and the literal
            // "NaN" as well.
            floatVal = Float.parseFloat(s);
        } catch (Exception e) {}
        if (Float.isNaN(floatVal)) {
            JOptionPane.showMessageDialog(null
                    , "Field does not contain a valid decimal number!"
                    , "Input is invalid...", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // upper and lower limits must be observed
        if (floatVal > upLimit || floatVal < lowLimit) {
            JOptionPane.showMessageDialog(null
                    , "Value of field is not within upper and lower limit \n"
                    + "of permissible consistency value interval!"
                    , "Input is invalid..."
                    , JOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }

}
