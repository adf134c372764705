/*
 * Shows a morphological-matrix plot in a plot dialog, with extra controls for column layout, text
 * size and line drawing, plus a table listing the projection bundles being shown. Each control's
 * listener pushes its setting into the plot, then refreshView replots and calls setPlotModel
 * again. That call re-titles the window, refills the bundle table and reloads the canvas image.
 * Since every listener reads plotter, setPlotModel must run before the user touches any control.
 */
package smsapp.resultview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import smsapp.AppTools;

import smsdata.ProjectionBundle;

/**
 * GUI Frontend that manages a tabular view of the morphological matrix.
 */
public class MorphMatrixWindow extends PlotWindow {

    /**
     * The superclass constructor has already built the canvas and button area. jbInit here only
     * fills jExtPanel, so pack runs again to size the dialog with those controls.
     */
    public MorphMatrixWindow(Frame owner, ResultViewer resView) {
        super(owner, "Morphological Matrix");
        try {
            jbInit();
            pack();
            // resView is set after jbInit, but it is only read in fillUpList, which runs later
            // from setPlotModel.
            this.resView = resView;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Set <code>plotter</code> as model.
     */
    public void setPlotModel(PlotModel model)
    {
    	// The model must be a MorphMatrixPlot, or this cast throws ClassCastException.
    	plotter = (MorphMatrixPlot) model;
    	adjustWindowTitle();
        fillUpList();
        // The superclass loads the plot image into the canvas, hands the canvas and jExtPanel to
        // the model, and repacks. Running it last lets the pack include the freshly filled table.
        super.setPlotModel(model);
    }
    
    /**
     * Suffixes window title with an explanation of what we are viewing, using the window's
     * attribute title and the readable name of the shown pb, if there is only one.
     *
     */
    private void adjustWindowTitle()
    {
    	List pbList = plotter.getPBList();
    	// title holds the base title passed to the superclass constructor, so repeated calls never
    	// stack suffixes.
    	String t = title;
    	
    	// now append the ProjectionBundle readable name...
    	if (pbList.size() > 1) {
    	    t += " - several projection bundles";
    	} else {
    	    // With one bundle its readable name is used. This branch reads index 0, so the list
    	    // must hold at least one bundle.
    	    t += " - "
    	    	+ ((ProjectionBundle)pbList.get(0)).getReadableName();
    	}
    	setTitle(t);
    }
    
    /**
     * Fill up table with the short names and comments of the projection bundles.
     *
     */
    private void fillUpList()
    {
        List pbList = plotter.getPBList();        
        DefaultTableModel model = (DefaultTableModel)jTitleTable.getModel();
        // Clearing the rows first keeps repeated refreshes from appending duplicate bundles.
        model.setRowCount(0);
        
        Iterator it = pbList.iterator();
        while (it.hasNext()) {
            ProjectionBundle pb = (ProjectionBundle) it.next();
            // Row order follows the list order, and the renderer colors each label by this row
            // index.
            String[] row = {pb.getReadableName(), pb.getCommentString()};
            model.addRow(row);
        }

        // A new JTextArea per cell lets long comments wrap onto several lines. Row r's short name
        // takes color table entry 2+r, so the first bundle uses entry 2.
        DefaultTableCellRenderer tcr = new DefaultTableCellRenderer() {
            // This method is called each time a cell in a column
            // using this renderer needs to be rendered.
            public Component getTableCellRendererComponent(
                JTable table, Object value,
                boolean isSelected, boolean cellHasFocus,
                int row, int col) {
                // 'value' is the value contained in the cell,
                // 'c' is the component that will be displayed in the cell...
                Component c = new JTextArea (value.toString());
                
                // column 0 holds the scenario label, which is drawn
                // in the scenario's color...
                if (col == 0)
                	c.setForeground(AppTools.getFromColorTable(2+row));
                return c;
            }
        };
        tcr.setHorizontalAlignment(SwingConstants.LEFT);
        // The same renderer and editor instances are shared by every column.
        TableCellEditor tce = new TitleCellEditor(jTitleTable, resView);

        // apply renderer and editor to all columns...
        TableColumnModel colModel = jTitleTable.getColumnModel();
        for (int i = 0; i < colModel.getColumnCount(); i++) {
        	TableColumn col =  colModel.getColumn(i);
            col.setCellRenderer(tcr);
            col.setCellEditor(tce);            
            
            // Column 0 is sized to its widest short name. For a widest label of 40 pixels, the
            // preferred width is 45 and the maximum is 50, so the comment column gets the rest.
            if (i == 0) {
	            // adjust column width for scenario labels...
	            final int pref = 5, max = 10; 
	            int width = 0;
		        FontMetrics fm = jTitleTable.getGraphics().getFontMetrics();
		        for (int r = 0; r < jTitleTable.getRowCount(); r++) // the widest label
		        	width = Math.max(width, fm.stringWidth(jTitleTable.getValueAt(r,0).toString()));
		        col.setPreferredWidth(width+pref);      
		        col.setMaxWidth(width+max);
	        }
        }
    }
    
	public void refreshView()
	{
        // Replots with the settings just changed. Passing the same plotter back through
        // setPlotModel then refreshes the title, the table and the canvas image.
        plotter.plotMorphMatrix();
        setPlotModel(plotter);		
	}
		
	/**
	 * Stays null until setPlotModel is called.
	 */
	private MorphMatrixPlot plotter = null;
	ResultViewer resView;
	
    JPanel jViewingMode = new JPanel();
    JPanel jTextSettings = new JPanel();
    JRadioButton jRadioFitToScreen = new JRadioButton();
    JRadioButton jRadioEqualColumns = new JRadioButton();
    GridLayout gridLayout1 = new GridLayout();
    JRadioButton jRadioCustomColumns = new JRadioButton();
    ButtonGroup buttonGroupViewing = new ButtonGroup();
    JCheckBox jCheckLinesFirst = new JCheckBox();
    /**
     * Range 10 to 20, starting at 12. These match the "10" and "20" labels placed on either side
     * of the slider.
     */
    JSlider jTextSize = new JSlider(10, 20, 12);

    Border border1 = BorderFactory.createEtchedBorder(Color.white,new Color(140, 140, 140));
    Border border2 = new TitledBorder(border1,"Text Settings");
    Border border3 = BorderFactory.createEtchedBorder(Color.white,new Color(140, 140, 140));
    Border border4 = new TitledBorder(border3,"Column Layout");

    JTable jTitleTable;
    JScrollPane jListScrollPane = new JScrollPane();
    
    //Component initialization
    private void jbInit() throws Exception  {

        jViewingMode.setBorder(border4);
        jViewingMode.setLayout(gridLayout1);
        jTextSettings.setBorder(border2);
        
        jRadioFitToScreen.setText("Fit plot to screen");
        jRadioEqualColumns.setToolTipText("");
        jRadioEqualColumns.setText("Equal column widths");
        gridLayout1.setColumns(1);
        gridLayout1.setRows(3);
        jRadioCustomColumns.setSelected(true);
        jRadioCustomColumns.setText("Column width as necessary");
        jCheckLinesFirst.setText("Draw lines behind text");
        // This listener has no selection guard, so any change event on the check box re-reads its
        // state and replots.
        jCheckLinesFirst.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            plotter.setDrawLinesFirst(jCheckLinesFirst.isSelected());
            refreshView();
        }
        });
        
        jViewingMode.add(jRadioCustomColumns);
        jViewingMode.add(jRadioEqualColumns);
        jViewingMode.add(jRadioFitToScreen);
        buttonGroupViewing.add(jRadioCustomColumns);
        buttonGroupViewing.add(jRadioEqualColumns);
        // The button group makes the three choices mutually exclusive. "Column width as necessary"
        // is preselected.
        buttonGroupViewing.add(jRadioFitToScreen);
        // column modes: 0 = as necessary, 1 = equal widths, 2 = fit to screen
        jRadioCustomColumns.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            // A change event also fires on the button that is being deselected. This guard lets
            // only the newly selected button apply its mode.
            if (!jRadioCustomColumns.isSelected())
                return;
            plotter.setColumnMode(MorphMatrixPlot.CUSTOM_COLUMNS);
            refreshView();    
        }
        });
        
        jRadioEqualColumns.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            if (!jRadioEqualColumns.isSelected())
                return;
            plotter.setColumnMode(MorphMatrixPlot.EQUAL_COLUMNS);
            refreshView();    
        }
        });
        
        jRadioFitToScreen.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            if (!jRadioFitToScreen.isSelected())
                return;
            plotter.setColumnMode(MorphMatrixPlot.FIT_TO_SCREEN);
            refreshView();    
        }
        });
        jTextSize.setSnapToTicks(true);
        jTextSize.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            // only change font size if changes are final...
            if (!jTextSize.getValueIsAdjusting()) {
                plotter.setTextSize(jTextSize.getValue());
                refreshView();
            }
        }
        });
        
        jTextSettings.setLayout(new GridBagLayout());
        // The check box fills row 0 across all four cells. Row 1 reads: caption, "10", slider,
        // "20".
        jTextSettings.add(jCheckLinesFirst, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        jTextSettings.add(new JLabel("Font Size: "), new GridBagConstraints(0, 1, 1, 1, 0.0,0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        jTextSettings.add(jTextSize, new GridBagConstraints(2, 1, 1, 1, 0.0,0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        jTextSettings.add(new JLabel("10"), new GridBagConstraints(1, 1, 1, 1, 0.0,0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        jTextSettings.add(new JLabel("20"), new GridBagConstraints(3, 1, 1, 1, 0.0,0.0 ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        
        jExtPanel.setLayout(new GridBagLayout());
        jExtPanel.add(jViewingMode, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 2, 2), 0, 0));
        jExtPanel.add(jTextSettings, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 10, 2), 0, 0));
        // The bundle table sits beside both settings panels, spanning two rows. Its weight of 3
        // gives it any extra space.
        jExtPanel.add(createNamePanel(), new GridBagConstraints(1, 0, 1, 2, 3.0,3.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 10, 0), 0, 0));

    }

    private JPanel createNamePanel() {
        // table contains scenario short name and comment
        DefaultTableModel model = new DefaultTableModel() {
            // let only comment editable in cols > 0...
            public boolean isCellEditable(int i, int j) {
                // Only columns above 0 are editable, so short names stay fixed and the title and
                // comment column can be edited.
                if (j > 0)
                	return true;
                else
                	return false;
            }
        };
        model.addColumn("Short Name");
        model.addColumn("Scenario Title & Comment");
        
        jTitleTable = new JTable(model);
        // Column reordering is disabled so view column 0 stays the short-name column. The
        // renderer's coloring and the width code in fillUpList both depend on that.
        jTitleTable.getTableHeader().setReorderingAllowed(false);
        jTitleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        JScrollPane scrollPane = new JScrollPane(jTitleTable);
        // A zero preferred size stops the table's contents from setting the packed size. The BOTH
        // fill below then stretches it over the space it is given.
        scrollPane.setPreferredSize(new Dimension(0, 0));
        //Put the table in a panel
        JPanel panel = new JPanel(new GridBagLayout());
        panel.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        panel.setBorder(BorderFactory.createTitledBorder("Projection Bundles"));
        return panel;
    }
}
