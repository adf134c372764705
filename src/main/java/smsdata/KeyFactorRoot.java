package smsdata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** This class represents the KeyFactor list in the underlying data model. */

public class KeyFactorRoot extends DataNode {
	
	/** returns a List containing all the full IDs of the KeyFactor's subItems of
	 * this KeyFactorRoot.
	 */
	public List getFullIdList(){
		// Key factors in list order, each followed by its variants. getPlausibilityList uses the
		// same order, so indexes align.
		ArrayList idList = new ArrayList();
		for (Iterator kfIterat=subItems.iterator(); kfIterat.hasNext(); ) {
			KeyFactor kf = (KeyFactor)kfIterat.next();
			for (Iterator varIterat=kf.getSubItems().iterator(); varIterat.hasNext(); ) {
				Variant var = (Variant)varIterat.next();
				idList.add(new Integer((kf.getId()<<16)+var.getId()));
			}
		}
		return idList;
	}
	/** returns a List containing the entry probabilities of the KeyFactor's
	 *  subItems of this KeyFactorRoot.
	 */
	public List getPlausibilityList(){
		ArrayList plausList = new ArrayList();
		for (Iterator kfIterat=subItems.iterator(); kfIterat.hasNext(); ) {
			KeyFactor kf = (KeyFactor)kfIterat.next();
			for (Iterator varIterat=kf.getSubItems().iterator(); varIterat.hasNext(); ) {
				Variant var = (Variant)varIterat.next();
				plausList.add(new Double(var.getEntryProbability()));
			}
		}
		return plausList;
	}
	
	/** 
	 *  Looks up the KeyFactor for a given id component (this is for the 16MSB's).
	 *  @return the KeyFactor with the desired key or null if not found.
	 */
	public KeyFactor getKeyFactor(int fullId) {
		for (Iterator it=subItems.iterator(); it.hasNext(); ) {
			KeyFactor kf=(KeyFactor)it.next();
			// getFullId(0) carries this key factor's id even when it has no variants.
			if (KeyFactor.isSameKeyFactorID(kf.getFullId(0), fullId))
				return kf; 
		}
		return null;
	}
	/** 
	 *  Looks up the Variant for a given full id (16 MSB's KeyFactor, 16 LSB's Variant).
	 *  @return the Variant with the desired key or null if not found.
	 */
	
	public Variant getVariant(int fullId) {
		for (Iterator it=subItems.iterator(); it.hasNext(); ) {
			KeyFactor kf=(KeyFactor)it.next();
			if (KeyFactor.isSameKeyFactorID(kf.getFullId(0), fullId)){
				for (Iterator jt=kf.subItems.iterator(); jt.hasNext(); ) {
					Variant var=(Variant)jt.next();
					// The short cast keeps the lower 16 bits, the variant id.
					if ((short)fullId == var.getId())
						return var; 
				}
			}
		}
		return null;
	}

	/** Creates a deep clone of this KeyFactorRoot.
	 * @return a new Object which is a deep clone of this KeyFactorRoot*/
	public Object clone() {
		KeyFactorRoot kfRoot = new KeyFactorRoot();
		kfRoot.name = this.name;
		kfRoot.description = this.description;
		kfRoot.id = this.id;
		// The counter is copied so the clone keeps assigning unused ids.
		kfRoot.nextSubItemId = this.nextSubItemId;
		for (Iterator it=subItems.iterator(); it.hasNext(); ) {
			DataLeaf subitem = (DataLeaf)it.next();
			kfRoot.subItems.add(((DataLeaf)subitem.clone()));
		}
		return kfRoot;
	}
}
