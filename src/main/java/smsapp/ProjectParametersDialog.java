/*
 * Shows a modal dialog with five numeric text fields for the project parameters, which are filled
 * from the given ProjectParameters when the dialog is built. One shared verifier on every field
 * accepts only text that Float.parseFloat can read. Ok parses the fields and checks the ordering
 * of the four limits. If the check fails it shows an error and stays open; otherwise it writes all
 * five values into the same ProjectParameters object and closes. Default only refills the fields
 * with the class constants, and Cancel closes without writing anything, so the passed object
 * changes only through Ok.
 */
package smsapp;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import smsdata.ProjectParameters;

/**
 * Dialog for manually editing numerical parameters for a project.
 *
 */
public class ProjectParametersDialog extends JDialog
{
    JPanel panel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
  	JLabel jLabel5 = new JLabel();

    JTextField jTextUpperLimit = new JTextField();
    JTextField jTextLowerLimit = new JTextField();
    JTextField jTextPartialThresh = new JTextField();
    JTextField jTextTotalThresh = new JTextField();
	JTextField jTextDefaultVal = new JTextField();

    JButton jOk = new JButton();
    JButton jDefault = new JButton();
    JButton jCancel = new JButton();

	/**
	 * The parameters object being edited; it is assigned in the constructor after the components
	 * are built, and only jOk_actionPerformed writes to it.
	 */
	ProjectParameters prjPara;
	
	
	/** Construct a ProjectParametersDialog given parent frame and
	  * ProjectParameters to show and/or modify. */
    public ProjectParametersDialog(Frame frame, ProjectParameters prjPara)
    {
        // Passing true makes the dialog modal, so a caller that shows it is blocked until one of
        // the buttons calls dispose.
        super(frame, "Project Parameters", true);
        
        try
        {
            jbInit();
            pack();
			
			// The object is assigned before initDialogFields because that method reads it; if
			// jbInit throws, both steps are skipped, leaving prjPara null and the fields empty.
			this.prjPara = prjPara;
			initDialogFields();
        }
        catch(Exception ex)
        {
            // Construction errors are only printed, so the caller still receives a dialog object.
            ex.printStackTrace();
        }
    }
	   	
	/** builds the dialog's components; called from the constructor */
    private void jbInit() throws Exception
    {
        panel1.setLayout(gridBagLayout1);
        
		jLabel1.setText("Upper limit for consistency values");
        jLabel2.setText("Lower limit for consistency values");
        jLabel3.setText("Threshold for partial inconsistencies");
        jLabel4.setText("Threshold for full inconsistencies");
        // Each value field gets a fixed 50-pixel preferred width and trailing alignment, so the
        // numbers line up on the right edge of column 3.
        jTextUpperLimit.setMaximumSize(new Dimension(60, 20));
        jTextUpperLimit.setMinimumSize(new Dimension(50, 20));
        jTextUpperLimit.setPreferredSize(new Dimension(50, 20));
        jTextUpperLimit.setText("");
        jTextUpperLimit.setHorizontalAlignment(SwingConstants.TRAILING);   
        jTextLowerLimit.setMaximumSize(new Dimension(60, 20));
        jTextLowerLimit.setMinimumSize(new Dimension(50, 20));
        jTextLowerLimit.setPreferredSize(new Dimension(50, 20));
        jTextLowerLimit.setText("");
        jTextLowerLimit.setHorizontalAlignment(SwingConstants.TRAILING);   
        jTextPartialThresh.setMaximumSize(new Dimension(60, 20));
        jTextPartialThresh.setMinimumSize(new Dimension(50, 20));
        jTextPartialThresh.setPreferredSize(new Dimension(50, 20));
        jTextPartialThresh.setText("");
		jTextPartialThresh.setHorizontalAlignment(SwingConstants.TRAILING);
        jTextTotalThresh.setMaximumSize(new Dimension(60, 20));
        jTextTotalThresh.setMinimumSize(new Dimension(50, 20));
        jTextTotalThresh.setPreferredSize(new Dimension(50, 20));
        jTextTotalThresh.setText("");
		jTextTotalThresh.setHorizontalAlignment(SwingConstants.TRAILING);   
        jOk.setRequestFocusEnabled(true);
        jOk.setSelected(false);
        jOk.setText("Ok");
        jOk.addActionListener(new ProjectSettings_jOk_actionAdapter(this));
        jDefault.setText("Default");
        jDefault.addActionListener(new ProjectSettings_jDefault_actionAdapter(this));
        jCancel.setText("Cancel");
        jCancel.addActionListener(new ProjectSettings_jCancel_actionAdapter(this));
        jLabel5.setText("Default value for unedited matrix fields");
        jTextDefaultVal.setMaximumSize(new Dimension(60, 20));
        jTextDefaultVal.setMinimumSize(new Dimension(50, 20));
        jTextDefaultVal.setPreferredSize(new Dimension(50, 20));
        jTextDefaultVal.setEditable(true);
        jTextDefaultVal.setText("");
		jTextDefaultVal.setHorizontalAlignment(SwingConstants.TRAILING);
     
        setResizable(false);
        getContentPane().add(panel1);
        // Labels span grid columns 0 and 1 and the fields sit in column 3, with parameter rows 0
        // to 4; row 5 holds Ok in column 0, Default in column 1 and Cancel in column 3.
        panel1.add(jDefault, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 15), 15, 0));
        panel1.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        panel1.add(jTextUpperLimit, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        panel1.add(jLabel3, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        panel1.add(jLabel4, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 20, 15), 0, 0));
        panel1.add(jTextTotalThresh, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 15, 20, 15), 0, 0));
        panel1.add(jTextPartialThresh, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        panel1.add(jTextLowerLimit, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 15, 20, 15), 0, 0));
        panel1.add(jLabel2, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 20, 15), 0, 0));
        panel1.add(jCancel, new GridBagConstraints(3, 5, 1, 2, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        panel1.add(jOk, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 5), 0, 0));
      	panel1.add(jLabel5, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
      	panel1.add(jTextDefaultVal, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));

      	// create and set verifier for input fields
      	CheckInput verifier = new CheckInput();
      	// One CheckInput instance serves all five fields because it keeps no state between calls.
      	jTextLowerLimit.setInputVerifier(verifier);
      	jTextUpperLimit.setInputVerifier(verifier);
      	jTextPartialThresh.setInputVerifier(verifier);
      	jTextTotalThresh.setInputVerifier(verifier);
		jTextDefaultVal.setInputVerifier(verifier);
    }

	/** Called, when OK button of dialog is pressed. Update fields... */
    void jOk_actionPerformed(ActionEvent e)
    {
    	// Parsing depends on the verifiers; text that Float.parseFloat rejects would throw a
    	// NumberFormatException out of this handler.
    	float upLimit = Float.parseFloat(jTextUpperLimit.getText());
    	float lowLimit = Float.parseFloat(jTextLowerLimit.getText());
    	float partialThr = Float.parseFloat(jTextPartialThresh.getText());
    	float totalThr = Float.parseFloat(jTextTotalThresh.getText());

		// Check Input parameters for correctness
		if ( (        upLimit        <= lowLimit      ) ||
			 (        partialThr     < totalThr       ) ||
			 (        partialThr     >= upLimit       ) ||
			 (        totalThr       < lowLimit       )  )  {
			//
			JOptionPane.showMessageDialog(null,
				 "Please re-enter values so that fields satisfy relation:\n" +
				 "LowerLimit <= TotalThreshold <= PartialThreshold < UpperLimit", "Parameters are invalid...",
				 JOptionPane.ERROR_MESSAGE);
				 // Reached when the required order LowerLimit <= TotalThreshold <=
				 // PartialThreshold < UpperLimit fails; e.g. lower 0, upper 1, partial 0.5, total
				 // 0.6 fails because partial < total, while partial equal to upper also fails but
				 // total equal to partial passes. The dialog stays open with the typed text kept,
				 // and nothing is written.
				 return;
			}

		// Set new values in ProjectParameter object
		prjPara.setUpperLimit(upLimit);
		// The setters run only after the ordering check; the default matrix value is parsed here
		// and is not compared with the limits.
		prjPara.setLowerLimit(lowLimit);
		prjPara.setPartialThreshold(partialThr);
		prjPara.setTotalThreshold(totalThr);
		prjPara.setDefaultMatrixValue(Float.parseFloat(jTextDefaultVal.getText()));

		// Close dialog
		dispose();
    }

	/** Called, when Cancel button is pressed */
    void jCancel_actionPerformed(ActionEvent e)
    {
		// Only Ok writes to prjPara, so closing here discards any edited text.
		dispose(); // hide this dialog
    }

	/** Called, when Default button is pressed */
    void jDefault_actionPerformed(ActionEvent e)
    {
    	// Only the text is replaced; prjPara takes these defaults only if Ok is pressed afterwards
    	// and they pass the ordering check.
    	jTextUpperLimit.setText(Float.toString(ProjectParameters.DEFAULT_UPPER_LIMIT));
    	jTextLowerLimit.setText(Float.toString(ProjectParameters.DEFAULT_LOWER_LIMIT));
    	jTextPartialThresh.setText(Float.toString(ProjectParameters.DEFAULT_PARTIAL_THRESHOLD));
    	jTextTotalThresh.setText(Float.toString(ProjectParameters.DEFAULT_TOTAL_THRESHOLD));
		jTextDefaultVal.setText(Float.toString(ProjectParameters.DEFAULT_MATRIX_VALUE));
    }

	/** Fills the text fields with the current project parameters. */
    private void initDialogFields()
    {
    	// Float.toString yields text such as "1.0", which parseFloat reads back, so unedited
    	// fields pass both the verifiers and Ok.
    	jTextUpperLimit.setText(Float.toString(prjPara.getUpperLimit()));
    	jTextLowerLimit.setText(Float.toString(prjPara.getLowerLimit()));
    	jTextPartialThresh.setText(Float.toString(prjPara.getPartialThreshold()));
    	jTextTotalThresh.setText(Float.toString(prjPara.getTotalThreshold()));
		jTextDefaultVal.setText(Float.toString(prjPara.getDefaultMatrixValue()));
    }
    

	/** Used to verify text fields for correct numerical values */
	class CheckInput extends InputVerifier 
	{
		/**
		 * Returns true only when the whole text parses as a float; a false result keeps the focus
		 * in the field.
		 */
		public boolean verify(JComponent input)
		{
			// The verifier is attached only to JTextFields, so this cast holds.
			JTextField tf = (JTextField)input;
			// parseFloat ignores surrounding whitespace, so " 2.5 " and "1e3" pass, while "" and
			// "1,5" throw and are rejected.
			try { Float.parseFloat(tf.getText()); return true; }
			catch (Exception e) { return false; }
		}
	}

}
