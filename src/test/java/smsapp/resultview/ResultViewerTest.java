/*
 * Tests the result viewer and its helpers on a real result list: load order and details, header
 * sorting, drag and drop into the selection basket, truncation, cell rendering, hiding wild cards,
 * the distribution plot, and save and open errors. data() builds three key factors of three
 * projections each plus a wild card, and fills the lower triangle of the matrix with a fixed
 * pattern. It then runs the standard analysis and wraps its output as ResultData; XMLExporterTest
 * reuses this list. Each test gets its own list and a viewer loaded with it, and the frame is
 * disposed afterwards.
 */
package smsapp.resultview;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.Timer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import smsdata.*;
import smsengine.stdalg.StandardAnalysis;
import smsengine.stdalg.TrivialReducer;

public class ResultViewerTest {

	/** A result list of the standard analysis: 3 key factors of 3 projections and a wild card. */
	public static ResultData data() {
		ProjectData prj = new ProjectData();
		for (int k = 0; k < 3; k++) {
			KeyFactor kf = new KeyFactor();
			kf.setName("K<" + k + ">&");
			kf.setDescription("kf desc " + k);
			prj.getKfRoot().addSubItem(kf);
			for (int v = 0; v < 3; v++) {
				Variant var = new Variant();
				var.setName("P" + k + v);
				var.setDescription("proj desc " + k + v);
				var.setEntryProbability(1.0 / 3);
				kf.addSubItem(var);
			}
		}
		WildCard wc = new WildCard();
		prj.getKfRoot().addSubItem(wc);
		wc.initWc();
		ConsistencyMatrix cm = prj.getConsistencyMatrix();
		for (int i = 0; i < cm.getRowDimension(); i++)
			for (int j = 0; j < i; j++)
				cm.set(i, j, (i * 7 + j * 3) % 5 - 2);
		ProjectDataExt ext = new ProjectDataExt(prj, true);
		StandardAnalysis alg = new StandardAnalysis(new TrivialReducer(1000));
		alg.setData(ext.getConsistencyMatrix(), ext.getKfRoot().getPlausibilityList(), ext.getProjectParameters());
		alg.run();
		ResultData rd = new ResultData(alg.getData(), ext.getKfRoot());
		rd.checkForWCs();
		return rd;
	}

	private JFrame frame = new JFrame();
	/**
	 * Field initializers run for each test instance, so no test sees a list changed by another.
	 */
	private ResultData rd = data();
	private ResultViewer rv;

	@Before
	public void setUp() {
		rv = new ResultViewer(frame);
		rv.loadResultData(rd);
	}

	@After
	public void tearDown() {
		frame.dispose();
	}

	@Test
	public void loadShowsListMostConsistentFirstWithDetails() {
		TableModel m = rv.jResultTable.getModel();
		assertEquals(rd.getConsistentVectors().size(), m.getRowCount());
		// The first element in the bundles' natural order counts as the most consistent, and its
		// consistency must appear in row 0, column 2.
		ProjectionBundle best = (ProjectionBundle) Collections.min(rd.getConsistentVectors());
		assertEquals(new Double(best.getConsistency()), m.getValueAt(0, 2));
		rv.jResultTable.setRowSelectionInterval(0, 0);
		assertEquals(8, rv.jDetailsList.getModel().getSize());
	}

	@Test
	public void headerClicksSortBothWays() {
		double lo = 1, hi = 0;
		for (int i = 0; i < rd.getConsistentVectors().size(); i++) {
			double r = ((ProjectionBundle) rd.getConsistentVectors().get(i)).getRobustness();
			lo = Math.min(lo, r);
			hi = Math.max(hi, r);
		}
		JTableHeader h = rv.jResultTable.getTableHeader();
		Rectangle r = h.getHeaderRect(5);
		// A click just inside the header rectangle of column 5, which holds robustness. The first
		// click must sort it ascending and the second descending.
		MouseEvent click = new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false);
		TableModel m = rv.jResultTable.getModel();
		h.dispatchEvent(click);
		assertEquals(new Double(lo), m.getValueAt(0, 5));
		h.dispatchEvent(click);
		assertEquals(new Double(hi), m.getValueAt(0, 5));
		rv.jResultTable.setRowSelectionInterval(0, 0);
		// Looking a bundle up by the readable name in column 1 must still give the bundle of that
		// sorted row.
		ProjectionBundle pb = rv.getProjectionBundleFromName((String) m.getValueAt(0, 1));
		assertEquals(hi, pb.getRobustness(), 0);
	}

	@Test
	public void droppedRowGoesIntoBasketOnce() throws Exception {
		rv.jResultTable.setRowSelectionInterval(3, 3);
		DnDTransferHandler th = (DnDTransferHandler) rv.jResultTable.getTransferHandler();
		Transferable t = th.createTransferable(rv.jResultTable);
		// The result table must refuse its own rows. The basket's viewport accepts them, and a
		// second import of the same row adds nothing, to the table or to the user selection list.
		assertFalse(th.canImport(rv.jResultTable, t.getTransferDataFlavors()));
		JTable basket = find(new SelectionBasket(frame, rv).getContentPane());
		JViewport vp = (JViewport) basket.getParent();
		assertTrue(vp.getTransferHandler().importData(vp, t));
		vp.getTransferHandler().importData(vp, t);
		assertEquals(1, basket.getRowCount());
		assertEquals(rv.jResultTable.getModel().getValueAt(3, 1), basket.getValueAt(0, 0));
		assertEquals(1, rd.getUserSelectionList().size());
	}

	/**
	 * Depth-first search for the first JSelTable, which is not searched inside; returns null if
	 * there is none.
	 */
	private static JSelTable find(Container c) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component x = c.getComponent(i);
			if (x instanceof Container && !(x instanceof JSelTable))
				x = find((Container) x);
			if (x instanceof JSelTable)
				return (JSelTable) x;
		}
		return null;
	}

	@Test(timeout = 20000)
	public void truncateKeepsTheMostConsistent() {
		List sorted = new ArrayList(rd.getConsistentVectors());
		Collections.sort(sorted);
		// The consistency of the fifth bundle in natural order is the bar that each of the five
		// kept bundles must reach.
		double fifth = ((ProjectionBundle) sorted.get(4)).getConsistency();
		TruncateDialog d = new TruncateDialog(frame, rd);
		d.jTextResListLen.setText("5");
		d.jButtonTruncate.doClick();
		assertTrue(d.hasTruncated());
		assertEquals(5, rd.getConsistentVectors().size());
		for (int i = 0; i < 5; i++)
			assertTrue(((ProjectionBundle) rd.getConsistentVectors().get(i)).getConsistency() >= fifth);
	}

	@Test
	public void clusterZeroAfterClusteredRowIsBlack() {
		JTable t = rv.jResultTable;
		// The renderer is shared between cells. Rendering cluster 2 first checks that its colour
		// does not carry over to the cluster 0 cell rendered next.
		t.getCellRenderer(0, 7).getTableCellRendererComponent(t, new Integer(2), false, false, 0, 7);
		Component c = t.getCellRenderer(1, 7).getTableCellRendererComponent(t, new Integer(0), false, false, 1, 7);
		assertEquals(Color.black, c.getForeground());
	}

	@Test
	public void hidingWildCardsOfAnAllWildCardResultShowsAnEmptyList() {
		// Keeps only bundles holding a wild card, so hiding wild cards must leave no rows at all.
		rd.getConsistentVectors().removeIf(pb -> !((ProjectionBundle) pb).getContainsWc());
		rv.loadResultData(rd);
		rv.jTButtonViewWc.doClick();
		assertEquals(0, rv.jResultTable.getRowCount());
	}

	@Test
	public void distributionPlotLeavesTheViewersOrder() {
		rv.jButtonDistPlot.doClick();
		List plotted = null;
		// cList of the showing plot window must list the bundles in the table's row order.
		for (Window w : Window.getWindows())
			if (w instanceof DistPlotWindow && w.isShowing())
				plotted = ((DistPlotWindow) w).cList;
		TableModel m = rv.jResultTable.getModel();
		for (int i = 0; i < m.getRowCount(); i++)
			assertEquals(m.getValueAt(i, 1), ((ProjectionBundle) plotted.get(i)).getReadableName());
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Presses the button, choosing the file and answering No to a question; returns the titles of the messages shown. */
	private List<String> press(javax.swing.AbstractButton b, File file) {
		List<String> messages = new ArrayList<>();
		Timer t = new Timer(100, e -> {
			for (Window w : Window.getWindows()) {
				if (!(w instanceof JDialog) || !w.isShowing())
					continue;
				Component c = ((JDialog) w).getContentPane().getComponent(0);
				if (c instanceof JFileChooser) {
					((JFileChooser) c).setSelectedFile(file);
					((JFileChooser) c).approveSelection();
				}
				else if (c instanceof JOptionPane) {
					JOptionPane op = (JOptionPane) c;
					// Only DEFAULT_OPTION panes count as messages; their titles are recorded and
					// each is closed with OK, while questions are answered No.
					if (op.getOptionType() == JOptionPane.DEFAULT_OPTION)
						messages.add(((JDialog) w).getTitle());
					op.setValue(op.getOptionType() == JOptionPane.DEFAULT_OPTION ? JOptionPane.OK_OPTION : JOptionPane.NO_OPTION);
				}
			}
		});
		t.start();
		b.doClick();
		t.stop();
		return messages;
	}

	@Test(timeout = 20000)
	public void failedSaveAndOpenAreReported() throws Exception {
		// Saving into a folder that does not exist and opening three bytes that are no serialized
		// stream must each show exactly one message.
		assertEquals(List.of("Saving of result list failed"), press(rv.jSave, new File(tmp.getRoot(), "gone/r.smr")));
		File corrupt = tmp.newFile("corrupt.smr");
		Files.write(corrupt.toPath(), new byte[] {1, 2, 3});
		assertEquals(List.of("Opening of result list failed"), press(rv.jOpenResults, corrupt));
	}
}
