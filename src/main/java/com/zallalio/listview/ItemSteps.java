package com.zallalio.listview;

/**
 * One cell of the ingredient grid on the step pages: either a section header or an ingredient
 * entry.
 */
public interface ItemSteps {
	/**
	 * True marks a section header, false an ingredient entry.
	 */
	public boolean isSectionSteps();
}
