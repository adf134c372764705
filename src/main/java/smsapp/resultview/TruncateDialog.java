/*
 * Modal dialog that shortens a ResultData's list of consistent vectors in one of three ways chosen
 * by radio buttons: keep a given number of bundles after sorting by a chosen criterion, drop every
 * bundle containing wild cards, or keep only bundles that are in the user's selection basket. The
 * constructor builds the layout and then enables only the options the data supports. Pressing
 * Truncate validates the length field, runs truncate and closes the dialog. The caller then reads
 * hasTruncated to learn whether the list was changed, since Cancel and closing the window leave it
 * false.
 */
package smsapp.resultview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import smsdata.ProjectionBundle;
import smsdata.ResultData;

/**
 *  Implements a Dialog for the truncation of a ResultList.
 * 
 */
public class TruncateDialog extends JDialog
{
	/**
	 *  Creates a new modal Dialog for the truncation of a given ResultList.
	 * (Set local ResultData for further access)
	 * For the truncation, REsultList will at first be sorted by a previously 
	 * chosen comparison criterion, then cut off at the desired length.
	 * 
	 * @param  frame   The parent-frame for this dialog
	 * @param  resData  The ResultData whose ResultList is to be truncated
	 */
	public TruncateDialog(Frame frame, ResultData resData)
	{
		// The third argument makes the dialog modal, so showing it blocks the caller until dispose
		// runs.
		super(frame, "Truncate ResultList", true);
		try
		{
			resultData = resData;
			// Remembered as the upper bound for the length check and shown as the initial value of
			// the length field.
			listLen = resData.getConsistentVectors().size();
			this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			// The layout must exist before initRadioButtons, because that method enables or
			// disables the buttons created and labelled here.
			jbInit();
			initRadioButtons();
			pack();
		}
		catch (Exception exception)
		{
			// Any layout failure is only printed, so the dialog is still constructed, possibly
			// without all of its components.
			exception.printStackTrace();
		}
	}


	private void jbInit() throws Exception
	{
		titledBorder1 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)), "Truncate by");
		RootPanel.setLayout(gridBagLayout);
		jButtonTruncate.setToolTipText("Truncates the list of projection bundles by the chosen criterion");
		jButtonTruncate.setActionCommand("jButtonTruncate");
		jButtonTruncate.setText("Truncate");
		jButtonTruncate.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonTruncate_actionPerformed(e);
			}
		});
		jButtonCancel.setToolTipText("Leaves this dialog without modifying the list of projection bundles.");
		jButtonCancel.setActionCommand("jButtonCancel");
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonCancel_actionPerformed(e);
			}
		});
		jLabelWarning.setToolTipText("");
		jLabelWarning.setText("WARNING: this operation cannot be undone. You ");
		jLabelWarning2.setText("might want to save your results before proceeding!");
		// Prefills the field with the current length, which the size option rejects until the user
		// lowers it.
		jTextResListLen.setText(Integer.toString(listLen));
		jTextResListLen.setHorizontalAlignment(SwingConstants.TRAILING);
		this.setResizable(false);
		jPanelRadioGroup.setLayout(gridBagLayoutInner);
		jComboBoxTruncateCriterion.setToolTipText("");
		jPanelRadioGroup.setBorder(border2);
		jCheckBoxAscend.setText("Ascending order");
		// Preselecting this option guarantees one button is selected even when initRadioButtons
		// disables the other two.
		jRadioButtonToSize.setSelected(true);
		jRadioButtonToSize.setText("Truncate to new length");
		jRadioButtonStripWCs.setText("Remove all Wild Cards");
		jRadioButtonToBasket.setText("Truncate to selection in Selection Basket");
		jComboLabel.setText("Truncate by");
		// Root grid rows: the two warning lines in rows 0 and 1, the option panel in row 2, and
		// Truncate and Cancel side by side in row 3.
		RootPanel.add(jButtonTruncate, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		RootPanel.add(jButtonCancel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		RootPanel.add(jLabelWarning2, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 10, 10, 10), 0, 0));
		RootPanel.add(jLabelWarning, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 10, 2, 10), 0, 0));
		// The internal x padding of 40 widens the otherwise empty-looking length field.
		jPanelRadioGroup.add(jTextResListLen, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 40, 0));
		jPanelRadioGroup.add(jRadioButtonToSize, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		jPanelRadioGroup.add(jComboBoxTruncateCriterion, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		jPanelRadioGroup.add(jCheckBoxAscend, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		jPanelRadioGroup.add(jRadioButtonStripWCs, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		jPanelRadioGroup.add(jRadioButtonToBasket, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		jPanelRadioGroup.add(jComboLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		// The group makes the three options mutually exclusive, so truncate acts on exactly one of
		// them.
		radioButtonGroup.add(jRadioButtonToSize);
		radioButtonGroup.add(jRadioButtonStripWCs);
		radioButtonGroup.add(jRadioButtonToBasket);
		this.getContentPane().add(RootPanel, BorderLayout.SOUTH);
		RootPanel.add(jPanelRadioGroup, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	private void initRadioButtons() {
		// With an empty basket, keeping only basket entries would empty the result list, so that
		// option is disabled.
		if (resultData.getUserSelectionList().size() < 1)
			jRadioButtonToBasket.setEnabled(false);
		jRadioButtonStripWCs.setEnabled(resultData.containsWCs());
	}

	/**
	 *  Truncates the list to new size.
	 *
	 * @param  e  The ActionEvent that triggered this method
	 */
	public void jButtonTruncate_actionPerformed(ActionEvent e)
	{
		try
		{
			//if user wants a shorter list,...
			int len = Integer.parseInt(jTextResListLen.getText());
			// A value below 1 is always rejected. The upper bound applies only to the size option:
			// with 10 bundles, 10 is refused and 9 accepted, while the other options accept any
			// positive number because they ignore it.
			if ((len < 1) || ((len >= listLen) && jRadioButtonToSize.isSelected()))
				throw new Exception();
			// Stored before truncating so the console messages in truncate report the accepted
			// length.
			listLen = len;
			isTruncated = truncate(len);
			dispose();
		}
		catch (Exception ex)
		{
			// Reached for a non-integer or out-of-range value and also for any exception thrown
			// inside truncate; the dialog stays open and isTruncated keeps its previous value.
			JOptionPane.showMessageDialog(null, "Please enter an integer value between 1 and the current length of the ResultList!", "New list length is invalid", JOptionPane.ERROR_MESSAGE);
			return;
		}
	}
	
	private boolean truncate(int newLen) {
		if (jRadioButtonStripWCs.isSelected())
		{
			// Replaces this dialog's reference with the object stripOfWCs returns, so the basket
			// trimming below works on that object's lists.
			resultData = resultData.stripOfWCs();
			truncateBasketList();
			System.out.println("All bundles containing WC have been removed.");
			return true;
		}
		else if (jRadioButtonToSize.isSelected()) {
			List resList = resultData.getConsistentVectors();
			ProjectionBundle pB = (ProjectionBundle)resList.get(0);
			// Indices follow the order of truncateBy: 0 consistency, 1 plausibility, 2 robustness.
			// Any other index keeps whatever criterion ProjectionBundle already holds.
			switch (jComboBoxTruncateCriterion.getSelectedIndex())
			{
				case 0:
					// The criterion is set statically on ProjectionBundle rather than on this
					// list, and the sort below relies on it being set first.
					ProjectionBundle.setComparisonCriterion(ProjectionBundle.COMPARE_BY_CONSISTENCY);
					break;
				case 1:
					ProjectionBundle.setComparisonCriterion(ProjectionBundle.COMPARE_BY_PLAUSIBILITY);
					break;
				case 2:
					ProjectionBundle.setComparisonCriterion(ProjectionBundle.COMPARE_BY_ROBUSTNESS);
					break;
				default:
					//do nothing
			}
			//sort is already ascending, ...
			Collections.sort(resList);
			ListIterator listIt =  resultData.getConsistentVectors().listIterator();
			//... therefore, remove 'real' first elements if necessary:
			//(this happens if a user wants to shorten the list 
			//and sort it in an ascending order)
			if (jCheckBoxAscend.isSelected())
			{
				int initResLen = resList.size();
				// Example: 10 bundles and a new length of 4 remove the first 6, keeping the 4 last
				// in ascending order; the message then reports position 10 - 4 = 6.
				int newRevLen = initResLen - newLen; //new length before reversion
				//remove newRevLen FIRST elements of list
				while (newRevLen-- > 0) resList.remove(0);
				// Keeps the basket to entries still present in the shortened list.
				truncateBasketList();
				System.out.println("ResultList has been cut off at position " + (initResLen - listLen));
			} else
			{
				//remove LAST elements of list
				while (listIt.hasNext()) 
				{
					listIt.next();
					// The counter is decremented for every element, so with a new length of 4 the
					// first four elements see 4, 3, 2, 1 and are kept, and every later element is
					// removed.
					if (newLen-- <= 0)
					{
						listIt.remove();
					}
				}
				truncateBasketList();
				System.out.println("ResultList has been cut off at position " + listLen);
			}
			return true;
		} else if (jRadioButtonToBasket.isSelected())
		{
			// Keeps only bundles the user placed in the basket. The basket is not trimmed here
			// because it cannot hold entries that the result list has lost.
			ListIterator it = resultData.getConsistentVectors().listIterator();
			while (it.hasNext())
			{
				Object o = it.next(); 
				if (!resultData.getUserSelectionList().contains(o))
					it.remove();
			}
			return true;
		} else return false;
	}

	/**
	 * truncates the list of user-selected bundles to the new length of regular
	 * result list.
	 */
	private void truncateBasketList() {
		//truncate list of user-selected bundles (basket) to entries of new result list
		ListIterator it = resultData.getUserSelectionList().listIterator();
		// Removes each basket entry that is no longer in the result list, so the basket stays a
		// subset of it.
		while (it.hasNext())
		{
			if (!resultData.getConsistentVectors().contains(it.next()))
				it.remove();
		}
	}


	/**
	 *  Cancels this dialog and returns without modifying the ResultList.
	 *
	 * @param  e  The ActionEvent that triggered this method
	 */
	public void jButtonCancel_actionPerformed(ActionEvent e)
	{
		// Closes without touching resultData, so hasTruncated keeps returning false.
		this.dispose();
	}


	/**
	 *  Provides access to the #isTruncated field.
	 *
	 * @return    The truncated value
	 */
	public boolean hasTruncated() { return isTruncated; }


	// Variables declaration
	private boolean isTruncated = false;
	/**
	 * Starts as the list length at construction and is overwritten with each accepted new length.
	 */
	private int listLen = 0;
	/**
	 * The order of these labels fixes the combo indices that truncate maps to comparison criteria.
	 */
	private String[] truncateBy = { "Consistency", "Plausibility", "Robustness" };
	private ResultData resultData;
	// Variables declaration - do not modify
	JPanel RootPanel = new JPanel();
	GridBagLayout gridBagLayout = new GridBagLayout();
	JButton jButtonTruncate = new JButton();
	JButton jButtonCancel = new JButton();
	JLabel jLabelWarning = new JLabel();
	JLabel jLabelWarning2 = new JLabel();
	JTextField jTextResListLen = new JTextField();
	JPanel jPanelRadioGroup = new JPanel();
	GridBagLayout gridBagLayoutInner = new GridBagLayout();
	JComboBox jComboBoxTruncateCriterion = new JComboBox(truncateBy);
	TitledBorder titledBorder1;
	JCheckBox jCheckBoxAscend = new JCheckBox();
	Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
	/**
	 * Used as the titled border of the option panel.
	 */
	Border border2 = new TitledBorder(border1, "Truncation criterion");
	JRadioButton jRadioButtonToSize = new JRadioButton();
	JRadioButton jRadioButtonStripWCs = new JRadioButton();
	JRadioButton jRadioButtonToBasket = new JRadioButton();
	ButtonGroup radioButtonGroup = new ButtonGroup();
	JLabel jComboLabel = new JLabel();
}
