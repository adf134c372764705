/*
 * Shows a non-modal dialog with three read-only text fields describing a result list: who produced
 * it, its length, and the counts of consistent versus all combinations. The constructor first
 * builds the layout in jbInit, then fills in the fields, then packs. The OK button's adapter calls
 * back into jButtonOK_actionPerformed, which closes the dialog.
 */
package smsapp.resultview;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Displays some statistics and bookkeeping info about a result list */
public class InfoDialog extends JDialog {

    JPanel panel = new JPanel();

    JLabel jLabel1 = new JLabel();

    JTextField jTextProducer = new JTextField();

    JLabel jLabel2 = new JLabel();

    JTextField jTextListLen = new JTextField();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    JButton jButtonOK = new JButton();

    JLabel jLabel3 = new JLabel();

    JTextField jTextTotalNo = new JTextField();

    /**
     * Constructs a new InfoDialog object.
     * @param frame  the parent
     * @param producer the producer of the result list.
     * @param listLen list length
     * @param totalNo consistent combinations in project, negative if unknown
     * @param allNo all combinations in project
     */
    public InfoDialog(Frame frame, String producer, int listLen,
    		                    int totalNo, int allNo) {
        // The final false makes the dialog non-modal, so the caller keeps running while it is
        // shown.
        super(frame, "ResultData Information", false);
        try {
            jbInit();
            jTextProducer.setText(producer);
            jTextListLen.setText(Integer.toString(listLen));
            String text = "Consistent: ";
            // A negative totalNo means the count is unknown; for example totalNo -1 and allNo 40
            // produce "Consistent: n/a\tAll:  40".
            text += ((totalNo < 0) ? "n/a" : Integer.toString(totalNo));
            text += "\tAll:  ";
            text += Integer.toString(allNo);
            jTextTotalNo.setText(text);
            // pack runs after the text is set, so the preferred field sizes reflect their content.
            pack();
        } catch (Exception ex) {
            // Any failure during setup is only printed, so the dialog is still constructed,
            // possibly half built.
            ex.printStackTrace();
        }
    }

    /**
     * Builds and lays out the dialog components.
     * @exception Exception ex
     */
    private void jbInit() throws Exception {
        panel.setLayout(gridBagLayout1);
        jTextProducer.setEditable(false);
        jLabel2.setText("Result List was produced by:");
        jTextListLen.setEditable(false);
        jLabel1.setText("Length of Result List: ");
        jLabel3.setText("Number of consistent vs all combinations in project:");
        jTextTotalNo.setEditable(false);
        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new InfoDialog_jButtonOK_actionAdapter(this));
        setResizable(false);
        getContentPane().add(panel);
        // Placement follows gridy, not the order of the add calls: label 2 and producer take rows
        // 0 and 1, label 1 and length rows 2 and 3, label 3 and totals rows 4 and 5. The OK button
        // sits at row 8, and the empty rows in between collapse.
        panel.add(jLabel2, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 15, 0, 15), 0, 0));
        panel.add(jTextProducer, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 15, 10, 15), 0, 0));
        panel.add(jLabel1, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 15, 0, 15), 0, 0));
        // Only the producer and length fields have weightx 1.0, so they alone take up extra width.
        panel.add(jTextListLen, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 15, 10, 15), 0, 0));
        panel.add(jButtonOK, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 10, 15), 0, 0));
        panel.add(jLabel3, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 15, 0, 15), 0, 0));
        panel.add(jTextTotalNo, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 15, 10, 15), 0, 0));
    }

    /**
     * Closes the dialog.
     * @param e The action event
     */
    void jButtonOK_actionPerformed(ActionEvent e) {
        // dispose closes the window and releases its native screen resources.
        dispose();
    }
}
