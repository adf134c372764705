/*
 * Forwards each Cancel click to its GenScenSettings dialog, which disposes itself without writing
 * anything to the configuration.
 */
package smsapp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GenScenSettings_jButtonCancel_actionAdapter implements ActionListener 
{
    GenScenSettings adaptee;

    GenScenSettings_jButtonCancel_actionAdapter(GenScenSettings adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.jButtonCancel_actionPerformed(e);
    }
}
