package smsapp.resultview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards action events of the XML radio button to an ExportDialog. */
class ExportDialog_jRadioButtonXML_actionAdapter implements
        ActionListener {
    /**
     * The dialog is held by a strong reference, so it stays reachable as long as the radio button
     * keeps this listener.
     */
    ExportDialog adaptee;

    /**
     * Constructs a new ExportDialog_jRadioButtonXML_actionAdapter given an
     * ExportDialog object.
     * @param adaptee the embedding ExportDialog object
     */
    ExportDialog_jRadioButtonXML_actionAdapter(ExportDialog adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * Passes the event on to the adaptee.
     * @param e an event object
     */
    public void actionPerformed(ActionEvent e) {
        // Only forwards the event. The dialog's handler decides what the XML choice changes, and a
        // null adaptee fails here on the first event.
        adaptee.jRadioButtonXML_actionPerformed(e);
    }
}
