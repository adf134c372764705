/*
 * Exports one result list as html, txt and xml (format 0, 1 and 2), once with all six part flags
 * set and once with none. It then checks which names, descriptions and words appear in each file.
 * A comment holding markup characters must appear escaped, except in text output. The xml file
 * must parse, and a path in a folder that does not exist must make the export return false.
 */
package smsapp.resultview.export;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import smsapp.resultview.ResultViewerTest;
import smsdata.ProjectionBundle;
import smsdata.ResultData;

public class XMLExporterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void exportsTheChosenPartsInEachFormat() throws Exception {
		ResultData rd = ResultViewerTest.data();
		ProjectionBundle wc = null, plain = null;
		for (Iterator it = rd.getConsistentVectors().iterator(); it.hasNext(); ) {
			ProjectionBundle pb = (ProjectionBundle) it.next();
			// The last bundle of each kind is kept: one with a wild card, one without.
			if (pb.getContainsWc()) wc = pb; else plain = pb;
		}
		wc.setCommentString("a<b>&c");
		String[] ext = {"html", "txt", "xml"};
		for (int to = 0; to < 3; to++) {
			File all = tmp.newFile("all." + ext[to]), none = tmp.newFile("none." + ext[to]);
			assertTrue(new XMLExporter().doExport(rd, all, to, new boolean[] {true, true, true, true, true, true}));
			// new boolean[6] has every flag false, so no optional part is asked for.
			assertTrue(new XMLExporter().doExport(rd, none, to, new boolean[6]));
			String a = new String(Files.readAllBytes(all.toPath()), "UTF-8");
			String n = new String(Files.readAllBytes(none.toPath()), "UTF-8");
			for (String s : new String[] {wc.getReadableName(), "kf desc 0", "proj desc 00", "robustness", "cluster"}) {
				assertTrue(ext[to] + s, a.toLowerCase().contains(s.toLowerCase()));
				assertFalse(ext[to] + s, n.toLowerCase().contains(s.toLowerCase()));
			}
			// Text output keeps the comment as typed, while html and xml must hold only its
			// escaped form.
			assertTrue(a.contains(to == 1 ? "a<b>&c" : "a&lt;b&gt;&amp;c") && (to == 1 || !a.contains("<b>&")));
			// The plain bundle's name is written even with no parts chosen, but no comment is.
			assertTrue(n.contains(plain.getReadableName()) && !n.contains("a&lt;b") && !n.contains("a<b"));
			if (to == 2)
				DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(all);
		}
		assertFalse(new XMLExporter().doExport(rd, new File(tmp.getRoot(), "no/x.xml"), 2, new boolean[6]));
	}
}
