/*
 * Immutable ingredient cell holding title, quantity, form and image URL. isSectionSteps returns
 * false, which sets it apart from SectionItemSteps headers, which return true.
 */
package com.zallalio.listview;

/**
 * Ingredient cell of the step pages' ingredient grid.
 */
public class Entryitemsteps implements ItemSteps {

	public final String title;
	public final String Quantity;
	public final String Forms;
	public final String Imageurl;

	public Entryitemsteps(String title, String Quantity, String Forms, String Imageurl) {
		this.title = title;
		this.Quantity = Quantity;
		this.Forms = Forms;
		this.Imageurl = Imageurl;
	}

	@Override
	public boolean isSectionSteps() {
		return false;
	}
}
