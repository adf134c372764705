package smsapp.resultview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Adapter to set the check box if key factor descriptions should be exported
 */
class ExportDialog_jCheckBoxKfDesc_actionAdapter implements ActionListener{
	ExportDialog adaptee;

	ExportDialog_jCheckBoxKfDesc_actionAdapter(ExportDialog adaptee) {
		this.adaptee = adaptee;
	}
	/**
	 * Forwards to the handler, which stores this box's state at index 1 of exportDetails.
	 */
	public void actionPerformed(ActionEvent e) {
		adaptee.jCheckBoxKfDesc_actionPerformed(e);
	}
}
