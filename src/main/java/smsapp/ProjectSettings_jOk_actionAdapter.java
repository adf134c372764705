/*
 * Forwards every action event to jOk_actionPerformed on the ProjectParametersDialog, which
 * validates the fields and writes them into the project parameters.
 */
package smsapp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectSettings_jOk_actionAdapter implements ActionListener
{
    ProjectParametersDialog adaptee;

    ProjectSettings_jOk_actionAdapter(ProjectParametersDialog adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jOk_actionPerformed(e);
    }
}
