package smsapp.resultview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards action events of the OK button to an InfoDialog. */
class InfoDialog_jButtonOK_actionAdapter implements
        ActionListener {
    InfoDialog adaptee;

    /**
     * Constructs a new InfoDialog_jButtonOK_actionAdapter given an InfoDialog
     * object.
     * @param adaptee InfoDialog object this object responds upon.
     */
    InfoDialog_jButtonOK_actionAdapter(InfoDialog adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * Passes the event on to the adaptee.
     * @param e an event object.
     */
    public void actionPerformed(ActionEvent e) {
        // Only forwards the event, which closes the dialog. A null adaptee fails here on the first
        // click.
        adaptee.jButtonOK_actionPerformed(e);
    }
}
