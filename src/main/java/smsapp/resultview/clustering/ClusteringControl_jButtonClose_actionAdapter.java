package smsapp.resultview.clustering;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * These classes implement the dependencies between buttons and actions taken.
 */
class ClusteringControl_jButtonClose_actionAdapter implements ActionListener {
    private ClusteringControl adaptee;

    ClusteringControl_jButtonClose_actionAdapter(ClusteringControl adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonClose_actionPerformed(e);
    }


}
