/*
 * Shows a result list of projection bundles in a non-modal dialog and lets the user open, save,
 * export, truncate, cluster and plot it. The list is loaded from a serialized file, whose classes
 * are checked by prefix, or handed in through loadResultData. resultData is the master copy that
 * is saved and edited, while currentData is rebuilt from it on each initResultListEx, minus
 * wild-card bundles when the checkbox is unset, and feeds the table, plots and clustering. Table
 * rows are mapped back to bundles by the name in model column 1, which is looked up in resultData.
 * hasBeenSaved records unsaved edits, and cleanUp offers to save before another file is opened or
 * the dialog closes.
 */
package smsapp.resultview;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import smsapp.AppTools;
import smsapp.MyFileChooser;
import smsapp.MyFileFilter;
import smsapp.resultview.clustering.ClusteringControl;
import smsapp.resultview.mdscaling.MDSPlot;

import smsdata.DataLeaf;
import smsdata.KeyFactor;
import smsdata.KeyFactorRoot;
import smsdata.ProjectionBundle;
import smsdata.ResultData;
import smsdata.Variant;

/** The ResultViewer provides multiple functions to analyze and to explore the results generated. */
public class ResultViewer extends JDialog {

  /**
   * Master data: written by save, handed to export, truncation and the morph matrix, and searched
   * by getProjectionBundleFromName. Changes here show up in the table only after initResultListEx
   * rebuilds currentData.
   */
  private ResultData resultData; // The data of the result list.

  /**
   * Replaced on every initResultListEx; the table, info dialog, distribution plot, MDS plot and
   * clustering all read this field rather than resultData.
   */
  private ResultData currentData; // The data of the result list.
  // This variable has a wc stripped
  // copy of the result data if
  // the wc checkbox is unset.

  private ResultTableModel resTabModel;
  /**
   * Selection model of jResultTable, set to single selection in jbInit. Its index is passed to
   * jResultTable.getModel(), which initResultList sets to a TableSorter.
   */
  private ListSelectionModel resListSelModel;
  /**
   * Selection on the details list, whose lines alternate key factor and variant;
   * jShowDetailDescription depends on that layout.
   */
  private ListSelectionModel detailListSelModel;

  /** Constructor. */
  public ResultViewer(Frame frame) {
    // The false flag makes the dialog modeless, so the owner frame stays usable while results are
    // viewed.
    super(frame, "Result Viewer", false);
    // A failure in jbInit is only printed; the dialog is still built and may be missing parts of
    // its layout.
    try {
      jbInit();
      pack();
      parentFrame = frame;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Overridden, to check, if this dialog is being closed. */
  protected void processWindowEvent(WindowEvent e) {
    // The superclass runs first; with DISPOSE_ON_CLOSE set in jbInit, that disposes the dialog
    // before the save prompt in cleanUp appears.
    super.processWindowEvent(e);

    // Only the user's close request runs cleanUp here; jClose_actionPerformed calls cleanUp itself
    // before dispose, and dispose raises WINDOW_CLOSED rather than WINDOW_CLOSING, so cleanUp does
    // not run twice.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cleanUp();
    }
  }

  /**
   * Prompts only when there is data and it is marked unsaved; any answer other than No, including
   * dismissing the prompt, starts a save. If the user then cancels the file chooser, nothing is
   * saved and the cleanup still goes on. hasBeenSaved starts false, so data passed in through
   * loadResultData is offered for saving too.
   */
  private void cleanUp() {
    if (!hasBeenSaved
        && this.resultData != null
        && (JOptionPane.showConfirmDialog(
                null,
                "Would you like to save changes of your data before proceeding?",
                "Result List is either new or has been modified...",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE)
            != JOptionPane.NO_OPTION)) this.jSave_actionPerformed(null);

    // The clustering dialog was built over the old currentData list, so it is closed and
    // forgotten; the next Clustering press creates a new one.
    if (this.clusteringDlg != null) {
      this.clusteringDlg.dispose();
      this.clusteringDlg = null;
    }

    // The basket checkbox is cleared so its state matches the now disposed basket.
    if (this.selBasket != null) {
      this.jButtonShowBasket.setSelected(false);
      this.selBasket.dispose();
      this.selBasket = null;
    }
  }

  /**
   * Opens a morph matrix window for the single selected row, using the bundle found by name in
   * resultData, not in currentData.
   */
  private void onDoubleClickAction() {
    int rowIndex = this.jResultTable.getSelectedRow();
    // getSelectedRow gives -1 when nothing is selected or the table is empty, so the morph matrix
    // button does nothing without data.
    if (rowIndex < 0) {
      return;
    }

    // get the name of the projection bundle
    String name = (String) this.jResultTable.getModel().getValueAt(rowIndex, 1);

    // get the corresponding projection bundle
    ProjectionBundle pb = this.getProjectionBundleFromName(name);
    // A name missing from resultData gives null, and no window is opened.
    if (pb == null) {
      return;
    }

    // MorphMatrixPlot takes a list of bundles; here it holds just the selected one.
    List pbs = new LinkedList();
    pbs.add(pb);

    MorphMatrixPlot mmp = new MorphMatrixPlot(this.resultData, pbs);
    // The window receives this viewer as well as the owner frame, besides the plot model set
    // below.
    MorphMatrixWindow mmw = new MorphMatrixWindow(this.parentFrame, this);
    mmw.setPlotModel(mmp);
    AppTools.sizeAndPosition(mmw, this);
    mmw.show();
  }

  /** Opens a plot of the morphing matrix for the selected scenario. */
  public void jButtonMorphMatrix_actionPerformed(ActionEvent actionEvent) {
    onDoubleClickAction();
  }

  /** Shows the details of the selected result. */
  private void jShowDetails_actionPerformed(ListSelectionEvent e) {
    // Fills the details list with two lines for each id of the selected bundle and puts the
    // bundle's comment into the title area. With no selection, the list and title are cleared and
    // the title area is made read-only.
    int rowIndex = this.resListSelModel.getMinSelectionIndex();
    KeyFactorRoot keyFactors = this.currentData.getKeyFactors();
    Vector detailsList = new Vector();
    // Stays empty when no row is selected, so the title area is cleared.
    String comment = new String("");

    if (rowIndex >= 0) {
      // The title area can be edited only while a row is selected, because saveTitleString needs
      // that row to find the bundle.
      this.jTextScenTitle.setEditable(true);
      // get the name of the projection bundle
      String name = (String) this.jResultTable.getModel().getValueAt(rowIndex, 1);

      // get the corresponding projection bundle
      ProjectionBundle pb = this.getProjectionBundleFromName(name);
      // An unknown name returns here and leaves the previous details on screen.
      if (pb == null) {
        return;
      }

      comment = pb.getCommentString();

      List IDList = pb.getConsistenIdList();
      ListIterator IDListIt = IDList.listIterator();

      Integer kfID;
      KeyFactor kf;
      String kfName;
      String kfVarName;
      Variant kfVar;

      while (IDListIt.hasNext()) {
        kfID = (Integer) IDListIt.next();
        kf = keyFactors.getKeyFactor(kfID);
        kfName = kf.getName();
        kfVar = keyFactors.getVariant(kfID);
        // The tabs and dash indent each variant under its key factor in the list.
        kfVarName = "\t \t \t - " + kfVar.getName();
        detailsList.addElement(kfName);
        detailsList.addElement(kfVarName);
      }
    } else {
      // With no selection, the title area is locked and focus is moved out of it, so no stale text
      // can be typed and saved.
      this.jTextScenTitle.setEditable(false);
      this.jTextScenTitle.transferFocusUpCycle();
    }

    // The description is cleared because it belonged to a line of the previous details list.
    this.jDetailsList.setListData(detailsList);
    this.jDescriptionArea.setText("");
    this.jTextScenTitle.setText(comment);
  }

  // stores the given title as comment of the selected projection bundle and marks the data as
  // modified if the comment has changed
  private void saveTitleString(String title) {

    // Uses the current table selection to decide which bundle gets the text; with no selection the
    // text is dropped.
    int rowIndex = this.resListSelModel.getMinSelectionIndex();
    if (rowIndex < 0) {
      return;
    }

    // get the name of the projection bundle
    String name = (String) this.jResultTable.getModel().getValueAt(rowIndex, 1);

    // get the corresponding projection bundle
    ProjectionBundle focussedPB = this.getProjectionBundleFromName(name);
    if (focussedPB == null) {
      return;
    }

    // compareTo is zero only for equal strings, so leaving the field without editing does not mark
    // the data as modified.
    if (focussedPB.getCommentString().compareTo(title) != 0) {
      focussedPB.setCommentString(title);
      this.hasBeenSaved = false;
    }
  }

  /**
   * Shows the description of the key factor or variant selected in the details list. Even lines
   * show key factors, odd lines their variants.
   */
  private void jShowDetailDescription_actionPerformed(ListSelectionEvent e) {
    // Both a result row and a details line must be selected; otherwise the description is left as
    // it is.
    int rowIndex = this.resListSelModel.getMinSelectionIndex();
    if (rowIndex < 0) {
      return;
    }
    int lineIndex = this.detailListSelModel.getMinSelectionIndex();
    if (lineIndex < 0) {
      return;
    }

    KeyFactorRoot keyFactors = this.currentData.getKeyFactors();

    // get the projection bundle by its name, since the table may be sorted differently
    String name = (String) this.jResultTable.getModel().getValueAt(rowIndex, 1);
    // The lookup is again in resultData, while the key factors below come from currentData.
    ProjectionBundle cv = this.getProjectionBundleFromName(name);
    if (cv == null) {
      return;
    }
    List IDList = cv.getConsistenIdList();

    int fullId = ((Integer) IDList.get(lineIndex / 2)).intValue();
    DataLeaf item;

    if (lineIndex % 2 == 0) {
      item = keyFactors.getKeyFactor(fullId);
    } else {
      item = keyFactors.getVariant(fullId);
    }

    // revalidate lays out the scroll pane again for the new text length.
    this.jDescriptionArea.setText(item.getDescription());
    this.jDescriptionArea.revalidate();
  }

  /**
   * Linear search of resultData's bundles for the first one whose readable name equals name
   * exactly; returns null on no match. The name column renderer calls this for each painted cell,
   * so each paint walks the list once per row.
   */
  ProjectionBundle getProjectionBundleFromName(String name) {
    ListIterator CVListIt = this.resultData.getConsistentVectors().listIterator();
    ProjectionBundle pb = null;

    while (CVListIt.hasNext()) {
      pb = (ProjectionBundle) CVListIt.next();
      // On a match the loop breaks with pb set; on a miss pb is reset below, so running off the
      // end returns null.
      if (pb.getReadableName().compareTo(name) == 0) break;
      pb = null;
    }

    return pb;
  }

  /**
   * Selects the projection bundle provided by <code>name</code> in the result view.
   *
   * @param name the name of the projection bundle to be selected.
   */
  private void selectProjectionBundle(String name) {
    // look up the row holding the given name and select it
    for (int i = 0; i < this.jResultTable.getModel().getRowCount(); i++) {
      // Reads model column 1 so the name is found whatever order the sorter shows.
      String n = (String) this.jResultTable.getModel().getValueAt(i, 1);
      if (n.compareTo(name) == 0) {
        // With single selection this selects exactly row i and fires the selection listener, which
        // refreshes the details panel. A name that matches no row changes nothing.
        this.resListSelModel.setSelectionInterval(i, i);
        // make newly selected index visible
        AppTools.scrollCellToVisible(this.jResultTable, i, 1);
        break;
      }
    }
  }

  /** Shows information regarding the result dataset. */
  void jButtonInfo_actionPerformed(ActionEvent e) {
    // The list size and the two counts all come from currentData, so they reflect the wild-card
    // filter.
    InfoDialog iD =
        new InfoDialog(
            this.parentFrame,
            this.currentData.getInfoString(),
            this.currentData.getConsistentVectors().size(),
            this.currentData.getNoConsistVecs(),
            this.currentData.getNoCombinations());
    AppTools.sizeAndPosition(iD, this);
    iD.show();
  }

  /** When open result list button is pressed this method will handle the event. */
  private void jOpenResults_actionPerformed(ActionEvent e) {
    // The chooser is limited to result list files.
    JFileChooser jfc = new MyFileChooser(MyFileFilter.SM_RESULT_DATA);

    // Cancelling returns before cleanUp, so the data on screen and its saved state stay as they
    // were.
    if (jfc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
    // Runs only after a file is chosen, so unsaved changes can be saved before they are replaced.
    this.cleanUp(); // clean up before opening a new file

    File theFile = jfc.getSelectedFile();

    // try-with-resources closes the file stream on success and on every exception.
    try (FileInputStream fi = new FileInputStream(theFile)) {

      ObjectInputStream si =
          new ObjectInputStream(fi) {
            // resolveClass is called for each class descriptor read from the stream before that
            // class is loaded, so a rejected name ends the read before any of its objects is
            // created.
            protected Class resolveClass(ObjectStreamClass desc)
                throws IOException, ClassNotFoundException {
              if (!isResultFileClass(desc.getName())) {
                throw new InvalidClassException(desc.getName(), "Unexpected class in result file");
              }
              return super.resolveClass(desc);
            }
          };

      // If readObject or the cast fails, resultData keeps its old value and the table is left as
      // it was.
      this.resultData = (ResultData) si.readObject();
      System.out.println("Project " + jfc.getSelectedFile() + " is now loaded.");
      this.setTitle("ResultViewer - " + theFile.getAbsolutePath());
      this.loadResultData(this.resultData);

      // Set after loadResultData, which does not touch the flag, so a freshly opened file counts
      // as saved.
      this.hasBeenSaved = true;
    } catch (Exception ex) {
      // Every failure, including a rejected class or a root object that is not a ResultData, ends
      // here with a message.
      System.out.println(ex);
      JOptionPane.showMessageDialog(
          null,
          "The file " + theFile + " could not be opened as a result list.",
          "Opening of result list failed",
          JOptionPane.ERROR_MESSAGE);
    }
  }

  /** Tells whether a class may appear in a result file written by this program. */
  private static boolean isResultFileClass(String className) {
    // Array descriptors are reduced to their element type first. Examples: "[I" leaves "I", one
    // letter, so a primitive array is accepted; "[[Ljava.lang.String;" leaves "java.lang.String",
    // which passes the prefix test; "[Lfoo.Bar;" leaves "foo.Bar", which fails it.
    String n = className;
    if (n.startsWith("[")) {
      while (n.startsWith("[")) n = n.substring(1);
      // A one-letter remainder is a primitive element type; any other array form without "L...;"
      // has a longer remainder and is rejected.
      if (n.startsWith("L") && n.endsWith(";")) n = n.substring(1, n.length() - 1);
      else return n.length() == 1; // array of a primitive type
    }
    // Plain class names pass only with one of these three package prefixes.
    return n.startsWith("java.") || n.startsWith("smsdata.") || n.startsWith("smsapp.");
  }

  /** Closes the ResultViewer. Asks to save if data has changed. */
  private void jClose_actionPerformed(ActionEvent e) {
    // Runs before dispose so the save prompt appears while the data is still held.
    this.cleanUp();
    this.dispose();
  }

  /** Opens a DistributionPlot for the current result list. */
  private void jButtonDistPlot_actionPerformed(ActionEvent e) {
    // Uses currentData, so wild-card bundles are left out when the checkbox is unset.
    PlotWindow pW = new DistPlotWindow(this.parentFrame, this.currentData.getConsistentVectors());
    AppTools.sizeAndPosition(pW, this);
    pW.pack();
    pW.show();
  }

  /**
   * Holds the most recently opened MDS plot, so that a clustering dialog opened later can register
   * that plot's cluster update listener; older plots are no longer referenced.
   */
  private MDSPlot mdsPlot = null;

  /** When showMDS button is pressed this method will create an MDSPlot. */
  void jButtonMDSPlot_actionPerformed(ActionEvent e) {
    // Each press creates a new plot from currentData; earlier plot windows are left open.
    this.mdsPlot = new MDSPlot(this.currentData.getConsistentVectors());
    // select a projection bundle in the ResultTable if an item of the MDS plot is clicked
    ActionListener al =
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // The plot's action command carries a bundle's readable name, which is selected and
            // scrolled into view in the table.
            selectProjectionBundle(e.getActionCommand());
          }
        };
    this.mdsPlot.addActionListener(al);
    // When a clustering dialog is already open, its results are sent to the new plot too.
    if (this.clusteringDlg != null)
      this.clusteringDlg.addActionListener(this.mdsPlot.getClusterUpdateListener());

    PlotWindow pW = new PlotWindow(this.parentFrame, "MDS Plot");
    pW.setPlotModel(mdsPlot);
    AppTools.sizeAndPosition(pW, this);
    pW.show();
  }

  /**
   * When save result list button is pressed this method will handle the event, thus writing to a
   * file.
   */
  private void jSave_actionPerformed(ActionEvent e) {
    // Cancelling the chooser returns with hasBeenSaved unchanged.
    JFileChooser jfc = new MyFileChooser(MyFileFilter.SM_RESULT_DATA);

    if (jfc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;

    File theFile = jfc.getSelectedFile();

    try (FileOutputStream fo = new FileOutputStream(theFile)) {

      ObjectOutputStream so = new ObjectOutputStream(fo);

      // resultData is written, not currentData, so the wild-card filter never affects the file.
      so.writeObject(this.resultData);
      // flush pushes the object stream's buffered bytes into the file stream before
      // try-with-resources closes it.
      so.flush();
      System.out.println("Project " + jfc.getSelectedFile() + " has been saved.");

      // Only a write that finished without an exception clears the modified state.
      this.hasBeenSaved = true;

      this.setTitle("ResultViewer - " + theFile.getAbsolutePath());
    } catch (Exception ex) {
      // On failure the flag stays false, so the next cleanUp asks again.
      System.out.println(ex);
      JOptionPane.showMessageDialog(
          null,
          "The result list could not be saved to " + theFile + ".",
          "Saving of result list failed",
          JOptionPane.ERROR_MESSAGE);
    }
  }

  /** When export result list button is pressed this method will handle the event. */
  private void jExport_actionPerformed(ActionEvent e) {
    // Exports the master data, including wild-card bundles.
    ExportDialog ed = new ExportDialog(this.parentFrame, this.resultData);
    AppTools.sizeAndPosition(ed, this);
    ed.show();
  }

  /**
   * Initializes the result list so that it can be used. In contrast to initResultList() this
   * method also updates the buttons and rebuilds the current data from the result data.
   */
  private void initResultListEx() {
    // Data without wild cards disables and unchecks the wild-card checkbox, so the strip below is
    // applied to it.
    if (this.resultData.containsWCs() == false) {
      this.jTButtonViewWc.setEnabled(false);
      this.jTButtonViewWc.setSelected(false);
    } else this.jTButtonViewWc.setEnabled(true);

    // Analysis buttons start disabled in jbInit and are enabled once data is present.
    this.jButtonMDSPlot.setEnabled(true);
    this.jButtonDistPlot.setEnabled(true);
    this.jButtonInfo.setEnabled(true);
    this.jButtonCluster.setEnabled(true);
    this.jButtonTruncate.setEnabled(true);
    this.jSave.setEnabled(true);
    this.jExport.setEnabled(true);
    this.jButtonShowBasket.setEnabled(true);

    // currentData is rebuilt from resultData on every call, so truncation and checkbox changes
    // reach the table.
    this.currentData = (ResultData) resultData.clone();

    // A selected checkbox means wild cards are included; unselected, currentData is replaced by
    // the stripped data.
    if (!jTButtonViewWc.isSelected()) {
      this.currentData = currentData.stripOfWCs();
    }

    this.initResultList();
  }

  /** Initializes the result list so that it can be used. */
  private void initResultList() {
    // Builds a fresh table model from currentData, wraps it in a new sorter, sets up columns and
    // refreshes the basket.
    List resList = this.currentData.getConsistentVectors();

    // The comparison criterion is static on ProjectionBundle, so it also applies to any other sort
    // of bundles until it is changed again.
    ProjectionBundle.setComparisonCriterion(ProjectionBundle.COMPARE_BY_CONSISTENCY);
    Collections.sort(this.currentData.getConsistentVectors());
    ListIterator listIt = resList.listIterator();

    // The model is sized to the list, and each row gets a running index from 0 in the list's order
    // after the sort.
    this.resTabModel = new ResultTableModel(resList.size());
    int index = 0;

    while (listIt.hasNext()) {
      ProjectionBundle cv = (ProjectionBundle) listIt.next();
      resTabModel.addLine(
          index++,
          cv.getNoPartialInconsistencies(),
          cv.getReadableName(),
          cv.getConsistency(),
          cv.getPlausibility(),
          cv.getRobustness(),
          cv.getAvgConsistency(),
          cv.getClusterNumber(),
          cv.getContainsWc());
    }

    // Clearing first fires the selection listener if a row was selected, so the details panel does
    // not show a bundle from the old model.
    this.jResultTable.clearSelection();
    // reset sorting order since getting new data
    TableSorter sorter = new TableSorter(resTabModel);
    // A new sorter discards any column sort the user had chosen.
    this.jResultTable.setModel(sorter);
    // Keeps view column order equal to model order, which customizeTableColumns relies on when it
    // sets widths and renderers by position.
    this.jResultTable.getTableHeader().setReorderingAllowed(false);

    // enable drag and drop support;
    this.jResultTable.setDragEnabled(true);
    // DnDTransferHandler supplies the data dragged out of the table.
    this.jResultTable.setTransferHandler(new DnDTransferHandler());

    // Attaching the header lets clicks on column titles change the sort order.
    sorter.setTableHeader(this.jResultTable.getTableHeader());

    // Called after setModel, because setting a model rebuilds the table columns and drops any
    // earlier widths and renderers.
    this.customizeTableColumns();

    // The basket is reloaded so its entries match the new data.
    if (this.selBasket != null) {
      this.selBasket.reloadBasket();
    }
  }

  /**
   * This method calculates the minimum fitting size of the columns of the result table and assigns
   * them to the table.
   */
  private void customizeTableColumns() {
    // iterate over all columns and adjust widths

    // further adjust renderer for double values to adjust the precision;
    // the columns holding which data type are hardcoded

    boolean[] useDecimalRenderer = {false, false, false, true, false, true, true, false, false};
    // Both arrays hold one flag for each of nine columns by position; a table with more columns
    // would index past their end.
    boolean[] useContentForWidth = {false, true, false, false, false, false, false, false, false};

    // One decimal renderer instance is shared by every column that uses it.
    TableCellRenderer decimalRenderer = new DecimalColumnRenderer();

    int colWidth;

    TableColumnModel colModel = this.jResultTable.getColumnModel();

    for (int i = 0; i < colModel.getColumnCount(); i++) {
      TableColumn col = colModel.getColumn(i);

      // Column 1 is sized to the text of its first row when there are rows; other columns, and
      // column 1 of an empty table, to their header text.
      if (useContentForWidth[i] && this.jResultTable.getRowCount() > 0)
        colWidth =
            this.jResultTable.getGraphics().getFontMetrics().stringWidth(this.jResultTable.getValueAt(
                0,
                i).toString());
      else
        colWidth =
            this.jResultTable.getGraphics().getFontMetrics().stringWidth(
                col.getHeaderValue().toString());

      // Only the preferred width is set, so the table can still stretch or shrink columns to fit.
      col.setPreferredWidth(colWidth);

      // Columns 3, 5 and 6 get the decimal renderer.
      if (useDecimalRenderer[i]) col.setCellRenderer(decimalRenderer);
    }

    // special renderers: the first column is rendered like the header, the name column
    // centered, and the cluster column by its own renderer
    colModel.getColumn(0).setCellRenderer(this.jResultTable.getTableHeader().getDefaultRenderer());
    // this.new binds the renderer to this viewer, so it can call getProjectionBundleFromName.
    colModel.getColumn(1).setCellRenderer(this.new NameColumnRenderer());
    // Column 7 gets its own ClusterColumnRenderer.
    colModel.getColumn(7).setCellRenderer(new ClusterColumnRenderer());
  }

  /**
   * Loads data into the resultviewer.
   *
   * @param resultData the data to be displayed.
   */
  public void loadResultData(ResultData resultData) {
    // Replaces the master data and rebuilds currentData and the table; hasBeenSaved is left
    // unchanged.
    this.resultData = resultData;
    this.initResultListEx();
  }

  /** Returns the currently managed data. */
  public ResultData getResultData() {
    return this.resultData;
  }

  /** Controls the 'Truncate' button. */
  public void jButtonTruncate_actionPerformed(ActionEvent e) {
    // A list of exactly one bundle is refused with a message.
    if (this.resultData.getConsistentVectors().size() == 1) {
      JOptionPane.showMessageDialog(
          null,
          "ResultList cannot be truncated to size smaller than one!",
          "Truncation is not possible",
          JOptionPane.ERROR_MESSAGE);
      return;
    }

    // The clustering dialog refers to the list being truncated, so it is closed first.
    if (this.clusteringDlg != null) {
      this.clusteringDlg.dispose();
      this.clusteringDlg = null;
    }

    TruncateDialog tDlg = new TruncateDialog(this.parentFrame, this.resultData);
    AppTools.sizeAndPosition(tDlg, this);
    tDlg.show();

    // hasTruncated is read right after show returns, and the table is rebuilt only when the dialog
    // truncated the data.
    if (tDlg.hasTruncated()) // truncate action has become active
    {
      initResultListEx();
    }
  }

  /**
   * Controls the 'Cluster' button. Opens a {@link
   * smsapp.resultview.clustering.ClusteringControl} window.
   */
  public void jButtonCluster_actionPerformed(ActionEvent e) {
    // A new clustering dialog is built over currentData's bundles when none exists or the old one
    // is no longer showing; otherwise the open one is brought to the front.
    if ((this.clusteringDlg == null) || !this.clusteringDlg.isShowing()) {
      this.clusteringDlg =
          new ClusteringControl(this.parentFrame, this.currentData.getConsistentVectors());
      AppTools.sizeAndPosition(this.clusteringDlg, this);

      // initialize clustering action listener to update the table model and the formerly
      // deselected clusterings
      ActionListener al =
          new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              // With wild cards hidden, those bundles were not part of the clustering input, so in
              // resultData they are put into cluster 0.
              if (!jTButtonViewWc.isSelected()) {
                // set the clustering of all scenarios containing a wild card value to cluster 0
                ListIterator it = resultData.getConsistentVectors().listIterator();
                while (it.hasNext()) {
                  ProjectionBundle projBund = (ProjectionBundle) it.next();
                  if (projBund.getContainsWc()) projBund.setClusterNumber(0);
                }
              }

              // Rebuilds the table so the new cluster numbers show, and marks the data as
              // modified.
              notifyOfDataChange();
            }
          };

      this.clusteringDlg.addActionListener(al);
      // An MDS plot opened before this dialog is also updated with the clustering results.
      if (this.mdsPlot != null) {
        this.clusteringDlg.addActionListener(this.mdsPlot.getClusterUpdateListener());
      }

      this.clusteringDlg.show();
    } else {
      this.clusteringDlg.toFront();
    }
  }

  /**
   * This method is used to notify the ResultViewer that the data has been modified without asking
   * to save it.
   */
  public void notifyOfDataChange() {
    // Rebuilds the table from the existing currentData without cloning it again, then marks the
    // data as unsaved.
    this.initResultList();
    this.hasBeenSaved = false;
  }

  /** Controls the 'Show Selection Basket' button. */
  private void jButtonShowBasket_actionPerformed(ActionEvent actionEvent) {
    // The checkbox state alone decides whether the basket is shown or hidden.
    if (this.jButtonShowBasket.isSelected()) this.showSelectionBasket();
    else this.hideSelectionBasket();
  }

  /** Shows the selection basket. Can also be opened from within other components of the result view. */
  public void showSelectionBasket() {
    // Setting the checkbox here keeps it in step when the basket is opened from other components.
    this.jButtonShowBasket.setSelected(true);
    if (this.selBasket != null) {
      // An existing basket is reused and raised; a hidden one is made visible first.
      if (!this.selBasket.isShowing()) this.selBasket.setVisible(true);
      this.selBasket.toFront();
    } else {
      // Created only once; later calls reuse it until cleanUp disposes it.
      this.selBasket = new SelectionBasket(this.parentFrame, this);
      ActionListener al =
          new ActionListener() {
            // select PB in result list if one clicks on on the basket entry
            public void actionPerformed(ActionEvent e) {
              // A basket entry's action command is a bundle name, which is selected in the result
              // table.
              selectProjectionBundle(e.getActionCommand());
            }
          };
      this.selBasket.addActionListener(al);
      AppTools.sizeAndPosition(this.selBasket, this);
      this.selBasket.show();
    }
  }

  /** Hides the selection basket. */
  public void hideSelectionBasket() {
    this.jButtonShowBasket.setSelected(false);
    // The basket is only hidden, so reopening keeps its contents.
    if (this.selBasket != null) this.selBasket.setVisible(false);
  }

  /** A method to notify the viewer that it has become dirty. */
  void setDataIsModified() {
    // The next cleanUp will then ask whether to save.
    this.hasBeenSaved = false;
  }

  /** Component initialization. */
  private void jbInit() throws Exception {
    // Builds borders and layouts, wires every button and the selection listeners, and places the
    // panels. Called once from the constructor before any data is loaded.
    titledBorder1 =
        new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)),
            "Result List");
    titledBorder2 =
        new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)),
            "Selection Details");
    this.jContentPanel.setLayout(gridBagLayout4);
    this.jPanelDetails.setLayout(gridBagLayout3);
    this.jResultListPane.setColumnHeader(null);
    this.jResultListPane.getViewport().setBackground(Color.lightGray);
    this.jResultListPane.setBorder(BorderFactory.createEtchedBorder());
    this.jResultListPane.setPreferredSize(new Dimension(230, 120));
    this.jPanelRList.setBorder(titledBorder1);
    this.jPanelRList.setPreferredSize(new Dimension(800, 300));
    this.jPanelRList.setLayout(gridBagLayout2);
    this.jResultDetailsPane.getViewport().setBackground(Color.lightGray);
    this.jResultDetailsPane.setAlignmentX((float) 0.5);
    this.jResultDetailsPane.setBorder(BorderFactory.createEtchedBorder());
    this.jResultDetailsPane.setMinimumSize(new Dimension(250, 150));
    this.jResultDetailsPane.setPreferredSize(new Dimension(250, 150));
    this.jPanelButtons.setLayout(gridBagLayout1);

    // event handler: mouse click
    this.jResultTable.addMouseListener(
        new MouseAdapter() {
          // event handler: mouse double click
          public void mouseClicked(MouseEvent e) {
            // Only a double click on a real cell counts; rowAtPoint or columnAtPoint give -1 below
            // the last row or outside the columns.
            if (e.getClickCount() == 2) {
              Point p = e.getPoint();
              int row = jResultTable.rowAtPoint(p);
              int col = jResultTable.columnAtPoint(p);
              if ((row == -1) || (col == -1)) // not valid
              return;
              // The first click of the double click has already selected the row that
              // onDoubleClickAction reads.
              onDoubleClickAction();
            }
          }
        });

    this.jOpenResults.setToolTipText("Open results already saved on your hard disk");
    this.jOpenResults.setText("Open Results");
    this.jOpenResults.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jOpenResults_actionPerformed(e);
          }
        });
    this.jButtonDistPlot.setEnabled(false);
    this.jButtonDistPlot.setToolTipText("Opens a distribution plot");
    this.jButtonDistPlot.setText("Distribution Plot");
    this.jButtonDistPlot.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButtonDistPlot_actionPerformed(e);
          }
        });
    this.jExport.setEnabled(false);
    this.jExport.setToolTipText("Exports result data to an XML-file");
    this.jExport.setText("Export Results");
    this.jExport.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jExport_actionPerformed(e);
          }
        });
    this.jSave.setEnabled(false);
    this.jSave.setDoubleBuffered(false);
    this.jSave.setToolTipText("Save results to a SMR-File");
    this.jSave.setText("Save Results");
    this.jSave.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jSave_actionPerformed(e);
          }
        });
    this.jClose.setToolTipText("Closes this instance of ResultViewer");
    this.jClose.setActionMap(null);
    this.jClose.setText("Close");
    this.jClose.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jClose_actionPerformed(e);
          }
        });
    // Closing the window disposes the dialog; processWindowEvent runs cleanUp on the same event.
    this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    this.setTitle("ResultViewer");
    this.jResultTable.setBackground(Color.white);
    this.jPanelDetails.setBorder(titledBorder2);
    this.jPanelDetails.setPreferredSize(new Dimension(450, 235));
    this.jButtonMDSPlot.setEnabled(false);
    this.jButtonMDSPlot.setToolTipText(
        "Generates a multidimensionally scaled plot in two dimensions");
    this.jButtonMDSPlot.setText("MDS Plot");
    this.jButtonMDSPlot.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButtonMDSPlot_actionPerformed(e);
          }
        });
    this.jDetailsDescriptionPane.setHorizontalScrollBarPolicy(
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    this.jDetailsDescriptionPane.setEnabled(true);
    this.jDetailsDescriptionPane.setBorder(BorderFactory.createEtchedBorder());
    this.jDetailsDescriptionPane.setMinimumSize(new Dimension(250, 60));
    this.jDetailsDescriptionPane.setPreferredSize(new Dimension(250, 60));
    this.jCommentPane.setBorder(BorderFactory.createEtchedBorder());
    this.jCommentPane.setMinimumSize(new Dimension(250, 60));
    this.jCommentPane.setPreferredSize(new Dimension(250, 60));
    // The verifier runs when focus tries to leave the title area; it saves the text and always
    // returns true, so focus is never held back.
    this.jTextScenTitle.setInputVerifier(
        new InputVerifier() {
          public boolean verify(JComponent c) {
            JTextArea ta = (JTextArea) c;
            saveTitleString(ta.getText());
            return true;
          }
        });

    // Stays read-only until jShowDetails sees a selected row.
    this.jTextScenTitle.setEditable(false);
    this.jDescriptionArea.setDoubleBuffered(false);
    this.jDescriptionArea.setEditable(false);
    this.jDescriptionArea.setLineWrap(true);
    this.jDescriptionArea.setWrapStyleWord(true);
    this.jLabel1.setText("Full Text Name");
    this.jLabel2.setText("Description Text");
    this.jButtonInfo.setEnabled(false);
    this.jButtonInfo.setToolTipText("Display additional information on result data");
    this.jButtonInfo.setText("Info");
    this.jButtonInfo.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButtonInfo_actionPerformed(e);
          }
        });
    this.jButtonCluster.setEnabled(false);
    this.jButtonCluster.setToolTipText(
        "Opens the Clustering Dialog that allows autmoatic clustering of results");
    this.jButtonCluster.setActionCommand("jButtonCluster");
    this.jButtonCluster.setText("Clustering");
    this.jButtonCluster.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButtonCluster_actionPerformed(e);
          }
        });
    this.jButtonTruncate.setEnabled(false);
    this.jButtonTruncate.setToolTipText(
        "Can be used to cut off the list of results at a user specified position");
    this.jButtonTruncate.setActionCommand("jButtonTruncate");
    this.jButtonTruncate.setText("Truncate List");
    this.jButtonTruncate.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButtonTruncate_actionPerformed(e);
          }
        });
    this.jPanelBelow.setLayout(gridBagLayout5);
    this.jPanelButtons.setBorder(border2);
    this.jLabel3.setText("Scenario Title & Comment");
    this.jTButtonViewWc.setEnabled(false);
    this.jTButtonViewWc.setToolTipText("");
    // Starts checked, so wild cards are shown; initResultListEx unchecks and disables it for data
    // without them.
    this.jTButtonViewWc.setSelected(true);
    this.jTButtonViewWc.setText("Include Wild Cards");
    this.jTButtonViewWc.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // The open clustering dialog works on the old currentData, so it is closed before the
            // table is rebuilt with or without wild cards.
            if (clusteringDlg != null) {
              clusteringDlg.dispose();
              clusteringDlg = null;
            }
            initResultListEx();
          }
        });
    this.jButtonShowBasket.setEnabled(false);
    this.jButtonShowBasket.setSelected(false);
    this.jButtonShowBasket.setText("Show Selection Basket");
    this.jButtonShowBasket.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent actionEvent) {
            jButtonShowBasket_actionPerformed(actionEvent);
          }
        });

    // Unlike the other analysis buttons this one is never disabled; without a selected row its
    // action does nothing.
    this.jButtonMorphMatrix.setText("Morph. Matrix");
    this.jButtonMorphMatrix.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent actionEvent) {
            jButtonMorphMatrix_actionPerformed(actionEvent);
          }
        });

    this.getContentPane().add(jContentPanel, BorderLayout.CENTER);
    this.jPanelRList.add(
        jResultListPane,
        new GridBagConstraints(
            0,
            1,
            1,
            2,
            1.0,
            1.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(2, 4, 2, 4),
            0,
            0));
    // The result list spans both columns of row 0 and takes three times the spare space; details
    // and buttons share row 1, and the file buttons fill row 2.
    jContentPanel.add(
        jPanelRList,
        new GridBagConstraints(
            0,
            0,
            2,
            1,
            3.0,
            3.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(10, 15, 10, 15),
            0,
            0));
    jContentPanel.add(
        jPanelBelow,
        new GridBagConstraints(
            0,
            2,
            2,
            1,
            0.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0),
            0,
            0));
    jPanelBelow.add(
        jOpenResults,
        new GridBagConstraints(
            0,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(10, 15, 10, 15),
            0,
            0));
    jPanelBelow.add(
        jSave,
        new GridBagConstraints(
            1,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(10, 15, 10, 15),
            0,
            0));
    jPanelBelow.add(
        jClose,
        new GridBagConstraints(
            3,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.EAST,
            GridBagConstraints.NONE,
            new Insets(10, 15, 10, 15),
            0,
            0));
    jContentPanel.add(
        jPanelDetails,
        new GridBagConstraints(
            0,
            1,
            1,
            1,
            1.0,
            1.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(10, 15, 10, 15),
            0,
            0));
    // Export is the only bottom button with horizontal weight, so it absorbs spare width and keeps
    // Close at the right.
    jPanelBelow.add(
        jExport,
        new GridBagConstraints(
            2,
            0,
            1,
            1,
            1.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(10, 15, 10, 15),
            0,
            0));

    this.jPanelDetails.add(
        jLabel1,
        new GridBagConstraints(
            0,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(0, 4, 0, 4),
            0,
            0));
    this.jPanelDetails.add(
        jLabel2,
        new GridBagConstraints(
            1,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(0, 4, 0, 4),
            0,
            0));
    this.jPanelDetails.add(
        jLabel3,
        new GridBagConstraints(
            1,
            2,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(4, 4, 0, 4),
            0,
            0));
    // The details list spans rows 1 to 3 on the left; the description, the comment label and the
    // comment area stack on the right.
    this.jPanelDetails.add(
        jResultDetailsPane,
        new GridBagConstraints(
            0,
            1,
            1,
            3,
            1.0,
            1.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 4, 4, 4),
            0,
            0));
    this.jPanelDetails.add(
        jDetailsDescriptionPane,
        new GridBagConstraints(
            1,
            1,
            1,
            1,
            1.0,
            1.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 4, 0, 4),
            0,
            0));
    this.jPanelDetails.add(
        jCommentPane,
        new GridBagConstraints(
            1,
            3,
            1,
            1,
            1.0,
            1.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 4, 2, 4),
            0,
            0));

    this.jContentPanel.add(
        jPanelButtons,
        new GridBagConstraints(
            1,
            1,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(10, 0, 2, 10),
            0,
            0));

    // Button rows use gridy 0, 1, 3, 4, 6, 9, 10 and 11; GridBagLayout gives empty rows no height,
    // so the gaps leave no space.
    this.jPanelButtons.add(
        jButtonDistPlot,
        new GridBagConstraints(
            0,
            4,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 10, 2, 10),
            0,
            0));
    this.jPanelButtons.add(
        jButtonCluster,
        new GridBagConstraints(
            0,
            1,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.NORTH,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, 10, 10, 10),
            0,
            0));
    this.jPanelButtons.add(
        jButtonMDSPlot,
        new GridBagConstraints(
            0,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.NORTH,
            GridBagConstraints.HORIZONTAL,
            new Insets(10, 10, 2, 10),
            0,
            0));
    this.jPanelButtons.add(
        jButtonInfo,
        new GridBagConstraints(
            0,
            6,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, 10, 2, 10),
            0,
            0));
    this.jPanelButtons.add(
        jButtonTruncate,
        new GridBagConstraints(
            0,
            9,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.SOUTH,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, 10, 10, 10),
            0,
            0));
    this.jPanelButtons.add(
        jTButtonViewWc,
        new GridBagConstraints(
            0,
            10,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(10, 10, 2, 10),
            0,
            0));
    this.jPanelButtons.add(
        jButtonShowBasket,
        new GridBagConstraints(
            0,
            11,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(2, 10, 10, 10),
            0,
            0));
    this.jPanelButtons.add(
        jButtonMorphMatrix,
        new GridBagConstraints(
            0,
            3,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL,
            new Insets(10, 10, 2, 10),
            0,
            0));
    jDetailsList.setAutoscrolls(true);
    jResultTable.setAutoscrolls(true);
    // react on changes in selection of result
    this.resListSelModel = jResultTable.getSelectionModel();
    // With single selection, getMinSelectionIndex is the one selected row, or -1.
    this.resListSelModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.resListSelModel.addListSelectionListener(
        new ListSelectionListener() {
          public void valueChanged(ListSelectionEvent e) {
            jShowDetails_actionPerformed(e);
          }
        });
    // react on changes in selection of detail
    this.detailListSelModel = jDetailsList.getSelectionModel();
    // Single selection keeps exactly one details line, whose parity picks key factor or variant.
    this.detailListSelModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.detailListSelModel.addListSelectionListener(
        new ListSelectionListener() {
          public void valueChanged(ListSelectionEvent e) {
            jShowDetailDescription_actionPerformed(e);
          }
        });
  }

  /**
   * Starts false; opening or saving a file sets it, and title edits, notifyOfDataChange and
   * setDataIsModified clear it.
   */
  private boolean hasBeenSaved = false;

  /**
   * Owner frame for every dialog and window opened from this viewer.
   */
  protected Frame parentFrame;

  /**
   * Null when no clustering dialog exists; truncation, the wild-card toggle and cleanUp dispose it
   * and reset it to null.
   */
  private ClusteringControl clusteringDlg = null;

  /**
   * Created on the first show, only hidden afterwards, and disposed only by cleanUp.
   */
  private SelectionBasket selBasket = null;

  JPanel jContentPanel = new JPanel();

  JPanel jPanelDetails = new JPanel();

  JPanel jPanelButtons = new JPanel();

  JPanel jPanelRList = new JPanel();

  JTable jResultTable = new JTable();

  JList jDetailsList = new JList();

  JTextArea jDescriptionArea = new JTextArea();

  JTextArea jTextScenTitle = new JTextArea();

  /**
   * Field initializers run in textual order, so jResultTable already exists here; the same holds
   * for the three panes below.
   */
  JScrollPane jResultListPane = new JScrollPane(jResultTable);

  JScrollPane jResultDetailsPane = new JScrollPane(jDetailsList);

  JScrollPane jDetailsDescriptionPane = new JScrollPane(jDescriptionArea);

  JScrollPane jCommentPane = new JScrollPane(jTextScenTitle);

  GridBagLayout gridBagLayout1 = new GridBagLayout();

  GridBagLayout gridBagLayout2 = new GridBagLayout();

  GridBagLayout gridBagLayout3 = new GridBagLayout();

  GridBagLayout gridBagLayout4 = new GridBagLayout();

  GridBagLayout gridBagLayout5 = new GridBagLayout();

  JButton jOpenResults = new JButton();

  JButton jButtonDistPlot = new JButton();

  JButton jExport = new JButton();

  JButton jSave = new JButton();

  JButton jClose = new JButton();

  JButton jButtonMDSPlot = new JButton();

  JButton jButtonInfo = new JButton();

  JCheckBox jTButtonViewWc = new JCheckBox();

  JButton jButtonCluster = new JButton();

  JButton jButtonTruncate = new JButton();

  /**
   * Its selected state mirrors whether the selection basket is visible.
   */
  JCheckBox jButtonShowBasket = new JCheckBox();

  JButton jButtonMorphMatrix = new JButton();

  TitledBorder titledBorder1;

  TitledBorder titledBorder2;

  /**
   * border1 must be declared before border2, which wraps it.
   */
  Border border1 = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));

  Border border2 = new TitledBorder(border1, "Analysis Tools");

  JLabel jLabel1 = new JLabel();

  JLabel jLabel2 = new JLabel();

  JPanel jPanelBelow = new JPanel();

  JLabel jLabel3 = new JLabel();

  /**
   * Table cell renderer to properly render scenario names, e.g. coloring those containing a
   * comment blue.
   */
  class NameColumnRenderer extends DefaultTableCellRenderer {

    /** Constructor. */
    public NameColumnRenderer() {}

    /**
     * Overrides the setValue method. Looks up the value provided in the result data and renders it
     * in blue if it has got a comment.
     *
     * @param value should be of class String, otherwise nothing is changed
     */
    public void setValue(Object value) {
      // The renderer instance is reused for every cell of the column, so the color is reset to
      // black before each value.
      if (value instanceof String) {

        String s = (String) value;

        // The name is looked up in resultData with a linear search for each painted cell.
        ProjectionBundle pb = getProjectionBundleFromName(s);

        this.setForeground(Color.black);

        if (pb != null) {
          // A comment that is empty or only whitespace leaves the name black; any other comment
          // turns it blue, also on a selected row.
          if (pb.getCommentString().trim().length() > 0) this.setForeground(Color.blue);
        }

        setText(s);
        setHorizontalAlignment(SwingConstants.CENTER);
      }
    }
  }
}
