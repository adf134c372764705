/*
 * Modeless dialog that collects clustering parameters, runs hierarchical or k-means clustering on
 * a background thread, and shows its progress. Run checks the single k or the k range against the
 * bundle count. It then builds the chosen algorithm and starts it along with a second thread that
 * polls its percentage into the progress bar on the event dispatch thread. When the algorithm
 * thread ends, the buttons are reset on the event dispatch thread. Only if the algorithm reports
 * itself finished are the registered action listeners notified and the plot button enabled. Cancel
 * and window closing interrupt the algorithm thread.
 */
package smsapp.resultview.clustering;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;

import smsapp.AppTools;
import smsapp.resultview.PlotWindow;

/**
 * ClusteringControl - dialog to determine cluster parameters and display progress of the clustering.
 */
public class ClusteringControl extends JDialog {
    /**
     * Thread running clusterAlg; DisplayThread polls whether it is alive and Cancel interrupts it.
     * Null until the first run.
     */
    private Thread AlgThread = null;
    /**
     * Algorithm of the latest run, read for progress, completion, cluster count and centroids.
     * Null until Run passes validation.
     */
    private ClusteringAlgorithm clusterAlg = null;
    /**
     * Bundles to cluster, handed to the algorithm and the plot; its size is the upper bound for k.
     */
    private List pBundles;
    /**
     * Holds the listeners that fireActionClustering notifies when a run completes.
     */
    private EventListenerList listenerList =
            new EventListenerList();

    JPanel panel = new JPanel();
    JProgressBar jProgressBar = new JProgressBar();
    JButton jButtonCancel = new JButton();
    JButton jButtonClose = new JButton();
    JButton jButtonRun = new JButton();
    JButton jButtonPlot = new JButton();
    JLabel jLabel2 = new JLabel();
    JTextField jTextClusterNumber = new JTextField();
    JCheckBox jCheckScanRange = new JCheckBox();
    JPanel optionsPanel = new JPanel();
    JPanel progressPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    TitledBorder titledBorder1 = new TitledBorder("");
    Border border1 = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
    Border border2 = new TitledBorder(border1, "Clustering Progress");
    Border border3 = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
    Border border4 = new TitledBorder(border3, "Clustering Options");
    JTextField jTextRangeLow = new JTextField();
    JTextField jTextRangeHigh = new JTextField();
    JLabel jLabel3 = new JLabel();
    JPanel algPanel = new JPanel();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    JRadioButton jRadioKMeans = new JRadioButton();
    JRadioButton jRadioHCL = new JRadioButton();
    GridBagLayout gridBagLayout5 = new GridBagLayout();


    /**
     * The UI is built and packed before the list is stored; if building throws, the trace is
     * printed and pBundles stays null.
     */
    public ClusteringControl(Frame frame, List cVList) {
        super(frame, "Clustering Control", false);
        try {
            jbInit();
            pack();
            pBundles = cVList;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called on the event dispatch thread through DisplayThread; the value is set only when it
     * differs, so an unchanged percentage is not set again on each poll.
     */
    synchronized void doVisualizationUpdate() {
        if (jProgressBar.getValue() != clusterAlg.getPercentDone())
            jProgressBar.setValue(clusterAlg.getPercentDone());
    }

    void jButtonRun_actionPerformed(ActionEvent e) {
        try {
            int k = 0;
            int kMin, kMax;
            // Single-k mode: k must lie in 2..bundle count, so with 10 bundles an entry of 1 or 11
            // is rejected; kMin and kMax both become k.
            if (!jCheckScanRange.isSelected()) {
                k = Integer.parseInt(jTextClusterNumber.getText());
                if (k < 2 || k > pBundles.size())
                    throw new Exception("");
                kMin = kMax = k;
            }
            else {
                // Scan mode: the default range 2..15 passes only with at least 15 bundles; with 10
                // bundles kMax 15 is rejected.
                kMin = Integer.parseInt(jTextRangeLow.getText());
                kMax = Integer.parseInt(jTextRangeHigh.getText());
                if (kMin > kMax || kMin < 2 || kMax > pBundles.size())
                    throw new Exception("");
            }
            // Buttons switch before the threads start so Run cannot be pressed twice; Cancel takes
            // Close's place in their shared grid cell.
            jButtonRun.setEnabled(false);
            jButtonClose.setVisible(false);
            jButtonCancel.setVisible(true);
            jButtonPlot.setEnabled(false);

            // Hierarchical is the default choice; any other selection means k-means.
            if (jRadioHCL.isSelected())
                clusterAlg = new HierarchicClustering(kMin, kMax);
            else
                clusterAlg = new KMeansEx(kMin, kMax);

            // The bundle list is handed over before the algorithm starts on its own thread.
            clusterAlg.setPBList(pBundles);
            AlgThread = new Thread(clusterAlg);
            Thread displayThread = new Thread(new DisplayThread());

            // The algorithm thread starts first because DisplayThread loops only while it is
            // alive; in the other order the display loop could see a thread not yet started and
            // finish at once.
            AlgThread.start();
            displayThread.start();
        }
        catch (Exception ex) {
            // Reached for range violations and also for NumberFormatException from an empty or
            // non-numeric field; nothing is started and the buttons stay as they were.
            JOptionPane.showMessageDialog(null, "Parameters must satisfy the restrictions 1 < kMin <= kMax <= " + pBundles.size() + "!",
                    "Clustering parameters invalid", JOptionPane.ERROR_MESSAGE);
            return;
        }
    }

    //Loop that updates the progress display while the algorithm runs
    class DisplayThread implements Runnable {
        /**
         * invokeAndWait blocks this thread until each update has run on the event dispatch thread,
         * so updates do not pile up in the event queue.
         */
        public void run() {
            while (AlgThread.isAlive()) {
                // the progress bar is updated on the event dispatch thread
                try {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            doVisualizationUpdate();
                        }
                    });
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                // yield only hints the scheduler; the loop keeps polling without sleeping.
                Thread.currentThread().yield();
            }
            // Once the algorithm thread has ended, the button reset and listener notification are
            // queued to the event dispatch thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    onRunHasFinished();
                }
            });
        }
    }

    /**
     * The idle button state and empty bar are always restored. Listeners and the plot button are
     * reached only when isFinished is true, which an interrupted or failed run leaves false
     * because run catches the exception before setting it.
     */
    private void onRunHasFinished() {
        jButtonRun.setEnabled(true);
        jButtonCancel.setVisible(false);
        jButtonClose.setVisible(true);
        jProgressBar.setValue(0);
        if (clusterAlg.isFinished()) {
            fireActionClustering();
            jButtonPlot.setEnabled(true);
            // In scan mode the reported count is the one with the highest BIC; in single-k mode no
            // message is shown.
            if (jCheckScanRange.isSelected())
                JOptionPane.showMessageDialog(null, "Best fit according to BIC was achieved for " +
                        " " + clusterAlg.getNoClusters() + " clusters!",
                        "Clustering finished", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * The algorithms check the interrupt flag between steps and abort by throwing, so the stop is
     * not immediate. Does nothing before the first run.
     */
    synchronized void jButtonCancel_actionPerformed(ActionEvent e) {
        if (AlgThread != null)
            AlgThread.interrupt();
    }

    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        // Closing the window cancels any running clustering; passing a null event works because
        // the handler ignores its argument.
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
            jButtonCancel_actionPerformed(null);
    }

    public void jButtonClose_actionPerformed(ActionEvent e) {
        dispose();
    }

    /**
     * Keeps one input mode editable: either the single count field or the two range fields.
     */
    public void jCheckScanRange_actionPerformed(ActionEvent e) {
        jTextClusterNumber.setEnabled(!jCheckScanRange.isSelected());
        jTextRangeLow.setEnabled(jCheckScanRange.isSelected());
        jTextRangeHigh.setEnabled(jCheckScanRange.isSelected());
    }

    public void jButtonPlot_actionPerformed(ActionEvent actionEvent) {
        // Only a completed run has centroids to plot; the parent cast holds because the
        // constructor takes a Frame owner.
        if (clusterAlg != null && clusterAlg.isFinished()) {
            ClusterPlot plotModel = new ClusterPlot(clusterAlg.getCentroidsPBs(), pBundles);
            PlotWindow pW = new PlotWindow((Frame) getParent(), "Cluster Plot");
            pW.setPlotModel(plotModel);
            AppTools.sizeAndPosition(pW, (Frame) getParent());
            pW.show();
        }
    }

    public void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l) {
        listenerList.remove(ActionListener.class, l);
    }

    /**
     * Walks the class and listener pairs of the EventListenerList array from the end, giving each
     * action listener a fresh event with ID 0 and an empty command.
     */
    protected void fireActionClustering() {
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                ActionEvent clusterEvent = new ActionEvent(this, 0, "");
                ((ActionListener) listeners[i + 1]).actionPerformed(clusterEvent);
            }
        }
    }

    /**
     * Lays out the chooser, options, progress and button panels in rows 0 to 3 of the main panel.
     */
    private void jbInit() throws Exception {
        panel.setLayout(gridBagLayout4);
        // Cancel starts hidden; it shares grid cell (2,0) with Close and only one of the two is
        // visible at a time.
        jButtonCancel.setVisible(false);
        jButtonCancel.setText("Cancel");
        jButtonClose.setText("Close");
        jButtonClose.addActionListener(new ClusteringControl_jButtonClose_actionAdapter(this));
        jButtonCancel.addActionListener(new SmsProgressVisualizer_jButtonCancel_actionAdapter(this));
        jButtonRun.setText("Run Clustering");
        jButtonRun.addActionListener(new MDSProgressDialog_jButtonRun_actionAdapter(this));
        jLabel2.setText("Number of different clusters");
        // Scan mode is selected below, so the single count field starts disabled to match.
        jTextClusterNumber.setEnabled(false);
        jTextClusterNumber.setMinimumSize(new Dimension(50, 20));
        jTextClusterNumber.setPreferredSize(new Dimension(50, 20));
        jTextClusterNumber.setText("");
        jTextClusterNumber.setHorizontalAlignment(SwingConstants.TRAILING);
        jCheckScanRange.setSelected(true);
        jCheckScanRange.setText("Automatically scan for optimal number of clusters");
        jCheckScanRange.addActionListener(new ClusteringControl_jCheckScanRange_actionAdapter(this));
        optionsPanel.setLayout(gridBagLayout1);
        progressPanel.setLayout(gridBagLayout2);
        buttonPanel.setLayout(gridBagLayout3);
        optionsPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "Clustering Options"));
        buttonPanel.setBorder(null);
        progressPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "Clustering Progress"));
        jLabel3.setText("Scanning Range");
        jTextRangeLow.setMinimumSize(new Dimension(50, 20));
        jTextRangeLow.setPreferredSize(new Dimension(50, 20));
        // Default scan range is 2..15.
        jTextRangeLow.setText("2");
        jTextRangeLow.setHorizontalAlignment(SwingConstants.TRAILING);
        jTextRangeHigh.setMinimumSize(new Dimension(50, 20));
        jTextRangeHigh.setPreferredSize(new Dimension(50, 20));
        jTextRangeHigh.setText("15");
        jTextRangeHigh.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonPlot.setText("Cluster Plot");
        jButtonPlot.addActionListener(new ClusteringControl_jButtonPlot_actionAdapter(this));
        jButtonPlot.setEnabled(false);
        this.setResizable(false);
        algPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)), "Choose Clusterer"));
        algPanel.setLayout(gridBagLayout5);
        jRadioKMeans.setText("K-means Clustering");
        // Hierarchical clustering is the initial choice.
        jRadioHCL.setSelected(true);
        jRadioHCL.setText("Hierarchical Clustering");
        this.getContentPane().add(panel, BorderLayout.CENTER);
        buttonPanel.add(jButtonCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        buttonPanel.add(jButtonClose, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        buttonPanel.add(jButtonRun, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 0), 0, 0));
        buttonPanel.add(jButtonPlot, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        progressPanel.add(jProgressBar, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 10, 15), 0, 0));
        optionsPanel.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        optionsPanel.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        optionsPanel.add(jTextRangeLow, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        optionsPanel.add(jTextRangeHigh, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        optionsPanel.add(jTextClusterNumber, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        optionsPanel.add(jCheckScanRange, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        panel.add(progressPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 10, 15), 0, 0));
        panel.add(optionsPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 10, 15), 0, 0));
        panel.add(buttonPanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 0), 0, 0));
        // Grouping makes the two radio buttons mutually exclusive.
        buttonGroup1.add(jRadioHCL);
        buttonGroup1.add(jRadioKMeans);
        algPanel.add(jRadioHCL, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        algPanel.add(jRadioKMeans, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        panel.add(algPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 10, 15), 0, 0));
    }
}
