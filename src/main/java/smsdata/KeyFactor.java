package smsdata;

import java.util.Iterator;

/** This class models a KeyFactor within the SMS data hierarchy.
 *  A KeyFactor consists of a list of Variants. 
 */
public class KeyFactor extends DataNode {
	
	/** The default constructor */
	public KeyFactor() {
	}
	
	/** Constructor for a KeyFactor with a certain id */
	public KeyFactor(short id) {
		setId(id);
	}
	
	/** Retrieves the number of Variants for this KeyFactor. */
	public int getNoVariants(){
		return subItems.size();
	}
	
	/** Builds the full id for a Variant entry that shall be fully qualified.
	 * The full id is the number component of a Variant that is qualified for
	 * use in a consistency matrix field.
	 * The 16 msbits correspond to the KeyFactor id while the 16 lsbits
	 * correspond to the Variant id.
	 */
	public int getFullId(int variantIndex) {
		int varId=0;
		int myId = this.getId();
		// A missing index leaves varId 0, so the result still carries this key factor's id.
		try {
			varId = ((Variant)subItems.get(variantIndex)).getId(); 
		} catch (Exception e) {
		}
		// The key factor id goes in the upper 16 bits. Key factor 2 with variant 3 gives 0x20003 =
		// 131075.
		return (myId<<16)+varId;
	}
	
	/** Checks, whether the probability sum over all Variants for this
	 * KeyFactor is one. */
	public boolean doSumCheck(){
		float totalProb = 0.0f;
		for (Iterator it=subItems.iterator(); it.hasNext(); ) {
			Variant var = (Variant)it.next();
			totalProb += var.getEntryProbability();
		}
		// Exact float equality. doLooseSumCheck tolerates rounding.
		return totalProb == 1;
	}
	/** Same as doSumCheck() just that the check tolerates
	 * an error < 10^-4 */
	
	public boolean doLooseSumCheck(){
		float totalProb = 0.0f;
		for (Iterator it=subItems.iterator(); it.hasNext(); ) {
			Variant var = (Variant)it.next();
			totalProb += var.getEntryProbability();
		}
		return Math.abs(totalProb-1.0) < 0.0001;
	}
	
	/** Sets all the entry probabilities for the variants of this KeyFactor to
	 * 1/n, n being the number of variants. */
	
	public void setToEqualProbabilities() {
		// With no variants the loop body never runs.
		double fairShare = 1.0 / (double)this.getNoVariants();
		for (Iterator it=subItems.iterator(); it.hasNext(); ) {
			Variant var = (Variant)it.next();
			var.setEntryProbability((float)fairShare);
		}
	}

	/** Creates a deep clone of this KeyFactor.
	 * @return a new Object which is a deep clone of this KeyFactor*/
	public Object clone() {
		KeyFactor kf = new KeyFactor();
		kf.name = this.name;
		kf.description = this.description;
		kf.id = this.id;
		// The counter is copied so later sub items of the clone do not reuse ids.
		kf.nextSubItemId = this.nextSubItemId;
		for (Iterator it=subItems.iterator(); it.hasNext(); ) {
			DataLeaf subitem = (DataLeaf)it.next();
			kf.subItems.add(((DataLeaf)subitem.clone()));
		}
		return kf;
	}
	
	/** Looks if two IDs reference to the same parent KeyFactor. This
	 *  simply works by looking whether the 16 MSB's match. 
	 */
	
	public static boolean isSameKeyFactorID(int idOne, int idTwo){
		// Compares the upper 16 bits. 0x20003 and 0x20007 both give 2.
		return idOne>>16 == idTwo>>16;
	}
}
