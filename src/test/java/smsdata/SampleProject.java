package smsdata;

/** Builds small projects for the tests. */
public class SampleProject {

	/**
	 * A project of key factors "A", "B", ... whose projections "A1", "A2", ...
	 * have the given entry probabilities.
	 */
	public static ProjectData create(double[][] probabilities) {
		ProjectData prj = new ProjectData();
		for (int k = 0; k < probabilities.length; k++) {
			KeyFactor kf = new KeyFactor();
			prj.getKfRoot().addSubItem(kf);
			// Single letters from 'A', so only up to 26 key factors get letter names.
			kf.setName("" + (char)('A' + k));
			for (int v = 0; v < probabilities[k].length; v++) {
				Variant var = new Variant();
				kf.addSubItem(var);
				// Projections are numbered from 1, but their ids from 0.
				var.setName(kf.getName() + (v + 1));
				var.setEntryProbability(probabilities[k][v]);
			}
		}
		return prj;
	}

	/** the full id of a projection named like "B2" */
	public static int id(String name) {
		// Key factor letter index << 16 plus number minus 1, e.g. "B2" = 65536 + 1 = 65537; the
		// number may have several digits.
		return ((name.charAt(0) - 'A') << 16) + Integer.parseInt(name.substring(1)) - 1;
	}

	/** sets the lower-triangle field pairing two projections named like "A1", "B2" */
	public static void set(ProjectData prj, String one, String two, double value) {
		ConsistencyMatrix cm = prj.getConsistencyMatrix();
		int rowOne = cm.getRowFromKey(id(one));
		int rowTwo = cm.getRowFromKey(id(two));
		// Only the lower triangle is set, so the order of the two names does not matter.
		cm.set(Math.max(rowOne, rowTwo), Math.min(rowOne, rowTwo), value);
	}

	/**
	 * Three key factors of two projections. A1/B2 is a total inconsistency,
	 * A1/C2 and B2/C1 are partial ones (-1 at the default thresholds).
	 * Consistent bundles (sum of values): A1B1C1 5, A1B1C2 1, A2B1C1 3,
	 * A2B1C2 2, A2B2C1 -1, A2B2C2 2.
	 */
	public static ProjectData createThreeFactors() {
		// Each key factor's probabilities sum to 1.
		ProjectData prj = create(new double[][] {{0.3, 0.7}, {0.4, 0.6}, {0.6, 0.4}});
		String[][] pairs = {{"A1", "B1", "2"}, {"A1", "B2", "-2"}, {"A2", "B1", "1"}, {"A2", "B2", "0"},
				{"A1", "C1", "1"}, {"A1", "C2", "-1"}, {"A2", "C1", "0"}, {"A2", "C2", "1"},
				{"B1", "C1", "2"}, {"B1", "C2", "0"}, {"B2", "C1", "-1"}, {"B2", "C2", "1"}};
		for (int i = 0; i < pairs.length; i++)
			set(prj, pairs[i][0], pairs[i][1], Double.parseDouble(pairs[i][2]));
		return prj;
	}
}
