/*
 * Relays the Cancel button's clicks to KeyFactorWizard.jCancel_actionPerformed, which asks for
 * confirmation before the dialog closes.
 */
package smsapp.input;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyFactorWizard_jCancel_actionAdapter implements ActionListener{
  KeyFactorWizard adaptee;

  KeyFactorWizard_jCancel_actionAdapter(KeyFactorWizard adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jCancel_actionPerformed(e);
  }
}
