package smsengine.stdalg;

import java.util.ArrayList;
import java.util.List;

import smsdata.ConsistencyMatrix;
import smsdata.ProjectionBundle;
import smsengine.ConsistencyAlgorithm;

/**
 * The standard analysis: scans every combination of projections, keeps
 * the consistent bundles and hands them to a ReductionModule.
 */
public class StandardAnalysis extends ConsistencyAlgorithm {

	private ReductionModule reducer;
	private int totalNoConsistVecs = 0;

	/** @param reducer the reduction module; may be null if the analysis does not run */
	public StandardAnalysis(ReductionModule reducer) {
		this.reducer = reducer;
	}

	/** @return the number of combinations */
	public long getNoStepsRequired(ConsistencyMatrix cm) {
		int[][] rows = getKeyFactorRows(cm);
		if (rows.length == 0)
			return 0;
		long combinations = 1;
		for (int k = 0; k < rows.length; k++)
			combinations *= rows[k].length;
		return combinations;
	}

	/** @return the number of consistent bundles the scan found, before reduction */
	public int getTotalNoConsistVecs() {
		return totalNoConsistVecs;
	}

	public void run() {
		List found = new ArrayList();
		long noSteps = getNoStepsRequired(cMatrix);
		statusData.setNoActivities(2);
		statusData.setNoCurrentActivity(1);
		statusData.setCurrentActivityDesc("scanning combinations");
		statusData.setNoSteps((int)Math.min(noSteps, Integer.MAX_VALUE));
		statusData.setIndividualInfo(new int[] {0});

		int[] bundle = new int[kfRows.length];
		for (long step = 1; step <= noSteps; step++) {
			if (Thread.currentThread().isInterrupted())
				break;
			ProjectionBundle pb = evaluate(bundle);
			if (pb != null) {
				found.add(pb);
				statusData.setIndividualInfo(new int[] {found.size()});
			}
			statusData.setNoCurrentStep((int)Math.min(step, Integer.MAX_VALUE));
			// next combination, the last key factor running fastest
			for (int k = bundle.length - 1; k >= 0; k--) {
				if (++bundle[k] < kfRows[k].length)
					break;
				bundle[k] = 0;
			}
		}
		totalNoConsistVecs = found.size();

		statusData.setNoCurrentActivity(2);
		statusData.setCurrentActivityDesc("reducing");
		resultList = reducer.reduce(found);
	}
}
