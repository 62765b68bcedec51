/*
 * Shows the first page of a recipe detail pager: it reads the current recipe from the application
 * object, fills the title, times, rating, author, description and images, and wires click handlers
 * for rating, favourites and video. onCreateView inflates the layout, and onActivityCreated looks
 * up every view in it, so the inflate must come first. The rating and favourite handlers check
 * login and network, then start one of three inner AsyncTasks. Each task fetches a JSON reply
 * through JSONParser on a background thread, then updates the shared recipe object and the views
 * on the UI thread. The recipe object, the application's temporary rating flag and several static
 * views are the state they share.
 */
package com.zallalio.dalnoria.detailrecipe;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.categoryfragments.FragmentLatestRecipe;
import com.zallalio.dalnoria.categoryfragments.RecipeArrayList;
import com.zallalio.dalnoria.utils.CircularImageView;
import com.zallalio.dalnoria.utils.JSONParser;
import com.zallalio.dalnoria.utils.DalnoRiaSetting;
import com.zallalio.dalnoria.utils.MyService;
import com.zallalio.dalnoria.utils.NetworkStatus;
import com.zallalio.dalnoria.utils.RecipeDetailApplication;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both dialog listener interfaces so that RateDialog can hand its result back to this
 * fragment; the Youtube dialog callback has an empty body.
 */
public class DetailRecipeFirstItemFragment extends Fragment implements
		Youtubedialog.onSubmitListener, RateDialog.onSubmitListenerRate {

	/**
	 * Root view returned by onCreateView; every findViewById in onActivityCreated goes through it,
	 * so it must be set before that method runs.
	 */
	private View itemFragmentDetailRecipe;
	ImageView recipeImg;
	TextView txt_timeto_Prepare, txt_recipe_title, txt_rating,
			txt_author_name, txt_desc, txt_detail_deal_name;
	private TextView txt__Prepare_time, txt__Cook_time;
	/**
	 * Static, so every instance of this fragment shares it; it holds the view of whichever
	 * instance last ran onActivityCreated.
	 */
	static ImageView txt_fav_add_or_delete;
	private TextView photo_tag;
	TextView txtPageCount;
	private int mPosition = 0;
	private CircularImageView circularImageView;
	private ArrayList<RecipeArrayList> values = new ArrayList<RecipeArrayList>();
	/**
	 * Recipe on display, taken from the application in onActivityCreated; the click handlers and
	 * all three tasks read and change its rating and favourite status.
	 */
	private RecipeArrayList value;
	private RecipeDetailApplication app;
	private ImageButton watchvideo;
	private FragmentLatestRecipe fragmentLatestRecipe;
	private String updateUserRating;
	static ScrollView scrollview;
	static LinearLayout lyt_rate;
	/**
	 * Average rating text, written by PostRatings on its background thread and read in its
	 * onPostExecute.
	 */
	public String Avg_rate;

	/**
	 * Stores the pager position. The framework rebuilds this fragment through the empty
	 * constructor; the recipe itself comes from the application.
	 */
	public DetailRecipeFirstItemFragment(int position) {
		mPosition = position;
	}

	public DetailRecipeFirstItemFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without attaching to the container, because the fragment framework adds the
		// returned view itself.
		itemFragmentDetailRecipe = inflater.inflate(
				R.layout.item_fragment_first_detail_recipe, container, false);
		// Sets the slide animations on the host activity each time this view is created.
		getActivity().overridePendingTransition(R.anim.right_slide_in,
				R.anim.right_slide_out);
		return itemFragmentDetailRecipe;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		scrollview = (ScrollView) itemFragmentDetailRecipe
				.findViewById(R.id.scrollview);
		lyt_rate = (LinearLayout) itemFragmentDetailRecipe
				.findViewById(R.id.lyt_rate);
		txtPageCount = (TextView) itemFragmentDetailRecipe
				.findViewById(R.id.txt_page_count);

		recipeImg = (ImageView) itemFragmentDetailRecipe
				.findViewById(R.id.image_banner_detail_deal_fragment);
		txt_recipe_title = (TextView) itemFragmentDetailRecipe
				.findViewById(R.id.txt_recipe_title_fragment);
		txt_timeto_Prepare = (TextView) itemFragmentDetailRecipe
				.findViewById(R.id.txt_timeto_Prepare_fragment);
		txt__Prepare_time = (TextView) itemFragmentDetailRecipe
				.findViewById(R.id.txt__Prepare_time);
		txt__Cook_time = (TextView) itemFragmentDetailRecipe
				.findViewById(R.id.txt__Cook_time);
		txt_rating = (TextView) itemFragmentDetailRecipe
				.findViewById(R.id.txt_rating_fragment);
		txt_author_name = (TextView) itemFragmentDetailRecipe
				.findViewById(R.id.txt_author_name_fragment);
		txt_desc = (TextView) itemFragmentDetailRecipe
				.findViewById(R.id.txt_desc);
		txt_detail_deal_name = (TextView) itemFragmentDetailRecipe
				.findViewById(R.id.txt_detail_deal_name);
		txt_fav_add_or_delete = (ImageView) itemFragmentDetailRecipe
				.findViewById(R.id.txt_fav_add_or_delete);
		circularImageView = (CircularImageView) itemFragmentDetailRecipe
				.findViewById(R.id.iv_catogory_icon_detail_recipe);

		photo_tag = (TextView) itemFragmentDetailRecipe
				.findViewById(R.id.photo_tag);

		// The recipe comes from the application object, not from fragment arguments, and it is
		// used below without a null check, so the application must already hold a recipe.
		app = (RecipeDetailApplication) getActivity()
				.getApplicationContext();
		value = app.getRecipeArrayList();

		// set fonts
		((TextView) itemFragmentDetailRecipe
				.findViewById(R.id.txt__Prepare_time_label))
				.setTypeface(MyService.getTyfaceBoldFont(getActivity()));
		((TextView) itemFragmentDetailRecipe
				.findViewById(R.id.txt__Cook_time_label))
				.setTypeface(MyService.getTyfaceBoldFont(getActivity()));
		((TextView) itemFragmentDetailRecipe.findViewById(R.id.photo_tag))
				.setTypeface(MyService.getTyfaceRegularFont(getActivity()));
		txt_recipe_title.setTypeface(MyService.getTyfaceBoldFont(getActivity()));
		txt_timeto_Prepare.setTypeface(MyService.getTyfaceBoldFont(getActivity()));
		txt__Prepare_time.setTypeface(MyService.getTyfaceRegularFont(getActivity()));
		txt__Cook_time.setTypeface(MyService.getTyfaceRegularFont(getActivity()));
		txt_rating.setTypeface(MyService.getTyfaceBoldFont(getActivity()));
		txt_author_name.setTypeface(MyService
				.getTyfaceAuthorNameFont(getActivity()));
		txt_desc.setTypeface(MyService.getTyfaceRegularFont(getActivity()));
		txt_detail_deal_name.setTypeface(MyService
				.getTyfaceRegularFont(getActivity()));

		// Only the credit line, the description, the favourite icon and the video block check for
		// null; title, times and rating are set from whatever the recipe holds.
		if (value.getRecipePhotoCredit() != null) {
			photo_tag.setText(getResources().getString(R.string.label_phototag) + value.getRecipePhotoCredit() + "  ");
		}
		Picasso.with(getActivity())
				.load(value.getRecipeImageUrl())
				.placeholder(R.drawable.default_store)
				.fit()
				.into(recipeImg);

		txt_recipe_title.setText(value.getRecipeTitle());

		txt_timeto_Prepare.setText(value.getRecipeTimeToPrepare());
		// The prepare time must parse as an int; a null or non-numeric value makes parseInt throw,
		// and the rest of the setup does not run. Above 60 minutes the value is split into hours
		// and minutes: 135 gives 135/60 = 2 and 135%60 = 15, joined with the two suffix letters.
		// Exactly 60 stays in minutes form with the mins label.
		int TempPrepare_time = Integer.parseInt(value.getRecipePrepareTime());
		if (TempPrepare_time > 60) {
			int hours = TempPrepare_time / 60; // since both are ints, you get an int
			int minutes = TempPrepare_time % 60;
			String PrepareTime = hours + "س " + minutes + "د";
			txt__Prepare_time.setText(PrepareTime);
		} else {
			txt__Prepare_time.setText( value.getRecipePrepareTime() + " "+ getResources().getString(R.string.label_mins));
			}

		// Same split as the prepare time: 61 gives 1 and 1, while 45 is shown as 45 followed by
		// the mins label.
		int TempCooking_time = Integer.parseInt(value.getRecipeCookTime());
		if (TempCooking_time > 60) {
			int hours = TempCooking_time / 60; // since both are ints, you get an int
			int minutes = TempCooking_time % 60;
			String CookingTime = hours + "س " + minutes + "د";
			txt__Cook_time.setText(CookingTime);
		} else {
			txt__Cook_time.setText(value.getRecipeCookTime() + " "+ getResources().getString(R.string.label_mins) );
			}

		txt_rating.setText(value.getRecipeRating());
		txt_author_name.setText( getResources().getString(R.string.label_by)+ value.getRecipeAuthourName());
		if (value.getRecipeDescription() != null) {
			txt_desc.setText(Html.fromHtml(value.getRecipeDescription()));
			}
		Picasso.with(getActivity())
				.load(value.getRecipeCategoryTypeURL())
				.placeholder(R.drawable.default_store)
				.fit()
				.into(circularImageView);

		// This is the first page, so the counter always starts at 1 over the total from the
		// activity.
		txtPageCount.setText("1/" + DetailRecipeActivity.getTotalPageCount());

		watchvideo = (ImageButton) itemFragmentDetailRecipe
				.findViewById(R.id.ib_watch_video);
		RelativeLayout lyt_video = (RelativeLayout) itemFragmentDetailRecipe.findViewById(R.id.lyt_video);
		
		// A non-null user rating seeds the application's temporary rating flag. The flag is
		// checked again when the rate button is clicked, and the rating must parse as an int.
		if (value.getRecipeUserRating() != null) {
			app.setTemprating(Integer.parseInt(value.getRecipeUserRating()));
		} 

		// The rate dialog opens only for a logged-in user with network, and only if the recipe's
		// user rating is not "1" and the application flag is not 1; otherwise an already-rated
		// alert shows. With no network the handler does nothing more.
		lyt_rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if ((DalnoRiaSetting.getUserLoginStatus(getActivity()))) { // rating needs a logged-in user
		
				if (NetworkStatus.isNetworkAvailable(getActivity()))
					{
					if ("1".equals(value.getRecipeUserRating())) {
						MyService.showAlertMessage(
							getActivity(),
							getResources()
									.getString(R.string.label_already_rated));
						
						} else if (app.getTemprating() == 1) {
							MyService.showAlertMessage(
									getActivity(),
									getResources()
											.getString(R.string.label_already_rated));
						} else {
							// open dialog to rate
							RateDialog newFragmentrate = RateDialog.newInstance(
									"", DetailRecipeFirstItemFragment.this);
							newFragmentrate.show(getFragmentManager(), "");
							}
					}
			
			
				} else {
					MyService.showAlertMessagetologinfinish(
						getActivity(),
						getResources().getString(
								R.string.label_login_to_rate), 2);
					}
			}
		});

		// With a null status the icon keeps its layout default; "0" shows the save icon, and any
		// other value shows the favourite icon.
		if (value.getRecipeFavoriteStatus()!=null) {
		if (value.getRecipeFavoriteStatus().equals("0")) 
		{
			txt_fav_add_or_delete.setImageResource(R.drawable.ico_save);
		}else 
			{
			txt_fav_add_or_delete.setImageResource(R.drawable.ico_fav);
			}
		}

		// add to fav 
		txt_fav_add_or_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if ((DalnoRiaSetting.getUserLoginStatus(getActivity()))) { // favourites need a logged-in user
		
					if (NetworkStatus.isNetworkAvailable(getActivity())) {
	
						// The equals call already covers the == comparison; a null favourite
						// status counts as not saved, as in the icon setup.
						if ("1".equals(value.getRecipeFavoriteStatus()) || value.getRecipeFavoriteStatus()=="1") {

							// The delete request carries the user and post ids. The local status
							// is switched only after the server answers, in
							// setFavouriteStatustodelete.
							String URL = MyService.getBaseURL()
									+ "term_id=del_favourite"
									+ "&userid="
									+ MyService
											.getUserLoginID(getActivity())
									+ "&postid=" + value.getRecipeID();

							if (NetworkStatus.isNetworkAvailable(getActivity())) {
								new setFavouriteStatustodelete(DetailRecipeFirstItemFragment.this).execute(URL);
							}
							} else {

							// The add request also sends the recipe's current rating text along
							// with the user and post ids.
							String URL = MyService.getBaseURL()
									+ "term_id=add_favourite" 
									+ "&userid="+ MyService.getUserLoginID(getActivity())
									+ "&postid=" + value.getRecipeID()
									+ "&rate=" + value.getRecipeRating();
							if (NetworkStatus.isNetworkAvailable(getActivity())) {
								new setFavouriteStatustoadd(DetailRecipeFirstItemFragment.this).execute(URL);
							}
						}
					}
	
				 
				} else {
					// The calling-activity id picks the code passed with the login prompt: 11
					// passes 5, and any other id passes 4.
					if (DetailRecipeActivity.getcallingActivityid() == 11) { 
						MyService.showAlertMessagetologinfinish(getActivity(), getResources().getString(R.string.label_login_to_add_fav),5);
						} else {
								MyService.showAlertMessagetologinfinish(getActivity(), getResources().getString(R.string.label_login_to_add_fav),4);
							}
					
					}
				 

			}
		});

		// Video URL
		if (value.getRecipeVideoURL() != null) {
			// An empty video URL hides the video block, while a null URL leaves it visible. The
			// button image is loaded from the recipe image URL.
			if (value.getRecipeVideoURL().equals("") ||	value.getRecipeVideoURL() == "") 
				{
					lyt_video.setVisibility(View.GONE); 
					}
			if(value.getRecipeImageUrl() != null)
			{
			Picasso.with(getActivity())
					.load(value.getRecipeImageUrl())
					.placeholder(R.drawable.default_store).into(watchvideo);
			}
		}
		// Playback is handed to the activity with the recipe's video URL, but only for a logged-in
		// user with network.
		watchvideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//  if not already login than go login page
				if ((DalnoRiaSetting.getUserLoginStatus(getActivity()))) { 
					if (NetworkStatus.isNetworkAvailable(getActivity())) {
						
					DetailRecipeActivity
								.videoclick(value.getRecipeVideoURL());
						} 
					 
				} else {
					
						MyService.showAlertMessagetologinfinish(getActivity(), getResources().getString(R.string.label_login_to_watch_video),	2);
						}
			}
		});
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void setOnSubmitListener(String arg) {

	}

	// for getting result from dialog
	@Override
	public void setOnSubmitListenerRate(String arg) {

		// The dialog returns the rating as text, and it is parsed below, so a non-numeric value
		// throws before any request is built.
		updateUserRating = arg;

		// The dialog result must parse as an int; a positive value that is sent marks the recipe as
		// rated both in the application and in the cached recipe, which blocks the rate dialog from
		// opening again.
		if (Integer.parseInt(arg) > 0 && NetworkStatus.isNetworkAvailablewithoutalert(getActivity())) {
			app.setTemprating(1);
			value.setRecipeUserRating("1");
			}
		// call api here to update rating
		if (NetworkStatus.isNetworkAvailable(getActivity())) {
			// The request is sent even when the dialog value is 0 or less; only the local rated
			// flags depend on a positive value.
			String URL = null;
		
			try {
				// Each query value is URL-encoded as UTF-8, which Java always supports; the
				// comment parameter is sent empty.
				URL = MyService.getBaseURL() + "term_id=comment_rate&"
						+ "postid=" + URLEncoder
									.encode(app.getRecipeArrayList()
									.getRecipeID(), "UTF-8")
						+ "&cookie=" + URLEncoder.encode(DalnoRiaSetting.getUserProfileCookie(getActivity()),"UTF-8")
						+ "&uid="
						+ URLEncoder.encode(MyService.getUserLoginID(getActivity()), "UTF-8")
						+ "&rate=" + URLEncoder.encode(String.valueOf(arg), "UTF-8")
						+ "&comment=";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				}

			// The task does the network call off the UI thread and updates the rating view in
			// onPostExecute.
			new PostRatings(this).execute(URL);
		}
	}

	/**
	 * Sends the rating request; on an ok status it replaces the shown rating with the server's
	 * average.
	 */
	class PostRatings extends AsyncTask<String, String, Boolean> {

		private Context context = DetailRecipeFirstItemFragment.this
				.getActivity();
		private JSONObject jsonObject;
		private String msg;

		public PostRatings(DetailRecipeFirstItemFragment activity) {
		}

		@Override
		protected void onPreExecute() {
			// Shows a progress dialog, which onPostExecute dismisses whatever the outcome.
			MyService.showProgressWithMessage(getActivity(), getResources().getString(R.string.label_please_wait));
			
		}

		@Override
		protected Boolean doInBackground(String... arg0) {

			JSONParser jParser = new JSONParser();
			// A null reply skips parsing, so result stays false.
			JSONObject json = jParser.getJSONFromUrl(arg0[0]);
			boolean result = false;
			if (json != null) {
			try {
				String commnetPostStatus = json.getString("status");

				msg = json.getString("msg");
				// Removes the words You and Rated from the server message and trims what is left.
				msg = msg.replace("You", "");
				msg = msg.replace("Rated", "").trim();
				// Avg_rate is read before status is checked, so a reply that lacks this key ends
				// the try block early and result keeps its initial false.
				Avg_rate = json.getString("Avg_rate");
				// The status is lower-cased before the comparison, so OK or Ok also count as
				// success.
				if (commnetPostStatus.toLowerCase().equals("ok")
						|| commnetPostStatus.toLowerCase() == "ok") {

					result = true;
				} else {
					result = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				// The average is parsed as a float and truncated toward zero: 3.8 shows as 3. The
				// cached recipe then takes the displayed text, so later readers see the same
				// value.
				txt_rating.setText(String.valueOf((int) Float.parseFloat(Avg_rate)));
				value.setRecipeRating(txt_rating.getText().toString());
			} else {
				MyService.displayMessageToast(getActivity(), getResources().getString(R.string.label_rate_not_success));
			}
			MyService.dismissProgressDialog();
		}
	}

	/**
	 * Sends the add-favourite request. Success needs an ok status, and isAlreadyAdded is read from
	 * the same reply afterwards.
	 */
	class setFavouriteStatustoadd extends AsyncTask<String, String, Boolean> {
		private Context context = DetailRecipeFirstItemFragment.this
				.getActivity();
		private JSONObject jsonObject;
		private String isAlreadyAdded;

		public setFavouriteStatustoadd(DetailRecipeFirstItemFragment activity) {
		}

		@Override
		protected void onPreExecute() {
			MyService.showProgressWithMessage(getActivity(), getResources().getString(R.string.label_please_wait));
		}

		@Override
		protected Boolean doInBackground(String... arg0) {

			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(arg0[0]);
			// result starts as true; a reply without a status key throws before it is reassigned,
			// and it still counts as success.
			boolean result = true;

			if (json == null) {
				result = false;
			} else {
				try {
					String Result = json.getString("status");

					// checking whether the request succeeded
					if (Result.equals("ok") || Result == "ok") {
						result = true;
					} else {
						result = false;
					}

					// Read after the status, so a reply without this key keeps the result set
					// above and leaves isAlreadyAdded null.
					isAlreadyAdded = json.getString("isAlreadyAdded");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				// On success the local status flips. Anything but "1" becomes "1", with the added
				// toast and the favourite icon. "1" becomes "0", with the save icon.
				if (!"1".equals(value.getRecipeFavoriteStatus())) {
					
						MyService.displayMessageToast(
							getActivity(),
							getResources().getString(
								R.string.label_added_to_fav));
					
					value.setRecipeFavoriteStatus("1");
					txt_fav_add_or_delete.setImageResource(R.drawable.ico_fav);
					
				} else {
					value.setRecipeFavoriteStatus("0");
					txt_fav_add_or_delete.setImageResource(R.drawable.ico_save);
				}
				
				// When the calling id is 4 or 5, it is reset to 2 and the recipe is marked
				// favourite whatever the flip above did. isAlreadyAdded "1" also shows an
				// already-added toast. This branch needs isAlreadyAdded to be non-null.
				if (DetailRecipeActivity.getcallingActivityid() == 4 || DetailRecipeActivity.getcallingActivityid() == 5) {
						DetailRecipeActivity.setcallingActivityid(2);
					if(isAlreadyAdded.equals("1"))
							{
								value.setRecipeFavoriteStatus("1");
								txt_fav_add_or_delete.setImageResource(R.drawable.ico_fav);
								MyService.displayMessageToast(getActivity(), getResources().getString(R.string.label_already_added));
								}
							else
								{
									value.setRecipeFavoriteStatus("1");
									txt_fav_add_or_delete.setImageResource(R.drawable.ico_fav);
									}
						
						}

			} else {
				// A false result, from a null reply or a status other than ok, shows a
				// network-problem toast.
				Toast.makeText(
						getActivity(),
						getResources().getString(R.string.label_network_problem),
						Toast.LENGTH_LONG).show();
			}
			MyService.dismissProgressDialog();
		}
	}

	/**
	 * Sends the delete-favourite request; it handles the reply like setFavouriteStatustoadd but
	 * reads no isAlreadyAdded field.
	 */
	class setFavouriteStatustodelete extends AsyncTask<String, String, Boolean> {
		private Context context = DetailRecipeFirstItemFragment.this
				.getActivity();
		private JSONObject jsonObject;

		public setFavouriteStatustodelete(DetailRecipeFirstItemFragment activity) {
		}

		@Override
		protected void onPreExecute() {
			MyService.showProgressWithMessage(getActivity(), getResources()
					.getString(R.string.label_please_wait));
			
		}

		@Override
		protected Boolean doInBackground(String... arg0) {

			JSONParser jParser = new JSONParser();
			JSONObject json = jParser
					.getJSONFromUrl(arg0[0]);
			// As in the add task, result starts as true, so a reply without a status key still
			// counts as success.
			boolean result = true;

			if (json == null) {
				result = false;
			} else {
				try {
					String Result = json.getString("status");

					// checking whether the request succeeded
					if (Result.equals("ok") || Result == "ok") {
						result = true;
					} else {
						result = false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {

				// Toggles like the add task: "0" becomes "1" with the added toast, and any other
				// value becomes "0" with the save icon. The status must be non-null here, or
				// equals throws.
				if ((value.getRecipeFavoriteStatus()).equals("0")) {
					MyService.displayMessageToast(
							getActivity(),						
						getResources().getString(R.string.label_added_to_fav));
					
					value.setRecipeFavoriteStatus("1");
					txt_fav_add_or_delete.setImageResource(R.drawable.ico_fav);
				} else {
					value.setRecipeFavoriteStatus("0");
					txt_fav_add_or_delete.setImageResource(R.drawable.ico_save);
				}

			} else {
				Toast.makeText(
						getActivity(),
						getResources().getString(R.string.label_network_problem),
						Toast.LENGTH_LONG).show();
			}
			// The progress dialog opened in onPreExecute is dismissed after either outcome.
			MyService.dismissProgressDialog();
		}
	}
}
