/*
 * Runs SMACOF multidimensional scaling on cluster centroids, returning their coordinate matrix, or
 * null after printing the error if scaling fails.
 */
package smsapp.resultview.clustering;

import java.util.List;

import smsapp.resultview.mdscaling.SmacofAlg;

import smsdata.Matrix;

public class ClusterMDS extends SmacofAlg {

	public ClusterMDS() {
		super(1e-6, 100);
	}

	public Matrix performMDS(List centroids) {
		try{
			Matrix proximityMatrix = getProximityMatrix(centroids); 
			return doIMScaling(proximityMatrix);
		} catch(Exception ex) {
			System.out.println("MDS of cluster centroids failed:");
			System.out.println(ex);
			return null;
		}
	}

}
