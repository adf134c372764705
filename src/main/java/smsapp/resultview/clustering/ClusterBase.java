package smsapp.resultview.clustering;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import smsdata.ProjectionBundle;

/**
 * Subclasses fill clusterList with ids 0 to k-1 and set k; the measures below depend on both.
 */
public abstract class ClusterBase implements ClusteringAlgorithm {
	/**
	 * bundle rules represented as vectors of projection numbers
	 */
	protected int vectors[][];

	/**
	 * array of cluster-ids for each of the vectors
	 */
	protected int clusterList[];

	/**
	 * list of smsdata.ProjectionBundles which correspond to the vectors
	 */
	protected List pBundles;

	/**
	 * minimum and maximum no of clusters to find
	 */
	protected int kMin, kMax;

	/**
	 * optimal no of clusters
	 */
	protected int k;

	public ClusterBase(int kMin, int kMax) {
		this.kMin = kMin;
		this.kMax = kMax;
	}

	/**
	 * sets this instances' list of PBs and infers the bundle rules
	 * from these
	 */
	public void setPBList(List pBundles) {
		this.pBundles = pBundles;
		int i = 0;
		vectors = new int[pBundles.size()][];
		// A new, all-zero cluster array, one entry per bundle in pBundles order.
		clusterList = new int[vectors.length];
		for (Iterator it = pBundles.iterator(); it.hasNext();) {
			ProjectionBundle pb = (ProjectionBundle) it.next();
			List ids = pb.getConsistenIdList();
			int id[] = new int[ids.size()];
			for (int j = 0; j < id.length; j++)
				id[j] = (short) ((Integer) ids.get(j)).intValue();
			vectors[i++] = id;
		}
	}

	/**
	 * returns a list of projection bundles which are closest 
	 * to the centroid of a cluster and thus represent it most.
	 * Is as long as the number of discovered clusters
	 */
	public List getCentroidsPBs() {
		// The chosen member has the smallest average distance to its own cluster. Ties keep the
		// lower index, and empty clusters add nothing, so the list can be shorter than k.
		List c = new ArrayList(k);
		// repeat for each cluster:
		for (int i = 0; i < k; i++) {
			int nearest = -1;
			// compare all clustered PBs
			for (int j = 0; j < vectors.length; j++)
				// if j belongs to the current i-th cluster:
				if (clusterList[j] == i)
					//...check whether it is nearer to the centroid than current 
					// candidate ( == nearest)
					if (nearest == -1)
						nearest = j;
					else if (getDistance(j, i) < getDistance(nearest, i))
						nearest = j;
			// Add nearest PB to list if we have found one
			if (nearest != -1)
				c.add(pBundles.get(nearest));
		}
		return c;
	}

	/**
	 * writes clustering results back to the SMSData.
	 */
	protected void transferClustering() {
		Iterator it = pBundles.iterator();
		int i = 0;
		while (it.hasNext()) {
			ProjectionBundle pb = (ProjectionBundle) it.next();
			// Stored cluster numbers are 1-based. pBundles must still be in the order setPBList
			// saw.
			pb.setClusterNumber(clusterList[i++] + 1);
		}
	}

	/**
	 * as a result for the clustering, each vector has been labeled with the
	 * id number of the cluster it belongs to. This method returns a measure of
	 * how 'good' the fit is
	 */
	protected double getFitMeasure(int k) {
		double s = 0;
		for (int i = 0; i < k; i++)
			for (int j = 0; j < vectors.length; j++)
				if (clusterList[j] == i)
					s += Math.pow(getDistance(j, i), 2);
		// When vectors.length equals k the divisor is zero and the result is infinite or NaN.
		return s / (vectors.length - k);
	}

	/**
	 * returns the fitness of the clustering as a Bayesian information criterion.
	 */
	protected double getBICMeasure(int k) {
		double R = vectors.length; //total number of population
		// Needs at least one vector, and every vector at least as long as the first.
		int M = vectors[0].length; //number of dimensions
		double BIC = 0; //fitness measure
		double logP = 0; //logarithm of probability
		// E.g. k = 2, M = 5: 1 + 10 + 2 = 13 parameters.
		int p = (k - 1) + k * M + k; //# of parameters

		int R_n[] = new int[k];
		for (int i = 0; i < R; i++)
			R_n[clusterList[i]]++;

		for (int i = 0; i < k; i++)
			if (R_n[i] > 1) {
				double s = 0;
				for (int j = 0; j < R; j++)
					if (clusterList[j] == i)
						s += Math.pow(getDistance(j, i), 2);
				// If all members of a cluster are identical, s is 0 and log(s) makes the result
				// infinite.
				s /= R_n[i] - 1;

				logP +=
					(-R_n[i] / 2.0) * Math.log(2 * Math.PI)
						- (R_n[i] * M / 2.0) * Math.log(s)
						- (R_n[i] - 1) / 2.0
						+ R_n[i] * Math.log(R_n[i]);
			}

		logP -= R * Math.log(R);
		BIC = logP - (p / 2.0) * Math.log(R);
		return BIC;
	}


	/**
	 * number of positions in which the two vectors differ.
	 */
	protected int getNorm(int i, int j) {
		int diffCount = 0;
		for (int l = 0; l < vectors[0].length; l++)
			if (vectors[i][l] != vectors[j][l])
				diffCount++;
		return diffCount;
	}

	/**
	 * @return The
	 * average distance between a pb and a centroid.
	 */
	protected double getDistance(int pbId, int centroidId) {
		double d = 0;
		int no = 0; // size of cluster represented by centroidId
		for (int i = 0; i < clusterList.length; i++) {
			if (clusterList[i] == centroidId) {
				no++; // belongs to the same cluster as the centroid
				d += getNorm(pbId, i);
			}
		}
		// For an empty cluster no is 0 and the result is NaN.
		return d / (double)no;
	}

	/**
	 * Needed by the user interface to update the progress bar.
	 */
	public boolean isFinished() {
		return isFinished;
	}

	/**
	 * Must NOT return the no of clusters examined during running the algorithm but 
	 * the no of clusters discovered by it after finishing.
	 */
	public int getNoClusters() {
		// Reports 0 until a run has finished.
		return isFinished ? k : 0;
	}

	protected boolean isFinished = false;
}
