package smsapp.resultview;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import smsapp.AppTools;
import smsapp.MyFileChooser;
import smsapp.MyFileFilter;

/**
 * A Dialog that will be used for any plotting stuff.
 *
 *
 */
public class PlotWindow extends JDialog
{
	/** creates a modeless dialog that allows for some plotting. */
	public PlotWindow(Frame owner, String title)
	{
		// false makes the dialog modeless, so the owner frame stays usable.
		super(owner, title, false);
		try	{
			this.title = title;
			jbInit();
			pack();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets a plotModel as source of what should be displayed. Loads the
	 * model's image into the canvas and hands canvas and settings panel
	 * to the model.
	 */
	public void setPlotModel(PlotModel p)
	{
		// init must come first, because the preferred size below is copied from the size init sets
		// from the image.
		canvas.init(p);
		p.setContainer(canvas, jExtPanel);
		canvas.setPreferredSize(canvas.getSize());
		AppTools.adjustScrollPaneSize(jScrollPane, canvas);
		jScrollPane.revalidate();
		// The dialog is not resizable, so pack is the only thing that fits it to the new plot.
		pack();
	}

    /**
     * Exports the currently shown plot to a PNG File. The PNG will show whatever
     * is in the contained <code>PlotCanvas.image</code>.
     *
     * @param e ActionEvent delivered by the Export button
     */
	private void jExport_actionPerformed(ActionEvent e)
	{
		// retrieve file to save to...
        JFileChooser jfc = new MyFileChooser (MyFileFilter.SM_EXPORT_PLOT_TO_PNG);
        jfc.setDialogTitle("Choose filename for saving plot");
    
        if (jfc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
            return;
            
        // try exporting to file...
        File theFile = jfc.getSelectedFile();
        try {                
            // Writes the image the canvas took at its last init, not a fresh render.
            ImageIO.write(canvas.image, "png", theFile);
            System.out.println("Export to " + theFile.getAbsolutePath() + " successful.");
        } catch (IOException ex) {
            // On failure, the user is told and the dialog stays open to try another file.
            JOptionPane.showMessageDialog(null,
                "Export failed. Please try again with a different destination file.",
                "PNG Export Failed", JOptionPane.ERROR_MESSAGE);
	        System.out.println("Error writing image: " + ex.getMessage());
        }
	}

    private void jClose_actionPerformed(ActionEvent e)
    {
        dispose();
    }

//========================================
//GUI handling code
//========================================

	/** canvas is PlotCanvas that shows the current image on a canvas. */
    PlotCanvas canvas = new PlotCanvas();
    String title = "Plot Window";
    /** layout of the dialog's content pane. */
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /** the following buttons all call methods within this class. */
    JButton jExport = new JButton();
    JButton jClose = new JButton();
    /** contains the canvas (storing an image). */
    JScrollPane jScrollPane = new JScrollPane(canvas);
    JPanel jButtonPanel = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JPanel jExtPanel = new JPanel();

	//Component initialization
    private void jbInit() throws Exception           {
        jExport.setToolTipText("Save the currently displayed image as a PNG image file");
        jExport.setActionCommand("jExport");
        jExport.setText("Export");
        jExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jExport_actionPerformed(e);
            }
        });
        getContentPane().setLayout(gridBagLayout1);
        jClose.setToolTipText("Closes the plot window");
        jClose.setActionCommand("jClose");
        jClose.setText("Close");
        jClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jClose_actionPerformed(e);
            }
        });
        setResizable(false);
        setTitle(title);
        jButtonPanel.setLayout(gridBagLayout2);
        // The scroll pane spans both columns; row 1 holds the settings panel (col 0, takes extra
        // width) and the buttons (col 1).
        getContentPane().add(jScrollPane, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 15, 10, 15), 0, 0));
        jButtonPanel.add(jExport, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jButtonPanel.add(jClose, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        getContentPane().add(jButtonPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0
              ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(jExtPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane.setAutoscrolls(true);
    }
}
