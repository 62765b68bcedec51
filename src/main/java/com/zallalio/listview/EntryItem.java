package com.zallalio.listview;

/**
 * Ingredient row of the ingredients tab.
 */
public class EntryItem extends Entryitemsteps implements Item {

	/**
	 * Adds nothing to Entryitemsteps; implementing Item lets ingredient-tab lists hold it.
	 */
	public EntryItem(String title, String Quantity, String Forms, String Imageurl) {
		super(title, Quantity, Forms, Imageurl);
	}
}
