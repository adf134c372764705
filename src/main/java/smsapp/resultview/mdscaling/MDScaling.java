package smsapp.resultview.mdscaling;

import java.util.List;

import smsdata.Matrix;

/**
 * implements Runnable to be executable by a Thread. It performs a complete
 * MDS action, using {@link #doIMScaling(smsdata.Matrix)}.
 * 
 **/
public class MDScaling extends SmacofAlg implements Runnable {
	
	/**
	 * The list of ProjectionBundle representations to perform
	 * multidimensional scaling on.
	 */
	private List cVecs;
	
	/**
	 * After running MDScaling, this variable contains the number of vectors
	 * equal to {@link #cVecs}'s length, where each vector is two-dimensional.
	 */
	private Matrix results;
	
	private final String STR_PROX = "Step 1 of 2: Building proximity matrix...";
	private final String STR_MDS = "Step 2 of 2: Running MDS algorithm...";

	// the current position of loopHook()'s current activity - so we get a progress bar
	// volatile: written by the MDS thread, read by the GUI
	private volatile int activity;
	private volatile int percentDone;
	private volatile boolean isFinished = false;
	
	/**
	 * Transfers parameters to the SmacofAlg base class, therefore only constructs
	 * a simple Runnable object.
	 * 
	 * @param eps The accuracy value for the smacof algorithm.
	 * @param iterations The maximum number of iterations during the smacof
	 * 						algorithm.
	 */
	public MDScaling(double eps, int iterations) {
		super(eps, iterations);
	}
	
		
	/**
     * This method is the main entry point of the multi-dimensional
     * algorithm: internally, we only perform two actions: building the distance
     * matrix from projection bundles and performing the actual IMM algorithm on
     * this matrix.
     * 
     * As this is executed by a single thread, we keep the status of operation
     * in the <code>activity</code> member variable so that progress can be
     * obtained from computing the projection bundles or during smacof.
      */
	public void run() {

		// create proximity matrix
		try	{
			Matrix prox = getProximityMatrix(cVecs);

			// perform central IMM procedure
			results = doIMScaling(prox);
			
			isFinished = true;
			
		} catch(Exception ex) {
			// interrupted?
			System.out.println("MDS Algorithm was prematurely aborted!");
			System.out.println(ex);
			isFinished = false;
		}
		
	}
	

	/**
	 * This method is called while the algorithm is running. It records the
	 * progress and throws an exception in case the GUI class decides to stop the action.
	 * @param percentDone The percentage of the process that was processed so far.
	 * @param activity A simple identifier code for what activity it is currently.
	 */
	protected void loopHook(int percentDone, int activity) throws Exception {
		
		// interrupted?
		if(Thread.currentThread().interrupted()) {
			throw new Exception("Process was stopped by user request!");
		}
		
		this.activity = activity;
		this.percentDone = percentDone;
	}
	
	/**
	 * Returns a textual representation of the current activity, that is: the
	 * current named step the algorithm is currently in.
	 */
	public synchronized String getActivity() {
		
		switch(this.activity) {
			case ACTIVITY_PROX:
				return STR_PROX;
			default:
				return STR_MDS;
		}
	}
	
	/**
	 * Returns the percent value for the current progress.
	 */
	public synchronized int getPercentDone() {
		return this.percentDone;	
	}
	
	/**
	 * <strong>This method has to be called before {@link #run()}.</strong>
	 * Transfers data into the thread.
	 * 
	 * @param cVecs A {@link java.util.List} containing {@link smsdata.ProjectionBundle}
	 * 					objects.
	 */
	
	public void setCVList(List cVecs) {
		this.cVecs = cVecs;	
	}
	
	/**
	 * Retrieves the resulting matrix of the MDS algorithm.
	 * Remember to call the "isFinished()" method before requesting
	 * a results array from this method!
	 * 
	 * @return An {@link smsdata.Matrix} with size (n, 2) where each row
	 * contains the x and y values for one two-dimensional point.
	 */
	public Matrix getResultMatrix() {
		return results;
	}
	
	/**
	 * Returns <code>true</code> if the last MDS scaling algorithm has finished.
	 * @return <code>true</code> if the MDS scaling is finished, <code>false</code>
	 * 			if the MDS is not finished or running.
	 */
	public boolean isFinished() {
		return isFinished;
	}
}
