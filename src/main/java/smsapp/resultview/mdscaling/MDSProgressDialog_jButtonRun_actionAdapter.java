package smsapp.resultview.mdscaling;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MDSProgressDialog_jButtonRun_actionAdapter implements java.awt.event.ActionListener {
	MDSProgressDialog adaptee;

	MDSProgressDialog_jButtonRun_actionAdapter(MDSProgressDialog adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonRun_actionPerformed(e);
	}
}
