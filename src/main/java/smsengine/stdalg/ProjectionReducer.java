package smsengine.stdalg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import smsdata.ProjectionBundle;

/**
 * Full Projection Scanning: keeps, for every single projection, the
 * noReps most consistent bundles that contain it.
 */
public class ProjectionReducer extends ReductionModule {

	protected int noReps;

	public ProjectionReducer(int noReps, int maxResults) {
		super(maxResults);
		this.noReps = noReps;
	}

	protected List select(List sorted) {
		List kept = new ArrayList();
		HashMap counts = new HashMap();
		for (Iterator it = sorted.iterator(); it.hasNext(); ) {
			ProjectionBundle pb = (ProjectionBundle)it.next();
			boolean isRepresentative = false;
			for (Iterator jt = getKeys(pb.getConsistenIdList()).iterator(); jt.hasNext(); ) {
				Object key = jt.next();
				Integer count = (Integer)counts.get(key);
				int newCount = (count == null) ? 1 : count.intValue() + 1;
				counts.put(key, new Integer(newCount));
				if (newCount <= noReps)
					isRepresentative = true;
			}
			if (isRepresentative)
				kept.add(pb);
		}
		return kept;
	}

	/**
	 * @param idList the full ids of a bundle's projections
	 * @return the units a bundle represents: its projections
	 */
	protected List getKeys(List idList) {
		return idList;
	}
}
