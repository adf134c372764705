/*
 * Modal dialog for editing a full matrix of consistency values through a FullMatrixTableModel
 * built from the project data. The matrix table hides the model's first column and instead shows a
 * separate one-column table as the scroll pane's row header; both tables share one selection model
 * so their rows stay in step. Each editable column gets a ConsistencyCellEditor bound to the
 * project's upper and lower limits. Row and column selection listeners store the current cell and
 * show its description, the same text used as cell tooltip. Ok commits any pending edit, calls
 * transferData and marks the project modified; Cancel only disposes.
 */
package smsapp.input;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import smsapp.AppTools;

import smsdata.ProjectData;

/**
 * Class implementing the editor for the complete set of consistency preference values.
 *
 */
public class ConsistencyMatrixEdit extends JDialog {
    /**
     * constructs a new consistency editing dialog
     * @param frame the frame that shall be the parent for this dialog (application main frame)
     * @param prjData the project data to be edited
     */
    public ConsistencyMatrixEdit(Frame frame, ProjectData prjData) {
        // Order matters: prjData must be set before initConsistencyEditor reads it, and that
        // method creates jScrollPane and jMatrix, which jbInit places and initSelListeners hooks.
        // Any exception is printed and the dialog is still returned, possibly incomplete.
        super(frame, "Full Consistency Matrix Editor", true);
        try {
            this.prjData = prjData;
            initConsistencyEditor();
            jbInit();
            initSelListeners();                       // listeners for catching current selection
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception  {
        jContentPanel.setLayout(gridBagLayout1);
        jButtonCancel.setToolTipText("Leave dialog without saving changes");
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ConsistencyMatrixEdit_jButtonCancel_actionAdapter(this));
        jButtonOK.setToolTipText("Save changes and leave dialog");
        jButtonOK.setText("Ok");
        jButtonOK.addActionListener(new ConsistencyMatrixEdit_jButtonOK_actionAdapter(this));
        jLabel.setText("Selected combination:");
        jTextCombination.setEnabled(false);
        jTextCombination.setMinimumSize(new Dimension(400, 20));
        jTextCombination.setPreferredSize(new Dimension(400, 20));
        jTextCombination.setText("");
        setResizable(false);


        getContentPane().add(jContentPanel, BorderLayout.CENTER);

        // Grid: row 0 holds label and description, row 1 the matrix spanning both columns, row 2
        // Cancel at left and Ok at right.
        jContentPanel.add(jScrollPane,
                new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 15, 0, 15), 0, 0));
        jContentPanel.add(jButtonOK,
                new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                    , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(15, 0, 15, 15), 0, 0));
        jContentPanel.add(jButtonCancel,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                    , GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(15, 15, 15, 0), 0, 0));
        jContentPanel.add(jLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jContentPanel.add(jTextCombination,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                    , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 10, 15), 0, 0));
    }

    // initializes the table data and structures for the table cell renderer
    private void initConsistencyEditor() {
        eTabModel = new FullMatrixTableModel(prjData);
        TableColumnModel cm = new DefaultTableColumnModel() {
            boolean first = true;

            // The first flag drops the first column passed in, so the matrix never shows the
            // model's row-description column and view column 0 is model column 1.
            public void addColumn(TableColumn tc) {
                // do not add first column (contains row descriptions)
                if (first) {
                    first = false;
                    return;
                }
                tc.setCellEditor(new ConsistencyCellEditor(prjData
                        .getProjectParameters().getUpperLimit()
                        , prjData.getProjectParameters().getLowerLimit()));
                tc.setPreferredWidth(35); // proper size for decimal numbers
                tc.setMinWidth(30);
                super.addColumn(tc);
            }
        };

        // Mirror of cm: keeps only the first column it is given and ignores every later one, so
        // the header table shows a single column.
        TableColumnModel rowHeaderModel = new DefaultTableColumnModel() {
            // first column contains the headers...
            boolean first = true;
            public void addColumn(TableColumn tc) {
                if (first) {
                    tc.setPreferredWidth(35);
                    super.addColumn(tc);
                    first = false;
                }
            }
        };

        // Row-header model derived from the header names: with headers h0, h1, h2 it reports 3
        // columns and 2 rows, and row r shows headers[r+1], so the rows read h1 and h2 while h0 is
        // only the column name above them.
        TableModel tm = new AbstractTableModel() {
            private String [] headers = eTabModel.getHeaderNames();

           /* Abstract methods required for implementation*/
           public int getColumnCount() { return headers.length; }
           public int getRowCount() { return headers.length - 1;}
           public String getColumnName(int col) {return headers[col];}
           public Object getValueAt(int row, int col) {return headers[row+1]; }
        };

        // Each rendered cell gets the same description as the selection field as its tooltip,
        // looked up by view row and column.
        jMatrix = new JTable(eTabModel, cm) {
           /*
            * Sets the tooltip of each rendered cell to the description of its combination
            */
           public Component prepareRenderer(TableCellRenderer renderer,int rowIndex, int vColIndex) {
             Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
             if (c instanceof JComponent) {
               JComponent jc = (JComponent)c;
               jc.setToolTipText(getTooltipText(rowIndex, vColIndex));
             }
             return c;
           }
        };
        JTable headerColumn = new JTable(tm, rowHeaderModel);
        // Columns are created explicitly because a JTable given its own column model does not
        // build columns from the table model.
        jMatrix.createDefaultColumnsFromModel();
        headerColumn.createDefaultColumnsFromModel();
        // Using the matrix header renderer and background makes the separate table look like a
        // header column.
        rowHeaderModel.getColumn(0)
                .setCellRenderer(jMatrix.getTableHeader().getDefaultRenderer());

        headerColumn.setBackground(jMatrix.getTableHeader().getBackground());
        headerColumn.setColumnSelectionAllowed(false);
        headerColumn.setCellSelectionEnabled(false);
        headerColumn.setDragEnabled(false);

        // Sharing the row header's selection model keeps the highlighted row identical in both
        // tables.
        jMatrix.setSelectionModel(headerColumn.getSelectionModel());
        // Auto resize off keeps the fixed widths set in cm, so a wide matrix scrolls horizontally
        // instead of shrinking.
        jMatrix.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jMatrix.setDragEnabled(false);
        jMatrix.getTableHeader().setReorderingAllowed(false);
        jMatrix.getTableHeader().setResizingAllowed(false);

        // As row header view, the name column scrolls vertically with the matrix but stays fixed
        // when scrolling sideways; its table header fills the upper left corner.
        JViewport jv = new JViewport();
        jv.setView(headerColumn);
        jv.setPreferredSize(headerColumn.getPreferredSize());

        jScrollPane = new JScrollPane(jMatrix);
        jScrollPane.setRowHeader(jv);
        jScrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER
                , headerColumn.getTableHeader());
        AppTools.adjustScrollPaneSize(jScrollPane, jMatrix);
    }

    // initializes the listeners that keep track of the current selection in the
    // matrix
    private void initSelListeners() {
        // Single selection makes getMinSelectionIndex the one selected index; since the model is
        // shared, this also applies to the header table.
        jMatrix.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        ListSelectionModel rowSM = jMatrix.getSelectionModel();
        // Row and column changes arrive on separate models, so each listener updates only its own
        // index before refreshing the description; an emptied selection keeps the last index.
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Ignore extra messages.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                if (!lsm.isSelectionEmpty()) {
                    selectedRow = lsm.getMinSelectionIndex();
                    showCurrentDesc();
                }
            }
        });

        ListSelectionModel colSM = jMatrix.getColumnModel().getSelectionModel();
        colSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                if (!lsm.isSelectionEmpty()) {
                    selectedCol = lsm.getMinSelectionIndex();
                    showCurrentDesc();
                }
            }
        });
    }

    // updates the description of the current matrix field
    private void showCurrentDesc() {
        jTextCombination.setText(getTooltipText(selectedRow, selectedCol));
    }

    // Not editable components
    JPanel jContentPanel = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JButton jButtonCancel = new JButton();
    JButton jButtonOK = new JButton();
    JLabel jLabel = new JLabel();
    JTextField jTextCombination = new JTextField();
    JScrollPane jScrollPane;
    JTable jMatrix;

    private ProjectData prjData;   // the project data
    private FullMatrixTableModel eTabModel;   // the table model

    // current selection
    private int selectedRow = 0;
    private int selectedCol = 0;

    /**
     * A cell still in edit is committed first; if ConsistencyCellEditor rejects the value,
     * stopCellEditing returns false and the dialog stays open for correction, so no unchecked text
     * reaches transferData. With no model the dialog just closes.
     */
    void jButtonOK_actionPerformed(ActionEvent e) {
        if (eTabModel != null) {
            if (jMatrix.isEditing() && !jMatrix.getCellEditor().stopCellEditing()) return;
            eTabModel.transferData();   // transfer data to matrix
            prjData.setModified(true);
        }
        this.dispose();
    }

    /**
     * Closes without calling transferData or marking the project modified.
     */
    void jButtonCancel_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    /**
     * Returns an empty string when the model is missing, so callers can use the result directly.
     */
    String getTooltipText(int rowIndex, int vColIndex) {
        if (eTabModel != null) {
            return eTabModel.getTooltipText(rowIndex, vColIndex);
        } else {
            return "";
        }
    }
}
