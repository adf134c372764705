/*
 * Edits a GenScenConfig in a modal two-tab dialog. General Settings holds a
 * consistency/plausibility slider, a robustness checkbox, the candidate count and the run count.
 * Expert Settings holds the mutation rate, crossover rate, selection manager, elitism switch,
 * elitist count and ReArrange switch. The constructor lays out the widgets and then fills them
 * from the config. OK writes every widget back through commitChanges before disposing. Cancel,
 * like the window's close box, disposes without writing, so the config keeps its earlier values.
 */
package smsapp;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import smsengine.genscen.GenScenConfig;

public class GenScenSettings extends JDialog 
{
    JPanel contentPanel = new JPanel();
    JTabbedPane jTabbedPane = new JTabbedPane();
    JPanel jGeneral = new JPanel();
    JPanel jExpert = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    /**
     * Range 0 to 255 stands for the config's fit mix as a fraction of 255; the left end is
     * labelled Consistency and the right end Plausibility.
     */
    JSlider jSliderFitMix = new JSlider(0, 255);
    JLabel jLabel1 = new JLabel();
    JTextField jTextPopsize = new JTextField();
    JTextField jTextNoRuns = new JTextField();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JButton jButtonCancel = new JButton();
    JButton jButtonOK = new JButton();
    JTextField jTextMutation = new JTextField();
    JTextField jTextCrossover = new JTextField();
    JComboBox jComboSelection = new JComboBox();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel10 = new JLabel();
    JCheckBox jCheckElitism = new JCheckBox();
    /**
     * Set after jbInit and read by initFields and commitChanges; the dialog changes this object in
     * place rather than a copy.
     */
    private GenScenConfig config;
    JLabel jLabel9 = new JLabel();
    JCheckBox jCheckReArrange = new JCheckBox();
    JLabel jLabel11 = new JLabel();
    JTextField jTextNoElitists = new JTextField();
    JCheckBox jCheckRobustness = new JCheckBox();
    JLabel jLabel12 = new JLabel();
    
    /**
     * Creates a new instance of GenScenSettings
     */
    public GenScenSettings(Frame frame, GenScenConfig config) 
    {
        // Modal, so showing the dialog blocks the caller until OK or Cancel disposes it.
        super(frame, "GenScen Configuration", true);
        try 
        {
            jbInit();
            // The config has to be stored before initFields, which reads it. Any exception here,
            // such as a null config or an out-of-range selection index, is only printed, and
            // pack() is then skipped.
            this.config = config;
            initFields();
            pack();
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception 
    {
        
        jGeneral.setLayout(gridBagLayout1);
        jExpert.setOpaque(true);
        jExpert.setLayout(gridBagLayout2);
        jLabel1.setText("Weighting  between consistency and plausibility");
        jLabel2.setText("# of concurrent solution candidates");
        jLabel3.setText("# of runs of evolutionary algorithm");
        jLabel4.setText("Consistency");
        jLabel5.setText("Plausibility");
        contentPanel.setLayout(gridBagLayout3);
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new GenScenSettings_jButtonCancel_actionAdapter(this));
        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new GenScenSettings_jButtonOK_actionAdapter(this));
        jLabel6.setText("Mutation rate");
        jLabel7.setVerifyInputWhenFocusTarget(true);
        jLabel7.setText("Crossover rate");
        jLabel8.setText("Selection Manager");
        jLabel10.setText("Use elitism");
        jCheckElitism.setText("Yes / No");
        jLabel9.setAlignmentX( 0.0F );
        jLabel9.setText("Use ReArrange");
        jCheckReArrange.setText("Yes / No");
        jLabel11.setText("# of Elitists");
        jTextNoElitists.setMinimumSize(new Dimension(30, 20));
        jTextNoElitists.setOpaque(true);
        jTextNoElitists.setPreferredSize(new Dimension(30, 20));
        jTextNoElitists.setRequestFocusEnabled(true);
        jTextNoElitists.setText("");
        jTextNoElitists.setHorizontalAlignment(SwingConstants.TRAILING);
        jTextPopsize.setPreferredSize(new Dimension(50, 20));
        jTextPopsize.setText("");
        jTextPopsize.setHorizontalAlignment( SwingConstants.TRAILING );
        jSliderFitMix.setEnabled(true);
        jSliderFitMix.setPreferredSize(new Dimension(150, 24));
        jCheckRobustness.setText("Yes / No");
        jLabel12.setText("Search for highest Robustness");
        jTextCrossover.setMinimumSize(new Dimension(50, 20));
        jTextCrossover.setPreferredSize(new Dimension(50, 20));
        jTextCrossover.setHorizontalAlignment(SwingConstants.TRAILING);
        jTextMutation.setMinimumSize(new Dimension(50, 20));
        jTextMutation.setPreferredSize(new Dimension(50, 20));
        jTextMutation.setHorizontalAlignment(SwingConstants.TRAILING);
        jTextNoRuns.setPreferredSize(new Dimension(50, 20));
        jTextNoRuns.setHorizontalAlignment( SwingConstants.TRAILING );
        this.setResizable(false);
        getContentPane().add(contentPanel);
        // The tabbed pane spans both columns of row 0, so the OK button (column 0) and the Cancel
        // button (column 1) share row 1 beneath it.
        contentPanel.add(jTabbedPane, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jTabbedPane.add(jGeneral, "General Settings");
        // The slider sits in column 1 of row 1, between the Consistency label in column 0 and the
        // Plausibility label in column 2, so its two ends match the two labels.
        jGeneral.add(jSliderFitMix, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 0), 0, 0));
        jGeneral.add(jLabel1, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        // Spans columns 2 and 3, while the pop-size field above it uses only column 2; both are
        // anchored east.
        jGeneral.add(jTextNoRuns, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jGeneral.add(jLabel2, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30, 15, 10, 15), 0, 0));
        jGeneral.add(jLabel3, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jGeneral.add(jTextPopsize, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(30, 15, 10, 15), 0, 0));
        jGeneral.add(jLabel4, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jGeneral.add(jLabel5, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jGeneral.add(jCheckRobustness, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jGeneral.add(jLabel12, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jTabbedPane.add(jExpert, "Expert Settings");
        contentPanel.add(jButtonCancel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        contentPanel.add(jButtonOK, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jExpert.add(jTextMutation, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 15, 0, 15), 0, 0));
        jExpert.add(jComboSelection, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jExpert.add(jLabel6, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jExpert.add(jLabel7, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jExpert.add(jLabel8, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jExpert.add(jLabel10, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jExpert.add(jCheckElitism, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 15, 0, 15), 0, 0));
        jExpert.add(jLabel9, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jExpert.add(jCheckReArrange, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 15, 0, 15), 0, 0));
        jExpert.add(jLabel11, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 15), 0, 0));
        jExpert.add(jTextNoElitists, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 15, 0, 15), 0, 0));
        jExpert.add(jTextCrossover, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 15, 0, 15), 0, 0));
    }

    /**
     * The dialog closes even when commitChanges rejected the input, and the only trace of that is
     * a console message.
     */
    void jButtonOK_actionPerformed(ActionEvent e) 
    {
        //Save Changes
        commitChanges();
        dispose();
    }

    void jButtonCancel_actionPerformed(ActionEvent e) 
    {
        dispose();
    }
    
    /**
     * Copies every config value into its widget. Numbers go in as their default string form, so a
     * crossover probability of 0.8 shows as "0.8".
     */
    private void initFields()
    {
        jTextPopsize.setText("" + config.getPopSize());
        jTextNoRuns.setText("" + config.getNumGenerations());
        jTextCrossover.setText("" + config.getXOverProb());
        jTextMutation.setText("" + config.getMutationProb());
        //TODO: Generalize
        jComboSelection.addItem(new String("RouletteWheel"));
        jComboSelection.addItem(new String("Tournament"));
        jComboSelection.setSelectedIndex(config.getSelectionManagerIndex());
        jCheckElitism.setSelected(config.useElitism());
        jTextNoElitists.setText("" + config.getNoElitists());
        jCheckReArrange.setSelected(config.useReArrange());
        // Scales the fraction to the slider range and truncates. A fit mix of 0.5 gives 127.5,
        // stored as 127; writing it back gives 127/255, about 0.498, so an OK click can shift the
        // value slightly.
        jSliderFitMix.setValue((int)(config.getFitMix() * 255));
        jCheckRobustness.setSelected(config.useRobustness());
    }
    
    /**
     * Public, so it can also be called without the OK button. It writes every widget to the
     * config, or nothing if parsing fails.
     */
    public void commitChanges()
    {
        try 
        {
            // read every number first, so that an invalid one changes nothing
            int popSize = Integer.parseInt(jTextPopsize.getText());
            int numGenerations = Integer.parseInt(jTextNoRuns.getText());
            double xOverProb = Double.parseDouble(jTextCrossover.getText());
            double mutationProb = Double.parseDouble(jTextMutation.getText());
            int noElitists = Integer.parseInt(jTextNoElitists.getText());
            config.setPopSize(popSize);
            config.setNumGenerations(numGenerations);
            config.setXOverProb(xOverProb);
            config.setMutationProb(mutationProb);
            config.setUseElitism(jCheckElitism.isSelected());
            config.setNoElitists(noElitists);
            // Stores the combo's position, 0 or 1, not the item text.
            config.setSelectionManager(jComboSelection.getSelectedIndex());
            config.setUseReArrange(jCheckReArrange.isSelected());
            // The float divisor keeps this from being integer division: slider value 255 gives 1.0
            // and 127 gives about 0.498, where integer division would give only 0 or 1.
            config.setFitMix(jSliderFitMix.getValue() / (float)255);    
            config.setUseRobustness(jCheckRobustness.isSelected());

        } 
        catch (Exception e)
        {
            // Nothing is written to the config on this path, which includes the checkbox, combo
            // and slider values, because all setters follow the parsing.
            System.out.println("Some settings are invalid, will use old ones. Message: " + e);
        }
    }
    
  
}
