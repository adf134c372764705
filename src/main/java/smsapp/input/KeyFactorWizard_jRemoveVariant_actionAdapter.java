/*
 * Relays the Remove Projection button's clicks to KeyFactorWizard.jRemoveVariant_actionPerformed,
 * which removes the current projection from the displayed key factor when a row is selected.
 */
package smsapp.input;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyFactorWizard_jRemoveVariant_actionAdapter implements ActionListener{
	KeyFactorWizard adaptee;

	KeyFactorWizard_jRemoveVariant_actionAdapter(KeyFactorWizard adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jRemoveVariant_actionPerformed(e);
	}
}
