/*
 * Forwards a Next button click to the wizard's jNext_actionPerformed, passing the original event
 * on unchanged.
 */
package smsapp.input;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConsistencyMatrixWizard_jNext_actionAdapter implements ActionListener{
	ConsistencyMatrixWizard adaptee;

	ConsistencyMatrixWizard_jNext_actionAdapter(ConsistencyMatrixWizard adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jNext_actionPerformed(e);
	}
}
