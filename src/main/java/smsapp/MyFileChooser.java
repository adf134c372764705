package smsapp;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;

import javax.swing.JFileChooser;

/** class MyFileChooser extends the standard JFileChooser class
to allow for file filters and to remember the last visited directory. */
public class MyFileChooser extends JFileChooser
{
  public 
    MyFileChooser()
    {
      super();
      // -1 means no file type, so save dialogs append no extension.
      theFilter = -1;
    }

  public 
    MyFileChooser(int theFilter)
  {
    this();
    this.setFileFilter(new MyFileFilter(theFilter));	  
    this.theFilter = theFilter;
  }	  

  public int 
    showSaveDialog (Component parent)
      throws HeadlessException
    {
      // Every chooser opens in the directory last approved by any chooser, because currentDir is
      // static.
      this.setCurrentDirectory(this.retrieveCurrentDir());
      
      int r = super.showSaveDialog(parent);

      if (r == APPROVE_OPTION) {
	// Only an approved dialog moves the remembered directory; Cancel keeps the old one.
	this.storeCurrentDir (this.getCurrentDirectory());
	if (theFilter != -1) {
	  // Only save dialogs append the extension. For example, "/tmp/run" with SM_PROJECT_DATA
	  // becomes "/tmp/run.smp".
	  String name = this.getSelectedFile().getAbsolutePath();
	  super.setSelectedFile (
	      new File (
	    		  MyFileFilter.checkExtension (name, theFilter)));
	}
      }

      return r;
    }

  public int 
    showOpenDialog (Component parent)
      throws HeadlessException
    {
      this.setCurrentDirectory(this.retrieveCurrentDir());
      
      int r = super.showOpenDialog(parent);

      if (r == APPROVE_OPTION) {
	this.storeCurrentDir (this.getCurrentDirectory());
      }

      return r;
    }
      

  public int 
    showDialog (Component parent, String approveButtonText)
      throws HeadlessException
    {
      this.setCurrentDirectory(this.retrieveCurrentDir());
      
      int r = super.showDialog(parent, approveButtonText);

      if (r == APPROVE_OPTION) {
	this.storeCurrentDir (this.getCurrentDirectory());
      }

      return r;
    }
      

  private 
    File retrieveCurrentDir()
    {
      if (MyFileChooser.currentDir == null) {
	// Until a dialog has been approved once, choosers start in the user's home directory.
	return new File(System.getProperty("user.home"));
      }
      else
	return MyFileChooser.currentDir;
    }


  private
    void storeCurrentDir (File curDir)
    {
      MyFileChooser.currentDir = curDir;
    }

  /* STATIC VARIABLES */

  // this variable stores the currently visited directory
  private 
    static File currentDir = null;

  // not static: the file type of this chooser, whose extension a save
  // dialog appends; -1 for none
  private
    int theFilter;

}
