package smsapp.resultview.clustering;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import smsdata.ProjectionBundle;

/**
 * high level clustering algorithm utilizing XMeans.
 */
public class Clustering extends XMeansAlg implements Runnable {
	
	private List pBundles;

	/**
	 * 
	 * @param kMin minimum no of clusters, e.g., 1
	 * @param kMax maximum no of clusters, e.g., vectors.length
	 */
	public Clustering(int kMin, int kMax) {
		super(kMin, kMax);
	}
	
	// implements Runnable.run():
	public void run() {
		try {
			// Reset so getCentroidsPBs returns an empty list while running. After an exception it
			// stays false.
			isFinished = false;
			analyzeAlphabet();
			
			runXMeans();
			
			transferClustering();
			isFinished = true;
		}
		catch( Exception ex ) {
			System.out.println("Clustering was prematurely aborted!");
			System.out.println(ex);
		}
	}

	/**
	 * writes clustering results back to the SMSData.
	 */
	private void transferClustering() {
		Iterator it = pBundles.iterator();
		int i = 0;
		while (it.hasNext()) {
			ProjectionBundle pb = (ProjectionBundle) it.next();
			pb.setClusterNumber(clusterList[i++] + 1);
		}
	}


	private void analyzeAlphabet() {
		// The alphabet width comes from the first bundle's name. A longer name later on indexes
		// past alph and aborts the run.
		ProjectionBundle pb = (ProjectionBundle) pBundles.get(0);
		String n = pb.getReadableName();
		alph = new int[n.length() / 2];

		for (Iterator it = pBundles.iterator(); it.hasNext();) {
			pb = (ProjectionBundle) it.next();
			n = pb.getReadableName();
			for (int j = 1; j < n.length(); j += 2) {
				// Each odd-index character is parsed as a single-digit id. A non-digit throws and
				// aborts run().
				int fProjectionId = Integer.parseInt(n.substring(j, j + 1));
				// alph[p] ends up as the largest id seen at position p across all bundles.
				if (fProjectionId > alph[(j - 1) / 2])
					alph[(j - 1) / 2] = fProjectionId;
			}
		}
	}
	
	/**
	 * Aborts the clustering if the running thread has been interrupted
	 * and records the progress made so far.
	 * @see smsapp.resultview.clustering.XMeansAlg#loopHook(int)
	 */
	protected void loopHook(int percentDone) throws Exception {
		Thread.currentThread();
		// interrupted() clears the flag. The exception ends run() through its catch with
		// isFinished left false.
		if (Thread.interrupted())
			throw new Exception("Process was stopped by user request!");
		this.percentDone = percentDone;
	}

	private volatile int percentDone; // written by the algorithm thread
	public synchronized int getPercentDone() {
		return percentDone;
	}

	/**
	 *		sets this instances' list of PBs and infers the bundle rules
	 * from these
	 */
	public void setPBList(List pBundles) {
		this.pBundles = pBundles;
		int i = 0;
		vectors = new int[pBundles.size()][];
		for (Iterator it = pBundles.iterator(); it.hasNext();) {
			ProjectionBundle pb = (ProjectionBundle) it.next();
			String n = pb.getReadableName();
			// A name of length 6 yields 3 ids, read from indices 1, 3 and 5.
			int id[] = new int[n.length() / 2];
			for (int j = 1; j < n.length(); j += 2) {
				int fProjectionId = Integer.parseInt(n.substring(j, j + 1));
				id[(j - 1) / 2] = fProjectionId;
			}
			vectors[i++] = id;
		}
	}

	/**
	 * @return a list of projection bundles which are closest 
	 * to the centroid of a cluster and thus represent it most.
	 * Is as long as the number of discovered clusters
	 */
	public List getCentroidsPBs() {
		List c = new ArrayList(centroids.length);
		// Stays empty until a run completes.
		if (isFinished)
			// repeat for each cluster:
			for (int i = 0; i < centroids.length; i++) {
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
	 * Needed by the user interface to update the progress bar.
	 */
	public boolean isFinished() {
		return isFinished;
	}
	
	private boolean isFinished = false;
}
