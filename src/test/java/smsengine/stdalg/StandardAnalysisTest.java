/*
 * Checks the exhaustive consistency analysis on the three-factor sample project. run loads a fresh
 * extended project into the given analysis and runs it through the progress visualizer on the
 * event thread, as the menu action does. It then keys each consistent bundle by its readable name,
 * so the tests can look up values, counts and the sets each reducer keeps. One test lowers the
 * project's total threshold before running. The last test builds extended projects directly to
 * check an empty default matrix and a matrix rebuilt after setKfRoot.
 */
package smsengine.stdalg;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

import smsapp.StandardVisualizer;
import smsdata.ProjectData;
import smsdata.ProjectDataExt;
import smsdata.ProjectionBundle;
import smsdata.ResultData;
import smsdata.SampleProject;

public class StandardAnalysisTest {

	/** runs the analysis as MainFrame.runAlg does and maps the results by name */
	private static HashMap run(ProjectData prj, StandardAnalysis alg) throws Exception {
		ProjectDataExt prjExt = new ProjectDataExt(prj, false);
		alg.setData(prjExt.getConsistencyMatrix(),
				prjExt.getKfRoot().getPlausibilityList(), prjExt.getProjectParameters());
		// on the event thread, as the menu action runs it
		SwingUtilities.invokeAndWait(() -> {
			StandardVisualizer progVis = new StandardVisualizer();
			progVis.runAlgorithm(alg);
			try { Thread.sleep(300); } catch (InterruptedException e) {} // the run ends before the dialog shows
			progVis.show(); // returns when the dialog closes itself
		});
		ResultData rd = new ResultData(alg.getData(), prjExt.getKfRoot());
		// A later bundle with the same name would replace an earlier one, so the map size counts
		// distinct names.
		HashMap byName = new HashMap();
		for (Iterator it = rd.getConsistentVectors().iterator(); it.hasNext(); ) {
			ProjectionBundle pb = (ProjectionBundle)it.next();
			byName.put(pb.getReadableName(), pb);
		}
		return byName;
	}

	@Test(timeout = 20000)
	public void findsEveryConsistentBundleWithItsValues() throws Exception {
		StandardAnalysis alg = new StandardAnalysis(new TrivialReducer(1000));
		HashMap res = run(SampleProject.createThreeFactors(), alg);
		assertEquals(6, res.size());
		// The map size and the analysis's own count must agree.
		assertEquals(6, alg.getTotalNoConsistVecs());
		ProjectionBundle best = (ProjectionBundle)res.get("A1B1C1");
		assertEquals(5.0, best.getConsistency(), 1e-9);
		// A total consistency of 5 over the three factor pairs averages to 5/3.
		assertEquals(5.0 / 3, best.getAvgConsistency(), 1e-9);
		// This is the product of the three chosen projections' plausibilities, 0.072.
		assertEquals(0.3 * 0.4 * 0.6, best.getPlausibility(), 1e-9);
		assertEquals(2.0 / 3, best.getRobustness(), 1e-9); // A1B2C1 holds A1/B2
		assertEquals(0, best.getNoPartialInconsistencies());
		ProjectionBundle partial = (ProjectionBundle)res.get("A2B2C1");
		// A2B2C1 keeps a partial inconsistency yet stays in the result under the default
		// threshold, unlike in the threshold test.
		assertEquals(-1.0, partial.getConsistency(), 1e-9);
		assertEquals(1, partial.getNoPartialInconsistencies());
		assertEquals(1.0, ((ProjectionBundle)res.get("A2B1C2")).getRobustness(), 1e-9);
	}

	@Test(timeout = 20000)
	public void honoursTheProjectsTotalThreshold() throws Exception {
		ProjectData prj = SampleProject.createThreeFactors();
		prj.getProjectParameters().setTotalThreshold(-1.0f);
		HashMap res = run(prj, new StandardAnalysis(new TrivialReducer(1000)));
		assertEquals(4, res.size()); // A1B1C2 and A2B2C1 now hold a total inconsistency
		assertEquals(0, ((ProjectionBundle)res.get("A1B1C1")).getNoPartialInconsistencies());
	}

	@Test(timeout = 20000)
	public void reducersKeepTheirRepresentatives() throws Exception {
		assertEquals(set("A1B1C1 A2B1C1"), run(SampleProject.createThreeFactors(),
				new StandardAnalysis(new TrivialReducer(2))).keySet());
		// the most consistent bundle of each projection
		assertEquals(set("A1B1C1 A2B1C1 A2B1C2 A2B2C2"), run(SampleProject.createThreeFactors(),
				new StandardAnalysis(new ProjectionReducer(1, 5))).keySet());
		// each pair's best keeps all six (A1/C2, B2/C1 only occur once); cut to 5
		assertEquals(set("A1B1C1 A2B1C1 A2B1C2 A2B2C2 A1B1C2"), run(SampleProject.createThreeFactors(),
				new StandardAnalysis(new CombinationReducer(1, 5))).keySet());
	}

	@Test
	public void extendedProjectFollowsItsKeyFactorsAndStartsEmpty() {
		assertEquals(0, new ProjectDataExt().getConsistencyMatrix().getRowDimension());
		ProjectDataExt prjExt = new ProjectDataExt(SampleProject.createThreeFactors(), false);
		// The replacement has two factors with two and one projections, three ids in all, and the
		// matrix is expected to resize to match.
		prjExt.setKfRoot(SampleProject.create(new double[][] {{0.5, 0.5}, {1.0}}).getKfRoot());
		assertEquals(3, prjExt.getKfRoot().getFullIdList().size());
		assertEquals(3, prjExt.getConsistencyMatrix().getRowDimension()); // A1 A2 B1
	}

	private static java.util.Set set(String names) {
		// Splitting on single spaces lets the expected names be compared with keySet regardless of
		// order.
		return new java.util.HashSet(java.util.Arrays.asList(names.split(" ")));
	}
}
