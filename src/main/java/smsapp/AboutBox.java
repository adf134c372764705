/*
 * Shows a non-modal About dialog for the parent frame. A fixed 450 by 400 read-only text pane at
 * the top loads About.html from the class's own package. Below it sit a licence label and an Ok
 * button. The label's text is finished in the constructor before jbInit copies it into the label.
 * Both the Ok button and the window's close box end in cancel(), which disposes the dialog.
 */
package smsapp;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class AboutBox extends JDialog implements ActionListener {
    JPanel panel = new JPanel();
    JButton jButtonOK = new JButton();
    JLabel LicenceString = new JLabel();
    ImageIcon image1 = new ImageIcon();
    String licenceholder = "Licence Holder: ";
    GridBagLayout gridBagLayout = new GridBagLayout();
    JTextPane jTextPane = new JTextPane();
    
    public AboutBox(Frame parent, String licencee) {
        super(parent);
        // Without this mask processWindowEvent would not be called unless a window listener were
        // registered, so closing the window would not reach cancel().
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
                // This has to run before jbInit, which copies licenceholder into the label; a null
                // licencee yields "Licence Holder: null" through string concatenation.
                licenceholder+=licencee;
            jbInit();
            pack();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception  {
        this.setResizable(false);
        this.setTitle("About ScenLab");
        panel.setLayout(gridBagLayout);
        LicenceString.setText(licenceholder);
        jButtonOK.setText("Ok");
        jButtonOK.addActionListener(this);
        getContentPane().add(panel, null);
        panel.add(LicenceString, 
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        panel.add(jButtonOK, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        panel.add(jTextPane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
        jTextPane.setEnabled(false);
        jTextPane.setBorder(BorderFactory.createEtchedBorder());
        jTextPane.setEditable(false);
        // Setting minimum, preferred and maximum to the same size pins the pane, and pack() then
        // sizes the non-resizable dialog around it.
        jTextPane.setMinimumSize(new Dimension(450, 400));
        jTextPane.setPreferredSize(new Dimension(450, 400));
        jTextPane.setMaximumSize(new Dimension(450, 400));
        try{
            // If the resource is absent, getResource returns null and setPage throws an
            // IOException; the catch below only prints it, so the dialog still opens with an empty
            // pane.
            jTextPane.setPage(AboutBox.class.getResource("About.html"));
            jTextPane.setContentType("text/html");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        
        
    }
    //Overridden so we can close the dialog when the window is closed
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }
    //Close the dialog
    void cancel() {
        dispose();
    }
    //Close the dialog on a button event
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == jButtonOK) {
            cancel();
        }
    }
}
