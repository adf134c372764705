package smsapp.resultview.clustering;

import java.util.Random;

/**
 * Implementation of the X-means clustering algorithm. Groups the items in
 * {@link #vectors} into <code>k</code> clusters specified in <code>runKMeans</code>.
 * For initialization, every item is randomly assigned to one of the
 * <code>k</code> clusters.
 * 
 *
 * Usage:
 *
 * <OL>
 *	<LI> Initialize data in vector and constrain structures.
 *	<LI> For every <code>k</code> from <code>kMin</code> to <code>kMax</code>:
 *	 <UL>
 * 	  <LI> Run K-Means with the given <code>k</code>.
 *	  <LI> Determine internal clustering criterion <code>E</code> as the sum of
 *			the distances (intra cluster).
 *	 </UL>
 * </OL>
 **/
public class XMeansAlg {

	/** the ProjectionBundle representations used (normalized /quantized normally) */
	protected int[][] vectors;
	/**	An array for all centroids used. Size is <code>k</code>. */
	protected int[][][] centroids;
	/** the result - for every original index in <code>vectors</code> the cluster id
	  * is stored in this array */
	protected int[] clusterList;
	/** the highest value that can occur in each dimension of the vectors */
	protected int[] alph;
	/** minimum number of clusters to try */
	private int kMin;	
	/** maximum number of clusters to try */
	private int kMax;	
	
	
	/**
	 * Creates the algorithm for the given range of cluster numbers.
	 */
	public XMeansAlg(int kMin, int kMax)	{
		this.kMin = kMin;
		this.kMax = kMax;
	}
	
	/**
	 * Execute the X-Means algorithm - applies the K-Means algorithm to every
	 * cluster number <code>i</code> from <code>kMin</code> to <code>kMax</code>
	 * and prints the resulting fit measure (<code>E</code>).
	 * See documentation of K-Means.
	 * @return Returns <code>kMax</code>, the number of clusters used by the
	 * last clustering run.
	 **/
	public int runXMeans() throws Exception	{
		double[] E = new double[kMax - kMin + 1];

		// run k_means for every possible number k
		for ( int i = kMin; i <= kMax; i++)	{
			// call loop hook
			loopHook((i - kMin)*100 / (kMax - kMin + 1));
			
			runKMeans(i);
			E[i-kMin] = getFitMeasure();

			System.out.println("E = " + E[i-kMin] + " for i = " + i + " clusters");
		}

		// the last clustering run used kMax clusters
		return kMax;
	}

	
	/**
	 * The actual K-Means algorithm. Searches in {@link #vectors} a clustering
	 * with a fixed <code>k</code>. Keeps track of the cluster list in
	 * {@link #clusterList}, which will be generated using the current vectors,
	 * centroids and (<code>k</code>).<P><P>
	 *
	 * The algorithm starts with a random initialization of
	 * {@link #centroids}. Then, in every step, assigns the items to the nearest
	 * clusters. A centroid is then updated to hold the value counts of all
	 * vectors that (presently) belong to it. The algorithm ends when the cluster
	 * assignments (in {@link #clusterList}) did not change in two successive steps.
	 *
	 **/
	public void runKMeans(int k) {

		int noIterations = 0;

		clusterList = new int[vectors.length];

		// allocate space for cluster centers and randomly assign every item to a cluster
		initCentroids(k);

		int[] oldClusterList = new int[vectors.length];

		do	{
			noIterations++;

			System.arraycopy(clusterList, 0, oldClusterList, 0, clusterList.length);

			
			for ( int i = 0; i < vectors.length; i++) {	// compute distance from item to each c_j
				
				// holds the distance to the nearest centroid for each item.
				double min = 1.0E10;
				
				// go through the array of centroids
				for (int j = 0; j < centroids.length; j++) {
					/* Compute distance from the current item to the current
					 * centroid. If it is the nearest we have seen so far, save
					 * this distance and put item i into cluster j. */
					final double d = getDistance(i, j);
					if (d < min) {	// keep position of min. centroid
						min = d;
						clusterList[i] = j;		// a new best cluster!
					} 
				}
			}

			if(  !hasChanged(oldClusterList, clusterList) )	{
				System.out.println("X-means clustering took " + noIterations + " iterations to converge for " + k + " clusters.");
				return;
			} else	{
				/* For every centroid, the value counts of all items assigned
				 * to this cluster are calculated. */
				recalculateCentroids();
			}
		}	while( true );
	}

	private void recalculateCentroids() {
		for( int i = 0; i < centroids.length; i++ )	{
			for( int j = 0; j < centroids[i].length; j++ )	{
				for ( int l = 0; l < centroids[i][j].length; l++ )	{
					centroids[i][j][l] = 0;
				}
			}
		}

		
		for( int i = 0; i < vectors.length; i++ )	{
			for ( int j = 0; j < vectors[i].length; j++ ) {
				centroids[clusterList[i]][j][vectors[i][j]]++;
			}
		}

	}


	/**
	 * Compares to integer arrays to detect if any of its items is different than
	 * in the other one.
	 *
	 * @param old The "old" integer vector to compare <code>cur</code> to.
	 * @param cur The "new" integer vector to compare to.
	 * @return <code>True</code> if different items in these two vectors were
	 * 			 detected, <code>false</code> otherwise.
	 **/
	private boolean hasChanged(int[] old, int[] cur) {

		boolean changeFlag = false;

		for (int i = 0; i < old.length; i++) {
			if (old[i] != cur[i]) {
				changeFlag = true;
				break;
			}
		}
		return changeFlag;
	}

	/**
	 * Choose initial cluster assignment of all objects assuming <code>k</code>.
	 *
	 * @param [in] k The number of clusters to use.
	 **/
	private void initCentroids(int k) {

		centroids = new int[k][][];

		/* Allocate space for the necessary centroid vectors and initialize them. */
		for (int i = 0; i < k; i++) {
			centroids[i] = allocateCentroid();
		}

		/* Randomly assign each item to a cluster. This is implemented with a
		 * linear scaling of the pseudo-random float, given by
		 * java.util.Random. */
		Random random = new Random();
		for (int i = 0; i < clusterList.length; i++) {
			clusterList[i] = (int)(random.nextFloat() * (float)centroids.length);
		}

		/* For every centroid, the value counts of all items assigned to this
		 * cluster are calculated. */
		recalculateCentroids();
	}


	/**
	 * Sums up the distances of all items to the centroids of their clusters using 
	 * {@link #getDistance(int, int)} to get an internal fit measure E.<P>
	 *
	 * Lower E values imply a better fit.
	 **/
	private double getFitMeasure() {

		double E = 0;
		// for every centroid 
		for (int i = 0; i < centroids.length; i++) {
			// for every item
			for (int j = 0; j < vectors.length; j++) {	
				if (clusterList[j] == i) {
					E += getDistance(j, i);
				}
			}
		}
		return E;
	}

	/**
	 * Gets the distance of a given Projection vector (PV) to a given cluster
	 * centroid. The length of the actual PV is used.<P>
	 * For every dimension, the share of cluster members that have the same
	 * value as the PV is subtracted from 1, and these values are summed up.
	 *
	 * @param pbId The PV's index in {@link #vectors} to get the distance for.
	 * @param centroidId The centroid id to obtain this distance for.
	 * @return The distance between the PV and the centroid at <code>pbId</code>
	 						 and <code>centroidId</code> respectively.
	 **/
	protected double getDistance(final int pbId, final int centroidId) {

		double d = 0;

		/* Go through all barWidths (see PB) of a PV. */
		for (int i = 0; i < vectors[pbId].length; i++) {

			// get centroid sum:
			int all = 0;
			for (int j = 0; j < centroids[centroidId][i].length; j++) {
				all += centroids[centroidId][i][j];
			}

			// and get PB value:
			int prj =  centroids[centroidId][i][vectors[pbId][i]];
			
			d += 1 - prj/(double)all;

		}

		return d;

	}

	/**
	 * Set up an array for a new centroid. It is initialized to all zeros.
	 * Should always be called when a new centroid shall be added to
	 * {@link #centroids}.
	 * @return Returns a vector that is initialized to all zeros.
	 */
	private int[][] allocateCentroid() {

		int[][] c = new int[alph.length][];

		/* Allocate space for all barWidths (features). */
		for (int i = 0; i < alph.length; i++) {
			c[i] = new int[alph[i] + 1];
		}

		return c;
	}

	/**
	 * Empty method called inside loops of long execution times, useful to show
	 * a progress bar to the user. WARNING: This
	 * method can throw an Exception, just in case something happened and the
	 * xMeans algorithm has to be shut down. 
	 * @param [in] percentDone The given progress information as a percentage.
	 */
	protected void loopHook(final int percentDone) throws Exception {

	}

}
