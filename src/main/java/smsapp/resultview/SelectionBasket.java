/*
 * Shows the result data's user selection list as a read-only five-column table in a non-modal
 * dialog. The user adds projection bundles by dropping them on the table, removes one or all of
 * them, and opens morphological matrix windows for the selected entry or for the whole basket.
 * Each add or remove changes both the list and the table model, then calls
 * resView.setDataIsModified so the change is saved. Rows are keyed by the readable name in column
 * 0, which is turned back into a bundle through resView.getProjectionBundleFromName. Row selection
 * changes are passed to registered ActionListeners with that name as the action command.
 */
package smsapp.resultview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import smsapp.AppTools;

import smsdata.ProjectionBundle;

class SelectionBasket extends JDialog
{
  /**
   * Holds the ActionListeners that fireSelectionAction notifies when a basket row becomes
   * selected.
   */
  private EventListenerList listenerList = new EventListenerList();

  /**
   * Supplies the result data, the name-to-bundle lookup, the modification flag and hiding of the
   * basket; every handler below depends on it.
   */
  private ResultViewer resView;
  // Data panel

  private JTable conciseTable;
  
  /**
   * Owner frame handed to each MorphMatrixWindow that the morph buttons open.
   */
  private Frame parent;

  // Overall Dialog Content
  JPanel ContentPane				= new JPanel();
  GridBagLayout gridBagLayout	= new GridBagLayout();

  // Buttons
  JPanel jButtonPanel			= new JPanel();
  JButton jClearSelected			= new JButton();
  GridBagLayout gridBagLayoutButtons	= new GridBagLayout();
  JButton jClearAll				= new JButton();
  JButton jButtonMorph			= new JButton();
  JButton jButtonClose			= new JButton();  
  JButton jButtonMorphAll		= new JButton();
  JLabel jLabelDnDHint			= new JLabel();
  JLabel jLabelSelHint			= new JLabel();
  
  
  /**
   * The owner frame and title go to JDialog; the last argument false keeps the dialog non-modal,
   * so the result list stays usable as a drag source while the basket is open.
   */
  public SelectionBasket(Frame frame, ResultViewer resViewPar)
  {
    super(frame, "Selection Basket", false);
    
    // Any exception from building or loading is only printed, which can leave the dialog partly
    // built.
    try
    {
      // Closing the basket only hides it
      setDefaultCloseOperation(HIDE_ON_CLOSE);
	 
      jbInit();
      pack();
      
      resView = resViewPar;
      parent = frame;
      
      // This must run last because it needs both conciseTable, created in jbInit, and resView,
      // which is assigned only after jbInit.
      loadSelectedPBs();
      
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit() throws Exception
  {

    ContentPane.setLayout(gridBagLayout);

    // Standard Button Panel
    jButtonPanel.setLayout(gridBagLayoutButtons);

    jClearSelected.setText("Clear current");		
    jClearSelected.setToolTipText("Removes currently selected element from the basket");

    jClearSelected.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        jClearSelected_actionPerformed(e);
      }
    });

    jClearAll.setText("Clear basket");  
    jClearAll.setToolTipText("Permanently removes all items from the basket");
    
    jClearAll.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        jClearAll_actionPerformed(e);
      }
    });

    jButtonMorph.setText("Morph. Matrix");
    jButtonMorph.setToolTipText("Visualizes the currently selected element of " +
    								"the basket in a morphological matrix representation");
    
    jButtonMorph.addActionListener(new java.awt.event.ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        jMorph_actionPerformed(e);
      }
    });

    jButtonMorphAll.setText("Morph. basket");
    jButtonMorphAll.setToolTipText("Visualizes all elements of the basket in " +
									"a morphological matrix representation");
    
    jButtonMorphAll.addActionListener(new java.awt.event.ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        jMorphAll_actionPerformed(e);
      }
    });

    // Close Button
    jButtonClose.setText("Hide basket");
    jButtonClose.setToolTipText("Hides this window whereas the selection is retained");
  
    jButtonClose.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        jButtonClose_actionPerformed(e);
      }
    });


    jLabelDnDHint.setText("Use Drag'n'Drop to add projection bundles from Result List to basket.");
    jLabelSelHint.setText("The selection is stored automatically when you hide the basket.");
    
    
    // Overall layout
    ContentPane.add(jLabelDnDHint, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 2, 10), 0, 0));
    ContentPane.add(jLabelSelHint, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 5, 10), 0, 0));
    ContentPane.add(createTable(), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 0), 0, 0));
    getContentPane().add(ContentPane, BorderLayout.CENTER);

    // Buttons
    ContentPane.add(jButtonPanel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    
    // Grid rows, not the order of the add calls, set the order of the buttons: Morph (0), Morph
    // all (1), Clear current (2), Clear basket (3), Hide (4); the Hide button has weighty 1.0 and
    // a SOUTH anchor, so it takes the spare height and sits at the bottom.
    jButtonPanel.add(jButtonClose,       new GridBagConstraints(0, 4, 1, 1	, 0.0, 1.0
    					,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
    jButtonPanel.add(jClearAll,            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
					,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 10, 10), 0, 0));
    jButtonPanel.add(jButtonMorph,       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
    					,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 2, 10), 0, 0));
	jButtonPanel.add(jButtonMorphAll, 	 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 10, 10), 0, 0));
    jButtonPanel.add(jClearSelected,	 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
    					,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 2, 10), 0, 0));
  }
  
  /**
   * The default handling hides the window because of HIDE_ON_CLOSE; closing by the window frame is
   * then reported to resView in the same way as the Hide button.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    if(e.getID() == WindowEvent.WINDOW_CLOSING)
    {  
  	      resView.hideSelectionBasket();
    }  
  }	


  /*******************************************
   *	Data Table Visualization 
   ********************************************/
  private JPanel createTable()
  {
    // Every cell is non-editable, so a double click does not start an editor and reaches the mouse
    // listener that opens the matrix.
    DefaultTableModel model = new DefaultTableModel() 
    {	
      // Make Column Non-Editable
      public boolean isCellEditable(int row, int col) 
      {
        return false;
	  }
    };
    // Column 0 holds the readable name that the selection, clear and morph handlers use to look up
    // the bundle again.
    model.addColumn("Short Name");
	model.addColumn("C Val");
	model.addColumn("P Val");
	model.addColumn("R Val");
	model.addColumn("Cluster");


    // Bundles dropped on the table arrive here as titles and are routed into importPB.
    conciseTable = new JSelTable(model) 
    {
    	// Implement new import method -- use resView to insert ProjBundle
    	public void importProjBundle(String projTitle)
    	{
     		importPB(projTitle);
        }
    };

    conciseTable.getTableHeader().setReorderingAllowed(false);
   
    // set visual representation and interaction
    conciseTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    conciseTable.setAutoscrolls(true);

	conciseTable.setDragEnabled(true);
	// Enables dragging rows out and dropping onto the table through DnDTransferHandler.
	conciseTable.setTransferHandler(new DnDTransferHandler());
		
    // add ListSelectionListener
    ListSelectionModel listModel = conciseTable.getSelectionModel();

    listModel.addListSelectionListener(new ListSelectionListener() 
    {
      public void valueChanged(ListSelectionEvent listEvt) 
      {
        handleListSelection(listEvt);
      }
    });
    

    // Add cell Renderer, to align Double to Right
    DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
    tcr.setHorizontalAlignment(SwingConstants.RIGHT);

    TableColumnModel colModel = conciseTable.getColumnModel();
    for (int i = 0; i < colModel.getColumnCount(); i++) 
    {
      TableColumn col = colModel.getColumn(i);
      col.setCellRenderer(tcr);
    }

    // add Mouse Listener for doubleClick
    conciseTable.addMouseListener(new MouseAdapter() 
    {
      public void mouseClicked(MouseEvent e) 
      {
        // A double click on a cell acts like the Morph button for the row selected by the first
        // click; clicks outside any row or column are ignored.
        if (e.getClickCount() == 2) 
        {
          Point origin = e.getPoint();
          int row = conciseTable.rowAtPoint(origin);
          int column = conciseTable.columnAtPoint(origin);
          if (row == -1 || column == -1)
            return;

	      jMorph_actionPerformed(null);
	    }
      }
    }
    );
    
    // put the table into a scrollpane with a fixed size and autogenerated scrollbars
    JScrollPane scrollPane = new JScrollPane(conciseTable);
    // 300x200 is only the preferred size; the GridBag fill lets the scroll pane grow with the
    // dialog.
    scrollPane.setPreferredSize(new Dimension(300, 200));
    
    // for drop if table does not fill the whole panel
    scrollPane.getViewport().setTransferHandler(new ViewportTransferHandler());
    
    // gridbaglayout for panel with table
    JPanel panel = new JPanel(new GridBagLayout());
    panel.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    panel.setBorder(BorderFactory.createTitledBorder("User Selection"));

    return panel;
  }

  // get the selected row and fire the selection listeners
  private void handleListSelection(ListSelectionEvent e) 
  {
	// No row is selected after clearing or removal, so nothing is fired; adjusting events are not
	// filtered, so listeners can receive the same title more than once during one selection.
	int rowIndex = conciseTable.getSelectedRow();
	if (rowIndex < 0)
      return;

    String title = (String)conciseTable.getModel().getValueAt(rowIndex, 0);
    // The event id is 0 and the action command is the row's readable name.
    fireSelectionAction(new ActionEvent(e.getSource(), 0, title));
  }


// DnD-Support -- called from JSelTable implementation 
  void importPB(String projectionTitle)
  {
	// Names that do not resolve to a bundle are ignored.
	ProjectionBundle pb = resView.getProjectionBundleFromName(projectionTitle);
	if(pb == null) return;
	
	// add ProjectionBundle to selected list
	List userList = resView.getResultData().getUserSelectionList(); 

	// add PB
	if (!userList.contains(pb))
	{
		// The contains check keeps any bundle from being added twice through this path; an
		// existing bundle changes neither the list nor the table and does not mark the data as
		// modified.
		userList.add(pb);
		
		// get Values from PB and add it to table
		addProjectionBundle(pb);

		// mark the data as modified so it gets saved
		resView.setDataIsModified();
	}
  }
  
  // add ProjectionBundle to UserPanel
  private void addProjectionBundle(ProjectionBundle p)
  {
	DefaultTableModel model = (DefaultTableModel) conciseTable.getModel(); 
	
    // Measure values and the cluster number all go through formatValue, so the cells hold strings.
    String[] row = { p.getReadableName(), 
                     formatValue(p.getConsistency()), 
                     formatValue(p.getPlausibility()),
					 formatValue(p.getRobustness()),
					 formatValue(p.getClusterNumber()) };
    model.addRow(row);
  }
  
    /**
     * Values strictly between 0 and 0.01 get a scientific pattern; everything else, including 0
     * and negatives, gets at most two decimals, for example 0.5 gives "0.5" and a cluster number 3
     * gives "3".
     */
    private String formatValue(double val)
    {
    	DecimalFormat formatter = new DecimalFormat();

    	// Set other values if val < 0.01 ...
    	if(val < 0.01f && val > 0.0)
        formatter.applyPattern("0.#E0#");
    	else
    	  formatter.applyPattern("0.##");
   		return formatter.format(val);
    }
  
  // load all projectionBundle from UserSelectionList
  private void loadSelectedPBs()
  {
	// Appends rows without clearing first, so callers start with an empty model; null entries are
	// skipped, so the table can hold fewer rows than the list.
	List userList = resView.getResultData().getUserSelectionList(); 
	
	Iterator it = userList.iterator();
	while(it.hasNext()) 
	{
	  ProjectionBundle p = (ProjectionBundle) it.next();
	  if ( p != null )
	    addProjectionBundle(p);
    }
  }
  
  /*******************************************
   *	Buttons Function Setting
   ********************************************/
  
  // jClearSelected
  private void jClearSelected_actionPerformed(ActionEvent e) 
  {
	// Does nothing without a selection or when the name no longer resolves, in which case the row
	// stays in the table.
	int rowIndex = conciseTable.getSelectedRow();
	if (rowIndex < 0)
      return;

	// Get Selected Projection Bundle
	String title = (String)conciseTable.getModel().getValueAt(rowIndex, 0);
    ProjectionBundle pb = resView.getProjectionBundleFromName(title);
    if(pb == null) return;

	List userList = resView.getResultData().getUserSelectionList(); 
	// remove selected pb
	userList.remove(pb);

	// remove pb from table
	DefaultTableModel model = (DefaultTableModel) conciseTable.getModel();
	// The bundle leaves the list by object match, while the row leaves the table by index.
	model.removeRow(rowIndex);
	
	resView.setDataIsModified();
  }

  private void jClearAll_actionPerformed(ActionEvent e) 
  {
	  // cleanup/reset UserSelectionList
	  List userList = resView.getResultData().getUserSelectionList();
	  // An empty list returns early, so the data is not marked modified when nothing changed.
	  if(userList.size() == 0) return;
	  userList.clear(); 
	  // cleanup/reset Table
	  DefaultTableModel model = (DefaultTableModel) conciseTable.getModel();
	  // Setting the row count to zero drops every table row in one step.
	  model.setRowCount(0);
	  
	  resView.setDataIsModified();
  }

  /**
   * The event is not used, so the double-click listener calls this with null; each call opens a
   * new window.
   */
  private void jMorph_actionPerformed(ActionEvent e) 
  {
	int rowIndex = conciseTable.getSelectedRow();
  	if (rowIndex < 0)
    	return;

    // Get Selected Projection Bundle
	String title = (String)conciseTable.getModel().getValueAt(rowIndex, 0);
    ProjectionBundle pb = resView.getProjectionBundleFromName(title);
    if(pb == null) return;
    
	// A fresh one-element list makes the plot show only the selected bundle.
	List pbs = new LinkedList();
	pbs.add(pb);
	MorphMatrixPlot mmp = new MorphMatrixPlot(resView.getResultData() , pbs);
    MorphMatrixWindow mmw = new MorphMatrixWindow(parent, resView);
	mmw.setPlotModel(mmp);

    // The window is sized and positioned relative to resView before it is shown.
    AppTools.sizeAndPosition(mmw, resView);
	mmw.show();
  }
 
   
  private void jMorphAll_actionPerformed(ActionEvent e) 
  {	
    // Now get all Elements from Selected
	List pbs = resView.getResultData().getUserSelectionList();

	// The live user selection list itself goes to the plot, not a copy.
	if(pbs.size()<1) return;
	 
	MorphMatrixPlot mmp = new MorphMatrixPlot(resView.getResultData(),pbs);
    MorphMatrixWindow mmw = new MorphMatrixWindow(parent, resView);
	mmw.setPlotModel(mmp);

    AppTools.sizeAndPosition(mmw, resView);
	mmw.show();
  }
  
  // reload the whole table from the user selection list
  public void reloadBasket()
  {
	// cleanup/reset Table
	DefaultTableModel model = (DefaultTableModel) conciseTable.getModel();
	// Clears the table first because loadSelectedPBs only appends; this rebuilds the view after
	// the list has changed elsewhere.
	model.setRowCount(0);
	
	loadSelectedPBs();
  }
  
// jButtonClose
  public void jButtonClose_actionPerformed(ActionEvent e) 
  {
  	// Hiding goes through resView, which handles hiding the basket.
  	resView.hideSelectionBasket();
  }

   /******************************************************
   *                    Event listener
   ******************************************************/

  /**
   * Adds an Action Listener.
   * will be informed whenever a basket entry is selected
   */
  public void addActionListener(ActionListener l)
  {
    // Listeners registered here receive the events that fireSelectionAction sends.
    this.listenerList.add(ActionListener.class, l);
  }

  /**
   * Removes an Action Listener.
   */
  public void removeActionListener(ActionListener l)
  {
    this.listenerList.remove(ActionListener.class, l);
  }

  /**
   * EventListenerList stores class and listener pairs, and stepping back by two notifies the
   * newest listener first: with A then B added, the array is [ActionListener.class, A,
   * ActionListener.class, B], so i=2 calls B and then i=0 calls A.
   */
  protected void fireSelectionAction(ActionEvent ae)
  {
    Object[] listeners = this.listenerList.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
      if (listeners[i] == ActionListener.class)
        ((ActionListener) listeners[i + 1]).actionPerformed(ae);
  }
}
