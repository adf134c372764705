package smsdata;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class represents a complete SMS project. It is the class used for
 * serialization and holds the key factors, the consistency matrix and the
 * project parameters. */

public class ProjectData implements Serializable {
	private KeyFactorRoot kfRoot = new KeyFactorRoot();
	private ConsistencyMatrix consistMatrix = new ConsistencyMatrix(new ArrayList(), 0.0);
	private ProjectParameters prjParas = new ProjectParameters();
	private boolean isModified = false;
	private String fileName;
	
	public void setModified(boolean isModified){
		this.isModified = isModified;
	}
	public boolean isModified(){
		return isModified;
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

	public ConsistencyMatrix getConsistencyMatrix() {
		// Rebuilt whenever the key factor ids changed. Existing values carry over by key. New
		// fields take the default value current at rebuild time.
		if (!consistMatrix.isUpToDate(kfRoot.getFullIdList()))
			consistMatrix = consistMatrix.updateMatrix(kfRoot.getFullIdList(), 
					prjParas.getDefaultMatrixValue());
		return consistMatrix;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFileName() {
		return fileName;
	}

}
