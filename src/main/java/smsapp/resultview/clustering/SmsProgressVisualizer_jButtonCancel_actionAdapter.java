/*
 * Forwards Cancel button clicks to the dialog, which interrupts the running clustering thread if
 * there is one.
 */
package smsapp.resultview.clustering;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SmsProgressVisualizer_jButtonCancel_actionAdapter implements ActionListener {
    ClusteringControl adaptee;

    SmsProgressVisualizer_jButtonCancel_actionAdapter(ClusteringControl adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonCancel_actionPerformed(e);
    }
}
