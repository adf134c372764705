/*
 * Relays the New Projection button's clicks to KeyFactorWizard.jNewVariant_actionPerformed, which
 * appends a projection to the displayed key factor and selects it.
 */
package smsapp.input;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyFactorWizard_jNewVariant_actionAdapter implements ActionListener{
  KeyFactorWizard adaptee;

  KeyFactorWizard_jNewVariant_actionAdapter(KeyFactorWizard adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jNewVariant_actionPerformed(e);
  }
}
