/*
 * Forwards every action event it receives to jButtonStop_actionPerformed on the MDSProgressDialog
 * supplied at construction.
 */
package smsapp.resultview.mdscaling;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SmsProgressVisualizer_jButtonStop_actionAdapter implements ActionListener {
  MDSProgressDialog adaptee;

  SmsProgressVisualizer_jButtonStop_actionAdapter(MDSProgressDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonStop_actionPerformed(e);
  }
}
