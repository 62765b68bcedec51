/*
 * Asks for a star rating in a full-screen, untitled dialog with a transparent background. It hands
 * the rating, as a whole-number string, to its target DetailRecipeFirstItemFragment. newInstance
 * stores a "rate" argument and sets the target, and onCreate reads the argument back. A zero
 * rating shows a toast and keeps the dialog open.
 */
package com.zallalio.dalnoria.detailrecipe;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.utils.MyService;

public class RateDialog extends DialogFragment {

	Button mButtonRate;
	private RatingBar rate_bar;
	
	String profilePic, totalCommentCount, totalUserRatting;
	String text = "";
	String totalAvgRatting = "";

	private String Rate;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Dialog dialog = new Dialog(getActivity());
		// Only the rate button closes the dialog, and only after a non-zero rating.
		dialog.setCanceledOnTouchOutside(false);
		// The no-title feature must be requested before setContentView, or Android throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.custom_rate_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
				
		mButtonRate = (Button) dialog.findViewById(R.id.b_rate);
				
		rate_bar = (RatingBar) dialog.findViewById(R.id.rate_For_User_dialog);
		
		mButtonRate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The rating is cut to an int, so 3.5 stars would be sent as "3".
				if (rate_bar.getRating() == 0.0) {
					MyService.displayMessageToast(
							getActivity(),
							getResources().getString(
									R.string.label_rate_product));
				}
				else {
					
					getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	
				((DetailRecipeFirstItemFragment) getTargetFragment()).setOnSubmitListenerRate(String.valueOf((int)rate_bar.getRating()));
				dismiss();
				}
			}
		});
		return dialog;

	}

	/**
	 * Request code 0; the click handler casts the target, so it must be a
	 * DetailRecipeFirstItemFragment.
	 */
	public static RateDialog newInstance(String Rate,
			DetailRecipeFirstItemFragment fragment) {

		RateDialog data = new RateDialog();
		Bundle args = new Bundle();
		args.putString("rate", Rate);
		data.setTargetFragment(fragment, 0);
		data.setArguments(args);

		return data;
	}

	interface onSubmitListenerRate {
		public void setOnSubmitListenerRate(String arg0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Non-null only when the dialog was built through newInstance.
		Rate = getArguments().getString("rate");
		
	}
}
