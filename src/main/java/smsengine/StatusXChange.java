package smsengine;

/**
 * The status of a running consistency algorithm. The algorithm thread
 * sets it while a ProgressVisualizer reads it from another thread.
 */
public class StatusXChange {
	private volatile String currentActivityDesc = "";
	private volatile int noSteps = 0;
	private volatile int noCurrentStep = 0;
	private volatile int noCurrentActivity = 1;
	private volatile int noActivities = 1;
	private volatile int[] individualInfo = null;

	public String getCurrentActivityDesc() {
		return currentActivityDesc;
	}

	public void setCurrentActivityDesc(String currentActivityDesc) {
		this.currentActivityDesc = currentActivityDesc;
	}

	public int getNoSteps() {
		return noSteps;
	}

	public void setNoSteps(int noSteps) {
		this.noSteps = noSteps;
	}

	public int getNoCurrentStep() {
		return noCurrentStep;
	}

	public void setNoCurrentStep(int noCurrentStep) {
		this.noCurrentStep = noCurrentStep;
	}

	public int getNoCurrentActivity() {
		return noCurrentActivity;
	}

	public void setNoCurrentActivity(int noCurrentActivity) {
		this.noCurrentActivity = noCurrentActivity;
	}

	public int getNoActivities() {
		return noActivities;
	}

	public void setNoActivities(int noActivities) {
		this.noActivities = noActivities;
	}

	/** @return algorithm specific values; a new array on every change */
	public int[] getIndividualInfo() {
		return individualInfo;
	}

	public void setIndividualInfo(int[] individualInfo) {
		this.individualInfo = individualInfo;
	}
}
