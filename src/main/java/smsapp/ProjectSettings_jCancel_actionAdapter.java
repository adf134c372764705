/*
 * Forwards every action event to jCancel_actionPerformed on the ProjectParametersDialog, which
 * closes the dialog without writing any parameters.
 */
package smsapp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectSettings_jCancel_actionAdapter implements ActionListener
{
    ProjectParametersDialog adaptee;

    ProjectSettings_jCancel_actionAdapter(ProjectParametersDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jCancel_actionPerformed(e);
    }
}
