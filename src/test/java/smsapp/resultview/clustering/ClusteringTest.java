/*
 * Runs hierarchic and k-means clustering on twelve bundles and checks that every bundle receives a
 * cluster number from 1 to the number of clusters found. With equal lower and upper bounds, the
 * number of clusters must be exactly that value.
 */
package smsapp.resultview.clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import smsdata.ProjectionBundle;

public class ClusteringTest {

	/** 12 bundles of key factors A (projection ids 0..11, i.e. "A1".."A12"), B and C */
	private List bundles() {
		List l = new ArrayList();
		for (int i = 0; i < 12; i++) {
			List ids = new ArrayList();
			ids.add(new Integer(i));
			// Full ids carry the key factor index above bit 16 and the projection below it, as in
			// SampleProject.id. B takes i / 4, giving 0 to 2, and C takes i % 2.
			ids.add(new Integer((1 << 16) + i / 4));
			ids.add(new Integer((2 << 16) + i % 2));
			ProjectionBundle pb = new ProjectionBundle();
			pb.setConsistenIdList(ids);
			l.add(pb);
		}
		return l;
	}

	/** runs the algorithm as ClusteringControl does and returns the distinct cluster numbers */
	private Set cluster(ClusteringAlgorithm alg, List pbs) {
		alg.setPBList(pbs);
		alg.run();
		// run works on the calling thread here, so the algorithm must report itself finished right
		// after it.
		assertTrue(alg.isFinished());
		Set s = new HashSet();
		for (int i = 0; i < pbs.size(); i++) {
			int c = ((ProjectionBundle) pbs.get(i)).getClusterNumber();
			assertTrue(c >= 1 && c <= alg.getNoClusters());
			s.add(new Integer(c));
		}
		return s;
	}

	@Test
	public void clustersBundlesWithProjectionIdsAboveNine() {
		ClusteringAlgorithm[] algs = {new HierarchicClustering(2, 5), new KMeansEx(2, 5)};
		for (int i = 0; i < algs.length; i++) {
			cluster(algs[i], bundles());
			// The two constructor arguments bound the number of clusters, and the count found must
			// lie from 2 to 5.
			assertTrue(algs[i].getNoClusters() >= 2 && algs[i].getNoClusters() <= 5);
		}
	}

	@Test
	public void fixedNumberGivesThatManyClusters() {
		HierarchicClustering hcl = new HierarchicClustering(4, 4);
		assertEquals(4, cluster(hcl, bundles()).size());
		KMeansEx kMeans = new KMeansEx(4, 4);
		cluster(kMeans, bundles());
		assertEquals(4, hcl.getNoClusters());
		assertEquals(4, kMeans.getNoClusters());
		assertTrue(hcl.getPercentDone() <= 100 && kMeans.getPercentDone() <= 100);
		// With both bounds at 1, all twelve bundles must share cluster 1.
		assertEquals(1, cluster(new HierarchicClustering(1, 1), bundles()).size());
	}
}
