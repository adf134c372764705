package smsdata;

import java.util.Iterator;

/**
 * Extended version of ProjectData which provides anonymously
 * created ProjectData objects (i.e. a copy of an existing one)
 * as the ProjectData.
 */

public class ProjectDataExt extends ProjectData {
	/**
	 * These fields shadow ProjectData's own. The overridden getters return these.
	 */
	private KeyFactorRoot kfRoot;
	private ConsistencyMatrix consistMatrix;
	private ProjectParameters prjParas;
	private boolean inclWc;
	
	/** Constructor for an anonymously created ProjectData clone.
	 * @param prj The ProjectData to use for cloning.
	 * @param inclWc Set to true for including the WildCard
	 * 		  in the exported project data. */
	public ProjectDataExt(ProjectData prj, boolean inclWc) {
		this.setFileName(prj.getFileName());
		// The key factor tree is cloned so removing WildCards leaves the source project untouched.
		// The parameters and matrix are the same objects the source returns.
		this.kfRoot = (KeyFactorRoot)prj.getKfRoot().clone();
		this.prjParas = prj.getProjectParameters();
		this.setModified(prj.isModified());
		this.consistMatrix = prj.getConsistencyMatrix();
		this.inclWc = inclWc;
	}
	
	/** Constructor for an empty ProjectData clone. */
	public ProjectDataExt() {
		this(new ProjectData(), false);
	}
	
	public ConsistencyMatrix getConsistencyMatrix() {
		// Only top-level WildCards are removed. The matrix is then reduced to the remaining ids.
		if (!inclWc){
			for (Iterator it=kfRoot.getSubItems().iterator(); it.hasNext(); ) {
				Object subItem = it.next();
				if (subItem instanceof WildCard) {
					it.remove();
				}
			}
			if (!consistMatrix.isUpToDate(kfRoot.getFullIdList()))
				consistMatrix = consistMatrix.updateMatrix(kfRoot.getFullIdList(), 
						prjParas.getDefaultMatrixValue());
		}
		return consistMatrix;
	}
	
	public KeyFactorRoot getKfRoot() {
		return kfRoot;
	}

	public void setKfRoot(KeyFactorRoot kfRoot) {
		this.kfRoot = kfRoot;
	}
	
	public ProjectParameters getProjectParameters() {
		return prjParas;
	}
}
