/*
 * Relays the Finish button's clicks to KeyFactorWizard.jFinish_actionPerformed, which validates,
 * stores the edited key factors and closes the dialog.
 */
package smsapp.input;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyFactorWizard_jFinish_actionAdapter implements ActionListener{
  KeyFactorWizard adaptee;

  KeyFactorWizard_jFinish_actionAdapter(KeyFactorWizard adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jFinish_actionPerformed(e);
  }
}
