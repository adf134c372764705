package smsdata;

import java.io.Serializable;

/** This is the basis class of the key factor hierarchy. Every element
 *  has a name, a description and an id that is unique among its siblings.
 */

public abstract class DataLeaf implements Serializable {
	
	protected String name = "";
	protected String description = "";
	protected short id;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public short getId() {
		return id;
	}
	
	public void setId(short id) {
		this.id = id;
	}
	
	/** Creates a deep clone of this element. */
	public abstract Object clone();
}
