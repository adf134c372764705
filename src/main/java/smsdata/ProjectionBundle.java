package smsdata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents a Bundle of variants that are consistent but 
 * don't necessarily contain all possible KeyFactors. In short an element
 * of the ProjectionBundle list.
 */

public class ProjectionBundle implements Serializable, Comparable {
	
	/**
	 * Static, so it is shared by every instance. Changing it changes every later sort.
	 */
	private static int comparisonCriterion = ProjectionBundle.COMPARE_BY_CONSISTENCY;
	public static final int COMPARE_BY_CONSISTENCY = 0;
	public static final int COMPARE_BY_PLAUSIBILITY = 1;
	public static final int COMPARE_BY_INCONSISTENCIES = 2;
	public static final int COMPARE_BY_ROBUSTNESS = 3;
	public static final int COMPARE_BY_AVG_CONSISTENCY = 4;

	private double consistency;
	private double avgConsistency;
	private double plausibility;
	private double robustness;
	private int noPartialInconsistencies;
	private List consistentIdList;
	private int clusterNo;
	/**
	 * Starts empty, not null.
	 */
	private String comment = new String("");
	private boolean containsWc = false;
    
	public ProjectionBundle() {
        consistentIdList = new ArrayList();
	}

    public int getNoPartialInconsistencies(){
    	return noPartialInconsistencies;
    }
    
    public double getRobustness() {
    	return robustness;
    }
    
	public double getPlausibility() {
		return plausibility;
	}
    
    public boolean getContainsWc() {
    	return containsWc;
    }
    
    public void setContainsWc(boolean containsWc) {
    	this.containsWc = containsWc;
    }
    
    public void setConsistency(double consistency){
        this.consistency = consistency;
    }
    
    public void setAvgConsistency(double avgConsistency){
        this.avgConsistency = avgConsistency;
    }
    
    public void setNoPartialInconsistencies(int noPartialInconsistencies){
        this.noPartialInconsistencies = noPartialInconsistencies;
    }
    
    public void setRobustness(double robustness){
        this.robustness = robustness;
    }
    
    public void setPlausibility(double plausibility){
        this.plausibility = plausibility;
    }
    
    public double getConsistency(){
        return consistency;
    }
    
    public double getAvgConsistency(){
        return avgConsistency;
    }
    
	/**
	 * The list is stored as given.
	 */
	public void setConsistenIdList (List theList){
		consistentIdList = theList;
	}

	public List getConsistenIdList(){	
		return consistentIdList;
	}
	
	public void setClusterNumber(int clusterNumber){
		clusterNo = clusterNumber;
	}
    
	public int getClusterNumber(){
	    return clusterNo;
    }
	
    public void setCommentString(String cmt){
        comment = cmt;
    }
    
    public String getCommentString(){
        return comment;
    }

	/**
	 * Each id becomes a letter for the key factor (0 gives A) followed by the variant id plus 1.
	 * 0x10002 gives "B3". Past Z, the following characters are used.
	 */
	public String getReadableName() {
		String ret ="";
		for (Iterator it=consistentIdList.iterator(); it.hasNext(); ) {
    			int id = ((Integer)it.next()).intValue();
    			short hi = (short)(id>>16);
    			short low = (short)(id);
    			char c = 'A';
    			for (int i =0; i<hi; i++)
    			    	c = (char)(c+1);
				ret = ret + Character.toString(c)  + (low+1);
		}
		return ret;
	}

	/**
	 * Tries to compare another ProjectionBundle object to the current one.
	 * Returns a integer value denoting the relation that the this object has 
	 * to the other object. Comparison works by the current comparison criterion. 
	 * To influence the comparison criterion set it with the Classes static method.
	 * @param o An object to be compared with this one.
	*/
	public int compareTo(Object o){
		// A non-ProjectionBundle gives -1. An unknown criterion gives 0.
		if (o instanceof ProjectionBundle){
			ProjectionBundle cv = (ProjectionBundle)o;
			switch (comparisonCriterion) {
			case COMPARE_BY_CONSISTENCY:
				return doComparison(consistency,cv.consistency);
			case COMPARE_BY_PLAUSIBILITY: 
				return doComparison(plausibility,cv.plausibility);
			case COMPARE_BY_INCONSISTENCIES: 
				// The counts are widened to double.
				return doComparison(noPartialInconsistencies,cv.noPartialInconsistencies);
			case COMPARE_BY_ROBUSTNESS:
				return doComparison(robustness, cv.robustness);
			case COMPARE_BY_AVG_CONSISTENCY:
				return doComparison(avgConsistency, cv.avgConsistency);
			}
		}
		else return -1;
		return 0;
	}
	
	/**
	 * Larger values sort first: 0.8 against 0.5 gives -1.
	 */
	private int doComparison(double thisValue, double otherValue){
		if (thisValue > otherValue) 
			return -1;
		else if (thisValue == otherValue) return 0;
		else 
			return 1;
	}
	
	/**
	 * Sets a new comparison criterion. It applies to all comparisons
	 * between ProjectionBundle objects.
	 * @param newCriterion the integer flag that denotes the new criterion.
	 */
	public static void setComparisonCriterion(int newCriterion){
		comparisonCriterion = newCriterion;
	}
}
