/*
 * Forwards Cancel button clicks to the dialog's cancel handler, which disposes it without
 * transferring the edited values.
 */
package smsapp.input;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Dialog closing action adapter class
class ConsistencyMatrixEdit_jButtonCancel_actionAdapter implements ActionListener {
    ConsistencyMatrixEdit adaptee;

    ConsistencyMatrixEdit_jButtonCancel_actionAdapter(ConsistencyMatrixEdit adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonCancel_actionPerformed(e);
    }
}
