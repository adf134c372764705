package smsapp.resultview.clustering;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * These classes implement the dependencies between buttons and actions taken.
 */
class MDSProgressDialog_jButtonRun_actionAdapter implements ActionListener {
        /**
         * Forwards Run clicks to ClusteringControl.jButtonRun_actionPerformed, which validates the
         * input and starts the threads.
         */
        ClusteringControl adaptee;

    MDSProgressDialog_jButtonRun_actionAdapter(ClusteringControl adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonRun_actionPerformed(e);
    }
}
