/*
 * A modal dialog that collects an output format and six include flags, then writes the result data
 * through XMLExporter to a file the user picks. The radio buttons set exportTo and the check boxes
 * set entries of exportDetails, each through its own adapter class. The Export button maps
 * exportTo to a file-chooser filter, calls doExport with both values and closes the dialog only if
 * the export succeeds. Clearing the future projections box also disables and clears the two
 * description flags that depend on it.
 */
package smsapp.resultview;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import smsapp.MyFileChooser;
import smsapp.MyFileFilter;
import smsapp.resultview.export.XMLExporter;

import smsdata.ResultData;

public class ExportDialog extends JDialog{
    private ResultData resultData;
    private Frame parentFrame;
    
    public ExportDialog(Frame frame, ResultData resultData) {
        super(frame, "Result Data Export", true);
        try {
            this.resultData = resultData;
            parentFrame = frame; // the parent frame of ExportDialog
            jbInit();
            pack();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The values 0, 1 and 2 are also the case labels in jButtonExport_actionPerformed and are
     * passed to doExport as the format code, so all three must stay in step.
     */
    private static int EXPORT_TO_HTML = 0;
    private static int EXPORT_TO_TXT = 1;
    private static int EXPORT_TO_XML = 2;
    private int exportTo = EXPORT_TO_HTML;
    private boolean fprojection = true;
    private boolean keyFactorDesc = true;
    private boolean fprojectionDesc = true;
    private boolean wildCards = true;
    private boolean pbDesc = true;
    private boolean pbDetails = true;
    /**
     * Holds copies of the six flags taken at construction; the handlers change only this array and
     * never the boolean fields. Index order: 0 future projections, 1 key factor description, 2
     * future projection description, 3 wild cards, 4 bundle description, 5 bundle details.
     */
    private boolean[] exportDetails = {fprojection, keyFactorDesc, fprojectionDesc, wildCards, pbDesc, pbDetails};

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	Border border1;
	TitledBorder titledBorder1;
	ButtonGroup buttonGroupFormat = new ButtonGroup();
	JRadioButton jRadioButtonXML = new JRadioButton();
	JRadioButton jRadioButtonTxt = new JRadioButton();
	JRadioButton jRadioButtonHTML = new JRadioButton();
	JPanel jPanel2 = new JPanel();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	Border border2;
	TitledBorder titledBorder2;
	JCheckBox jCheckBoxFpDesc = new JCheckBox();
	JCheckBox jCheckBoxKfDesc = new JCheckBox();
	JCheckBox jCheckBoxFprojection = new JCheckBox();
	JCheckBox jCheckBoxWildCards = new JCheckBox();
	JCheckBox jCheckBoxPbDetails = new JCheckBox();
	JCheckBox jCheckBoxPbDesc = new JCheckBox();
	JButton jButtonExport = new JButton();
	JButton jButtonCancel = new JButton();

	private void jbInit() throws Exception {
		border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder1 = new TitledBorder(border1,"Format");
		border2 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder2 = new TitledBorder(border2,"Include");
		this.setTitle("Result Data Export Dialog");
		getContentPane().setLayout(gridBagLayout1);
		jPanel1.setLayout(gridBagLayout2);
		jPanel1.setBorder(titledBorder1);
		jRadioButtonXML.setActionCommand("jRadioButtonXML");
		jRadioButtonXML.setText("Export to XML");
		jRadioButtonXML.addActionListener(new ExportDialog_jRadioButtonXML_actionAdapter(this));
		jRadioButtonTxt.setActionCommand("jRadioButtonTxt");
		jRadioButtonTxt.setText("Export to Plain Text");
		jRadioButtonTxt.addActionListener(new ExportDialog_jRadioButtonTxt_actionAdapter(this));
		jRadioButtonHTML.setActionCommand("jRadioButtonHTML");
		jRadioButtonHTML.setText("Export to HTML");
		jRadioButtonHTML.addActionListener(new ExportDialog_jRadioButtonHTML_actionAdapter(this));
		// HTML is preselected to match the initial exportTo, and each check box below starts
		// selected to match its initial flag, which is true.
		jRadioButtonHTML.setSelected(true);
		jPanel2.setLayout(gridBagLayout3);
		jPanel2.setBorder(titledBorder2);
		jCheckBoxFpDesc.setActionCommand("jCheckBoxFpDesc");
		jCheckBoxFpDesc.setSelected(true);
		jCheckBoxFpDesc.addActionListener(new ExportDialog_jCheckBoxFpDesc_actionAdapter(this));
		jCheckBoxFpDesc.setText("Future Projection Description");
		jCheckBoxKfDesc.setActionCommand("jCheckBoxKfDesc");
		jCheckBoxKfDesc.setSelected(true);
		jCheckBoxKfDesc.addActionListener(new ExportDialog_jCheckBoxKfDesc_actionAdapter(this));
		jCheckBoxKfDesc.setText("Key Factor Description");
		jCheckBoxFprojection.setActionCommand("jCheckBoxFprojection");
		jCheckBoxFprojection.setSelected(true);
		jCheckBoxFprojection.addActionListener(new ExportDialog_jCheckBoxFprojection_actionAdapter(this));
		jCheckBoxFprojection.setText("Future Projections contained in Projection Bundles");
		jCheckBoxWildCards.setActionCommand("jCheckBoxWildCards");
		jCheckBoxWildCards.setSelected(true);
		jCheckBoxWildCards.addActionListener(new ExportDialog_jCheckBoxWildCards_actionAdapter(this));
		jCheckBoxWildCards.setText("Projection Bundles containing Wild Cards");
		jCheckBoxPbDetails.setActionCommand("jCheckBoxPbDetails");
		jCheckBoxPbDetails.setSelected(true);
		jCheckBoxPbDetails.addActionListener(new ExportDialog_jCheckBoxPbDetails_actionAdapter(this));
		jCheckBoxPbDetails.setText("Projection Bundle Details (Consistency, Robustness, etc.)");
		jCheckBoxPbDesc.setActionCommand("jCheckBoxPbDesc");
		jCheckBoxPbDesc.setSelected(true);
		jCheckBoxPbDesc.addActionListener(new ExportDialog_jCheckBoxPbDesc_actionAdapter(this));
		jCheckBoxPbDesc.setText("Projection Bundle Description");
		jButtonExport.setActionCommand("jButtonExport");
		jButtonExport.addActionListener(new ExportDialog_jButtonExport_actionAdapter(this));
		jButtonExport.setText("Export");
		jButtonCancel.setActionCommand("jButtonCancel");
		jButtonCancel.addActionListener(new ExportDialog_jButtonCancel_actionAdapter(this));
		jButtonCancel.setText("Cancel");
		buttonGroupFormat.add(jRadioButtonXML);
		buttonGroupFormat.add(jRadioButtonTxt);
		buttonGroupFormat.add(jRadioButtonHTML);
		// The two description boxes sit in column 1 at rows 4 and 5 with a 15-pixel left inset, so
		// they appear indented under the future projections box at row 3.
		jPanel2.add(jCheckBoxKfDesc, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		jPanel2.add(jCheckBoxFpDesc, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		jPanel2.add(jCheckBoxPbDesc, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(jCheckBoxPbDetails, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(jCheckBoxWildCards, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(jCheckBoxFprojection, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jRadioButtonHTML, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 2, 10), 0, 0));
		jPanel1.add(jRadioButtonTxt, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 1, 10), 0, 0));
		jPanel1.add(jRadioButtonXML, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 2, 10), 0, 0));
		getContentPane().add(jPanel2, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
				,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(2, 10, 2, 10), 0, 0));
		getContentPane().add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(2, 10, 2, 10), 0, 0));
		getContentPane().add(jButtonExport, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		getContentPane().add(jButtonCancel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
	}

	/**
	 * Guarded so that only an event from a selected button changes the format.
	 */
	void jRadioButtonTxt_actionPerformed(ActionEvent e) {
		if (jRadioButtonTxt.isSelected())
			setExportTo(EXPORT_TO_TXT);
	}

	void jRadioButtonXML_actionPerformed(ActionEvent e) {
		if (jRadioButtonXML.isSelected())
			setExportTo(EXPORT_TO_XML);
	}

	void jRadioButtonHTML_actionPerformed(ActionEvent e) {
		if (jRadioButtonHTML.isSelected())
			setExportTo(EXPORT_TO_HTML);
	}

	/**
	 * Index 2 is the future projection description flag.
	 */
	void jCheckBoxFpDesc_actionPerformed(ActionEvent e) {
		if(jCheckBoxFpDesc.isSelected())
			exportDetails[2] = true;
		else
			exportDetails[2] = false;
	}

	/**
	 * Index 1 is the key factor description flag.
	 */
	void jCheckBoxKfDesc_actionPerformed(ActionEvent e) {
		if(jCheckBoxKfDesc.isSelected())
			exportDetails[1] = true;
		else
			exportDetails[1] = false;
	}

	/**
	 * Index 0 gates indexes 1 and 2. When it is re-enabled, those flags are reloaded from the
	 * boxes' check state, so choices made before the boxes were disabled return.
	 */
	void jCheckBoxFprojection_actionPerformed(ActionEvent e) {
		if(jCheckBoxFprojection.isSelected()) {
			exportDetails[0] = true;
			jCheckBoxKfDesc.setEnabled(true);
			exportDetails[1] = jCheckBoxKfDesc.isSelected();
			jCheckBoxFpDesc.setEnabled(true);
			exportDetails[2] = jCheckBoxFpDesc.isSelected();
		}
		else {
			exportDetails[0] = false;
			jCheckBoxKfDesc.setEnabled(false);
			exportDetails[1] = false;
			jCheckBoxFpDesc.setEnabled(false);
			exportDetails[2] = false;
		}
	}

	/**
	 * Index 3 is the wild cards flag.
	 */
	void jCheckBoxWildCards_actionPerformed(ActionEvent e) {
		if(jCheckBoxWildCards.isSelected())
			exportDetails[3] = true;
		else
			exportDetails[3] = false;
	}

	/**
	 * Index 5 is the bundle details flag.
	 */
	void jCheckBoxPbDetails_actionPerformed(ActionEvent e) {
		if(jCheckBoxPbDetails.isSelected())
			exportDetails[5] = true;
		else
			exportDetails[5] = false;
	}

	/**
	 * Index 4 is the bundle description flag.
	 */
	void jCheckBoxPbDesc_actionPerformed(ActionEvent e) {
		if(jCheckBoxPbDesc.isSelected())
			exportDetails[4] = true;
		else
			exportDetails[4] = false;
	}

	void jButtonExport_actionPerformed(ActionEvent e) {
	    XMLExporter xmlExpData = new XMLExporter();
	    // filter stays 0 if exportTo is outside 0 to 2.
	    int filter = 0;
	    switch (exportTo) {
	    case 0:
	        filter = MyFileFilter.SM_EXPORT_RESULTS_TO_HTML;
	        break;
	    case 1:
	        filter = MyFileFilter.SM_EXPORT_RESULTS_TO_TXT;
	        break;
	    case 2:
	        filter = MyFileFilter.SM_EXPORT_RESULTS_TO_XML;
	        break;
	    }
	    JFileChooser jfc = new MyFileChooser(filter);
	    jfc.setDialogTitle("Choose file to save export data");
	    // If the user cancels or closes the chooser, the dialog stays open and keeps its settings.
	    if(jfc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
	        return;
	    File f = jfc.getSelectedFile();
	    // On failure the dialog stays open so that another file can be tried; on success it is
	    // disposed.
	    if(!xmlExpData.doExport(resultData, f, exportTo, exportDetails)) {
	        JOptionPane.showMessageDialog(null,
	                "Export failed. Please try again with a different destination file.",
	                "Export Failed",
	                JOptionPane.ERROR_MESSAGE);
	    }
	    else {
	        System.out.println("Export to " + f.getAbsolutePath() + " successful.");
	        this.dispose();
	    }
	}

	void jButtonCancel_actionPerformed(ActionEvent e) {
		// Closes the dialog without exporting.
		this.dispose();
	}
	
	protected void setExportTo(int exportTo) {
	    this.exportTo = exportTo;
	}
	
	protected int getExportTo() {
	    return exportTo;
	}
	
	/**
	 * Stores the caller's array itself, so later check box clicks write into it; the handlers
	 * index up to 5, so it needs at least six entries.
	 */
	protected void setExportDetails(boolean[] exportDetails) {
	    this.exportDetails = exportDetails;
	}
	
	/**
	 * Returns the live array, not a copy.
	 */
	protected boolean[] getExportDetails() {
	    return exportDetails;
	}
	
}
