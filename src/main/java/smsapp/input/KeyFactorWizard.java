/*
 * Provides a modal dialog where the user edits a project's key factors and each factor's future
 * projections (Variant objects), one key factor at a time. The dialog works on a clone of the
 * project's KeyFactorRoot and hands it to ProjectData only when Finish passes validation; Cancel
 * just disposes the dialog. Navigation runs over trueIndex, a list of the positions of the
 * non-WildCard entries. currentKf and currentVar hold the key factor and projection being edited
 * and are shared by the handlers and input verifiers. Projection fields write into currentVar
 * through InputVerifiers when focus leaves them, and isItOkToProceed commits the key factor fields
 * before Next, Previous, New KeyFactor and Finish.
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

import smsdata.KeyFactor;
import smsdata.KeyFactorRoot;
import smsdata.ProjectData;
import smsdata.Variant;
import smsdata.WildCard;

public class KeyFactorWizard extends JDialog {
	// keyfactor dialog components
  JPanel jContentPanel = new JPanel();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JTextField jVariantName = new JTextField();
  JTextField jVariantDescription = new JTextField();
  JButton jRemoveVariant = new JButton();
  JButton jNewVariant = new JButton();
  JList jVariantList = new JList();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JTextField jTextkfName = new JTextField();
  JButton jCancel = new JButton();
  JButton jPrevious = new JButton();
  JButton jFinish = new JButton();
  JButton jNext = new JButton();
  JTextField jTextkfDescription = new JTextField();
  JTextField jVariantProb = new JTextField();
  JScrollPane jVariantScrollPane = new JScrollPane(jVariantList);
  JButton jNewKeyFactor = new JButton();
  JButton jRemoveKeyFactor = new JButton();

  private ProjectData prjData;
  private KeyFactorRoot kfRoot;
  /**
   * Null means no key factor is shown; the handlers check it before touching projections, and
   * initFields does nothing while it is null.
   */
  private KeyFactor currentKf = null;
  private Variant currentVar = null;
  /**
   * Maps a navigation position to a position in kfRoot's sub-items. For example, sub-items
   * [KeyFactor, WildCard, KeyFactor] give [0, 2], so navigation position 1 loads sub-item 2.
   */
  private Vector trueIndex = new Vector();
  /**
   * currentIndex is a position in trueIndex, not in kfRoot's sub-items, and updateNavigation bases
   * the Previous and Next button states on it.
   */
  private int currentIndex, currentVarIdx;
  
	/**
	 *	A dialog that allows a user to define the key factors and
	 *	their associated future projections.
	 *
	 */
  public KeyFactorWizard(Frame frame, ProjectData prjData) {
    super(frame, "KeyFactor Wizard", true);
    try {
      // The order matters: jbInit creates the widgets and registers the listeners, pack sizes
      // them, and only then are they filled from the project data. Any exception is printed, and
      // the dialog is still constructed.
      jbInit();
      pack();
      initKeyFactorWizard(prjData);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
  *	Load the key factor at a specified index.
   * 
  */
  public void loadAtIndex(int index) {
  	// index is a navigation position and is translated through trueIndex first.
  	Integer i = (Integer)trueIndex.get(index);
  	currentKf = (KeyFactor)kfRoot.getSubItems().get(i.intValue());
  	currentIndex = index;
  	// Makes the first projection current, but initFields then blanks the projection fields until a
  	// list row is selected.
  	currentVar = (Variant)currentKf.getSubItems().get(0);
  	initFields();
  	updateNavigation();
  	enableKeyFactorFields(true);
  }
  
  // panels, layouts and borders
  JPanel jKFPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  TitledBorder titledBorder1;
  JPanel jVariantPanel = new JPanel();
  TitledBorder titledBorder2;
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  TitledBorder titledBorder3;
  TitledBorder titledBorder4;
  TitledBorder titledBorder5;
  
  // initialize and layout the gui
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)),"KeyFactor");
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)),"Future Projections");
    titledBorder3 = new TitledBorder("");
    titledBorder4 = new TitledBorder("");
    titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(178, 178, 178)), "Detailed Description");
    jContentPanel.setLayout(gridBagLayout3);
    jLabel3.setText("Projection Name");
    jLabel5.setRequestFocusEnabled(true);
    jLabel5.setText("Probability of Entry");
    jRemoveVariant.setToolTipText("Remove selected future projection");
    jRemoveVariant.setText("Remove Projection");
    jRemoveVariant.addActionListener(new KeyFactorWizard_jRemoveVariant_actionAdapter(this));
    jNewVariant.setToolTipText("Add a new future projection to current key factor");
    jNewVariant.setText("New Projection");
    jNewVariant.addActionListener(new KeyFactorWizard_jNewVariant_actionAdapter(this));
    jLabel2.setText("KeyFactor Name");
    jLabel4.setEnabled(true);
    jLabel4.setToolTipText("");
    jLabel4.setText("Detailed Description");
    jCancel.setToolTipText("Close wizard and discard all changes");
    jCancel.setText("Cancel");
    jCancel.addActionListener(new KeyFactorWizard_jCancel_actionAdapter(this));
    jPrevious.setToolTipText("Display previous key factor for editing");
    jPrevious.setText("<< Previous");
    jPrevious.addActionListener(new KeyFactorWizard_jPrevious_actionAdapter(this));
    jFinish.setToolTipText("Save all changes and close wizard");
    jFinish.setText("Finish");
    jFinish.addActionListener(new KeyFactorWizard_jFinish_actionAdapter(this));
    jNext.setToolTipText("Display next key factor for editing");
    jNext.setText("Next >>");
    jNext.addActionListener(new KeyFactorWizard_jNext_actionAdapter(this));
    jNewKeyFactor.setToolTipText("Add a new key factor to project");
    jNewKeyFactor.setText("New KeyFactor");
    jNewKeyFactor.addActionListener(new KeyFactorWizard_jNewKeyFactor_actionAdapter(this));
    jRemoveKeyFactor.setToolTipText("Remove currently displayed key factor");
    jRemoveKeyFactor.setText("Remove KeyFactor");
    jRemoveKeyFactor.addActionListener(new KeyFactorWizard_jRemoveKeyFactor_actionAdapter(this));
    jLabel1.setText("Description");
    jKFPanel.setLayout(gridBagLayout1);
    jKFPanel.setBorder(titledBorder1);
    jVariantPanel.setBorder(titledBorder2);
    jVariantPanel.setDebugGraphicsOptions(0);
    jVariantPanel.setLayout(gridBagLayout2);
    jVariantScrollPane.setPreferredSize(new Dimension(180, 130));
    jTextkfDescription.setMaximumSize(new Dimension(270, 20));
    jTextkfDescription.setMinimumSize(new Dimension(270, 20));
    jTextkfDescription.setPreferredSize(new Dimension(270, 20));
    jTextkfName.setMaximumSize(new Dimension(270, 20));
    jTextkfName.setMinimumSize(new Dimension(270, 20));
    jTextkfName.setPreferredSize(new Dimension(270, 20));
    setResizable(false);
    // The bottom row (gridy 2) holds Cancel, Previous, Finish and Next in columns 0 to 3. Previous
    // has weightx 1.0, so it takes up the spare width, while the two titled panels above span all
    // four columns.
    jContentPanel.add(jCancel,new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 15, 10, 90), 0, 0));
    jContentPanel.add(jNext,new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(25, 15, 10, 15), 0, 0));
    jContentPanel.add(jKFPanel,new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 10, 15), 0, 0));
    jKFPanel.add(jLabel2,      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 0), 0, 0));
    jKFPanel.add(jLabel4,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 0), 0, 0));
    jKFPanel.add(jTextkfDescription,      new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 10, 15), 0, 0));
    jKFPanel.add(jTextkfName,   new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 10, 15), 0, 0));
    jContentPanel.add(jVariantPanel,
                      new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0,
                                             GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 10, 15), 0, 0));
    // The projection list spans five rows in column 0, labels sit in column 1 and the editable
    // fields sit in column 2.
    jVariantPanel.add(jVariantScrollPane,        new GridBagConstraints(0, 0, 1, 5, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 15, 10, 15), 0, 0));
    jVariantPanel.add(jVariantName,    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 10, 15), 150, 0));
    jVariantPanel.add(jLabel1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 0), 0, 0));
    jVariantPanel.add(jLabel3,   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 0), 0, 0));
    jVariantPanel.add(jLabel5,  new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 0), 0, 0));
    jVariantPanel.add(jVariantProb,    new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 50, 0));
    jVariantPanel.add(jVariantDescription,          new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                                                           GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 10, 15), 150, 0));
    jVariantPanel.add(jRemoveVariant,   new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                                                               GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(20, 10, 10, 15), 1, 0));
    jVariantPanel.add(jNewVariant,      new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 15, 10, 10), 4, 0));
    jContentPanel.add(jPrevious,         new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                                                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(25, 15, 10, 15), 0, 0));
    jContentPanel.add(jFinish, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(25, 15, 10, 15), 0, 0));
    getContentPane().add(jContentPanel,  BorderLayout.SOUTH);
    jKFPanel.add(jRemoveKeyFactor,         new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 5, 0));
    jKFPanel.add(jNewKeyFactor,           new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 8, 0));
    
    
    
    // A text that fails to parse leaves prob at -1 and is rejected. Only values from 0 to 1
    // inclusive are stored: "0.25" is stored, while "1.5" or "abc" return false, which keeps focus
    // in the field.
    jVariantProb.setInputVerifier(
    	new InputVerifier() {
    		public boolean verify(JComponent input) {
    			JTextField tf = (JTextField) input;
    			double prob = -1;
    			try {
    				prob = Double.parseDouble(tf.getText());
    			} catch (Exception e) { }
    			if (prob < 0f) return false;
    			if (prob > 1f) return false;
    			currentVar.setEntryProbability(prob);
    			return true;
    		}
    	}
    );
    // An emptied name is not rejected. The field is refilled with the projection's current name,
    // so the name never becomes blank, and the list is rebuilt so a rename shows at once.
    jVariantName.setInputVerifier(
    	new InputVerifier() {
    		public boolean verify(JComponent input) {
    			JTextField tf = (JTextField) input;
    			if (tf.getText().compareTo("") == 0)
    				tf.setText(currentVar.getName());
    			currentVar.setName(tf.getText());
    			updateVariantList();
    			return true;
    		}
    	}
    );
    // Any text is accepted and copied into the current projection as it stands.
    jVariantDescription.setInputVerifier(
    	new InputVerifier() {
    		public boolean verify(JComponent input) {
    			JTextField tf = (JTextField) input;
    			currentVar.setDescription(tf.getText());
    			return true;
    		}
    	}
    );
    jVariantList.setAutoscrolls(true);
    jVariantList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Each selection change loads the projection at the anchor index into the fields.
    // handleSelectionChange ignores indexes outside the current key factor's projections.
    jVariantList.addListSelectionListener(
    	new ListSelectionListener() {
    		public void valueChanged(ListSelectionEvent e) {
    			handleSelectionChange(jVariantList.getAnchorSelectionIndex());
    		}
    	}
    );
    
  }
  
  /**
   * The new projection is appended and becomes currentVar. Selecting the last row fires the list
   * listener, which reloads the fields from it through handleSelectionChange.
   */
  void jNewVariant_actionPerformed(ActionEvent e) {
  	if (currentKf == null) return;
  	currentVar = new Variant();
  	currentVar.setName("New Future Projection");
  	currentKf.addSubItem(currentVar);
  	jVariantName.setText(currentVar.getName());
  	jVariantDescription.setText("");
  	jVariantProb.setText("");
  	updateVariantList();
  	selectVariant(currentKf.getNoVariants() - 1);
  }
  /**
   * The anchor index is only checked for being non-negative; the projection removed is currentVar.
   * Afterwards updateVariantList drops the selection if it now lies past the end of the list.
   */
  void jRemoveVariant_actionPerformed(ActionEvent e) {
  	if ((currentKf != null) && (currentVar != null)) {
  		int index = jVariantList.getAnchorSelectionIndex();
  		if (index < 0) return;
  		currentKf.removeSubItem(currentVar);
			currentVar = null;
			updateVariantList();
  	}
  }
  /**
   * Validating first commits the edited fields to the key factor being left. The new factor starts
   * with one projection. Because it is appended, it becomes the last trueIndex entry, and
   * trueIndex must be rebuilt before currentIndex is set.
   */
  void jNewKeyFactor_actionPerformed(ActionEvent e) {
  	if (!isItOkToProceed()) return;
  	currentKf = new KeyFactor();
  	currentKf.setName("New Key Factor");
  	currentVar = new Variant();
  	currentVar.setName("New Future Projection");
  	kfRoot.addSubItem(currentKf);
  	currentKf.addSubItem(currentVar);
    updateTrueIndex();
  	currentIndex = trueIndex.size() - 1;
  	enableKeyFactorFields(true);
  	updateNavigation();
  	initFields();
	}
	/**
	 * Removal runs no validation. The navigation position is kept, so the next key factor slides
	 * into view. When the last one is removed, the position steps back: with 3 factors and index
	 * 2, the size becomes 2 and the index becomes 1. Removing the only factor gives index -1 and
	 * clears the display.
	 */
	void jRemoveKeyFactor_actionPerformed(ActionEvent e) {
		kfRoot.removeSubItem(currentKf);
		updateTrueIndex();
		if (currentIndex >= trueIndex.size()) currentIndex = trueIndex.size() - 1;
		if (currentIndex >= 0) { loadAtIndex(currentIndex); return; }
		currentKf = null;
		currentVar = null;
		updateNavigation();
		enableKeyFactorFields(false);
		initFields();
		updateVariantList();
	}
  /**
   * The pre-increment stays in range because updateNavigation enables Next only while currentIndex
   * < trueIndex.size() - 1.
   */
  void jNext_actionPerformed(ActionEvent e) {
		if (!isItOkToProceed()) return;
		Integer ind = (Integer)trueIndex.get(++currentIndex);
  	currentKf = (KeyFactor)kfRoot.getSubItems().get(ind.intValue());
  	updateNavigation();
  	currentVar = (Variant)currentKf.getSubItems().get(0);
		enableKeyFactorFields(true);
   	initFields();
  }
  /**
   * The pre-decrement stays at 0 or above because Previous is enabled only while currentIndex > 0.
   */
  void jPrevious_actionPerformed(ActionEvent e) {
  	if (!isItOkToProceed()) return;
  	Integer ind = (Integer)trueIndex.get(--currentIndex);
  	currentKf = (KeyFactor)kfRoot.getSubItems().get(ind.intValue());
  	updateNavigation();
  	currentVar = (Variant)currentKf.getSubItems().get(0);
		enableKeyFactorFields(true);
   	initFields();
  }
  
  // called when user clicks finish button
  void jFinish_actionPerformed(ActionEvent e) {
  	// A failed check keeps the dialog open. On success the edited clone replaces the project's
  	// root and the project is flagged as modified.
  	if (!isItOkToProceed()) return;
  	prjData.setKfRoot(kfRoot);
  	prjData.setModified(true);
		dispose();
  }
  
  // called when user clicks cancel button
  void jCancel_actionPerformed(ActionEvent e) {
  	int option = JOptionPane.showConfirmDialog(null, "All changes made in wizard will be lost. Do you really want to proceed?",
  																						 "Confirm cancellation of all changes", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
  	if (option != JOptionPane.YES_OPTION) return; 
		// Nothing was written to prjData, so disposing the dialog drops every edit made in the
		// wizard.
		dispose();
  }
  
  // initialize keyfactor wizard from project data
	private void initKeyFactorWizard(ProjectData prjData) {
	this.prjData = prjData;
	// All edits go to this clone() result, and prjData receives it only in
	// jFinish_actionPerformed.
	kfRoot = (KeyFactorRoot)(prjData.getKfRoot().clone());
	currentIndex = 0;
	updateTrueIndex();
	// With no non-WildCard key factors, both groups of fields start disabled until New KeyFactor
	// is used.
	if (trueIndex.size() > 0) {
		loadAtIndex(0);
	} else {
  		enableKeyFactorFields(false);
  		enableVariantFields(false);
  	}
	
  	updateNavigation();
  }
  
  // update the buttons that allow navigation through list of key factors
  private void updateNavigation() {
  	// With 3 entries, index 0 enables only Next and index 2 enables only Previous. With 0 entries
  	// both are disabled, whether currentIndex is 0 (initial) or -1 (after removing the last
  	// factor).
  	jPrevious.setEnabled(currentIndex > 0);
  	jNext.setEnabled(currentIndex < (trueIndex.size()-1));
  }
	
	// enable/disable key factor variant fields
	private void enableVariantFields(boolean isEnabled) {
		jVariantName.setEnabled(isEnabled);
	 	jVariantDescription.setEnabled(isEnabled);
	 	jVariantProb.setEnabled(isEnabled);
	}
	
	// enable/disable key factor fields
	private void enableKeyFactorFields(boolean isEnabled) {
		jTextkfName.setEnabled(isEnabled);
	  jTextkfDescription.setEnabled(isEnabled);
	}

	// indicates which variant to display in variant panel
	private void handleSelectionChange(int index) {
		// This runs on every list selection event, including those caused by setListData and
		// setSelectedIndex in updateVariantList.
		if (currentKf == null) return;
		if ((index < 0) || (index >= currentKf.getNoVariants())) return;
		currentVar = (Variant)currentKf.getSubItems().get(index);
		jVariantName.setText(currentVar.getName());
		jVariantDescription.setText(currentVar.getDescription());
		// The probability text is cut to 6 characters for display, so 0.3333333333 shows as
		// "0.3333".
		String prob = (new Double(currentVar.getEntryProbability())).toString();
		if (prob.length() > 6)
			prob = prob.substring(0, 6);
		jVariantProb.setText(prob);
		enableVariantFields(true);
	}
	
  // initialize key factor display with currently selected key factor
	private void initFields() {
		// When no key factor is shown this returns at once, so the key factor text fields keep
		// their previous text.
		if (currentKf == null) return;
		
		jTextkfName.setText(currentKf.getName());
		jTextkfDescription.setText(currentKf.getDescription());
		
		// The projection fields are blanked because no projection row is selected yet.
		jVariantName.setText("");
	 	jVariantDescription.setText("");
	 	jVariantProb.setText("");
	 	updateVariantList();
	}
	
	private void updateVariantList() {
		// With no key factor the list is emptied. This is the path taken after the last key factor
		// is removed.
		if (currentKf == null) {
			jVariantList.setListData(new String[0]);
			return;
		}
		
		String[] items = new String[currentKf.getNoVariants()];
	 	for (int i = 0; i < currentKf.getNoVariants(); i++) {
	 		items[i] = ((Variant)currentKf.getSubItems().get(i)).getName();
	 	}
	 	// The old selection index is kept if it still fits the new list, and is otherwise cleared.
	 	// For example, row 2 selected in 3 items, then one removed, leaves 2 items, and since 2 >=
	 	// 2 the index becomes -1. Re-selecting fires the listener again, which reloads the fields.
	 	int selIdx = jVariantList.getSelectedIndex();
	 	jVariantList.setListData(items);
	 	if (selIdx >= items.length) selIdx = -1;
	 	jVariantList.setSelectedIndex(selIdx);
	 	jVariantList.revalidate();
		// The projection fields are editable only while a row is selected, because the verifiers
		// write into currentVar.
		enableVariantFields(selIdx >= 0);
	}
	
	private void selectVariant(int index) {
	 	// Out-of-range indexes are ignored, so an empty key factor selects nothing.
	 	if ((index < 0) || (index >= currentKf.getNoVariants())) return;
	 	jVariantList.setSelectedIndex(index);
	 	jVariantList.revalidate();
	}
		
	// ensure all fields have been filled in correctly
	private boolean isItOkToProceed() {
		// With no key factor shown there is nothing to validate, so navigation and Finish proceed.
		if (currentKf == null) return true;
	 	if (currentKf.getNoVariants() < 1) {
			JOptionPane.showMessageDialog(null, "At least one future projection is required for each key factor",
																		"No future projections specified", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	 	
	 	// When the key factor's doLooseSumCheck returns false, the user either accepts equal
	 	// probabilities for all its projections or stays on this key factor.
	 	if (!currentKf.doLooseSumCheck()) {
	 		int option = JOptionPane.showConfirmDialog(null, "Would you like to set equal entry probabilities to all future projections?",
	 																							 "Probability sum check failed", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
	 		if (option != JOptionPane.YES_OPTION) return false;
	 		currentKf.setToEqualProbabilities();
	 	}
	 	
	 	// The key factor's name and description text fields reach currentKf only here, so each
	 	// validated navigation, New KeyFactor and Finish saves them.
	 	currentKf.setName(jTextkfName.getText());
	 	currentKf.setDescription(jTextkfDescription.getText());
		
		return true;
	}
	
	// rebuild the mapping from navigation index to key factor position, skipping wild cards
	private void updateTrueIndex() {
		// Cleared first because removals shift positions, so the whole mapping is rebuilt after
		// every change to kfRoot.
		trueIndex.removeAllElements();
		for (int i = 0; i < kfRoot.getSubItems().size(); i++) {
			if (kfRoot.getSubItems().get(i) instanceof WildCard) continue;
			trueIndex.add(new Integer(i));
		}
	}
}
