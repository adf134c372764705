package smsapp.resultview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Adapter to set the check box if future projection descriptions should be exported
 */
class ExportDialog_jCheckBoxFpDesc_actionAdapter implements ActionListener{
	ExportDialog adaptee;

	ExportDialog_jCheckBoxFpDesc_actionAdapter(ExportDialog adaptee) {
		this.adaptee = adaptee;
	}
	/**
	 * Forwards to the handler, which stores this box's state at index 2 of exportDetails.
	 */
	public void actionPerformed(ActionEvent e) {
		adaptee.jCheckBoxFpDesc_actionPerformed(e);
	}
}
