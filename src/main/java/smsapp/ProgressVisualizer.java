package smsapp;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import smsengine.ConsistencyAlgorithm;
import smsengine.StatusXChange;

/**
 * Used for visualizing the progress of a given consistency algorithm.
 * Spawns a new thread to execute the given algorithm and draws a modal
 * dialog displaying the progress of the algorithm to the user.
 *
 */
public abstract class ProgressVisualizer extends JDialog
{
	    
	/** Construct a progress dialog with the given parent frame, title and modality */
	public ProgressVisualizer(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		
		try
		{
			// If building the components fails, the trace is printed and the dialog is still
			// created.
			jbInit();
			pack();

		}
		catch(Exception ex) { ex.printStackTrace(); }
	}

	/** Construct a modal progress dialog without parent frame */
	public ProgressVisualizer()
	{
		this(null, "Progress Visualizer", true);
	}

	/** run alg. in new thread while showing progress visualizer */ 

	public void runAlgorithm(ConsistencyAlgorithm alg)
	{
		// Hand the shared status object to the algorithm before its thread starts, so the
		// algorithm writes progress into the same object the display thread reads.
		alg.setStatusData(statusData);
		algThread = new Thread(alg);
		Thread displayThread = new Thread(new DisplayThread());

		algThread.start();
		displayThread.start();
		
	}

	class DisplayThread implements Runnable
	{
		public void run()
		{
			// Polls until the algorithm thread ends, whether it finished or was stopped; the
			// dialog then closes.
			while(algThread.isAlive())
			{	
				// the components are updated on the event dispatch thread
				try {
					// invokeAndWait blocks this thread until the update has run, so at most one
					// update is queued at a time.
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() { doVisualizationUpdate(); }
					});
				}
				catch (Exception ex) { ex.printStackTrace(); }
				Thread.currentThread().yield();
			}

			dispose(); // hide this dialog
		}
	}


	synchronized void doVisualizationUpdate()
	{		
		if (jLabelStatus.getText() != statusData.getCurrentActivityDesc())
			jLabelStatus.setText(statusData.getCurrentActivityDesc()); 
				
		// Set the maximum before the value, because JProgressBar clamps the value to the current
		// maximum; with maximum 10 and step 15, setting the value first would show 10.
		if (jProgressBar.getMaximum() != statusData.getNoSteps())
			jProgressBar.setMaximum(statusData.getNoSteps());

		if (jProgressBar.getValue() != statusData.getNoCurrentStep())
			jProgressBar.setValue(statusData.getNoCurrentStep());
	}



	/** builds the dialog's components; called from the constructor */
	private void jbInit() throws Exception
    {
	
		panel.setLayout(gridBagLayout1);

		jButtonStop.setText("Stop Algorithm");
       	jButtonStop.addActionListener(new SmsProgressVisualizer_jButtonStop_actionAdapter(this));

		jIndividualPane.setBorder(BorderFactory.createEtchedBorder());
		// The dialog is not resizable, so this area keeps a fixed 300x200 size at the top.
		jIndividualPane.setMinimumSize(new Dimension(300, 200));
		jIndividualPane.setPreferredSize(new Dimension(300, 200));
		
		setResizable(false);
		getContentPane().add(panel);
		panel.add(jIndividualPane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
		panel.add(jLabelStatus, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
		panel.add(jProgressBar, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 10, 15), 0, 0));
		panel.add(jButtonStop, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 15, 20, 15), 0, 0));
    }
    

	synchronized void jButtonStop_actionPerformed(ActionEvent e)
	{
		// algThread stays null until runAlgorithm is called. interrupt only sets the flag, so the
		// algorithm stops only if it checks that flag.
		if (algThread != null) // then an algorithm has been started
			algThread.interrupt();
	}


	Thread algThread = null;
	
	StatusXChange statusData = new StatusXChange();

	JPanel panel = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JPanel jIndividualPane = new JPanel();

	JLabel jLabelStatus = new JLabel();
	JProgressBar jProgressBar = new JProgressBar();
	JButton jButtonStop = new JButton();
}
