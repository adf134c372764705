package smsapp.resultview.mdscaling;

import java.util.List;

import smsdata.Matrix;
import smsdata.ProjectionBundle;

/**
 * SMS Multidimensional scaling algorithm implementation.
 */
public class SmacofAlg {
	
	/**
	 * The default constructor keeps epsilon 0.000001 and the limit of 1000 iterations.
	 */
	public SmacofAlg(){
		
	}
	
	/**
	 * Constructor with stress threshold and iteration limit.
	 * @param epsilon The epsilon stress limit.
	 * @param iterations Maximum number of iterations. 
	 */
	public SmacofAlg(double epsilon, int iterations){
		this.epsilon = epsilon;
		this.iterations = iterations;
	}
	
	/**
	 * Calculates the proximity matrix from a list of ProjectionBundles.
	 * @param cvList a List of ProjectionBundle objects.
	 * @return Matrix the proximity matrix
	 * @throws java.lang.Exception if an error occurred.
	 */
	public Matrix getProximityMatrix(List cvList) throws Exception {
		// Counts the pairs j < i, n(n-1)/2, so the progress percentage can be computed. Four
		// bundles give 6 steps.
		int totalSteps=0;
		int currentStep=0;
        //count steps.
        for (int i = 0; i<cvList.size(); i++) {
        	for (int j=0; j<i; j++)
        		totalSteps++;
        }
        
		Matrix prox = new Matrix(cvList.size(), cvList.size(), 0.0);
		//fill upper and lower triangular matrix.
		for (int i = 0; i<cvList.size(); i++) {
			for (int j=0; j<i; j++) {
				ProjectionBundle cv1 = (ProjectionBundle)cvList.get(i);
				ProjectionBundle cv2 = (ProjectionBundle)cvList.get(j);
				// diffCount is the number of positions where the two id lists hold different ids.
				// The loop runs over ids1's length, so ids2 must be at least as long.
				int diffCount = 0;
				List ids1 = cv1.getConsistenIdList();
				List ids2 = cv2.getConsistenIdList();
				for (int l=0; l<ids1.size(); l++) {
					if (((Integer)ids1.get(l)).intValue() != ((Integer)ids2.get(l)).intValue())
						diffCount++;
				}
				// Both triangles are filled so the matrix is symmetric. The diagonal stays 0.0
				// from the constructor.
				prox.set(i, j, diffCount);
				prox.set(j, i, diffCount);
				loopHook((int)((double)currentStep++/(double)totalSteps*100.0), ACTIVITY_PROX);
			}
		}
		return prox;
	}
	
	/**
	 * Do the MDS scaling.
	 * @param proximities the proximity matrix to scale.
	 * @return The Matrix with the scaled output values.
	 */
	public Matrix doIMScaling(Matrix proximities) throws Exception {
		//initial setup.
		double oldStress = 0.0;
		int numElems = proximities.getRowDimension();
		// The random start is scaled by the largest proximity so its spread matches the data. The
		// configuration always has 2 columns.
		Matrix X = getInitialX(numElems, getMaxProximity(proximities));
		Matrix Z = X.copy();
		Matrix B;
		int k;
		//start guttman transform.
		for (k = 0; k<iterations; k++) {
			B = buildBofZ(proximities, Z);
			// Guttman transform: X = (1/n) B(Z) Z.
			X = B.times((1.0/(double)numElems)).times(Z);
			double stress = calcStress(proximities, X);
			// Stops when the stress changes by less than epsilon. The first pass compares against
			// 0.0.
			if (Math.abs(oldStress-stress) < epsilon) 
				break;
			else 
				oldStress = stress;
			Z = X.copy();
			loopHook((int)((double)k/(double)iterations*100.0), ACTIVITY_MDS);
		}
		// k equals iterations when the limit was reached without a break.
		System.out.print("Quitting MDS (SMACOF) after " + k + " iterations");
		System.out.println(" with stress: " + oldStress );
		return X;
	}
	
	/**
	 * Method for derived algorithms that want to notify their outer GUIs how far
	 * the algorithm has progressed.
	 * @param percentDone The percentage the algorithm has processed.
	 * @param activity ACTIVITY_PROX (0) or ACTIVITY_MDS (1).
	 */
	protected void loopHook(int percentDone, int activity)throws Exception {}
	
	private double epsilon = 0.000001;
	private int iterations = 1000;
	protected final int ACTIVITY_PROX = 0, ACTIVITY_MDS = 1;
	
	/**
	 * helper for building B(Z).
	 * @param prox the proximity matrix
	 * @param Z the current configuration
	 * @return the matrix B(Z)
	 */
	private Matrix buildBofZ(Matrix prox, Matrix Z){
		int size = prox.getRowDimension();
		Matrix B = prox.copy();
		Matrix D = buildDelta(Z);
		for (int n = 0; n<size; n++) {
			for (int m=0; m<n; m++) {
				// Coinciding points would divide by zero, so their entry is set to 0.
				if (D.get(n,m) == 0.0) {
					B.set(n,m,0.0);
					B.set(m,n,0.0);
				} else {
					B.set(n,m,-(prox.get(n,m)/D.get(n,m)));
					B.set(m,n,B.get(n,m));
				}
			}
		}
		// Each diagonal entry is the negated sum of its row's other entries, so every row sums to
		// zero.
		for (int n = 0; n<size; n++) {
			double x = 0.0;
			for (int i = 0; i<size; i++) 
				if (i != n)
					x += B.get(n,i);
			B.set(n,n,(-x));
		}
		
		return B;
	}
	
	/**
	 * returns the max proximity
	 */
	private double getMaxProximity(Matrix m){
		// Only the lower triangle is scanned. If no proximity exceeds 0, max stays 0.0 and every
		// start point lies at the origin.
		double max = 0.0;
		for (int n = 0; n<m.getRowDimension(); n++) 
			for (int o = 0; o<n; o++)
				if (m.get(n,o) > max) 
					max =  m.get(n,o);
		return max;
	}
	
	/**
	 * Builds delta matrix.
	 */
	private Matrix buildDelta(Matrix x){
		int size = x.getRowDimension();
		Matrix Delta = new Matrix(size, size);
		for (int n = 0; n<size; n++) 
			for (int m = 0; m<n; m++) {
				// Euclidean distance over columns 0 and 1 only.
				double d = Math.sqrt(java.lang.Math.pow(x.get(n,0)-x.get(m,0), 2) +
						java.lang.Math.pow(x.get(n,1)-x.get(m,1), 2));
				Delta.set(n,m, d);
				Delta.set(m,n, d);
			}
		return Delta;
	}
	
	/**
	 * Retrieves an initial starting point X0, for the MDS algorithm.
	 * @param dim The number of items.
	 * @return the matrix.
	 */
	private Matrix getInitialX(int dim, double max){
		Matrix initial = new Matrix(dim, 2);
		for (int i = 0; i<dim; i++) {
			initial.set(i, 0, Math.random()*max);
			initial.set(i, 1, Math.random()*max);
		}
		return initial;
	}
	
	/**
	 * Calculates the Stress function.
	 */
	private double calcStress(Matrix prox, Matrix X){
		int size = prox.getRowDimension();
		// V has n-1 on the diagonal and -1 everywhere else.
		Matrix V = new Matrix(size, size, -1.0);
		for (int i = 0; i<size; i++) {
			V.set(i, i, size-1);
		}
		double eta = (prox.transpose().times(V).times(prox)).trace();
		double etaX = (X.transpose().times(V).times(X)).trace();
		double rho = (X.transpose().times(buildBofZ(prox, X)).times(X)).trace();
		return eta + etaX - 2*rho;
	}

}
