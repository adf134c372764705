/*
 * Progress panel that, on each update, copies the current task number, the total task count and
 * the first entry of the individual info array from the inherited statusData into three read-only
 * text fields. The constructor lays the fields out once in a grid panel placed inside the
 * inherited jIndividualPane. doVisualizationUpdate then rewrites the two task fields only when the
 * shown number differs from the status value.
 */
package smsapp;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Class implementing the default visualization dialog.
 * Shows the current task, the total number of tasks and
 * the number of identified consistent vectors.
 *
 */
public class StandardVisualizer extends ProgressVisualizer {
    /**
     * Layout errors are printed and swallowed, so the object is still built, possibly with an
     * unfinished panel.
     */
    public StandardVisualizer() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * informs the visualizer dialog that the clock has fired and the dialog has to be updated
     */
    synchronized void doVisualizationUpdate() {
        super.doVisualizationUpdate();
        // The shown text is parsed back to compare with the status value; this works because the
        // fields are disabled and only hold numbers set by this class, starting from "1". Example:
        // text "3" and status 4 gives new text "4", while equal values skip setText.
        if (statusData.getNoCurrentActivity() != Integer.parseInt(jTextCurTask.getText())) {
            jTextCurTask.setText(Integer.toString(statusData.getNoCurrentActivity()));
        }
        if (statusData.getNoActivities() != Integer.parseInt(jTextTotalTask.getText())) {
            jTextTotalTask.setText(Integer.toString(statusData.getNoActivities()));
        }

        // Only element 0 of the info array is shown, as the vector count; a null or empty array
        // leaves the previous count on screen, and this field is written without comparing.
        int[] info = statusData.getIndividualInfo();
        if (info != null && info.length > 0)
            jTextNoVectors.setText(Integer.toString(info[0]));
    }

    /**
     * Grid rows: 0 holds the task label across three columns, 1 holds current task, "of" and total
     * task in columns 0 to 2, 2 the vector label and 3 the vector count; the ipadx values of 30
     * and 60 widen the small text fields.
     */
    private void jbInit() throws Exception {
        panel.setLayout(gridBagLayout1);
        jLabel1.setText("Number of identified consistent vectors");
        jLabel2.setText("Currently performing task ");
        jTextNoVectors.setEnabled(false);
        jTextNoVectors.setMaximumSize(new Dimension(11, 20));
        jTextNoVectors.setText("0");
        jTextCurTask.setEnabled(false);
        jTextCurTask.setMaximumSize(new Dimension(11, 20));
        jTextCurTask.setPreferredSize(new Dimension(11, 20));
        jTextCurTask.setText("1");
        jLabel3.setText("of");
        jTextTotalTask.setEnabled(false);
        jTextTotalTask.setMaximumSize(new Dimension(11, 20));
        jTextTotalTask.setText("1");
        jIndividualPane.add(panel);
        // Add Constraints for added widgets
        panel.add(jLabel1,
            new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(30, 15, 10, 15), 0, 0));
        panel.add(jLabel2,
            new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        panel.add(jTextCurTask,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 30, 0));
        panel.add(jTextTotalTask,
            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 30, 0));
        panel.add(jTextNoVectors,
            new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 60, 0));
        panel.add(jLabel3,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 10, 5), 0, 0));
    }

    // Not editable components
    JPanel panel = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JTextField jTextNoVectors = new JTextField();
    JLabel jLabel2 = new JLabel();
    JTextField jTextCurTask = new JTextField();
    JLabel jLabel3 = new JLabel();
    JTextField jTextTotalTask = new JTextField();
}
