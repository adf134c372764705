package smsengine.stdalg;

import java.util.ArrayList;
import java.util.List;

/**
 * Full Combination Scanning: keeps, for every pair of projections of two
 * different key factors, the noReps most consistent bundles that contain it.
 */
public class CombinationReducer extends ProjectionReducer {

	public CombinationReducer(int noReps, int maxResults) {
		super(noReps, maxResults);
	}

	/** @return the pairs of a bundle's projections */
	protected List getKeys(List idList) {
		List pairs = new ArrayList();
		for (int i = 0; i < idList.size(); i++)
			for (int j = 0; j < i; j++)
				pairs.add(idList.get(j) + "/" + idList.get(i));
		return pairs;
	}
}
