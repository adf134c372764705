package smsengine;

import java.util.ArrayList;
import java.util.List;

import smsdata.ConsistencyMatrix;
import smsdata.KeyFactor;
import smsdata.ProjectParameters;
import smsdata.ProjectionBundle;

/**
 * Basis class of the algorithms that search consistent projection bundles.
 * It holds the project's data and evaluates bundles; an algorithm runs in
 * its own thread and reports its progress through a StatusXChange.
 * A bundle is given as an int array holding, for each key factor, the
 * index of the chosen projection within that key factor.
 */
public abstract class ConsistencyAlgorithm implements Runnable {

	protected ConsistencyMatrix cMatrix;
	protected List plausibilities;
	protected ProjectParameters prjParas;
	protected StatusXChange statusData = new StatusXChange();
	protected List resultList = new ArrayList();

	/** for each key factor the matrix rows of its projections */
	protected int[][] kfRows = new int[0][];

	/**
	 * Sets the data to work on.
	 * @param cMatrix the consistency matrix
	 * @param plausibilities the entry probabilities (Doubles), one per matrix row
	 * @param prjParas the project's limits and thresholds
	 */
	public void setData(ConsistencyMatrix cMatrix, List plausibilities,
			ProjectParameters prjParas) {
		this.cMatrix = cMatrix;
		this.plausibilities = plausibilities;
		this.prjParas = prjParas;
		this.kfRows = getKeyFactorRows(cMatrix);
	}

	public void setStatusData(StatusXChange statusData) {
		this.statusData = statusData;
	}

	/** @return true if the last run found at least one consistent bundle */
	public boolean hasData() {
		// Besides the result, this prints a notice when nothing was found.
		if (resultList.isEmpty())
			System.out.println("No consistent projection bundles have been found.");
		return !resultList.isEmpty();
	}

	/** @return the List of ProjectionBundles the last run found */
	public List getData() {
		return resultList;
	}

	/** @return the number of steps a run on the given matrix takes */
	public abstract long getNoStepsRequired(ConsistencyMatrix cm);

	/**
	 * Groups the rows of a matrix by key factor: rows whose keys share
	 * the 16 msbits follow each other.
	 */
	protected static int[][] getKeyFactorRows(ConsistencyMatrix cm) {
		List groups = new ArrayList();
		int start = 0;
		// The rows of one key factor must be consecutive. i == row count closes the last group.
		// For example, keys from key factors X, X, Y give {0,1} and {2}. A matrix with no rows
		// gives no groups.
		for (int i = 1; i <= cm.getRowDimension(); i++) {
			if (i == cm.getRowDimension()
					|| !KeyFactor.isSameKeyFactorID(cm.getKeyFromRow(start), cm.getKeyFromRow(i))) {
				int[] rows = new int[i - start];
				for (int j = 0; j < rows.length; j++)
					rows[j] = start + j;
				groups.add(rows);
				start = i;
			}
		}
		return (int[][])groups.toArray(new int[groups.size()][]);
	}

	/** the value of the field pairing two rows (lower triangle) */
	protected double getPairValue(int rowOne, int rowTwo) {
		// Only the lower triangle is read, so the larger index is used as the row. For example,
		// rows 1 and 4 read field (4, 1).
		return cMatrix.get(Math.max(rowOne, rowTwo), Math.min(rowOne, rowTwo));
	}

	protected double getPlausibility(int row) {
		return ((Double)plausibilities.get(row)).doubleValue();
	}

	/** checks whether the projection of key factor kf pairs totally inconsistent */
	private boolean hasTotalInconsistency(int[] bundle, int kf) {
		// Only the pairs involving kf are checked. This is enough for a neighbour of a bundle
		// whose other pairs already passed.
		int row = kfRows[kf][bundle[kf]];
		for (int k = 0; k < bundle.length; k++) {
			if (k != kf && getPairValue(row, kfRows[k][bundle[k]]) <= prjParas.getTotalThreshold())
				return true;
		}
		return false;
	}

	/**
	 * Evaluates a bundle.
	 * @return the ProjectionBundle with its values, or null if the bundle
	 *         holds a total inconsistency.
	 */
	protected ProjectionBundle evaluate(int[] bundle) {
		double sum = 0.0;
		double plausibility = 1.0;
		int noPartial = 0;
		int noPairs = 0;
		List idList = new ArrayList();
		for (int k = 0; k < bundle.length; k++) {
			int row = kfRows[k][bundle[k]];
			idList.add(new Integer(cMatrix.getKeyFromRow(row)));
			// The plausibility is the product of the entry probabilities of the chosen
			// projections.
			plausibility *= getPlausibility(row);
			// l < k visits each unordered pair once. With 3 key factors that is 3 pairs.
			for (int l = 0; l < k; l++) {
				double val = getPairValue(row, kfRows[l][bundle[l]]);
				// The threshold is inclusive. The first total inconsistency rejects the whole
				// bundle.
				if (val <= prjParas.getTotalThreshold())
					return null;
				// A partial inconsistency still counts toward sum and noPairs.
				if (val <= prjParas.getPartialThreshold())
					noPartial++;
				sum += val;
				noPairs++;
			}
		}
		ProjectionBundle pb = new ProjectionBundle();
		pb.setConsistenIdList(idList);
		pb.setConsistency(sum);
		// A bundle of a single key factor has no pairs, so its average is 0.
		pb.setAvgConsistency(noPairs > 0 ? sum / noPairs : 0.0);
		pb.setNoPartialInconsistencies(noPartial);
		pb.setPlausibility(plausibility);
		pb.setRobustness(getRobustness(bundle));
		return pb;
	}

	/**
	 * The share of the neighbours of a consistent bundle (bundles that differ
	 * in exactly one key factor's projection) that hold no total inconsistency.
	 */
	protected double getRobustness(int[] bundle) {
		// Works on a copy, so the caller's bundle is left unchanged.
		int[] neighbour = bundle.clone();
		int noNeighbours = 0;
		int noConsistent = 0;
		for (int k = 0; k < bundle.length; k++) {
			for (int v = 0; v < kfRows[k].length; v++) {
				if (v == bundle[k])
					continue;
				neighbour[k] = v;
				noNeighbours++;
				if (!hasTotalInconsistency(neighbour, k))
					noConsistent++;
			}
			// Restores the key factor before moving on, so each neighbour differs in exactly one
			// position.
			neighbour[k] = bundle[k];
		}
		// For example, 3 key factors with 2 projections each have 3 neighbours. If 2 of them are
		// consistent, the robustness is 0.667.
		return noNeighbours > 0 ? (double)noConsistent / noNeighbours : 0.0;
	}
}
