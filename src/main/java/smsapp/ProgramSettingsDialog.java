/*
 * A modal dialog that edits one ProgramSettings object across two tabs: one for the result list
 * and reduction module, one for the calculation and evaluation limits. The constructor lays out
 * the widgets, then fills them from the settings. Ok parses the four fields, rejects non-positive
 * limits, warns about limits far from the defaults, then writes the values back and closes.
 * Default only refills the fields. Cancel closes and leaves the settings untouched. A shared input
 * verifier keeps focus in a text field until its text parses.
 */
package smsapp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

// Dialog with program settings

public class ProgramSettingsDialog extends JDialog {
  JPanel MaxCalculations = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JTextField jTextMaxCalc = new JTextField();
  JTextField jTextMaxEval = new JTextField();
  JButton jOk = new JButton();
  JButton jDefault = new JButton();
  JButton jCancel = new JButton();
  /**
   * The settings object read when the dialog opens and written by Ok; the dialog holds the passed
   * reference.
   */
  ProgramSettings prgSettings;
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JPanel jPanelRoot = new JPanel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JTabbedPane jTabbedPane = new JTabbedPane();
  JPanel ReductionModule = new JPanel();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  JLabel jLabel6 = new JLabel();
  JTextField jTextResLength = new JTextField();
  JLabel jLabel7 = new JLabel();
  JTextField jTextNoReps = new JTextField();
  /**
   * Its item index is stored as the reduction module code, so the item order must follow the
   * REDUCTION_ constants.
   */
  JComboBox jComboReducer = new JComboBox();
  JLabel jLabel8 = new JLabel();

  public ProgramSettingsDialog(Frame frame, ProgramSettings prgSettings) {
    super(frame, "Programme Settings", true);
    try {
      // Layout does not read the settings, so it can run before prgSettings is assigned.
      // initDialogFields does read them, so it must come after.
      jbInit();
      this.prgSettings = prgSettings;
      initDialogFields();
      // Any exception above is only printed, and the constructor still returns normally.
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    MaxCalculations.setLayout(gridBagLayout1);
    jLabel1.setText("# of recommended calculations for StdScen");
    jLabel2.setText("# of recommended evaluations for GenScen");
    jTextMaxCalc.setText("");
    jTextMaxCalc.setHorizontalAlignment(SwingConstants.TRAILING);
    jTextMaxEval.setForeground(Color.black);
    jTextMaxEval.setText("");
    jTextMaxEval.setHorizontalAlignment(SwingConstants.TRAILING);
    jOk.setRequestFocusEnabled(true);
    jOk.setSelected(false);
    jOk.setText("Ok");
    jOk.addActionListener(new SmsSettingsDialog_jOk_actionAdapter(this));
    jDefault.setText("Default");
    jDefault.addActionListener(new SmsSettingsDialog_jDefault_actionAdapter(this));
    jCancel.setText("Cancel");
    jCancel.addActionListener(new SmsSettingsDialog_jCancel_actionAdapter(this));
    MaxCalculations.setBorder(null);
    MaxCalculations.setDebugGraphicsOptions(0);
    jLabel3.setText("Please note that appropriate values for maximum calculations and ");
    jLabel4.setText("evaluations depend on the hardware performance of your system");
    jLabel5.setText("and may vary considerably from given default values.");
    jPanelRoot.setLayout(gridBagLayout2);
    ReductionModule.setLayout(gridBagLayout3);
    ReductionModule.setInputVerifier(null);
    jLabel6.setText("Desired maximum length of result list");
    jLabel7.setText("Representatives for each combination");
    jLabel8.setRequestFocusEnabled(true);
    jLabel8.setText("ReductionModule to use for reduction");
    jTextNoReps.setText("");
    jTextNoReps.setHorizontalAlignment(SwingConstants.TRAILING);
    jTextResLength.setHorizontalAlignment(SwingConstants.TRAILING);
    setResizable(false);
    // The limits tab is a two-column grid. Three note lines span both columns in rows 0 to 2, then
    // label and field pairs sit in rows 3 and 4. An ipadx of 50 widens each text field by 50
    // pixels.
    MaxCalculations.add(jLabel1, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
    MaxCalculations.add(jTextMaxCalc, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 50, 0));
    MaxCalculations.add(jTextMaxEval, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 50, 0));
    MaxCalculations.add(jLabel2, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
    MaxCalculations.add(jLabel3, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 15, 0, 15), 0, 0));
    MaxCalculations.add(jLabel4, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 15), 0, 0));
    MaxCalculations.add(jLabel5, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 20, 15), 0, 0));
    // This tab is added before the limits tab, so it is the first one shown.
    jTabbedPane.add(ReductionModule, "ResultList & Reduction");
    ReductionModule.add(jLabel6, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 20, 15), 0, 0));
    ReductionModule.add(jTextResLength, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 20, 15), 50, 0));
    ReductionModule.add(jLabel7, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
    ReductionModule.add(jTextNoReps, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 50, 0));
    // The combo box sits in row 1, between the result length and representatives rows.
    ReductionModule.add(jComboReducer, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
    ReductionModule.add(jLabel8, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 3, 1));
    // The tabbed pane spans all three columns of row 0. Ok, Default and Cancel sit in columns 0, 1
    // and 2 of row 1.
    jPanelRoot.add(jTabbedPane, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
    jTabbedPane.add(MaxCalculations, "Maximum # of Calculations");
    jPanelRoot.add(jOk, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
    jPanelRoot.add(jCancel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
    jPanelRoot.add(jDefault, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 15, 0));
    this.getContentPane ().add(jPanelRoot, BorderLayout.CENTER);
    // One verifier instance serves all four fields and tells the int fields from the long fields
    // by identity.
    CheckInput verifier = new CheckInput();
    jTextMaxEval.setInputVerifier (verifier);
    jTextMaxCalc.setInputVerifier (verifier);
    jTextResLength.setInputVerifier (verifier);
    jTextNoReps.setInputVerifier (verifier);
  }
  void jOk_actionPerformed(ActionEvent e) {
    long maxCalc = Long.parseLong (jTextMaxCalc.getText ());
    long maxEval = Long.parseLong (jTextMaxEval.getText ());
    int resLength = Integer.parseInt (jTextResLength.getText ());
    int noReps = Integer.parseInt (jTextNoReps.getText ());

    // A non-positive limit is an error: the dialog stays open and nothing is saved.
    if (maxCalc <= 0 || maxEval <= 0) {
      JOptionPane.showMessageDialog (null,
          "Max number of calculations / evaluations must both be greater than 0!",
          "Invalid input...",
          JOptionPane.ERROR_MESSAGE);

      return; 
    }

    // A limit outside this band only warns and is still saved. The constants are static but are
    // read through the instance. With the default of 1,000,000, anything from 100,000 to
    // 10,000,000 passes without a warning.
    if (maxCalc < (prgSettings.MAX_CALCULATIONS / 10)
    || maxCalc > (prgSettings.MAX_CALCULATIONS * 10)) {
      JOptionPane.showMessageDialog (null,
      "Maximum number of calculations is either much lower or higher than default value.",
      "Value deviates from recommendation",
      JOptionPane.WARNING_MESSAGE);
    }
    if (maxEval < (prgSettings.MAX_EVALUATIONS / 10)
    || maxEval > (prgSettings.MAX_EVALUATIONS * 10)) {
      JOptionPane.showMessageDialog (null,
      "Maximum number of evaluations is either much lower or higher than default value.",
      "Value deviates strongly from recommendation",
      JOptionPane.WARNING_MESSAGE);
    }

    // Writing starts only after the error check, so a rejected input leaves the settings as they
    // were.
    prgSettings.setMaxCalculations(maxCalc);
    prgSettings.setMaxEvaluations(maxEval);

    prgSettings.setDesiredMaxResults (resLength);
    prgSettings.setReductionNoReps (noReps);
    // The combo index, 0 to 2, becomes the reduction module code.
    prgSettings.setReductionModule(jComboReducer.getSelectedIndex());

    // Disposing closes the modal dialog, so the call that showed it returns.
    dispose ();
  }
  void jCancel_actionPerformed (ActionEvent e) {
    // The edits live only in the fields, so closing here discards all of them.
    dispose ();
  }
  /**
   * Refills the fields with the default constants but saves nothing, so Ok must still be pressed.
   * Index 0 selects "Combination Scanning".
   */
  void jDefault_actionPerformed(ActionEvent e) {
    jTextMaxCalc.setText(Long.toString (prgSettings.MAX_CALCULATIONS));
    jTextMaxEval.setText(Long.toString (prgSettings.MAX_EVALUATIONS));
    jTextResLength.setText(Integer.toString (prgSettings.DESIRED_MAX_RESULTS));
    jTextNoReps.setText(Integer.toString (prgSettings.REDUCTION_NO_REPS));
    jComboReducer.setSelectedIndex (prgSettings.REDUCTION_COMBINATION);
  }
  private void initDialogFields () {
    jTextMaxCalc.setText (Long.toString (prgSettings.getMaxCalculations ()));
    jTextMaxEval.setText (Long.toString (prgSettings.getMaxEvaluations()));
    jTextResLength.setText(Integer.toString (prgSettings.getDesiredMaxResults ()));
    jTextNoReps.setText(Integer.toString (prgSettings.getReductionNoReps ()));
    // Items are added in the order of the REDUCTION_ constants before the stored index is
    // selected. A stored code outside 0 to 2 makes setSelectedIndex throw, and the constructor
    // catches it.
    jComboReducer.addItem("Combination Scanning");
    jComboReducer.addItem("Projection Scanning");
    jComboReducer.addItem("Trivial Reduction");
    jComboReducer.setSelectedIndex(prgSettings.getReductionModule ());
  }
  /**
   * Returning false keeps focus in the field, so the user cannot leave text such as "" or "12a".
   * The cast relies on the verifier being set only on text fields, as jbInit does.
   */
  class CheckInput extends InputVerifier {
    public boolean verify (JComponent input) {
      JTextField tf = (JTextField) input;
      try {
        // result length and representatives are int settings
        if (tf == jTextResLength || tf == jTextNoReps) Integer.parseInt (tf.getText ());
        else Long.parseLong (tf.getText ());
        return true;
      }
      catch (Exception e) {
        return false;
      }
    }
  }
}
