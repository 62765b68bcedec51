/*
 * Builds a picture popup from a title and an image address held in the arguments. The title is
 * rendered as HTML in the bold font, Picasso loads the image with a placeholder, and the close
 * icon dismisses the dialog.
 */
package com.zallalio.dalnoria.detailrecipe;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.utils.MyService;
import com.squareup.picasso.Picasso;

/**
 * Popup showing an ingredient's picture with its name; the close button dismisses it.
 */
public class ImageStepspopupdialog extends DialogFragment {

	interface onSubmitListener {
		void setOnSubmitListener(String arg);
	}

	public static ImageStepspopupdialog newInstance(String title, String imageUrl) {
		ImageStepspopupdialog data = new ImageStepspopupdialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("image", imageUrl);
		data.setArguments(args);
		return data;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		// Must come before setContentView, or the window throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.image_popup_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView title = (TextView) dialog.findViewById(R.id.txt_popup_title);
		title.setTypeface(MyService.getTyfaceBoldFont(getActivity()));
		// The title is parsed as HTML, so entities and tags in the name render instead of showing
		// raw.
		title.setText(Html.fromHtml(getArguments().getString("title")));

		String imageUrl = getArguments().getString("image");
		// With a null or empty address Picasso is never called, and the image view keeps what the
		// layout gives it.
		if (imageUrl != null && !imageUrl.equals("")) {
			// default_store shows until the picture arrives.
			Picasso.with(getActivity()).load(imageUrl)
					.placeholder(R.drawable.default_store)
					.into((ImageView) dialog.findViewById(R.id.iv_popup_image));
		}

		dialog.findViewById(R.id.iv_close_popup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return dialog;
	}
}
