/*
 * Relays every action event it receives to jOk_actionPerformed on the ProgramSettingsDialog passed
 * to its constructor, holding no other state.
 */
package smsapp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SmsSettingsDialog_jOk_actionAdapter implements ActionListener {
  ProgramSettingsDialog adaptee;

  SmsSettingsDialog_jOk_actionAdapter(ProgramSettingsDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jOk_actionPerformed(e);
  }
}
