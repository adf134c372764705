package smsapp.resultview.clustering;

import java.util.List;

/**
 * to be implemented by any high level clustering algorithm.
 * For the interface to work properly, implementors need to 
 * make this methods run-time accessible via a variant of the 
 * Runnable interface, i.e., while Runnable.run() is actually 
 * performing the clustering.
 * 
 */
public interface ClusteringAlgorithm extends Runnable {
	
	  /**
		   * infer the bundle rules
		   * used by the clustering algorithm.
		   */
	  public void setPBList(List pBundles);
	
	  /**
	   * returns a list of projection bundles which are closest 
	   * to the centroid of a cluster and thus represent it most.
	   * Is as long as the number of discovered clusters
	   */
	  public List getCentroidsPBs();
	
	  /**
	   * Needed by the user interface to update a progress bar, for example.
	   */
	  public boolean isFinished();
	  
		/**
		 * returns the number of clusters (= centroids) discovered by this clustering algorithm
		 */
		public int getNoClusters();
		
		/**
		 * returns the progress made in forming new clusters out of the dataset
		 * as an integer percentage value (0-100)
		 */
		public int getPercentDone();
}
