/*
 * K-means clustering that tries each cluster count from kMin to kMax, scores each result with the
 * inherited BIC measure, and runs k-means again for the best count before transferClustering. Each
 * run seeds k distinct random vectors as clusters, then reassigns every vector to its nearest
 * cluster until the assignment stops changing. The shared k field tracks progress for
 * getPercentDone. An interrupt aborts with an exception and leaves isFinished false.
 */
package smsapp.resultview.clustering;

import java.util.Random;

/**
 * K-Means Clustering of different signature bundles.
 * Optimum number of clusters is determined via BIC measure.
 */
public class KMeansEx extends ClusterBase {

    /**
     * Constructor
     *
     * @param kMin lowest number of cluster we search for
     * @param kMax highest number of cluster we search for
     */
    public KMeansEx(int kMin, int kMax) {
        super(kMin, kMax);
    }

    private void runKMeansEx() throws Exception {
        double[] BIC = new double[kMax - kMin + 1];
        // The loop drives the shared k field that getPercentDone reads.
        for (k = kMin; k <= kMax; k++) {
            int its = runSingleKMeans(k);
            BIC[k - kMin] = getBICMeasure(k);
            System.out.println("BIC = " + BIC[k - kMin] +
                    " for  " + k + " clusters! Number of iterations required: " + its);
        }
        // After the loop k is kMax + 1; with a single k no comparison or rerun is needed.
        if (kMin == kMax) {
            k = kMax;
            return;
        }
        int bestK = kMin;
        // Highest BIC wins; ties keep the smaller k.
        for (int i = 0; i < BIC.length; i++)
            if (BIC[i] > BIC[bestK - kMin])
                bestK = i + kMin;
        // clusterList holds the kMax result from the loop, so the best count is run again from
        // fresh random seeds.
        runSingleKMeans(bestK);
        k = bestK;
    }

    private int runSingleKMeans(int k) throws Exception {
        int noIterations = 0;
        // The first pass starts from the seeds: k labelled vectors, with all others at -1.
        clusterList = new int[vectors.length];
        initClusters(k);
        int[] newClusterList = new int[vectors.length];
        // Repeats until a pass reproduces the previous assignment, then returns the number of
        // passes including that last one.
        while (true) {
            noIterations++;
            // The interrupt flag is polled on every fifth iteration, and Thread.interrupted clears
            // it.
            if (noIterations == 0 || noIterations % 5 == 0)
                if (Thread.currentThread().interrupted())
                    throw new Exception("Process was stopped by user request!");
            // assign each vector to its nearest cluster
            for (int i = 0; i < vectors.length; i++) {
                double min = 1.0E20;
                // getDistance(i, j) comes from ClusterBase; the strict comparison gives ties to
                // the lower cluster index.
                for (int j = 0; j < k; j++) {
                    double d = getDistance(i, j);
                    if (d < min) {
                        min = d;
                        newClusterList[i] = j;
                    }
                }
            }
            //stop if no change is visible
            if (!hasChanged(newClusterList, clusterList))
                return noIterations;
            // adopt the new assignment
            System.arraycopy(newClusterList, 0, clusterList, 0, clusterList.length);
        }
    }

    /**
     * Returns true at the first index where the arrays differ, and false when all match or both
     * are empty.
     */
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
     * Draws until k distinct indices are labelled 0..k-1; nextFloat is below 1, so idx stays
     * within 0..length-1. k must not exceed the vector count or the draw loop never ends.
     */
    private void initClusters(int k) {
        for (int i = 0; i < clusterList.length; i++)
            clusterList[i] = -1;
        Random random = new Random();
        for (int i = 0; i < k; i++) {
            int idx;
            do {
                idx = (int) (random.nextFloat() * clusterList.length);
            }
            while (clusterList[idx] != -1);
            clusterList[idx] = i;
        }
    }


    /**
     * isFinished turns true only after both steps succeed; an interrupt leaves it false.
     */
    public void run() {
        try {
            isFinished = false;
            runKMeansEx();
            transferClustering();
            isFinished = true;
        }
        catch (Exception ex) {
            System.out.println("Clustering was prematurely aborted!");
            System.out.println(ex);
        }
    }

    /**
     * @return progress of clustering in %
     */
    public synchronized int getPercentDone() {
        // The extra 1 in the divisor keeps the value below 100 while looping; e.g. kMin 2 and kMax
        // 5 give 0, 20, 40, 60 and 80 as k goes from 2 to 6.
        return (k - kMin) * 100 / (kMax - kMin + 2);
    }


}
