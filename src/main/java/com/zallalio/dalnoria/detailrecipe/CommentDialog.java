/*
 * Builds the note dialog for a step page. newInstance stores the page and puts the current note in
 * the arguments, and onCreateDialog fills the edit box from them. Save passes the edited text to
 * submit and then dismisses; Close only dismisses. submit is the single point a subclass overrides
 * to reach a different page type.
 */
package com.zallalio.dalnoria.detailrecipe;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.utils.MyService;

/**
 * Dialog for writing the user's note on a step page; the saved text is handed to the page's
 * setOnSubmitListener.
 */
public class CommentDialog extends DialogFragment {

	/**
	 * This is a plain field, not part of the arguments Bundle, so only newInstance sets it.
	 */
	private DetailRecipeItemFragment mFragment;

	public static CommentDialog newInstance(String note, DetailRecipeItemFragment fragment) {
		CommentDialog data = new CommentDialog();
		data.mFragment = fragment;
		data.setArguments(noteArguments(note));
		return data;
	}

	/**
	 * Package-level so the subclass builds the same Bundle, under the same key that onCreateDialog
	 * reads.
	 */
	static Bundle noteArguments(String note) {
		Bundle args = new Bundle();
		args.putString("note", note);
		return args;
	}

	/**
	 * Hands the written note to the step page.
	 */
	void submit(String note) {
		mFragment.setOnSubmitListener(note);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		// Touching outside does not dismiss, so the dialog closes only through Save or Close.
		dialog.setCanceledOnTouchOutside(false);
		// requestFeature must run before setContentView; once content has been added, the window
		// throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comment_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		final EditText editNote = (EditText) dialog.findViewById(R.id.et_step_note);
		editNote.setTypeface(MyService.getTyfaceRegularFont(getActivity()));
		editNote.setText(getArguments().getString("note"));

		dialog.findViewById(R.id.b_save_note).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is passed untrimmed, and an empty box submits an empty string.
				submit(editNote.getText().toString());
				dismiss();
			}
		});
		dialog.findViewById(R.id.iv_closecomment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return dialog;
	}
}
