package smsapp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import smsdata.ProjectData;
import smsdata.ProjectParameters;

/**
 * MVC Controller Class
 *
 */

public class SmsController
{
	ProgramSettings prgCfg;

	ProjectData prj;

	/** The classes a project file holds; a file holding any other class is refused. */
	static final ObjectInputFilter PROJECT_FILE_FILTER = ObjectInputFilter.Config.createFilter(
			"smsdata.*;Jama.Matrix;java.util.ArrayList;java.lang.Object;!*");
	
	SmsController() { this(true); }

	/**
	 * With false, ScenLab.cfg is not read and fresh settings are used.
	 */
	SmsController(boolean loadSettings) {
		if (loadSettings)
			readSettings();
		else // create new settings
			prgCfg = new ProgramSettings();

		initNewProject();
	}
	
	/**
	 * Runs only if the JVM finalizes this object, which it does not guarantee, so settings may go
	 * unsaved at exit.
	 */
	protected void finalize() throws Throwable
	{
		writeSettings();  // writes settings of controller to file
	}

	/** Reads settings data from file in order to initialize
	  * member field prgCfg. Method should be called from
	  * constructors only. */
	void readSettings() {
		// ScenLab.cfg is resolved against the working directory. A missing, unreadable or
		// mismatched file falls back to fresh settings.
		try (FileInputStream fi = new FileInputStream(new File("ScenLab.cfg")))
		{
			ObjectInputStream si = new ObjectInputStream(fi);
			prgCfg = (ProgramSettings)si.readObject();
		}
		catch (Exception ex) {
			System.out.println(ex); // debug code
			prgCfg = new ProgramSettings();
		}
	}

	/** Writes settings data to file. */
	void writeSettings() {
		try
		{
			FileOutputStream fo = new FileOutputStream(new File("ScenLab.cfg"));
			ObjectOutputStream so = new ObjectOutputStream(fo);
			so.writeObject(prgCfg);
			so.close();
		}
		catch (Exception ex) {
			System.out.println(ex); // debug code
		}		
	}

	/** Initializes val prj with a new ProjectData, wiping any data.. */
	void initNewProject() {
		prj = new ProjectData();
	}

	/** Loads a previously saved projectfile and initialzes prj with it's data */
	boolean readProject(File prjFile) {
		try (FileInputStream fi = new FileInputStream(prjFile))
		{
			ObjectInputStream si = new ObjectInputStream(fi);
			// The filter must be set before the first readObject; ObjectInputStream throws
			// IllegalStateException if it is set afterwards.
			si.setObjectInputFilter(PROJECT_FILE_FILTER);
			// prj is replaced only if reading and the cast both succeed; on any failure the
			// current project stays.
			prj = (ProjectData)si.readObject();
			// The file joins the recent list only after a successful load.
			prgCfg.addToRecentFiles(prjFile.toString());
			return true;
		}
		catch (Exception ex) {
			System.out.println(ex);
			return false;
		}
	}

	/** Writes the current project to the given file */
	boolean writeProject(File prjFile) {
		try
		{
			FileOutputStream fo = new FileOutputStream(prjFile);
			ObjectOutputStream so = new ObjectOutputStream(fo);
			so.writeObject(prj);
			so.close();
			// Reached only after writeObject and close succeed, so a failed save never enters the
			// recent list.
			prgCfg.addToRecentFiles(prjFile.toString());
			return true;
		}
		catch (Exception ex) {
			System.out.println(ex); // debug code
			return false;
		}		
	}

	/** Checks if prj has unsaved changes. */
	boolean needsSaving() {
		return prj.isModified(); 
	}

	/** checks if project already contains at least 2 kf items */
	boolean doesCMatrixExist() {
		// Needs at least two sub-items under the kf root.
		return prj.getKfRoot().getSubItems().size() >= 2;
	}
																	  
	/* checks whether current c matrix is valid according
	 *  to the values of prj.getProjectParameters */
	boolean isCMatrixValid() {
		// Only the upper and lower limits take part; the thresholds are not checked here.
		ProjectParameters paras = prj.getProjectParameters();
		return !prj.getConsistencyMatrix().
					hasInvalidFields(paras.getUpperLimit(), paras.getLowerLimit() );
	}

}
