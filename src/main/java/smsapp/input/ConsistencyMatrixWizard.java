/*
 * Runs a modal dialog that walks through every pair of key factors in the project's key factor
 * list and lets the user edit the consistency values between their variants. Each pair is shown as
 * a small table, with the first key factor's variants as columns and the second's as rows. The
 * table is filled from the project's ConsistencyMatrix, reading only the lower triangle. Before
 * Next, Previous or Finish acts, the visible values are written back into that matrix. After that,
 * the pair indices move, the table model is rebuilt and the buttons are enabled to match the new
 * position.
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
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import smsdata.ConsistencyMatrix;
import smsdata.KeyFactor;
import smsdata.ProjectData;
import smsdata.Variant;

/**
 * The consistency matrix wizard for entering key factor consistency values
 * (one key factor pair per matrix)
 * */
public class ConsistencyMatrixWizard extends JDialog {
	JPanel jContentPanel = new JPanel();
	JLabel jLabel2 = new JLabel();
	JButton jCancel = new JButton();
	JButton jPrevious = new JButton();
	JButton jFinish = new JButton();
	JButton jNext = new JButton();
	JTextField jTextKeyFactorOne = new JTextField();
	JLabel jLabel1 = new JLabel();
	JTextField jTextKeyFactorTwo = new JTextField();
	JPanel jButtons = new JPanel();
	JPanel jStatusLine = new JPanel();
	JPanel jTablePanel = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	BorderLayout borderLayout = new BorderLayout();
	// Custom Table classes
	JTable jSubMatrix = new JTable(){
		// Overwritten to have per cell tooltip from the wizard
		public Component prepareRenderer(
				TableCellRenderer renderer, int rowIndex, int vColIndex) {
			Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
			if (c instanceof JComponent) {
				JComponent jc = (JComponent)c;
				// This runs each time a cell is rendered, so the tooltip always matches the cell
				// under the mouse; a null result clears it on the label cells.
				jc.setToolTipText(getTooltipText(
						rowIndex, vColIndex));
			}
			return c;
		}
	};
	JScrollPane jScrollPane = new JScrollPane(jSubMatrix);
	// index of key factor right above diagonal
	private int firstKeyFactor;
	// index of key factor right to the right of diagonal 
	private int secondKeyFactor;
	/**
	 * The project is shared with the caller; its consistency matrix is read and written in place
	 * rather than through a copy.
	 */
	private ProjectData prjData;
	// wizard table model for current visible submatrix
	private MatrixWizardTableModel wTabModel;
	// key factors for current visible submatrix
	private KeyFactor kfOne;
	/**
	 * kfOne supplies the columns and kfTwo the rows; isItOkToProceed writes back through both, so
	 * they must keep describing wTabModel until initForCurrentKeyFactors replaces all three
	 * together.
	 */
	private KeyFactor kfTwo;
	
      
	/**
	 * Construction with owner frame and project data
	 * */
	public ConsistencyMatrixWizard(Frame frame, ProjectData prjData) {
		super(frame, "Consistency Matrix Wizard", true);
		try {
			jbInit();
			pack();
			// This runs after pack so the scroll pane already has a laid-out viewport when column
			// widths are compared with it; an exception is only printed, and the dialog is still
			// returned to the caller.
			initConsistencyWizard(prjData);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Tooltip text for mouse over a cell
	 * @param rowIndex The row index in the JTable
	 * @param vColIndex The column index in the JTable
	 * @return String with adaquate tooltip text
	 * */
	String getTooltipText(int rowIndex, int vColIndex) {
		// Non-editable cells, such as the variant labels in row 0 and column 0 of the model, get
		// no tooltip; an editable cell yields text such as "A/a2 : B/b1", built from those labels.
		if (wTabModel == null || !wTabModel.isCellEditable(rowIndex, vColIndex)) 
			return null;
		else {
			String colStr = new String(
					kfOne.getName()+"/"+
					wTabModel.getValueAt(0, vColIndex).toString());
			String rowStr = new String(
					kfTwo.getName()+"/"+
					wTabModel.getValueAt(rowIndex, 0).toString());
			return colStr+" : "+rowStr;
		}
	}
	
    /**
     * GUI initialisation
     */
	private void jbInit() throws Exception {
        jContentPanel.setLayout(borderLayout);
        jLabel2.setText("Enter consistency values between all possible future projection combinations of given key factors:");
        jCancel.setToolTipText("Close wizard without saving changes in displayed submatrix");
        jCancel.setText("Cancel");
        jCancel.addActionListener(new ConsistencyMatrixWizard_jCancel_actionAdapter(this));
        jPrevious.setToolTipText("Go back to previous submatrix");
        jPrevious.setText("<< Previous");
        jPrevious.addActionListener(new ConsistencyMatrixWizard_jPrevious_actionAdapter(this));
        jFinish.setToolTipText("Save changes and close wizard");
        jFinish.setText("Finish");
        jFinish.addActionListener(new ConsistencyMatrixWizard_jFinish_actionAdapter(this));
        jNext.setToolTipText("Go to next submatrix");
        jNext.setText("Next >>");
        jNext.addActionListener(new ConsistencyMatrixWizard_jNext_actionAdapter(this));
        jTextKeyFactorOne.setPreferredSize(new Dimension(200, 20));
        jTextKeyFactorOne.setEditable(false);
        jTextKeyFactorOne.setText("");
        jLabel1.setText("and");
        jTextKeyFactorTwo.setPreferredSize(new Dimension(200, 20));
        jTextKeyFactorTwo.setEditable(false);
        jTextKeyFactorTwo.setText("");
        jScrollPane.setMinimumSize(new Dimension(470, 250));
        jScrollPane.setPreferredSize(new Dimension(470, 250));
        jStatusLine.setLayout(gridBagLayout1);
        jTablePanel.setLayout(gridBagLayout3);
        jButtons.setLayout(gridBagLayout2);
        getContentPane().add(jContentPanel, BorderLayout.CENTER);
        jTablePanel.add(jScrollPane,       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 15, 10, 15), 0, 0));
        jButtons.add(jNext,     new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        // Cancel is the only button with horizontal weight, so it keeps to the left and the spare
        // width pushes Previous, Finish and Next to the right.
        jButtons.add(jCancel,   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jButtons.add(jFinish,   new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jButtons.add(jPrevious,  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jStatusLine.add(jLabel2,             new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 15, 5, 15), 0, 0));
        jStatusLine.add(jLabel1,       new GridBagConstraints(1, 1, 1, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jStatusLine.add(jTextKeyFactorTwo,      new GridBagConstraints(2, 1, 1, 2, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 15), 0, 0));
        jStatusLine.add(jTextKeyFactorOne,       new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 5, 10), 0, 0));
        jContentPanel.add(jButtons, BorderLayout.SOUTH);
        jContentPanel.add(jStatusLine, BorderLayout.NORTH);
        jContentPanel.add(jTablePanel, BorderLayout.CENTER);
	}

	/**
	 * If allowed and sensible, go to the next submatrix.
	 * @params e Event causing the action
	 * */
	void jNext_actionPerformed(ActionEvent e) {
		// The order matters: the values must be stored while kfOne and kfTwo still describe the
		// visible table, and only then are the indices moved and the model rebuilt. The button is
		// enabled only when getNext(false) is true, so getNext(true) always advances.
		if (!isItOkToProceed()) return;
		getNext(true);
		initForCurrentKeyFactors();
		updateNavigation();
	}

	/**
	 * If allowed and sensible, go to the previous submatrix.
	 * @params e Event causing the action
	 * */
	void jPrevious_actionPerformed(ActionEvent e) {
		// Same store, move and rebuild order as Next; the button is enabled only when a previous
		// pair exists.
		if (!isItOkToProceed()) return;
		getPrevious(true);
		initForCurrentKeyFactors();
		updateNavigation();
	}

	/**
	 * Saves entered values and closes wizard
	 * @params e Event causing the action
	 * */
	void jFinish_actionPerformed(ActionEvent e) {
		// If the open editor rejects its value, isItOkToProceed returns false and the dialog stays
		// open.
		if (!isItOkToProceed()) return;
		dispose();
	}

	/**
	 * Closes wizard without saving changes in current visible submatrix
	 * @params e Event causing the action
	 * */
	void jCancel_actionPerformed(ActionEvent e) {
		// Pairs left earlier through Next or Previous were already written to the consistency
		// matrix, so only edits to the visible pair are lost.
		dispose();
	}

	// update navigation buttons
	private void updateNavigation() {
		// Test mode is used here, so the indices are not changed.
		jPrevious.setEnabled(getPrevious(false));
		jNext.setEnabled(getNext(false));
	}
	
	// initialisation
	private void initConsistencyWizard(ProjectData prjData) {
		this.prjData = prjData;
		// The walk starts at the pair (0, 1), so the key factor list needs at least two entries.
		firstKeyFactor = 0;
		secondKeyFactor = 1;
		jSubMatrix.setAutoscrolls(true);
		jSubMatrix.setDragEnabled(false);
		initForCurrentKeyFactors();
		updateNavigation();
	}
	
	/**
	 * Initialisation of the wizard table model
	 * for the current visible key factors
	 * */
	private void initForCurrentKeyFactors() {
		// Both indices point into the root's sub-item list, and firstKeyFactor is always lower
		// than secondKeyFactor.
		kfOne = (KeyFactor)prjData.getKfRoot().getSubItems().get(firstKeyFactor);
		kfTwo = (KeyFactor)prjData.getKfRoot().getSubItems().get(secondKeyFactor);
		// The model gets one row per variant of kfTwo and one column per variant of kfOne.
		wTabModel = new MatrixWizardTableModel(
					kfTwo.getNoVariants(), kfOne.getNoVariants());
		// fillMatrix reads kfOne, kfTwo and wTabModel, so they must be set first; the model is
		// handed to the table only after it is filled.
		fillMatrix();
		jSubMatrix.setModel(wTabModel);
		jTextKeyFactorOne.setText(kfOne.getName());
		jTextKeyFactorTwo.setText(kfTwo.getName());
		jScrollPane.setColumnHeaderView(
				new JLabel(
						kfOne.getName(), SwingConstants.CENTER));
		jScrollPane.setRowHeaderView(
			new JLabel(
				new VLabel(
					this, kfTwo.getName())));
		int totalWidth = 0;
		TableColumnModel colModel = jSubMatrix.getColumnModel();
		for (int i = 0; i < colModel.getColumnCount(); i++) {
			TableColumn col = colModel.getColumn(i);
			// Each column gets its own editor, bounded by the project's limits; the upper limit is
			// passed first.
			col.setCellEditor(
					new ConsistencyCellEditor(
						prjData.getProjectParameters().getUpperLimit(),
						prjData.getProjectParameters().getLowerLimit()));
			int colWidth;
			// Column 0 holds the row labels and gets a fixed 150 px. Every other column is as wide
			// as its label in row 0 plus 5 px, so labels 40, 60 and 50 px wide give a total of 150
			// + 45 + 65 + 55 = 315.
			if (i == 0) {
				colWidth = 150;
			} else {
				colWidth = 
					jSubMatrix.getFontMetrics(jSubMatrix.getFont())
						.stringWidth(jSubMatrix.getValueAt(0, i).toString()) + 5;
			}
			col.setPreferredWidth(colWidth);
			totalWidth += colWidth;
		}
		// When the columns fit, they are stretched to fill the viewport; otherwise they keep their
		// width and the scroll pane scrolls horizontally.
		if (jScrollPane.getViewportBorderBounds().getWidth() < totalWidth) {
			// viewport is too small for table, turn off autoresize
			jSubMatrix.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		} else {
			jSubMatrix.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}
		jSubMatrix.revalidate();
	}

	/**
	 * Fill current table model with data
	 * */
	private void fillMatrix() {
		Variant var;
		ArrayList columnNames = new ArrayList();
		for (Iterator it = kfOne.getSubItems().iterator(); it.hasNext();) {
			var = (Variant)it.next();
			columnNames.add(var.getName());
		}
		ArrayList rowNames = new ArrayList();
		for (Iterator it = kfTwo.getSubItems().iterator(); it.hasNext();) {
			var = (Variant)it.next();
			rowNames.add(var.getName());
		}
		wTabModel.setGridNames(rowNames, columnNames);
		double value;
		int n;
		int m;
		ConsistencyMatrix cMatrix = prjData.getConsistencyMatrix();
		for (int i=0; i<kfTwo.getNoVariants(); i++) {
			for (int j=0; j<kfOne.getNoVariants(); j++) {
				n = cMatrix.getColumnFromKey(kfOne.getFullId(j));
				m = cMatrix.getRowFromKey(kfTwo.getFullId(i));
				// The matrix is read only at (larger, smaller) index; if the column key maps to 5
				// and the row key to 2, the value comes from get(5, 2).
				if (n > m) {
					int tmp = n;
					n = m;
					m = tmp;
				}
				value = cMatrix.get(m, n);
				// The double is shown as text, so 1 appears as "1.0".
				wTabModel.initCell(new String(""+value), i, j);
			}
		}
		
	}
	
	/**
	 * Stores the values of the visible submatrix in the consistency matrix
	 * @return false if the value being edited is invalid, else true
	 * */
	private boolean isItOkToProceed() {
		// stopCellEditing returns false when the editor refuses its value; the wizard then stays
		// on this pair and nothing is stored.
		if (jSubMatrix.isEditing() && !jSubMatrix.getCellEditor().stopCellEditing()) return false;
		// The project is marked modified on every store, even when no value changed.
		prjData.setModified(true);
		String value;
		int n;
		int m;
		ConsistencyMatrix cMatrix = prjData.getConsistencyMatrix();
		for (int i=0; i<kfTwo.getNoVariants(); i++) {
			for (int j=0; j<kfOne.getNoVariants(); j++) {
				value = (String)wTabModel.retrieveCell(i, j);
				n = cMatrix.getColumnFromKey(kfOne.getFullId(j));
				m = cMatrix.getRowFromKey(kfTwo.getFullId(i));
				if (n > m) {
					int tmp = n;
					n = m;
					m = tmp;
				}
				// It uses the same swap as fillMatrix, so values land in the lower triangle they
				// were read from. Double.parseDouble throws NumberFormatException on text that is
				// not a number.
				cMatrix.set(m, n, Double.parseDouble(value));
			}
		}
		return true;
	}
	
	// increases indices or test for more wizard steps 
	private boolean getNext(boolean getOrTest) {
		// With getOrTest false it only reports whether a later pair exists. With four key factors
		// the order is (0,1), (0,2), (0,3), (1,2), (1,3), (2,3); at (0,3) the second index cannot
		// grow, so it moves to (1,2), and at (2,3) it returns false.
		if (secondKeyFactor < (prjData.getKfRoot().getSubItems().size()-1)) {
			if (getOrTest) 
				secondKeyFactor++;
		} else if (firstKeyFactor < (prjData.getKfRoot().getSubItems().size()-2)) {
			if (getOrTest) {
				firstKeyFactor++;
				secondKeyFactor = firstKeyFactor + 1;
			}
		} else {
			return false;
		}
		return true;
	}

	// decreases indices or test for previous wizard steps 
	private boolean getPrevious(boolean getOrTest) {
		// This is the reverse of getNext: from (1,2) the second index is already first+1, so it
		// moves to (0,3), the last pair of the previous row; at (0,1) it returns false.
		if (secondKeyFactor > (firstKeyFactor + 1)) {
			if (getOrTest) 
				secondKeyFactor--;

		} else if (firstKeyFactor > 0) {
			if (getOrTest) {
				firstKeyFactor--;
				secondKeyFactor = prjData.getKfRoot().getSubItems().size() - 1;
			}

		} else {
			return false;
		}
		return true;
	}
}
