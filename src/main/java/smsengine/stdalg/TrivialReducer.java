/*
 * Passes the sorted list on whole, so reduce keeps only the first maxResults bundles.
 */
package smsengine.stdalg;

import java.util.List;

/**
 * Keeps the most consistent bundles.
 */
public class TrivialReducer extends ReductionModule {

	public TrivialReducer(int maxResults) {
		super(maxResults);
	}

	protected List select(List sorted) {
		return sorted;
	}
}
