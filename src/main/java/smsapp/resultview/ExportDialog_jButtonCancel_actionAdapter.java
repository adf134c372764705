/*
 * Forwards Cancel button clicks to ExportDialog.jButtonCancel_actionPerformed, which closes the
 * dialog.
 */
package smsapp.resultview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Adapter for the "Cancel" Button
 */
class ExportDialog_jButtonCancel_actionAdapter implements ActionListener{
	ExportDialog adaptee;

	ExportDialog_jButtonCancel_actionAdapter(ExportDialog adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonCancel_actionPerformed(e);
	}
}
