package smsapp.resultview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Adapter to set the check box if projection bundle details should be exported
 */
class ExportDialog_jCheckBoxPbDetails_actionAdapter implements ActionListener{
	ExportDialog adaptee;

	ExportDialog_jCheckBoxPbDetails_actionAdapter(ExportDialog adaptee) {
		this.adaptee = adaptee;
	}
	/**
	 * Forwards to the handler, which stores this box's state at index 5 of exportDetails.
	 */
	public void actionPerformed(ActionEvent e) {
		adaptee.jCheckBoxPbDetails_actionPerformed(e);
	}
}
