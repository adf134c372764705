/*
 * Exercises the project controller and its file helpers: saving and reopening a sample project,
 * CSV export of the matrix, refusing a serialized object of another class, the file filters and
 * choosers, and the unsaved-changes prompt of the main frame. Modal dialogs block the calling
 * thread until they close. The tests that open them therefore answer them from a Swing Timer,
 * which fires on the event thread while the dialog waits.
 */
package smsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import smsdata.KeyFactor;
import smsdata.ProjectData;
import smsdata.SampleProject;
import smsdata.Variant;

public class SmsControllerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savedProjectOpensWithItsKeyFactorsAndMatrix() throws Exception {
		SmsController sms = new SmsController(false);
		sms.prj = SampleProject.createThreeFactors();
		File f = tmp.newFile("p.sms");
		assertTrue(sms.writeProject(f));
		// Replacing prj before the read means the assertions below can only pass on values read
		// back from the file.
		sms.initNewProject();
		assertTrue(sms.readProject(f));
		// Sub item 1 of the root is the second key factor, B, and its sub item 1 is B2, given 0.6
		// in createThreeFactors.
		KeyFactor b = (KeyFactor)sms.prj.getKfRoot().getSubItems().get(1);
		assertEquals("B", b.getName());
		Variant b2 = (Variant)b.getSubItems().get(1);
		assertEquals("B2", b2.getName());
		assertEquals(0.6, b2.getEntryProbability(), 0.0);
		assertEquals(-2.0, sms.prj.getConsistencyMatrix().get(3, 0), 0.0); // B2/A1
		assertEquals(1.0, sms.prj.getConsistencyMatrix().get(5, 3), 0.0); // C2/B2
	}

	@Test
	public void csvExportWritesTheLowerTriangle() throws Exception {
		ProjectData prj = SampleProject.create(new double[][] {{0.5, 0.5}, {1.0}});
		SampleProject.set(prj, "A2", "B1", 1.5);
		File f = tmp.newFile("m.csv");
		assertTrue(new CMatrixToCSV().doExport(prj, f));
		String[] lines = new String(Files.readAllBytes(f.toPath())).split("\n");
		// The header starts with a blank cell, followed by one key factor/projection column per
		// projection, each ending in ';'.
		assertEquals(" ;A/A1;A/A2;B/B1;", lines[0]);
		// Cells on or above the diagonal, and cells pairing projections of one key factor, are
		// written as a space. Row B/B1 therefore holds 0.0 for A1 and the 1.5 set above for A2.
		assertEquals("A/A2; ; ; ;", lines[2]);
		assertEquals("B/B1;0.0;1.5; ;", lines[3]);
	}

	/** Not a class of a project file: notes when a stream builds it. */
	static class Foreign implements Serializable {
		/**
		 * Static, so the test can read it without the object; it turns true only if
		 * ObjectInputStream calls the readObject hook below.
		 */
		static boolean built;
		private void readObject(java.io.ObjectInputStream in) throws Exception {
			in.defaultReadObject();
			built = true;
		}
	}

	@Test
	public void projectFileHoldingAnotherClassIsRefusedUnbuilt() throws Exception {
		File f = tmp.newFile("other.smp");
		try (ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(f))) {
			o.writeObject(new Foreign());
		}
		// The file holds a valid serialized stream of a class that is no project, so readProject
		// must return false. The next assertion requires it to refuse before the object is built.
		assertFalse(new SmsController(false).readProject(f));
		assertFalse(Foreign.built);
	}

	@Test
	public void filtersAndChoosersKeepTheirOwnFileType() {
		MyFileFilter projects = new MyFileFilter(MyFileFilter.SM_PROJECT_DATA);
		// A second filter of another type and, below, a chooser with no type are created to show
		// they do not change the type of the first filter and chooser.
		new MyFileFilter(MyFileFilter.SM_EXPORT_CMATRIX_TO_CSV);
		assertTrue(projects.accept(new File("p.smp")));
		MyFileChooser results = new MyFileChooser(MyFileFilter.SM_RESULT_DATA);
		new MyFileChooser();
		// Fires once while showSaveDialog waits, and approves the bare name "r", which has no
		// extension.
		Timer t = new Timer(300, e -> {
			results.setSelectedFile(new File(tmp.getRoot(), "r"));
			results.approveSelection();
		});
		t.setRepeats(false);
		t.start();
		assertEquals(JFileChooser.APPROVE_OPTION, results.showSaveDialog(null));
		// The chooser is expected to add the result-file extension to the approved name.
		assertEquals("r.smr", results.getSelectedFile().getName());
	}

	@Test(timeout = 20000)
	public void openGoesOnOnlyOnceTheChangesAreSaved() throws Exception {
		// Kept so the standard stream can be restored as soon as the frame has replaced it.
		PrintStream out = System.out;
		ClientFrame client = new ClientFrame(); // it takes over System.out
		System.setOut(out);
		client.sms.prj = SampleProject.createThreeFactors();
		client.sms.prj.setFileName(new File(tmp.getRoot(), "gone/p.smp").getPath()); // cannot be written
		client.sms.prj.setModified(true);
		// One-element arrays, because the lambda may only capture effectively final locals. yes
		// switches the timer from answering Yes to closing the question, and chooserShown records
		// whether an open-file chooser ever appeared.
		boolean[] yes = {true}, chooserShown = {false};
		Timer t = new Timer(100, e -> {
			for (Window w : Window.getWindows()) {
				if (!(w instanceof JDialog) || !w.isShowing())
					continue;
				JDialog d = (JDialog) w;
				// A file chooser in a dialog is cancelled; any other showing dialog is taken to be
				// an option pane.
				if (d.getContentPane().getComponent(0) instanceof JFileChooser) {
					chooserShown[0] = true;
					((JFileChooser) d.getContentPane().getComponent(0)).cancelSelection();
				}
				else if (yes[0])
					((JOptionPane) d.getContentPane().getComponent(0)).setValue(JOptionPane.YES_OPTION);
				else
					d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
			}
		});
		t.start();
		client.jMenuFileOpenProject_actionPerformed(null); // Yes, but the save fails
		yes[0] = false;
		client.jMenuFileOpenProject_actionPerformed(null); // the question is closed
		t.stop();
		client.dispose();
		// Neither a failed save nor a closed question may go on to the open-file chooser, and the
		// changes must still count as unsaved.
		assertFalse(chooserShown[0]);
		assertTrue(client.sms.needsSaving());
	}
}
