package smsapp.resultview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards action events of the wildcards check box to an ExportDialog. */
class ExportDialog_jCheckBoxWildCards_actionAdapter implements
        ActionListener {
    /**
     * The dialog is held by a strong reference, so it stays reachable as long as the check box
     * keeps this listener.
     */
    ExportDialog adaptee;

    /**
     * Constructs a new ExportDialog_jCheckBoxWildCards_actionAdapter object
     * given an ExportDialog object.
     * @param adaptee an ExportDialog object
     */
    ExportDialog_jCheckBoxWildCards_actionAdapter(ExportDialog adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * Passes the event on to the adaptee.
     * @param e an event object
     */
    public void actionPerformed(ActionEvent e) {
        // Only forwards the event. The dialog's handler decides what the check box changes, and a
        // null adaptee fails here on the first event.
        adaptee.jCheckBoxWildCards_actionPerformed(e);
    }
}
