/*
 * Reuses the parent's note dialog for a last-step page and overrides submit to hand the note to
 * that page.
 */
package com.zallalio.dalnoria.detailrecipe;

/**
 * The step note dialog of the last step page.
 */
public class CommentDialogSecond extends CommentDialog {

	/**
	 * The parent's private mFragment stays null for this class, so submit uses this field instead.
	 */
	private DetailRecipeSecondItemFragment mFragment;

	public static CommentDialogSecond newInstance(String note, DetailRecipeSecondItemFragment fragment) {
		CommentDialogSecond data = new CommentDialogSecond();
		data.mFragment = fragment;
		data.setArguments(noteArguments(note));
		return data;
	}

	@Override
	void submit(String note) {
		mFragment.setOnSubmitListener(note);
	}
}
