package smsapp;

import javax.swing.UIManager;

public class ScenLabClient
{
    boolean packFrame = true;

  /** Construct the application */
  public ScenLabClient()
  {
    ClientFrame frame = new ClientFrame();
    //Validate frames that have preset sizes
    //Pack frames that have useful preferred size info, e.g. from their layout
    if (packFrame) {
      // packFrame is always true, so the frame takes its preferred size before AppTools positions
      // it.
      frame.pack();
    }
    else {
      frame.validate();
    }
    //Size and position the window
    AppTools.sizeAndPosition(frame);
    frame.setVisible(true);
  }
  /** Main method */
  public static void main(String[] args) {
    try {
      // The system look and feel is the default. The argument "system" or "cross" selects one,
      // case-insensitively; any other argument is ignored.
      String laf = UIManager.getSystemLookAndFeelClassName();
      if (args.length > 0)
      {
      	if (args[0].compareToIgnoreCase("system") == 0)
        	laf = UIManager.getSystemLookAndFeelClassName();
		else if (args[0].compareToIgnoreCase("cross") == 0)
			laf = UIManager.getCrossPlatformLookAndFeelClassName();
		
      }
      UIManager.setLookAndFeel(laf);
    } catch(Exception e) {
      // On failure the trace is printed and the client still starts with Swing's default look and
      // feel.
      e.printStackTrace();
    }
    new ScenLabClient();
  }
}
