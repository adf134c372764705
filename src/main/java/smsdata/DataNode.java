package smsdata;

import java.util.ArrayList;
import java.util.List;

/** This is basis class to be extended for the key factor hierarchy.
 */

public abstract class DataNode extends DataLeaf {
	
	public void addSubItem(DataLeaf subItem){
		subItems.add(subItem);
		// Ids come from a counter that only grows, so removing an item never frees its id.
		subItem.setId(nextSubItemId++);
	}
	
	public void removeSubItem(DataLeaf subItem){
		subItems.remove(subItem);
	}
	
	public List getSubItems(){
		return subItems;
	}
	
	protected ArrayList subItems = new ArrayList();
	protected short nextSubItemId = 0;

}
