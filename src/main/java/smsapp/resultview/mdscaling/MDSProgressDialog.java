package smsapp.resultview.mdscaling;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class MDSProgressDialog extends JDialog {

	public MDSProgressDialog(List cVList) {

		super((Frame)null,"MDS Progress Dialog",true);

	    try {
	      jbInit();
	      pack();
		  this.cVList = cVList;
	    }
	    catch(Exception ex) {
	      ex.printStackTrace();
	    }
	}

	public double[][] getScaledCoords()	{
		return results;
	}

	class DisplayThread implements Runnable	{

		public void run()	{

			while( MDSThread.isAlive() )	{

				// the components are updated on the event dispatch thread
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() { doVisualizationUpdate(); }
					});
				} catch( Exception ex ) { ex.printStackTrace(); }

				// let other threads run
				Thread.currentThread().yield();
			}

			// get results
			if(mdsAlg.isFinished())
				results = mdsAlg.getResultMatrix().getArray();

			dispose();
		}
	}

	synchronized void doVisualizationUpdate()	{

		// update textual state info
		if(jLabelStatus.getText() != mdsAlg.getActivity()) {
			jLabelStatus.setText(mdsAlg.getActivity());
		}

		// update progress bar
		if(jProgressBar.getValue() != mdsAlg.getPercentDone()) {
			jProgressBar.setValue(mdsAlg.getPercentDone());
		}

	}


	private void jbInit() throws Exception {
		panel.setLayout(gridBagLayout1);
		jButtonStop.setEnabled(false);
		jButtonStop.setText("Cancel MDS");
		jButtonStop.addActionListener(new SmsProgressVisualizer_jButtonStop_actionAdapter(this));
		jButtonStop.addActionListener(new SmsProgressVisualizer_jButtonStop_actionAdapter(this));
		jButtonRun.setText("Run MDS");
		jButtonRun.addActionListener(new MDSProgressDialog_jButtonRun_actionAdapter(this));
		jLabel1.setText("Maximum # of iterations");
		jLabel2.setText("Stress convergence criterion");
		jTextEpsilon.setMaximumSize(new Dimension(50, 20));
		jTextEpsilon.setMinimumSize(new Dimension(50, 20));
		jTextEpsilon.setPreferredSize(new Dimension(50, 20));
		jTextEpsilon.setToolTipText("");
		jTextEpsilon.setText("1E-6");
		jTextEpsilon.setHorizontalAlignment(SwingConstants.TRAILING);
		jTextIterations.setMaximumSize(new Dimension(50, 20));
		jTextIterations.setMinimumSize(new Dimension(50, 20));
		jTextIterations.setPreferredSize(new Dimension(50, 20));
		jTextIterations.setText("200");
		jTextIterations.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabelStatus.setMaximumSize(new Dimension(260, 15));
		jLabelStatus.setMinimumSize(new Dimension(200, 15));
		jLabelStatus.setPreferredSize(new Dimension(200, 15));
		jLabelStatus.setText("");
		setResizable(false);
		panel.add(jProgressBar, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 10, 15), 0, 0));
		panel.add(jButtonStop, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
		panel.add(jButtonRun, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
		panel.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
		panel.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
		panel.add(jTextEpsilon, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 15, 5, 15), 0, 0));
		panel.add(jTextIterations, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 15, 5, 15), 0, 0));
		panel.add(jLabelStatus, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30, 15, 10, 15), 0, 0));
		getContentPane().add(panel,  BorderLayout.CENTER);
	}

	void jButtonRun_actionPerformed(ActionEvent e) {

		try	{

			// read in the two parameters.
			double epsilon = Double.parseDouble(jTextEpsilon.getText());
			int iterations = Integer.parseInt(jTextIterations.getText());

			// disable the run operation
			jButtonRun.setEnabled(false);
			jButtonStop.setEnabled(true);
			jTextEpsilon.setEnabled(false);
			jTextIterations.setEnabled(false);

			// start the MDS thread and the visualisation for seeing the progress
			mdsAlg = new MDScaling(epsilon, iterations);
			mdsAlg.setCVList(cVList);

			MDSThread = new Thread(mdsAlg);
			Thread displayThread = new Thread(new DisplayThread());

			MDSThread.start();
			displayThread.start();

		}	catch( Exception ex )	{

			JOptionPane.showMessageDialog(null, "Decimal value in upper and integer in lower text field required."
								,"Parameters invalid", JOptionPane.ERROR_MESSAGE);
			return;
		}
	}

	synchronized void jButtonStop_actionPerformed(ActionEvent e) {

		if( MDSThread != null)
			MDSThread.interrupt();
	}

	Thread MDSThread = null;
	double[][] results = null;
	MDScaling mdsAlg;			 // an instance of the MDS object
	List cVList;

	JPanel panel = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JProgressBar jProgressBar = new JProgressBar();
	JButton jButtonStop = new JButton();
	JButton jButtonRun = new JButton();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JTextField jTextEpsilon = new JTextField();
	JTextField jTextIterations = new JTextField();
	JLabel jLabelStatus = new JLabel();
}
