/*
 * Shows a recipe video in a full-screen, untitled, transparent dialog by embedding the given link
 * in an iframe inside a WebView. newInstance stores the link in the arguments under "name", and
 * onCreate reads it into videoURL. onCreateDialog then rewrites short links, builds the HTML and
 * loads it, so the fragment must be created through newInstance before it is shown. The close icon
 * dismisses the dialog, and onPause and onResume pass the fragment's lifecycle on to the WebView.
 */
package com.zallalio.dalnoria.detailrecipe;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalnoria.lookandcookarabicapp.R;

public class Youtubedialog extends DialogFragment{

	private String videoURL;
	Button mButton;
	EditText mEditText;
	onSubmitListener mListener;
	String text = "";
	private WebView displayVideo;
	private static DetailRecipeFirstItemFragment mFragment;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		//To make the dialog box   
		Dialog dialog = new Dialog(getActivity());
		//Do not cancel the dialog on touching outside
		dialog.setCanceledOnTouchOutside(false);
		// requestFeature must run before setContentView, or the window throws an
		// AndroidRuntimeException.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);  //Remove title bar
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
	             WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		dialog.setContentView(R.layout.youtube_fragment);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));     //Make Backgound transparent
		dialog.show();


		//Convert a short youtu link to an embed URL
		if(videoURL.contains("http://youtu"))
		{
			videoURL=videoURL.substring(videoURL.lastIndexOf("/"));	    
			videoURL="https://www.youtube.com/embed"+videoURL; 
		}

		// The URL is HTML-escaped so a quote inside it cannot end the src attribute early; the
		// frame fills the width and is 180 pixels high.
		String frameVideo = "<html><body><br> <iframe width=\"100%\" height=\"180\" src=\""+TextUtils.htmlEncode(videoURL)+"\" frameborder=\"0\" allowfullscreen></iframe></body></html>"; 

		displayVideo = (WebView) dialog.findViewById(R.id.webView);
		
		displayVideo.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load followed links itself instead of handing
				// them to another app.
				return false;
			}
		});

		WebSettings webSettings = displayVideo.getSettings();
		// JavaScript is turned on so the embedded player page can run its scripts.
		webSettings.setJavaScriptEnabled(true);
		displayVideo.setWebChromeClient(new WebChromeClient() {});
		displayVideo.loadData(frameVideo, "text/html", "utf-8");
		displayVideo.setBackgroundColor(Color.TRANSPARENT);
		ImageView mButton_close =(ImageView) dialog.findViewById(R.id.iv_closecomment_youtube);
		mButton_close.setOnClickListener(new View.OnClickListener() {              
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//To get the URL string from the arguments
		// Runs before onCreateDialog, so videoURL is set by the time it is rewritten there.
		videoURL = getArguments().getString("name");
	}

	/**
	 * Besides building the arguments, this stores the given fragment in the static mFragment,
	 * which is shared by every instance of the dialog.
	 */
	public static Youtubedialog newInstance(String name,DetailRecipeFirstItemFragment detailRecipeFirstItemFragment) {
		Youtubedialog data = new Youtubedialog();
		Bundle args = new Bundle();
		// The key must match the one read in onCreate, or videoURL stays null.
		args.putString("name",name);
		mFragment=detailRecipeFirstItemFragment;
		data.setArguments(args);
		return data;
	}
	interface onSubmitListener{
		public void setOnSubmitListener(String text);
	}

	@Override
	public void onPause() {
		// displayVideo is only set in onCreateDialog, so the check skips the call when no dialog
		// view was built.
		if(displayVideo!= null)
		{
			// Lets the WebView pause what processing it can while the fragment is not in front;
			// onResume below undoes this.
			displayVideo.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if(displayVideo!= null){
			displayVideo.onResume();
		}
		super.onResume();
	}
}
