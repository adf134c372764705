/*
 * Checks the genetic scenario search against the three-factor sample project. prepare gives each
 * run a fresh analysis loaded with the sample's consistency matrix, plausibility list and
 * parameters, and best picks the top bundle by a chosen criterion. The first test runs one
 * analysis through the progress visualizer on the event thread and a second directly with fit mix
 * 1. The second test scores hand-built index vectors and expects later changes to the shared
 * config to alter getFitness results.
 */
package smsengine.genscen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

import smsapp.GenScenVisualizer;
import smsdata.ProjectData;
import smsdata.ProjectDataExt;
import smsdata.ProjectionBundle;
import smsdata.ResultData;
import smsdata.SampleProject;
import smsengine.ConsistencyAlgorithm;

public class GenScenAnalysisTest {

	private static GenScenAnalysis prepare(GenScenConfig cfg) {
		ProjectDataExt prjExt = new ProjectDataExt(SampleProject.createThreeFactors(), false);
		GenScenAnalysis alg = new GenScenAnalysis(cfg);
		alg.setData(prjExt.getConsistencyMatrix(),
				prjExt.getKfRoot().getPlausibilityList(), prjExt.getProjectParameters());
		return alg;
	}

	/** the readable name of the best bundle by the current comparison criterion */
	private static String best(List bundles, int criterion) {
		// The criterion is static, so it must be set before min compares bundles, and it stays set
		// for later comparisons.
		ProjectionBundle.setComparisonCriterion(criterion);
		ProjectionBundle best = (ProjectionBundle)java.util.Collections.min(bundles);
		return best.getReadableName();
	}

	@Test(timeout = 20000)
	public void findsTheMostConsistentAndTheMostPlausibleBundle() throws Exception {
		GenScenConfig cfg = new GenScenConfig();
		GenScenAnalysis gsa = prepare(cfg);
		// invokeAndWait blocks until show returns, so the analysis has finished before the
		// assertions read its data.
		SwingUtilities.invokeAndWait(() -> {
			GenScenVisualizer progVis = new GenScenVisualizer();
			progVis.runAlgorithm(gsa);
			progVis.show(); // returns when the dialog closes itself
		});
		assertTrue(gsa.hasData());
		ResultData rd = new ResultData(gsa.getData(), SampleProject.createThreeFactors().getKfRoot());
		assertEquals("A1B1C1", best(rd.getConsistentVectors(), ProjectionBundle.COMPARE_BY_CONSISTENCY));
		for (Iterator it = rd.getConsistentVectors().iterator(); it.hasNext(); )
			assertTrue(!((ProjectionBundle)it.next()).getReadableName().startsWith("A1B2"));

		// The same config object is reused, and prepare builds a new analysis from it.
		cfg.setFitMix(1.0f);
		GenScenAnalysis alg = prepare(cfg);
		alg.run();
		assertEquals("A2B2C1", best(alg.getData(), ProjectionBundle.COMPARE_BY_PLAUSIBILITY));
	}

	@Test
	public void fitnessFollowsTheConfiguredCriterion() {
		GenScenConfig cfg = new GenScenConfig();
		GenScenAnalysis alg = prepare(cfg);
		// Each entry picks a projection of one factor by index, with 0 for the first.
		int[] a1b1c1 = {0, 0, 0}, a2b2c1 = {1, 1, 0}, a2b1c2 = {1, 0, 1}, a1b2c1 = {0, 1, 0};
		// fit mix 0: average consistency 5/3 scaled from -2..2
		assertEquals((5.0 / 3 + 2) / 4, alg.getFitness(a1b1c1), 1e-9);
		// A1B1C1 thus scores 11/12, about 0.917, which ranks it above A2B1C2 and A2B2C1, while
		// A1B2C1 scores exactly 0.
		assertTrue(alg.getFitness(a1b1c1) > alg.getFitness(a2b1c2));
		assertTrue(alg.getFitness(a2b1c2) > alg.getFitness(a2b2c1));
		assertEquals(0.0, alg.getFitness(a1b2c1), 0.0);
		// fit mix 1: A2B2C1 is the most plausible bundle possible
		cfg.setFitMix(1.0f);
		assertEquals(1.0, alg.getFitness(a2b2c1), 1e-9);
		assertTrue(alg.getFitness(a2b2c1) > alg.getFitness(a1b1c1));
		// robustness: every neighbour of A2B1C2 is consistent
		cfg.setUseRobustness(true);
		assertEquals(1.0, alg.getFitness(a2b1c2), 1e-9);
		assertEquals(2.0 / 3, alg.getFitness(a1b1c1), 1e-9);
		assertEquals(0.0, alg.getFitness(a1b2c1), 0.0);
	}
}
