/*
 * Shows the comments and ratings for the recipe held in the shared RecipeDetailApplication, and
 * lets a logged-in user rate it and post a comment. When the fragment's activity is created, it
 * loads comments in one of two ways. Online, GetRecipeCommentsList fetches them and caches the raw
 * JSON in a local file. Offline, that cached file is parsed instead. Both paths fill arrayOfList
 * and the total fields, and setupDealsListview then binds them to the views. Posting builds a GET
 * query URL and runs PostComment, which on success marks the recipe as rated in the shared object
 * and reloads the list.
 */
package com.zallalio.dalnoria.comments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.login.Login;
import com.zallalio.dalnoria.utils.JSONParser;
import com.zallalio.dalnoria.utils.DalnoRiaSetting;
import com.zallalio.dalnoria.utils.MyService;
import com.zallalio.dalnoria.utils.NetworkStatus;
import com.zallalio.dalnoria.utils.RecipeDetailApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several fields are written by the background tasks and read later on the UI thread by
 * setupDealsListview, so the load paths and the binder depend on the same field names.
 */
public class FragmentComments extends Fragment {
	/**
	 * Filled by both load paths and handed to the adapter; the online path clears it first so a
	 * reload replaces the rows instead of appending.
	 */
	private ArrayList<RecipeCommentsArrayList> arrayOfList;
	private ListView lsiviewCommentRecipe;
	private TextView txt_comment_count, txt_star_count;
	private RatingBar rate_bar;
	private EditText txt_comment;
	private TextView post_Commnet;
	private RecipeCommentsAdapter RecipeCommentsAdapter;
	/**
	 * Status string from the last post response; only the text "ok" counts as success.
	 */
	private String commnetPostStatus;
	private String commnetPostID;
	private RelativeLayout lyt_rate_For_User, login_alert_layout;
	View rootView;

	/**
	 * Raw strings from the response's total_count, avg_rating and user_rating keys.
	 */
	String totalCommentCount;
	/**
	 * Starts empty so setupDealsListview binds only the count until a response has supplied an
	 * average.
	 */
	String totalAvgRatting = "";
	String totalUserRatting;
	float userRating;
	private JSONArray Result;
	private LinearLayout lyt_comment;
	String profilePic;
	private RecipeDetailApplication app;

	/**
	 * Inflates with attachToRoot false because the fragment manager attaches the view. It also
	 * applies the slide animation to the hosting activity's transition.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.comments_fragment, container,
				false);

		getActivity().overridePendingTransition(R.anim.right_slide_in,
				R.anim.right_slide_out);
		return rootView;
	}

	/**
	 * Cache file name shared by the writer in GetRecipeCommentsList and the offline reader in
	 * onActivityCreated.
	 */
	private String filename = "FragmentComments.json";
	int temp =0;

	/**
	 * Looks up views from rootView, which onCreateView has already set. It then wires the login,
	 * rating and post handlers and starts the first load.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		app = (RecipeDetailApplication)getActivity().getApplication();

		lsiviewCommentRecipe = (ListView) rootView
				.findViewById(R.id.lsiview_comment_recipe);
		txt_comment_count = (TextView) rootView.findViewById(R.id.txt_comment_count);
		txt_star_count = (TextView) rootView.findViewById(R.id.txt_star_count);
		rate_bar = (RatingBar) rootView.findViewById(R.id.rate_For_User);
		txt_comment = (EditText) rootView.findViewById(R.id.txt_comment);
		lyt_rate_For_User = (RelativeLayout) rootView.findViewById(R.id.lyt_rate_For_User);
		post_Commnet = (TextView) rootView.findViewById(R.id.post_Commnet);
		login_alert_layout = (RelativeLayout) rootView.findViewById(R.id.login_alert_layout);
		
		lyt_comment = (LinearLayout) rootView.findViewById(R.id.lyt_comment);
		
		// Which of the comment box and the login prompt is visible is decided only here; the empty
		// onResume below does not recheck it after the user logs in.
		if (DalnoRiaSetting.getUserLoginStatus(getActivity())) {

			lyt_comment.setVisibility(View.VISIBLE);
			login_alert_layout.setVisibility(View.GONE);
		}else{
			lyt_comment.setVisibility(View.GONE);
			login_alert_layout.setVisibility(View.VISIBLE);
		}
				
		login_alert_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent IntentLogin = new Intent(getActivity(),Login.class);
				// The extra LoginIntent=1 is passed to the Login activity.
				IntentLogin.putExtra("LoginIntent", 1);
				startActivity(IntentLogin);
				
			}
		});

		// Returning true consumes every touch event, so the bar never changes itself. Only the
		// ACTION_UP branch sets a rating, and only for a logged-in user with network access.
		rate_bar.setOnTouchListener(new View.OnTouchListener() {
			private float xDown;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (DalnoRiaSetting.getUserLoginStatus(getActivity())) {
						if (NetworkStatus.isNetworkAvailable(getActivity())) {
							// A user rating of "1" on the shared recipe object means this user has
							// already rated; PostComment sets it after a successful post.
							if (app.getRecipeArrayList().getRecipeUserRating()
									.equals("1")) {
								MyService
										.showAlertMessage(
												getActivity(),
												getResources()
														.getString(
																R.string.label_already_rated));
							} else {
								// Map the touch position to a whole star count
								float touchPositionX = event.getX();
								float width = rate_bar.getWidth();
								// Example: on a 500 px wide bar, touching at x=230 gives 230/500*5
								// = 2.3, which truncates to 2, and adding 1 gives 3 stars.
								float starsf = (touchPositionX / width) * 5.0f;
								int stars = (int) starsf + 1;
								rate_bar.setRating(stars);

							}
						}
					} else {
						MyService.showAlertMessagetologinfinish(
								getActivity(),
								getResources().getString(
										R.string.txt_msg_favourite_login), 1);
					}
				}
				return true;
			}
		});

		post_Commnet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Hides the soft keyboard before validating, so any toast that follows is not
				// covered by it.
				if (txt_comment != null) {
					InputMethodManager in = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					in.hideSoftInputFromWindow(
							txt_comment.getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}

				if (DalnoRiaSetting.getUserLoginStatus(getActivity())) {
					// With no network the click does nothing, because this check has no else
					// branch.
					if (NetworkStatus.isNetworkAvailable(getActivity())) {
						String URL = null;
						// A temp rating of 1 means a rated post has already gone out in this
						// session. In that case the comment text is required and the bar's current
						// value is sent as the rating. Otherwise a rating above zero is required,
						// and the text is optional.
						if (app
								.getTemprating() == 1) {
							// Requires the trimmed comment to be non-empty.
							if (txt_comment
									.getText()
									.toString()
									.trim() != ""
									&& !txt_comment
											.getText()
											.toString()
											.trim()
											.equals("")) {
								if (NetworkStatus.isNetworkAvailable(getActivity())) {
									try {
										// Builds a query string on the base URL with each value
										// URL-encoded as UTF-8. The rate comes from
										// String.valueOf(float), so 3 stars is sent as "3.0".
										URL = MyService.getBaseURL()
												+ "term_id="	+ "comment_rate&"
												+ "postid="
												+ URLEncoder.encode(
														app.getRecipeArrayList()
																.getRecipeID(),"UTF-8")
												+ "&cookie="
												+ URLEncoder.encode(
														DalnoRiaSetting
																.getUserProfileCookie(getActivity()),"UTF-8")
												+ "&uid="		+ URLEncoder.encode(MyService
																.getUserLoginID(getActivity()),"UTF-8")																				
												+ "&rate="
												+ URLEncoder.encode(
														String.valueOf(rate_bar
																.getRating()),"UTF-8")
												+ "&comment="
												+ URLEncoder.encode(txt_comment
														.getText()
														.toString()
														.trim(),"UTF-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									new PostComment(FragmentComments.this).execute(URL);

								} else {
									if (txt_comment
											.getText()
											.toString()
											.trim() != ""
											&& !txt_comment
													.getText()
													.toString()
													.trim()
													.equals("")) {
										MyService
												.displayMessageToast(
														getActivity(),
														getResources()
																.getString(
																		R.string.label_already_rated));
										try {
											URL = MyService.getBaseURL()
													+ "term_id=" + "comment_rate&" 
													+ "postid="	+ URLEncoder.encode(app.getRecipeArrayList()
																	.getRecipeID(),"UTF-8")
													+ "&cookie="
													+ URLEncoder.encode(DalnoRiaSetting
																	.getUserProfileCookie(getActivity()),"UTF-8")
													+ "&uid="
													+ URLEncoder.encode(MyService
																	.getUserLoginID(getActivity()),"UTF-8")
													+ "&rate="	+ URLEncoder.encode("0","UTF-8")
													+ "&comment="
													+ URLEncoder.encode(
															txt_comment
																	.getText()
																	.toString()
																	.trim(),"UTF-8");
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}
										new PostComment(FragmentComments.this).execute(URL);
									} else {
										MyService
												.displayMessageToast(
														getActivity(),
														getResources()
																.getString(
																		R.string.label_write_comment));
									}
								}
							} else {
								MyService
										.displayMessageToast(
												getActivity(),
												getResources()
														.getString(
																R.string.label_write_comment));
							}
						} else {
							// This branch runs before any rated post this session; when comment
							// text is present, a rating must also be chosen.
							if (txt_comment.getText()
									.toString().trim() != ""
									&& !txt_comment
											.getText()
											.toString()
											.trim().equals("")) {
								// The bar starts at the stored user rating, so a zero here means
								// the user has neither rated before nor tapped a star.
								if (rate_bar.getRating() <= 0) {
									MyService
											.displayMessageToast(
													getActivity(),
													getResources().getString(
															R.string.label_rate_product));
								} else {
									if (txt_comment
											.getText()
											.toString()
											.trim() != ""
											&& !txt_comment
													.getText()
													.toString()
													.trim()
													.equals("")) {
										if (NetworkStatus.isNetworkAvailable(getActivity())) {
											try {
												URL = MyService.getBaseURL()
														+ "term_id="+ "comment_rate&"
														+ "postid="
														+ URLEncoder.encode(app.getRecipeArrayList().getRecipeID(),"UTF-8")
														+ "&cookie="
														+ URLEncoder.encode(DalnoRiaSetting.getUserProfileCookie(getActivity()),"UTF-8")
														+ "&uid="
														+ URLEncoder.encode(MyService.getUserLoginID(getActivity()),"UTF-8")
														+ "&rate="
														+ URLEncoder.encode(String.valueOf(rate_bar.getRating()),"UTF-8")
														+ "&comment="
														+ URLEncoder.encode(txt_comment.getText().toString().trim(),"UTF-8");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
											// The flag is set before the request runs, so later
											// posts in this session take the text-required branch
											// even if this post fails.
											app.setTemprating(1);
											new PostComment(FragmentComments.this).execute(URL);
										} else {
											if (txt_comment
													.getText()
													.toString()
													.trim() != ""
													&& !txt_comment
															.getText()
															.toString()
															.trim()
															.equals("")) {
												MyService
														.displayMessageToast(
																getActivity(),
																getResources()
																		.getString(
																				R.string.label_already_rated));
												try {
													URL = MyService
															.getBaseURL()
															+ "term_id=comment_rate&" 
															+ "postid="
															+ URLEncoder.encode(app.getRecipeArrayList().getRecipeID(),"UTF-8")
															+ "&cookie="
															+ URLEncoder.encode(DalnoRiaSetting.getUserProfileCookie(getActivity()),"UTF-8")
															+ "&uid="
															+ URLEncoder.encode(MyService.getUserLoginID(getActivity()),"UTF-8")
															+ "&rate="
															+ URLEncoder.encode("0","UTF-8")
															+ "&comment="
															+ URLEncoder.encode(txt_comment.getText().toString().trim(),"UTF-8");
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												}
												new PostComment(FragmentComments.this).execute(URL);
											} else {
												MyService
														.displayMessageToast(
																getActivity(),
																getResources()
																		.getString(
																				R.string.label_write_comment));
											}
										}
									} else {
										MyService
												.displayMessageToast(
														getActivity(),
														getResources()
																.getString(
																		R.string.label_write_comment));
									}
								}
							} else {
								// No comment text: a rating alone can still be posted, with an
								// empty comment parameter.
								if (rate_bar.getRating() <= 0) {
									MyService
											.displayMessageToast(
													getActivity(),
													getResources().getString(
															R.string.label_rate_product));
								} else {
									if (NetworkStatus
											.isNetworkAvailable(getActivity())) {
										try {
											// The comment parameter is left empty here, since no
											// text was typed.
											URL = MyService
													.getBaseURL()
													+ "term_id=" + "comment_rate&" 
													+ "postid=" + URLEncoder.encode(app.getRecipeArrayList().getRecipeID(),"UTF-8")
													+ "&cookie="
													+ URLEncoder.encode(DalnoRiaSetting.getUserProfileCookie(getActivity()),"UTF-8")
													+ "&uid="
													+ URLEncoder.encode(MyService.getUserLoginID(getActivity()),"UTF-8")
													+ "&rate="
													+ URLEncoder.encode(String.valueOf(rate_bar.getRating()),"UTF-8")
													+ "&comment=";
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}
										app.setTemprating(1);
										new PostComment(FragmentComments.this).execute(URL);
									} else {

										if (txt_comment
												.getText()
												.toString()
												.trim() != ""
												&& !txt_comment
														.getText()
														.toString()
														.trim()
														.equals("")) {
											MyService
													.displayMessageToast(
															getActivity(),
															getResources()
																	.getString(
																			R.string.label_already_rated));
											try {
												URL = MyService.getBaseURL()
														+ "term_id="	+ "comment_rate&" 
														+ "postid="	+ URLEncoder.encode(app.getRecipeArrayList().getRecipeID(),"UTF-8")
														+ "&cookie="
														+ URLEncoder.encode(
																DalnoRiaSetting.getUserProfileCookie(getActivity()),"UTF-8")
														+ "&uid="
														+ URLEncoder.encode(MyService.getUserLoginID(getActivity()),"UTF-8")
														+ "&rate="
														+ URLEncoder.encode("0","UTF-8")
														+ "&comment="
														+ URLEncoder.encode(
																txt_comment
																		.getText()
																		.toString()
																		.trim(),"UTF-8");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
											new PostComment(FragmentComments.this).execute(URL);
										} else {
											MyService
													.displayMessageToast(
															getActivity(),
															getResources()
																	.getString(
																			R.string.label_write_comment));
										}
									}
								}
							}
						}
					}
				} else {
					MyService.showAlertMessagetologinfinish(
							getActivity(),
							getResources().getString(
									R.string.txt_msg_favourite_login), 1);
				}
			}
		});

		// Created before either load path runs, because both paths add to it.
		arrayOfList = new ArrayList<RecipeCommentsArrayList>();

		txt_comment_count.setTypeface(MyService
				.getTyfaceRegularFont(getActivity()));
		txt_star_count.setTypeface(MyService
				.getTyfaceRegularFont(getActivity()));
		// Online, the list comes from the server asynchronously; offline, it is rebuilt from the
		// last cached response.
		if (NetworkStatus.isNetworkAvailable(getActivity())) {
			new GetRecipeCommentsList(this).execute();
		} else {
			String myData = MyService
					.getJsonResponseFromLocalFile(getActivity(),
							filename);
			if (myData != null) {
				try {
					JSONObject json = new JSONObject(myData);
					// The cached JSON has the same shape as the live response: a posts array plus
					// total_count, avg_rating and user_rating.
					Result = json.getJSONArray("posts");
					totalCommentCount = json.getString("total_count");
					totalAvgRatting = json.getString("avg_rating");
					totalUserRatting = json.getString("user_rating");

					// getString turns a JSON null into the text "null", so that value is mapped to
					// "0" to keep parseFloat below from failing.
					if (totalUserRatting == null
							|| totalUserRatting.equals("null")) {
						totalUserRatting = "0";
					}

					for (int i = 0; i < Result.length(); i++) {
						JSONObject c = Result.getJSONObject(i);

						RecipeCommentsArrayList objItem = new RecipeCommentsArrayList();

						objItem.setUserName(c.getString("comment_author"));
						objItem.setComment(c.getString("comment_content"));
						objItem.setcommentPostedDate(c
								.getString("comment_date"));
						// Each posts entry must carry all four keys; a missing one throws and ends
						// the loop, keeping the rows already added.
						objItem.setcommentUserImgUrl(c.getString("profile_pic"));

						arrayOfList.add(objItem);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// After a parse error the user rating may still be unset, and defaulting it
					// keeps parseFloat on the next line from receiving null.
					if (totalUserRatting == null) {
						totalUserRatting = "0";
					}
				}

				rate_bar.setRating(Float.parseFloat(totalUserRatting));
				setupDealsListview();
			} else {
				// Offline with no cached file, only a toast is shown and the list stays empty.
				MyService.displayMessageToast(getActivity(),
						getResources().getString(R.string.label_no_network));
			}
		}

	}

	/**
	 * Binds the loaded totals and rows to the views. When avg_rating is present, the average is
	 * truncated to a whole number (for example "3.7" shows 3) and that text is written back to the
	 * shared recipe object as its rating. A new adapter is built on each call, so it always
	 * reflects the current contents of arrayOfList.
	 */
	private void setupDealsListview() {

		txt_comment_count.setText(totalCommentCount);
		if (!totalAvgRatting.equals("") && totalAvgRatting != "") {
			// Repeats the "null" mapping, because either load path may leave the text "null" here.
			if (totalUserRatting == "null"
					|| totalUserRatting.equals("null")) {
				totalUserRatting = "0";
			}
			txt_star_count.setText(String.valueOf((int) Float
					.parseFloat(totalAvgRatting)));
			app.getRecipeArrayList().setRecipeRating(txt_star_count.getText().toString());
			rate_bar.setRating(Float.parseFloat(totalUserRatting));
			RecipeCommentsAdapter = new RecipeCommentsAdapter(getActivity());
			RecipeCommentsAdapter.addItems(arrayOfList);
			lsiviewCommentRecipe.setAdapter(RecipeCommentsAdapter);

		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Fetches the comment list on a background thread, caches the response, and binds it on the UI
	 * thread. The constructor argument is not used; the enclosing fragment is reached implicitly.
	 */
	class GetRecipeCommentsList extends AsyncTask<String, String, Boolean> {
		private JSONObject jsonObject;
		private float totalUserRattingfloat;
		/**
		 * Captured when the task is constructed, on the UI thread, for use by the cache write in
		 * doInBackground.
		 */
		private Context context = getActivity();

		public GetRecipeCommentsList(FragmentComments activity) {
		}

		@Override
		protected void onPreExecute() {

			// Opens the progress dialog that onPostExecute closes whether or not the load
			// succeeded.
			MyService.showProgressWithMessage(getActivity(), getResources()
					.getString(R.string.label_please_wait));
		}

		@Override
		protected Boolean doInBackground(String... params) {
			String URL = null;
			try {
				// A term_id of "comment" selects the list request, keyed by recipe id and user id.
				URL = MyService.getBaseURL() + "term_id=" + "comment&" 
						+ "postid="	+ URLEncoder.encode(app.getRecipeArrayList().getRecipeID(),"UTF-8")
						+ "&uid="
						+ URLEncoder.encode(MyService.getUserLoginID(getActivity()),"UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(URL);

			if (json != null) {

				// The raw response is cached before parsing, so the offline path later sees
				// exactly what the server sent, even if parsing fails here.
				MyService.writeJsonResponseToLocalFile(json.toString(),context,filename);
				arrayOfList.clear();
				try {
					Result = json.getJSONArray("posts");

					totalCommentCount = json.getString("total_count");
					totalAvgRatting = json.getString("avg_rating");
					totalUserRatting = json.getString("user_rating");

					// The user rating is converted here so onPostExecute can set the bar without
					// parsing again; a missing rating becomes 0.
					if (totalUserRatting != null
							&& !totalUserRatting.equals("null")) {

						totalUserRattingfloat = Float
								.parseFloat(totalUserRatting);

					} else {
						totalUserRatting = "0";
						totalUserRattingfloat = 0.0f;
					}

					if (Result.length() != 0) {
						for (int i = 0; i < Result.length(); i++) {
							JSONObject c = Result.getJSONObject(i);
							RecipeCommentsArrayList objItem = new RecipeCommentsArrayList();

							objItem.setUserName(c
									.getString("comment_author"));
							objItem.setComment(c
									.getString("comment_content"));
							objItem.setcommentPostedDate(c
									.getString("comment_date"));
							objItem.setcommentUserImgUrl(c
									.getString("profile_pic"));

							arrayOfList.add(objItem);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A null response shows the error toast; a parse failure leaves the previous values in
			// place.
			return json != null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Keyboard hiding is wrapped in a catch-all so that an exception there cannot stop the
			// results from being bound.
			if (txt_comment != null) {

				try {
					InputMethodManager in = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					in.hideSoftInputFromWindow(txt_comment.getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (result) {
				// setupDealsListview sets the same rating again from the string field when an
				// average is present.
				rate_bar.setRating(totalUserRattingfloat);
				try {
					setupDealsListview();

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getActivity(), getResources().getString(R.string.label_error),
						Toast.LENGTH_LONG).show();
			}
			MyService.dismissProgressDialog();

		}

	}

	/**
	 * Sends the URL built by the post click handler and reads the status from the response. On
	 * success it clears the comment box and reloads the list; on failure it rebinds the data
	 * already held.
	 */
	class PostComment extends AsyncTask<String, String, Boolean> {
		private JSONObject jsonObject;
		private String msg;
		private Context context = getActivity();

		public PostComment(FragmentComments activity) {
		}

		@Override
		protected void onPreExecute() {

			MyService.showProgressWithMessage(getActivity(), getResources()
					.getString(R.string.label_please_wait));
		}

		@Override
		protected Boolean doInBackground(String... params) {
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(params[0]);

			if (json != null) {

				try {
					// Both keys are read before the status is checked, so a response without
					// comment_id fails even when the status is "ok".
					commnetPostStatus = json.getString("status");
					commnetPostID = json.getString("comment_id");

					// Any status other than "ok" counts as failure. A missing status or comment_id
					// throws a JSONException and falls through to false.
					if ((!commnetPostStatus.equals("ok"))
							&& (commnetPostStatus != "ok")) {
						return false;
					} else {
						return true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A null response or a parse error is a failure, so the comment stays in its box.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {

				// Marks the recipe as rated so the rating bar's touch listener shows the
				// already-rated message from then on.
				if (app.getRecipeArrayList().getRecipeUserRating()
						.equals("1")) {
				} else {
					app.getRecipeArrayList().setRecipeUserRating("1");
					
				}
				// The box is cleared only after a confirmed success, so a failed post keeps the
				// user's text.
				txt_comment.setText("");
				// The reload shows the new comment and the updated averages; offline, the list
				// keeps its old contents.
				if (NetworkStatus.isNetworkAvailable(getActivity())) {
					new GetRecipeCommentsList(FragmentComments.this).execute();
				} 
			} else {
				// Failure rebinds the current fields, including the stored user rating, which
				// resets any stars the user tapped.
				setupDealsListview();
			}

			// Closes the dialog that onPreExecute opened. When a reload has started, its own
			// dialog handling follows.
			MyService.dismissProgressDialog();
		}

	}
}
