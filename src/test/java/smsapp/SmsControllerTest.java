package smsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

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
		sms.initNewProject();
		assertTrue(sms.readProject(f));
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
		assertEquals(" ;A/A1;A/A2;B/B1;", lines[0]);
		assertEquals("A/A2; ; ; ;", lines[2]);
		assertEquals("B/B1;0.0;1.5; ;", lines[3]);
	}
}
