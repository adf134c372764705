package smsapp;

/**
 * Stand-in for the vendor's licence check, which is not part of these
 * sources (no licence file format is known). It refuses every licence:
 * isLicenceValid() is always false, so ScenLab shows its licence message
 * and ends.
 */
public class LicenceManager {

	/** Always false: no licence is accepted. */
	public boolean isLicenceValid() {
		return false;
	}

	/** No licencee is known. */
	public String getLicencee() {
		return "";
	}
}
