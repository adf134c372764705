/*
 * Forwards a Previous button click to the wizard's jPrevious_actionPerformed, passing the original
 * event on unchanged.
 */
package smsapp.input;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConsistencyMatrixWizard_jPrevious_actionAdapter implements ActionListener {
	ConsistencyMatrixWizard adaptee;

	ConsistencyMatrixWizard_jPrevious_actionAdapter(ConsistencyMatrixWizard adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jPrevious_actionPerformed(e);
	}
}
