/*
 * Average-link agglomerative clustering that picks the cluster count within kMin..kMax by BIC. run
 * first merges the closest pair of clusters until one remains, copying the cluster list each time
 * its size lies within the range. For each copy it then labels the vectors and scores them with
 * the inherited BIC measure, relabels with the best copy, and calls transferClustering. The fields
 * dendrogram and k are shared with getPercentDone, which another thread polls. An interrupt aborts
 * the run with an exception and leaves isFinished false.
 */
package smsapp.resultview.clustering;

import java.util.ArrayList;
import java.util.List;

/**
 * Hierarchical Clustering (bottom-up method) of different signature bundles.
 * Average-link method. Optimum number of clusters is determined via BIC measure.
 */
public class HierarchicClustering extends ClusterBase {
    /**
     * Current top-level clusters, one TreeNode each; shrinks by one per merge. It stays null until
     * the tree is begun, and getPercentDone checks for that.
     */
    List dendrogram;
    /**
     * Index k - kMin holds the cluster list as it was when exactly k clusters remained.
     */
    private List[] lookups;


    /**
     * Constructor
     * @param kMin lowest number of cluster we search for
     * @param kMax highest number of cluster we search for
     */
    public HierarchicClustering(int kMin, int kMax) {
        super(kMin, kMax);
    }


    //agglomerative bottom-up method!
    private void buildUpTree() throws Exception {
        // Each vector starts as its own leaf; each pass below merges two nodes into one.
        lookups = new ArrayList[kMax - kMin + 1];
        dendrogram = new ArrayList(vectors.length);
        for (int i = 0; i < vectors.length; i++)
            dendrogram.add(new TreeNode(i));

        while (dendrogram.size() > 1) {
            // The copy is taken before the merge, so a list of size 3 is stored at index 3 - kMin;
            // a size of 1 is never seen inside the loop.
            if (dendrogram.size() <= kMax && dendrogram.size() >= kMin)
                lookups[dendrogram.size() - kMin] = new ArrayList(dendrogram.subList(0, dendrogram.size()));
            //look up neighbors
            double shortest = 1.0E20;
            int closestI = 0, closestJ = 0;
            // Every pair i < j is checked; the strict comparison keeps the first closest pair
            // found when distances tie.
            for (int i = 0; i < dendrogram.size(); i++) {
                TreeNode n = (TreeNode) dendrogram.get(i);
                for (int j = i + 1; j < dendrogram.size(); j++) {
                    TreeNode m = (TreeNode) dendrogram.get(j);
                    double d = getDistance(n, m);
                    if (d < shortest) {
                        shortest = d;
                        closestI = i;
                        closestJ = j;
                    }
                }
            }
            TreeNode n = (TreeNode) dendrogram.get(closestI);
            TreeNode m = (TreeNode) dendrogram.get(closestJ);
            // Removing by element rather than by index means closestJ needs no adjustment after
            // closestI is gone; the merged node goes to the end of the list.
            dendrogram.remove(n);
            dendrogram.remove(m);
            dendrogram.add(new TreeNode(n, m, shortest));

            // Thread.interrupted is static and clears the flag; it is checked once per merge.
            if (Thread.currentThread().interrupted()) {
                throw new Exception("Process was stopped by user request!");
            }
        }
        // Covers kMin of 1, whose copy the loop cannot take.
        if (kMin == 1) // the single remaining cluster
            lookups[0] = new ArrayList(dendrogram);
    }

    private void analyseTree() throws Exception {
        double[] BIC = new double[kMax - kMin + 1];
        // The loop drives the shared k field, which also feeds getPercentDone.
        for (k = kMin; k <= kMax; k++) {
            buildClusterList(lookups[k - kMin]);
            if (Thread.currentThread().interrupted()) {
                throw new Exception("Process was stopped by user request!");
            }
            BIC[k - kMin] = getBICMeasure(k);
            System.out.println("BIC = " + BIC[k - kMin] + " for i = " + k + " clusters");
        }
        // After the loop k is kMax + 1, so it is reset here; with a single k there is nothing to
        // compare.
        if (kMin == kMax) {
            k = kMax;
            return;
        }
        int bestK = kMin;
        // Highest BIC wins; the strict comparison keeps the smaller k on ties.
        for (int i = 0; i < BIC.length; i++)
            if (BIC[i] > BIC[bestK - kMin])
                bestK = i + kMin;
        // clusterList still holds the kMax labelling from the loop, so the winner is labelled
        // again.
        buildClusterList(lookups[bestK - kMin]);
        k = bestK;
    }

    /**
     * Average link is the mean of getNorm over all cross pairs; e.g. ids {0,1} and {2} give
     * (norm(0,2) + norm(1,2)) / 2.
     */
    private double getDistance(TreeNode n, TreeNode m) {
        double d = 0;
        int no = 0;
        for (int i = 0; i < n.ids.length; i++) {
            for (int j = 0; j < m.ids.length; j++) {
                no++;
                d += getNorm(n.ids[i], m.ids[j]);
            }
        }
        return d / no;
    }

    /**
     * Each vector is labelled with the index of its node in the given list, so labels run from 0
     * to nodes.size() - 1.
     */
    private void buildClusterList(List nodes) {
        clusterList = new int[vectors.length];
        for (int i = 0; i < nodes.size(); i++) {
            TreeNode n = (TreeNode) nodes.get(i);
            for (int j = 0; j < n.ids.length; j++) {
                clusterList[n.ids[j]] = i;
            }
        }
    }

    /**
     * isFinished becomes true only after every step succeeds; an interrupt or other exception is
     * printed and leaves it false.
     */
    public void run() {
        try {
            isFinished = false;
            k = kMin;
            buildUpTree();
            analyseTree();
            transferClustering();
            isFinished = true;
        }
        catch (Exception ex) {
            System.out.println("Clustering was prematurely aborted!");
            System.out.println(ex);
        }
    }

    /**
     *
     * @return progress of clustering
     */
    public synchronized int getPercentDone() {
        if (dendrogram == null)
            return 0;
        // Building counts merges done against the vector count, and analysing counts scored k
        // values; e.g. 10 vectors with 4 clusters left and k = kMin give (60 + 0) / 2 = 30.
        int buildingPart = 100 * (vectors.length - dendrogram.size()) / vectors.length;
        int analysingPart = 100 * (k - kMin) / (kMax - kMin + 1);
        return (buildingPart + analysingPart) / 2;
    }


}
