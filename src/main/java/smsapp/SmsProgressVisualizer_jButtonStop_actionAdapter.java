/*
 * Forwards every action event to jButtonStop_actionPerformed on the ProgressVisualizer, which
 * interrupts the algorithm thread once one has been started.
 */
package smsapp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SmsProgressVisualizer_jButtonStop_actionAdapter implements ActionListener {
	ProgressVisualizer adaptee;

  SmsProgressVisualizer_jButtonStop_actionAdapter(ProgressVisualizer adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonStop_actionPerformed(e);
  }
}
