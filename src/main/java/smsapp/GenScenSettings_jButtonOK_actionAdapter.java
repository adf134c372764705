/*
 * Forwards each OK click to its GenScenSettings dialog, which commits the widget values to its
 * configuration and then disposes.
 */
package smsapp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GenScenSettings_jButtonOK_actionAdapter implements ActionListener 
{
    GenScenSettings adaptee;

    GenScenSettings_jButtonOK_actionAdapter(GenScenSettings adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.jButtonOK_actionPerformed(e);
    }
}
