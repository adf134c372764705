/*
 * Forwards a Finish button click to the wizard's jFinish_actionPerformed, passing the original
 * event on unchanged.
 */
package smsapp.input;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConsistencyMatrixWizard_jFinish_actionAdapter implements ActionListener{
	ConsistencyMatrixWizard adaptee;

	ConsistencyMatrixWizard_jFinish_actionAdapter(ConsistencyMatrixWizard adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jFinish_actionPerformed(e);
	}
}
