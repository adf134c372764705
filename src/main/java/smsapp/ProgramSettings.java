/*
 * Holds the program's tunable limits, the result-list length, the number of representatives and
 * the chosen reduction module. Each starts at its public default constant. It also keeps a short
 * list of recently used file paths. It implements Serializable, so Java serialization writes all
 * these fields, the recent files included, as one object.
 */
package smsapp;

import java.io.Serializable;
import java.util.Stack;

/* public class ProgramSettings places all the settings of the programme in one class.
   The values of some of the settings only depend on the machine on which
   the programme is run and can only be set experimentally. */

public class ProgramSettings
	implements Serializable
{
        public static final long MAX_CALCULATIONS = 1000000l;
	public static final long MAX_EVALUATIONS = 1000000l;
	public static final int DESIRED_MAX_RESULTS = 1000;
	public static final int REDUCTION_NO_REPS = 3;
	/**
	 * Reduction codes 0 to 2 follow the order of the items in the settings dialog's combo box,
	 * whose selected index is stored as the code.
	 */
	public static final int REDUCTION_COMBINATION = 0;
	public static final int REDUCTION_PROJECTION = 1;
	public static final int REDUCTION_TRIVIAL = 2;

	public long getMaxEvaluations() {
		return maxEvaluations;
	}

	public void setMaxCalculations(long maxCalculations) {
		this.maxCalculations = maxCalculations;
	}

	public void setMaxEvaluations(long maxEvaluations) {
		this.maxEvaluations = maxEvaluations;
	}

	public void setDesiredMaxResults(int desiredMaxResults) {
		this.desiredMaxResults = desiredMaxResults;
	}

	public void setReductionNoReps(int reductionNoReps) {
		this.reductionNoReps = reductionNoReps;
	}

	public void setReductionModule(int reductionModule) {
		this.reductionModule = reductionModule;
	}

	public long getMaxCalculations() {
		return maxCalculations;
	}

	public int getDesiredMaxResults() {
		return desiredMaxResults;
	}

	public int getReductionNoReps() {
		return reductionNoReps;
	}

	public int getReductionModule() {
		return reductionModule;
	}

	/**
	 * Returns the paths oldest first, in the order they were added.
	 */
	public String[] getRecentFilesList() {
		String []ret = new String[recentFiles.size()];
		for (int i = 0; i < recentFiles.size(); i++) {
			ret[i] =recentFiles.elementAt(i).toString();
		}
		return ret;
	}

	/**
	 * A path already present is ignored and keeps its place. Otherwise it is added last, and past
	 * four entries the oldest at index 0 drops, so A, B, C, D plus E leaves B, C, D, E.
	 */
	public void addToRecentFiles(String path) {
		for (int i = 0; i < recentFiles.size(); i++) {
			if ( recentFiles.elementAt(i).toString().compareTo(path) == 0 )
				return;
		}
		recentFiles.push(path);
		if (recentFiles.size() > 4) {
			recentFiles.remove(0);
		}
	}

	private long maxCalculations = MAX_CALCULATIONS;
	private long  maxEvaluations = MAX_EVALUATIONS;
	private int desiredMaxResults = DESIRED_MAX_RESULTS;
	private int reductionNoReps = REDUCTION_NO_REPS;
	private int reductionModule = REDUCTION_COMBINATION;
	private Stack recentFiles = new Stack(); // remember recently used projects
}
