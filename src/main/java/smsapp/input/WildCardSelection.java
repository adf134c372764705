/*
 * Modal dialog for editing the wild cards stored among the sub-items of the project's key factor
 * root. The list shows only the WildCard sub-items, and trueIndex maps each list position back to
 * its sub-item index. A selection change loads that wild card into currentWc and the text fields.
 * Edits go back to currentWc through the fields' input verifiers when focus leaves a field, and
 * each real change marks the project modified. The add and remove buttons change the key factor
 * root, then rebuild the list and the mapping through initWcList.
 */
package smsapp.input;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import smsdata.KeyFactorRoot;
import smsdata.ProjectData;
import smsdata.Variant;
import smsdata.WildCard;

/**
 * A dialog to add, edit and remove the wild cards of a project
 * */
public class WildCardSelection extends JDialog {
	JPanel jContentPanel = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jWcPanel = new JPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	TitledBorder titledBorder1;
	JLabel jLabel = new JLabel();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JList jWcList = new JList();
	JScrollPane jScrollPane = new JScrollPane(jWcList);
	JTextField jWcName = new JTextField();
	JTextField jWcDescription = new JTextField();
	JTextField jWcProb = new JTextField();
	JButton jNewWildCard = new JButton();
	JButton jRemoveWildCard = new JButton();
	JButton jClose = new JButton();
	private ProjectData prjData;
	private KeyFactorRoot kfRoot;
	/**
	 * The wild card shown in the fields, or null when nothing is selected; while it is null every
	 * verifier accepts any input and changes nothing.
	 */
	private WildCard currentWc = null;
	private boolean isRefreshing = false;	// the list is only being refreshed

	/**
	 * For each list position, the Integer index of that wild card among kfRoot's sub-items; e.g.
	 * sub-items [key factor, wild card, key factor, wild card] give [1, 3].
	 */
	private Vector trueIndex = new Vector();
	
	
	/**
	 * Constructor
	 */
	public WildCardSelection(Frame frame, ProjectData prjData) {
		super(frame, "Wild Card Dialog", true);
		try {
			jbInit();
			pack();
			// The project must be set before initWcList, which reads its key factor root; jbInit
			// does not need it because the verifiers only use prjData when they run.
			this.prjData = prjData;
			initWcList();
		}
		catch(Exception ex) {
			// An exception during setup is only printed, leaving the dialog in whatever state it
			// had reached.
			ex.printStackTrace();
		}
	}
	
	/**
	 * GUI initialisation
	 */
	private void jbInit() throws Exception {
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)),"Wild Card");
		jContentPanel.setLayout(gridBagLayout1);
		jWcPanel.setLayout(gridBagLayout2);
		jWcPanel.setBorder(titledBorder1);
		jLabel.setText("Wild cards of the project:");
		jLabel1.setText("Wild Card Name");
		jLabel2.setText("Detailed Description");
		jLabel3.setText("Probability of Entry");
		jNewWildCard.setToolTipText("Add a new wild card to project");
		jNewWildCard.setText("New Wild Card");
		jNewWildCard.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jNewWildCard_actionPerformed(e);
			}
		});
		jRemoveWildCard.setToolTipText("Remove selected wild card");
		jRemoveWildCard.setText("Remove Wild Card");
		jRemoveWildCard.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRemoveWildCard_actionPerformed(e);
			}
		});
		jClose.setToolTipText("Close dialog");
		jClose.setText("Close");
		jClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jClose_actionPerformed(e);
			}
		});
		jScrollPane.setPreferredSize(new Dimension(200, 150));
		setResizable(false);
		jContentPanel.add(jLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 5, 15), 0, 0));
		jContentPanel.add(jScrollPane, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 15, 10, 10), 0, 0));
		jContentPanel.add(jWcPanel, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 15), 0, 0));
		jContentPanel.add(jClose, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 13, 0));
		jWcPanel.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 0), 0, 0));
		jWcPanel.add(jWcName, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 10, 15), 200, 0));
		jWcPanel.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 0), 0, 0));
		jWcPanel.add(jWcDescription, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 10, 15), 200, 0));
		jWcPanel.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 0), 0, 0));
		jWcPanel.add(jWcProb, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 50, 0));
		jWcPanel.add(jNewWildCard, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 15, 10, 10), 4, 0));
		jWcPanel.add(jRemoveWildCard, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(20, 10, 10, 15), 1, 0));
		getContentPane().add(jContentPanel, BorderLayout.CENTER);
		
		// verify both checks and stores: a number in [0, 1] becomes the wild card's entry
		// probability.
		jWcProb.setInputVerifier(
			new InputVerifier() {
				public boolean verify(JComponent input) {
					JTextField tf = (JTextField) input;
					if (currentWc == null) return true;
					// The -1 stays when parsing fails, so non-numeric text fails the range test
					// below; NaN fails it too, since every comparison with NaN is false.
					double prob = -1;
					try {
						prob = Double.parseDouble(tf.getText());
					} catch (Exception e) { }
					if (!(prob >= 0 && prob <= 1)) return false;
					// Only a changed value is written back, so merely passing through the field
					// does not mark the project modified.
					if (prob != getProbability()) {
						currentWc.setEntryProbabilities(prob);
						prjData.setModified(true);
					}
					return true;
				}
				public boolean shouldYieldFocus(JComponent input) {
					// Returning false keeps the focus in the field after the message, so the user
					// cannot leave it holding an invalid probability.
					if (verify(input)) return true;
					JOptionPane.showMessageDialog(null, "Probability of entry must be a number between 0 and 1",
							"Input is invalid...", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		);
		jWcName.setInputVerifier(
			new InputVerifier() {
				public boolean verify(JComponent input) {
					JTextField tf = (JTextField) input;
					if (currentWc == null) return true;
					// An emptied name is reset to the current name, so a wild card cannot get an
					// empty name.
					if (tf.getText().compareTo("") == 0)
						tf.setText(currentWc.getName());
					if (tf.getText().compareTo(currentWc.getName()) != 0) {
						currentWc.setName(tf.getText());
						prjData.setModified(true);
						// Rebuilds the list labels so the new name shows at once, keeping the
						// selection.
						updateWcList();
					}
					return true;
				}
			}
		);
		jWcDescription.setInputVerifier(
			new InputVerifier() {
				public boolean verify(JComponent input) {
					JTextField tf = (JTextField) input;
					if (currentWc == null) return true;
					// Unlike the name, the description may be set to an empty string.
					if (tf.getText().compareTo(currentWc.getDescription()) != 0) {
						currentWc.setDescription(tf.getText());
						prjData.setModified(true);
					}
					return true;
				}
			}
		);
		jWcList.setAutoscrolls(true);
		jWcList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jWcList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// isRefreshing hides the selection events that updateWcList causes while replacing
				// the list data; they would otherwise reset currentWc and the fields in the middle
				// of an edit.
				if (!isRefreshing) handleSelectionChange(jWcList.getSelectedIndex());
			}
		});
	}
	
	// Adds a new wild card to the project and selects it
	void jNewWildCard_actionPerformed(ActionEvent e) {
		// The wild card is added to the root before initWc is called on it; the rebuilt list then
		// selects its last entry, and that selection event loads the entry into the fields.
		WildCard wc = new WildCard();
		kfRoot.addSubItem(wc);
		wc.initWc();
		prjData.setModified(true);
		initWcList();
		jWcList.setSelectedIndex(trueIndex.size() - 1);
	}
	
	// Removes the selected wild card from the project
	void jRemoveWildCard_actionPerformed(ActionEvent e) {
		if (currentWc == null) return;
		// Removal shifts the sub-item indices, so the mapping is rebuilt; initWcList then selects
		// the first remaining wild card, or clears the fields if none is left.
		kfRoot.removeSubItem(currentWc);
		prjData.setModified(true);
		initWcList();
	}
	
	// Closes dialog
	void jClose_actionPerformed(ActionEvent e) {
		this.dispose();
	}
	
	// Displays the wild card at the given list index
	private void handleSelectionChange(int index) {
		// Index -1 (no selection) or an index past the mapping clears currentWc, which disables
		// the fields.
		if (index < 0 || index >= trueIndex.size()) {
			currentWc = null;
		} else {
			Integer i = (Integer)trueIndex.get(index);
			currentWc = (WildCard)kfRoot.getSubItems().get(i.intValue());
		}
		initFields();
	}
	
	// Shows the current wild card in the fields
	private void initFields() {
		// With no wild card, the fields and the remove button are disabled and emptied.
		boolean isEnabled = (currentWc != null);
		jWcName.setEnabled(isEnabled);
		jWcDescription.setEnabled(isEnabled);
		jWcProb.setEnabled(isEnabled);
		jRemoveWildCard.setEnabled(isEnabled);
		if (!isEnabled) {
			jWcName.setText("");
			jWcDescription.setText("");
			jWcProb.setText("");
			return;
		}
		jWcName.setText(currentWc.getName());
		jWcDescription.setText(currentWc.getDescription());
		jWcProb.setText(""+getProbability());
	}
	
	// Entry probability of the current wild card
	private double getProbability() {
		// Reads the entry probability of the wild card's first sub-item, cast to Variant;
		// currentWc must be non-null and have at least one sub-item.
		return ((Variant)currentWc.getSubItems().get(0)).getEntryProbability();
	}
	
	// Renames the list items, keeping the selection
	private void updateWcList() {
		// Names are read fresh from the sub-items through trueIndex, so the mapping must be
		// current before this runs.
		Vector items = new Vector();
		for (int i=0; i<trueIndex.size(); i++) {
			Integer ind = (Integer)trueIndex.get(i);
			items.add(((WildCard)kfRoot.getSubItems().get(ind.intValue())).getName());
		}
		// setListData replaces the model and so clears the selection; the old index is restored
		// under isRefreshing so that no listener call sees the interim state.
		int selIdx = jWcList.getSelectedIndex();
		isRefreshing = true;
		jWcList.setListData(items);
		jWcList.setSelectedIndex(selIdx);
		isRefreshing = false;
	}
	
	// Populate list from the wild cards of the project
	private void initWcList() {
		// The root is re-read from the project each time, and trueIndex is rebuilt from scratch in
		// sub-item order.
		kfRoot = prjData.getKfRoot();
		trueIndex.removeAllElements();
		for (int i=0; i<kfRoot.getSubItems().size(); i++) {
			if (kfRoot.getSubItems().get(i) instanceof WildCard) {
				trueIndex.add(new Integer(i));
			}
		}
		updateWcList();
		// JList ignores an index beyond an empty list, leaving -1 selected. handleSelectionChange
		// is also called directly because, when index 0 was already selected, no event fires and
		// currentWc would keep the wild card chosen before the rebuild, e.g. one just removed.
		jWcList.setSelectedIndex(0);
		handleSelectionChange(jWcList.getSelectedIndex());
	}
}
