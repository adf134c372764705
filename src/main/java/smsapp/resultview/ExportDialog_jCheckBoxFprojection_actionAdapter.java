package smsapp.resultview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Adapter to set the check box if future projections should be exported
 */
class ExportDialog_jCheckBoxFprojection_actionAdapter implements ActionListener{
	ExportDialog adaptee;

	ExportDialog_jCheckBoxFprojection_actionAdapter(ExportDialog adaptee) {
		this.adaptee = adaptee;
	}
	/**
	 * Forwards to the handler, which also enables or disables both description boxes.
	 */
	public void actionPerformed(ActionEvent e) {
		adaptee.jCheckBoxFprojection_actionPerformed(e);
	}
}
