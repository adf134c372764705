/*
 * Relays the Previous button's clicks to KeyFactorWizard.jPrevious_actionPerformed, which
 * validates the current key factor before showing the one before it.
 */
package smsapp.input;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyFactorWizard_jPrevious_actionAdapter implements ActionListener{
  KeyFactorWizard adaptee;

  KeyFactorWizard_jPrevious_actionAdapter(KeyFactorWizard adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jPrevious_actionPerformed(e);
  }
}
