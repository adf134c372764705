/*
 * Relays the Next button's clicks to KeyFactorWizard.jNext_actionPerformed, which validates the
 * current key factor before showing the following one.
 */
package smsapp.input;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyFactorWizard_jNext_actionAdapter implements ActionListener {
  KeyFactorWizard adaptee;

  KeyFactorWizard_jNext_actionAdapter(KeyFactorWizard adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jNext_actionPerformed(e);
  }
}
