package com.zallalio.listview;

/**
 * Section header row of the ingredients tab.
 */
public class SectionItem extends SectionItemSteps implements Item {

	/**
	 * Adds nothing to SectionItemSteps; implementing Item lets ingredient-tab lists hold it.
	 */
	public SectionItem(String title) {
		super(title);
	}
}
