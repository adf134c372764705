/*
 * Relays every action event it receives to jCancel_actionPerformed on the ProgramSettingsDialog
 * passed to its constructor, holding no other state.
 */
package smsapp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SmsSettingsDialog_jCancel_actionAdapter implements ActionListener {
  ProgramSettingsDialog adaptee;

  SmsSettingsDialog_jCancel_actionAdapter(ProgramSettingsDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jCancel_actionPerformed(e);
  }
}
