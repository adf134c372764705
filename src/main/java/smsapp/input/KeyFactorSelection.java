/*
 * Shows a modal dialog that lists the names of the project's key factors, skipping WildCard
 * entries, and opens a KeyFactorWizard for the chosen one. The list selection listener keeps
 * currentIndex in step with the selected row. The Select button checks that index against
 * trueIndex, then runs the wizard and rebuilds the list once show() returns. trueIndex holds, for
 * each listed name, the position of that entry in the root's sub-item list.
 */
package smsapp.input;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import smsapp.AppTools;

import smsdata.KeyFactor;
import smsdata.KeyFactorRoot;
import smsdata.ProjectData;
import smsdata.WildCard;

/**
 * A dialog for key factor selection
 * */
public class KeyFactorSelection extends JDialog {
	JPanel jContentPanel = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JButton jClose = new JButton();
	JButton jSelect = new JButton();
	JList jKfList = new JList();
	JScrollPane jScrollPane = new JScrollPane(jKfList);
	JLabel jLabel = new JLabel();
	private ProjectData prjData;
	private KeyFactorRoot kfRoot;
	private Frame parent;

	/**
	 * trueIndex is rebuilt on every initKfList call; its size equals the number of listed names.
	 */
	private Vector trueIndex = new Vector();
	int currentIndex = 0;
	
      
    /**
     * Constructor
     */
    public KeyFactorSelection(Frame frame, ProjectData prjData) {
    	// The dialog is built and packed before prjData is set; this works because the listeners
    	// only read prjData when they fire. initKfList must come after the assignment because it
    	// reads the project.
    	super(frame, "KeyFactor Selection Dialog", true);
        try {
            jbInit();
            pack();
            this.prjData = prjData;
            parent = frame;
            initKfList();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * GUI initialisation
     */
	private void jbInit() throws Exception {
		jSelect.setToolTipText("Open selected key factor in editor");
        jSelect.setText("Select");
        jSelect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jSelect_actionPerformed(e);
			}
		});
        jContentPanel.setLayout(gridBagLayout1);
        jClose.setToolTipText("Close dialog");
        jClose.setText("Close");
        jClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jClose_actionPerformed(e);
			}
		});
        jLabel.setText("Please choose the key factor you want to edit:");
        jScrollPane.setToolTipText("");
        jScrollPane.setPreferredSize(new Dimension(300, 250));
        setResizable(false);
        jContentPanel.add(jClose, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 10, 5, 10), 13, 0));
        jContentPanel.add(jScrollPane, new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
        jContentPanel.add(jLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 29, 0));
        jContentPanel.add(jSelect, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 13, 0));
        getContentPane().add(jContentPanel, BorderLayout.CENTER);
        jKfList.setAutoscrolls(true);
        jKfList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jKfList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// The anchor index is -1 when nothing has been selected, which
				// jSelect_actionPerformed treats as no selection.
				handleSelectionChange(jKfList.getAnchorSelectionIndex());
			}
        });
	}
		
	private void handleSelectionChange(int index) {
		currentIndex = index;
	}

	// Call KeyFactor wizard on selected kf and loads it
	void jSelect_actionPerformed(ActionEvent e) {
		// A negative index or one past the listed entries is ignored silently, so clicking with an
		// empty list does nothing.
		if (currentIndex < 0 || currentIndex >= trueIndex.size()) {
			return;
		} else {
			KeyFactorWizard kfWizard = new KeyFactorWizard(parent, prjData);
			AppTools.sizeAndPosition(kfWizard, this);
			// The value passed is the position in the displayed list.
			kfWizard.loadAtIndex(currentIndex);
			kfWizard.show();
			// The list is reread after the wizard, so any names it changed show up, and the
			// selection goes back to the first entry.
			initKfList();
		}
	}
	
	// Closes dialog
	void jClose_actionPerformed(ActionEvent e) {
		this.dispose();
	}
	
	// Populate list from key factor data
	private void initKfList() {
		kfRoot = prjData.getKfRoot();
		Vector items = new Vector();
		// The old mapping is cleared so positions from an earlier fill cannot linger.
		trueIndex.removeAllElements();
		for (int i=0; i<kfRoot.getSubItems().size(); i++) {
			// WildCard entries are left out of the list, so list positions and root positions
			// differ after the first one; trueIndex records the root position of each listed name.
			if (!(kfRoot.getSubItems().get(i) instanceof WildCard)) {
				items.add(((KeyFactor)kfRoot.getSubItems().get(i)).getName());
		
				trueIndex.add(new Integer(i));	
			}
		}
		jKfList.setListData(items);
		// On a non-empty list this fires the selection listener, which sets currentIndex to 0, so
		// Select works without a click.
		jKfList.setSelectedIndex(0);
	}
	
}
