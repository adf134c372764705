/*
 * Forwards every action event to jDefault_actionPerformed on the ProjectParametersDialog, which
 * refills its fields from the ProjectParameters default constants.
 */
package smsapp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectSettings_jDefault_actionAdapter implements ActionListener
{
    ProjectParametersDialog adaptee;

    ProjectSettings_jDefault_actionAdapter(ProjectParametersDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jDefault_actionPerformed(e);
    }
}
