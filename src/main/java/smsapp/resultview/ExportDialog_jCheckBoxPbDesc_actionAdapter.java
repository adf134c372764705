package smsapp.resultview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Adapter to set the check box if projection bundle descriptions should be exported
 */
class ExportDialog_jCheckBoxPbDesc_actionAdapter implements ActionListener{
	ExportDialog adaptee;

	ExportDialog_jCheckBoxPbDesc_actionAdapter(ExportDialog adaptee) {
		this.adaptee = adaptee;
	}
	/**
	 * Forwards to the handler, which stores this box's state at index 4 of exportDetails.
	 */
	public void actionPerformed(ActionEvent e) {
		adaptee.jCheckBoxPbDesc_actionPerformed(e);
	}
}
