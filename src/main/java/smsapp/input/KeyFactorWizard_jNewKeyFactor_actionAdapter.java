/*
 * Relays the New KeyFactor button's clicks to KeyFactorWizard.jNewKeyFactor_actionPerformed, which
 * validates, then appends and displays a fresh key factor.
 */
package smsapp.input;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyFactorWizard_jNewKeyFactor_actionAdapter implements ActionListener{
  KeyFactorWizard adaptee;

  KeyFactorWizard_jNewKeyFactor_actionAdapter(KeyFactorWizard adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jNewKeyFactor_actionPerformed(e);
  }
}
