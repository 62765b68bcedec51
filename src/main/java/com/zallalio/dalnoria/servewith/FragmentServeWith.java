/*
 * Shows the serve-with list for the recipe open in DetailRecipeActivity and, when an entry is
 * tapped, fetches that entry's full recipe and reopens the detail screen on it. onActivityCreated
 * binds the list to a RecipeServeWithAdapter filled from the RecipeDetailApplication's serve-with
 * list, unless DetailRecipeActivity reports a total page count of 1. A tap copies the entry's
 * title and id into fields, and GetRecipeIngredientList reads them on a background thread. It
 * builds the request URL and parses the first returned post into a RecipeArrayList. It then starts
 * a new DetailRecipeActivity in a fresh task and finishes the current one.
 */
package com.zallalio.dalnoria.servewith;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.categoryfragments.RecipeArrayList;
import com.zallalio.dalnoria.detailrecipe.DetailRecipeActivity;
import com.zallalio.dalnoria.utils.JSONParser;
import com.zallalio.dalnoria.utils.MyService;
import com.zallalio.dalnoria.utils.NetworkStatus;
import com.zallalio.dalnoria.utils.RecipeDetailApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentServeWith extends Fragment {

	/**
	 * Name of the local file that MyService.writeJsonResponseToLocalFile receives along with each
	 * fetched detail response.
	 */
	private String filename = "DetaileRecipe.json";
	private ArrayList<RecipeServeWithArrayList> arrayOfList;
	private RecipeServeWithAdapter RecipeServeWithAdapter;
	private ListView listRecipeServeWithItems;
	private TextView listEmpty;
	private RecipeDetailApplication app;
	private String TimetoPrepare;
	/**
	 * Title and id of the tapped entry, set by the click listener just before the task starts and
	 * read by doInBackground to build the request.
	 */
	private String recipe, recipeid;

	View rootView;

	public FragmentServeWith() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in rootView so onActivityCreated can look up the list and empty-state views after
		// inflation.
		rootView = inflater.inflate(R.layout.servewith_fragment, container,
				false);
		getActivity().overridePendingTransition(R.anim.right_slide_in,
				R.anim.right_slide_out);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		listRecipeServeWithItems = (ListView) rootView
				.findViewById(R.id.listview_all_serve_with);
		listEmpty = (TextView) rootView.findViewById(R.id.txt_ingredients_empty);
		listEmpty.setTypeface(MyService.getTyfaceAuthorNameFont(getActivity()));
		arrayOfList = new ArrayList<RecipeServeWithArrayList>();

		/**
		 * Call method to load deals
		 */
		try {
			// A total page count of 1 skips the adapter setup, so the adapter stays null and the
			// list is shown with no items.
			if (DetailRecipeActivity.getTotalPageCount() != 1) {
				setupDealsListview();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Start with the list shown; only a bound adapter reporting zero items swaps in the
		// empty-state text.
		listRecipeServeWithItems.setVisibility(View.VISIBLE);
		listEmpty.setVisibility(View.GONE);
		if (RecipeServeWithAdapter != null) {
			if (RecipeServeWithAdapter.getCount() == 0) {
				listRecipeServeWithItems.setVisibility(View.GONE);
				listEmpty.setVisibility(View.VISIBLE);
			}
		}

		listRecipeServeWithItems
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parentView,
							View view, int position, long id) {

						// Positions index straight into the application's serve-with list, the
						// same list the adapter was given, so the tapped row and the entry read
						// here match.
						recipe = app.getServeWitharrayOfList().get(position)
								.getRecipeServeWithTitle();

						recipeid = app.getServeWitharrayOfList().get(position)
								.getRecipeServeWithID();

						// Offline taps do nothing: no task runs and no message is shown.
						if (NetworkStatus.isNetworkAvailable(getActivity())) {
							try {
								new GetRecipeIngredientList(FragmentServeWith.this).execute();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});

	}

	/**
	 * Method to set adapter for listview
	 */
	private void setupDealsListview() {
		RecipeServeWithAdapter = new RecipeServeWithAdapter(getActivity());
		app = (RecipeDetailApplication) getActivity().getApplication();
		RecipeServeWithAdapter.addItems(app.getServeWitharrayOfList());
		listRecipeServeWithItems.setAdapter(RecipeServeWithAdapter);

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
	 * Loads the selected recipe's details and opens it
	 */
	class GetRecipeIngredientList extends AsyncTask<String, String, Boolean> {

		private ArrayList<RecipeArrayList> arrayOfListdetail;
		private RecipeArrayList objItem;
		private JSONObject jsonObject;
		/**
		 * Captured when the task is constructed, so the background thread uses the activity that
		 * was current at the time of the tap.
		 */
		private Context context = getActivity();

		public GetRecipeIngredientList(FragmentServeWith activity) {
		}

		@Override
		protected void onPreExecute() {
			// Shows a progress dialog that onPostExecute dismisses on every path.
			MyService.showProgressWithMessage(getActivity(), "Please Wait...");
		}

		@Override
		protected Boolean doInBackground(String... args) {

			String URL = null;
			try {
				// Only the title is URL-encoded, e.g. id 12 and title "Rice & Peas" give
				// "...&id=12&recipe=Rice+%26+Peas&uid=...". UTF-8 is always supported by Java, so
				// the catch is not expected to run.
				URL = MyService.getSERVEWITHURL() + "&id="
						+ recipeid+"&recipe="+ URLEncoder.encode(recipe,"UTF-8")
						+ "&uid="+MyService.getUserLoginID(context);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			JSONParser jParser = new JSONParser();

			// get JSON data from URL
			JSONObject json = jParser.getJSONFromUrl(URL);

			// A null response skips parsing, leaving objItem null so onPostExecute shows "Unable
			// to load".
			if (json != null) {

				MyService.writeJsonResponseToLocalFile(json.toString(), context,
						filename);

				try {
					// Only the first post is used. A missing key or a non-integer rating throws
					// JSONException, which is logged; if that happens after objItem is created,
					// objItem stays set with only the fields read so far, and it is still opened.
					JSONArray recipeDetails = json.getJSONArray("posts");
					arrayOfListdetail = new ArrayList<RecipeArrayList>();

					if(recipeDetails.length()!=0){

						JSONObject c = recipeDetails.getJSONObject(0);

						objItem = new RecipeArrayList();
						objItem.setRecipeID(c.getString("post_id"));
						objItem.setRecipeTitle(c.getString("title"));
						objItem.setRecipeImageUrl(c.getString("url"));
						objItem.setRecipeThumbnilImageUrl(c
								.getString("thumbnail_url"));
						objItem.setRecipePrepareTime(c.getString("prep"));
						objItem.setRecipeCookTime(c.getString("cook"));
						objItem.setRecipeContent(c.getString("content"));
						objItem.setRecipePhotoCredit(c
								.getString("photo_credit"));
						TimetoPrepare = c.getString("time");
						TimetoPrepare = TimetoPrepare.toLowerCase();
						// Example: "1 Hour 20 Mins" becomes "1 hour 20 mins", then "1 س 20 د",
						// then "1س20د" once spaces are dropped.
						TimetoPrepare = TimetoPrepare.replaceAll("hours?", "س");
						TimetoPrepare = TimetoPrepare.replaceAll("mins?", "د");
						// Triple spaces go first, then every remaining single space.
						TimetoPrepare = TimetoPrepare.replace("   ", "");
						TimetoPrepare = TimetoPrepare.replace(" ", "");
						// Results longer than six characters get commas turned into spaces, e.g.
						// "10 hours, 20 mins" becomes "10س,20د" (seven characters) and then "10س
						// 20د".
						if (TimetoPrepare.length() > 6) {
							TimetoPrepare = TimetoPrepare.replace(" ", "");
							TimetoPrepare = TimetoPrepare.replace(",", " ");
						}
						objItem.setRecipeTimeToPrepare(TimetoPrepare);
						objItem.setRecipeAuthourName(c.getString("author"));
						// Ratings are read as integers and stored as text.
						objItem.setRecipeRating(String.valueOf(c
								.getInt("ratings")));
						objItem.setRecipeCategoryTypeURL(c
								.getString("category_url"));
						objItem.setRecipeFavoriteStatus(c
								.getString("favourite_recipe"));
						objItem.setRecipeDescription(c
								.getString("descriptions"));
						objItem.setRecipeVideoURL(c.getString("video"));
						objItem.setRecipeUserRating(String.valueOf(c
								.getInt("user_rate")));

						arrayOfListdetail.add(objItem);
					}
					else{
						// An empty posts array clears the application's equipment list and leaves
						// objItem null.
						app.getEquipmentsarrayOfList().clear();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Returns true on every path, so onPostExecute judges success by whether objItem was
			// set.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			super.onPostExecute(result);
			// The screen may have closed while the request ran.
			if (getActivity() == null) {
				MyService.dismissProgressDialog();
				return;
			}
			if (result == true) {
				RecipeArrayList RecipeArrayListobj = objItem;
				if (RecipeArrayListobj != null) {
					Intent DetailRecipe = new Intent(getActivity(),
							DetailRecipeActivity.class);
					DetailRecipe.putExtra("RecipeArrayListobj",
							RecipeArrayListobj);
					// FAV_LIST and SEARCH_LIST pass through unchanged and any other calling value
					// becomes RECIPE_LIST. The caller's id is sent along too, so the new detail
					// screen knows where it was reached from.
					if (DetailRecipeActivity.getcallingActivity().equals(
							"FAV_LIST")) {
						DetailRecipe.putExtra("Calling Class", "FAV_LIST");

					} else if (DetailRecipeActivity.getcallingActivity()
							.equals("SEARCH_LIST")) {
						DetailRecipe.putExtra("Calling Class", "SEARCH_LIST");

					}
					else {
						DetailRecipe.putExtra("Calling Class", "RECIPE_LIST");

					}
					DetailRecipe.putExtra("CallingClassid",
							DetailRecipeActivity.getcallingActivityid());
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// NEW_TASK together with CLEAR_TASK clears the existing task so the new detail
					// screen becomes its root; finish() then closes the current activity as well.
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					DetailRecipe.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					
					getActivity().startActivity(DetailRecipe);
					getActivity().finish();
				} else {
					Toast.makeText(getActivity(), "Unable to load",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getActivity(), "Error !", Toast.LENGTH_LONG)
						.show();
			}
			MyService.dismissProgressDialog();

		}

	}
}
