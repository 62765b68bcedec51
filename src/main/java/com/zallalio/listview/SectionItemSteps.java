package com.zallalio.listview;

/**
 * Section header cell of the step pages' ingredient grid.
 */
public class SectionItemSteps implements ItemSteps {

	private final String title;

	public SectionItemSteps(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Always true, so this cell is treated as a section header.
	 */
	@Override
	public boolean isSectionSteps() {
		return true;
	}
}
