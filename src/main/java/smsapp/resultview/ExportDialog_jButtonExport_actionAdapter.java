/*
 * Forwards Export button clicks to ExportDialog.jButtonExport_actionPerformed, which picks a file
 * and runs the export.
 */
package smsapp.resultview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action Adapter for the "Export" Option
 */
class ExportDialog_jButtonExport_actionAdapter implements ActionListener{
	ExportDialog adaptee;

	ExportDialog_jButtonExport_actionAdapter(ExportDialog adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonExport_actionPerformed(e);
	}
}
