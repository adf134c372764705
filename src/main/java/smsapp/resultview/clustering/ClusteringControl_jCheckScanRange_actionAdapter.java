/*
 * Forwards scan-range checkbox clicks to the dialog, which switches which cluster count fields are
 * editable.
 */
package smsapp.resultview.clustering;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClusteringControl_jCheckScanRange_actionAdapter implements ActionListener {
  private ClusteringControl adaptee;
  ClusteringControl_jCheckScanRange_actionAdapter(ClusteringControl adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jCheckScanRange_actionPerformed(e);
  }
}
