package smsengine.stdalg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import smsdata.ProjectionBundle;

/**
 * Basis class of the modules that shorten the result list of the
 * standard analysis to a desired maximum length.
 */
public abstract class ReductionModule {

	protected int maxResults;

	public ReductionModule(int maxResults) {
		this.maxResults = maxResults;
	}

	/**
	 * Reduces a list of ProjectionBundles if it holds more than maxResults.
	 * @return the reduced list, most consistent bundles first.
	 */
	public List reduce(List bundles) {
		if (bundles.size() <= maxResults)
			return bundles;
		List sorted = new ArrayList(bundles);
		Collections.sort(sorted, new Comparator() {
			public int compare(Object one, Object two) {
				return Double.compare(((ProjectionBundle)two).getConsistency(),
						((ProjectionBundle)one).getConsistency());
			}
		});
		List kept = select(sorted);
		if (kept.size() > maxResults)
			kept = new ArrayList(kept.subList(0, maxResults));
		return kept;
	}

	/**
	 * Selects the bundles to keep.
	 * @param sorted all bundles, most consistent first
	 */
	protected abstract List select(List sorted);
}
