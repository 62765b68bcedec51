/*
 * Shows a full-screen, untitled dialog with a transparent background, three share buttons and a
 * close button. onCreate runs before onCreateDialog and fetches the application object and its
 * current recipe, which the click handlers read later. Each share button builds a plain-text
 * ACTION_SEND intent and scans the activities that can handle it for one whose label matches a
 * fixed name. It then starts that activity with the app name as subject and the recipe URL as
 * text. If no activity matches, a toast says the service is unavailable.
 */
package com.zallalio.dalnoria.detailrecipe;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.categoryfragments.RecipeArrayList;
import com.zallalio.dalnoria.utils.MyService;
import com.zallalio.dalnoria.utils.RecipeDetailApplication;

import java.util.List;

public class Sharedialog extends DialogFragment {

	/**
	 * Callback through which the host learns the dialog was closed; the close button calls it with
	 * a fixed string before dismissing.
	 */
	interface onSubmitListener {
		void setOnSubmitListener(String arg);
	}

	/**
	 * Must be assigned before the close button is tapped, because its click handler calls it
	 * without checking for null.
	 */
	onSubmitListener mListener;
	private static DetailRecipeActivity mContext;

	ImageView facebook, twitter, googleplus;

	private RecipeDetailApplication app;
	private RecipeArrayList value;


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());

		// Taps outside the dialog do not cancel it.
		dialog.setCanceledOnTouchOutside(false);
		// The window feature has to be requested before setContentView adds content, or the window
		// throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		dialog.setContentView(R.layout.share_dialog);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();

		// These views are looked up only after setContentView, so findViewById can find them in
		// share_dialog.
		facebook = (ImageView) dialog.findViewById(R.id.iv_facebook);
		twitter = (ImageView) dialog.findViewById(R.id.iv_twitter);
		googleplus = (ImageView) dialog.findViewById(R.id.iv_googleplus);

		ImageView mButton_close = (ImageView) dialog.findViewById(R.id.iv_close_image_share);
		mButton_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.setOnSubmitListener("hi");
				dismiss();

			}
		});

		facebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				
				// Lists the activities that accept a plain-text send by default. The loop then
				// takes the first one whose visible label equals the target name, ignoring case.
				List<ResolveInfo> resolvedInfoList = getActivity().getPackageManager().queryIntentActivities(sharingIntent, PackageManager.MATCH_DEFAULT_ONLY);
				boolean resolved = false;
				for (ResolveInfo resolveInfo : resolvedInfoList) {
					CharSequence info = resolveInfo.loadLabel(getActivity().getPackageManager());
					if (info.toString().equalsIgnoreCase("Facebook")) {
						// Setting the class makes the intent explicit, so the matched app opens
						// directly without the system chooser.
						sharingIntent.setClassName(resolveInfo.activityInfo.packageName,resolveInfo.activityInfo.name);
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
						// The shared text is the URL read from the application object at the
						// moment of the click.
						sharingIntent.putExtra(Intent.EXTRA_TEXT,app.getRecipeCurrentUrl());
						resolved = true;
						break;
					}
				}
				// resolved stays false when the query returns nothing or no label matches, and
				// that leads to the toast.
				if (resolved)
					startActivity(sharingIntent);
				else {
					MyService.displayMessageToast(getActivity(),getResources().getString(R.string.label_facebook_not_available));
				}
			}
		});
		twitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				List<ResolveInfo> resolvedInfoList = getActivity().getPackageManager().queryIntentActivities(sharingIntent, PackageManager.MATCH_DEFAULT_ONLY);
				boolean resolved = false;
				for (ResolveInfo resolveInfo : resolvedInfoList) {
					CharSequence info = resolveInfo.loadLabel(getActivity().getPackageManager());
					// Same flow as the first button, matching a different label and using its own
					// unavailable message.
					if (info.toString().equalsIgnoreCase("Tweet")) {
						sharingIntent.setClassName(resolveInfo.activityInfo.packageName,resolveInfo.activityInfo.name);
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
						sharingIntent.putExtra(Intent.EXTRA_TEXT,app.getRecipeCurrentUrl());
						resolved = true;
						break;
					}
				}
				if (resolved)
					startActivity(sharingIntent);
				else {
					MyService.displayMessageToast(getActivity(),getResources().getString(R.string.label_twitter_not_available));
				}
			}
		});
		googleplus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				List<ResolveInfo> resolvedInfoList = getActivity()
						.getPackageManager().queryIntentActivities(sharingIntent,
								PackageManager.MATCH_DEFAULT_ONLY);
				boolean resolved = false;
				for (ResolveInfo resolveInfo : resolvedInfoList) {
					CharSequence info = resolveInfo.loadLabel(getActivity()
							.getPackageManager());
					// Two labels are accepted here, and whichever appears first in the query
					// result is used.
					if (info.toString().equalsIgnoreCase("Gmail")
							|| info.toString().equalsIgnoreCase("Email")) {

						String siteURL = app.getRecipeCurrentUrl();
					      final String body =
					      	      "<html><body><i>" + value.getRecipeTitle() + "</i>" +
					      	      "<a href='" + siteURL + "'></a>" +
					      	      "</body></html>";

						sharingIntent
								.setClassName(resolveInfo.activityInfo.packageName,
										resolveInfo.activityInfo.name);
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
						sharingIntent.putExtra(Intent.EXTRA_TEXT,app.getRecipeCurrentUrl());
						resolved = true;
						break;
					}
				}
				if (resolved)
					startActivity(sharingIntent);
				else {
					MyService.displayMessageToast(getActivity(), getResources().getString(R.string.label_facebook_not_available));
				}
			}
		});
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The application context is cast to RecipeDetailApplication, so the app must declare that
		// class as its Application.
		app = (RecipeDetailApplication)getActivity().getApplicationContext();
		// Cached once when the fragment is created. The handlers read the URL from app at click
		// time but the recipe title from this cached value.
		value = app.getRecipeArrayList();
	}
}
