/*
 * Forwards a Cancel button click to the wizard's jCancel_actionPerformed, passing the original
 * event on unchanged.
 */
package smsapp.input;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConsistencyMatrixWizard_jCancel_actionAdapter implements ActionListener{
	ConsistencyMatrixWizard adaptee;

	ConsistencyMatrixWizard_jCancel_actionAdapter(ConsistencyMatrixWizard adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jCancel_actionPerformed(e);
	}
}
