/*
 * Relays the Remove KeyFactor button's clicks to KeyFactorWizard.jRemoveKeyFactor_actionPerformed,
 * which deletes the displayed key factor and shows a neighbouring one, if any.
 */
package smsapp.input;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyFactorWizard_jRemoveKeyFactor_actionAdapter implements ActionListener{
  KeyFactorWizard adaptee;

  KeyFactorWizard_jRemoveKeyFactor_actionAdapter(KeyFactorWizard adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jRemoveKeyFactor_actionPerformed(e);
  }
}
