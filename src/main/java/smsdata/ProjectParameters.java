/*
 * Holds the project's serializable limits, thresholds and default matrix value as floats, each
 * field starting at its public default constant and exposed through a plain getter and setter.
 */
package smsdata;

import java.io.Serializable;

/** 
 * this class models the elements in the persistent part of the
 * main form. */

public class ProjectParameters implements Serializable {
	
	/**
	 * With these defaults, a relevant field value of 2.5 would fall outside the range if these
	 * limits were passed to ConsistencyMatrix.hasInvalidFields.
	 */
	public  static final float DEFAULT_UPPER_LIMIT = 2;
	public  static final float DEFAULT_LOWER_LIMIT = -2;
	public  static final float DEFAULT_PARTIAL_THRESHOLD = -(float)0.5;
	public  static final float DEFAULT_TOTAL_THRESHOLD = -(float)1.5;
	public  static final float DEFAULT_MATRIX_VALUE = 0;

	
	private float upperLimit = DEFAULT_UPPER_LIMIT;
	private float lowerLimit = DEFAULT_LOWER_LIMIT;
	private float partialThreshold = DEFAULT_PARTIAL_THRESHOLD;
	private float totalThreshold = DEFAULT_TOTAL_THRESHOLD ;
	private float defaultMatrixVal = DEFAULT_MATRIX_VALUE;
	
	public float getTotalThreshold() {
		return totalThreshold;
	}

	public float getPartialThreshold() {
		return partialThreshold;
	}

	public float getUpperLimit() {
		return upperLimit;
	}

	public float getLowerLimit() {
		return lowerLimit;
	}

	public void setUpperLimit(float upperLimit) {
		this.upperLimit = upperLimit;
	}

	public void setTotalThreshold(float totalThreshold) {
		this.totalThreshold = totalThreshold;
	}

	public void setPartialThreshold(float partialThreshold) {
		this.partialThreshold = partialThreshold;
	}

	public void setLowerLimit(float lowerLimit) {
		this.lowerLimit = lowerLimit;
	}
	
	public float getDefaultMatrixValue(){
		return defaultMatrixVal;
	}
	
	/**
	 * ProjectData passes this value to updateMatrix, so a change affects only fields for newly
	 * added variant ids; existing fields keep their copied values.
	 */
	public void setDefaultMatrixValue(float defaultVal){
		defaultMatrixVal = defaultVal;
	}
}
