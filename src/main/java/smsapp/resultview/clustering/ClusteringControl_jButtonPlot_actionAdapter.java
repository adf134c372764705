/*
 * Forwards plot button clicks to the dialog's jButtonPlot_actionPerformed, so the handler logic
 * stays on ClusteringControl.
 */
package smsapp.resultview.clustering;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClusteringControl_jButtonPlot_actionAdapter implements ActionListener {
  private ClusteringControl adaptee;
  ClusteringControl_jButtonPlot_actionAdapter(ClusteringControl adaptee) {
    this.adaptee = adaptee;
  }

    public void actionPerformed(ActionEvent actionEvent) {
        adaptee.jButtonPlot_actionPerformed(actionEvent);
    }
}
