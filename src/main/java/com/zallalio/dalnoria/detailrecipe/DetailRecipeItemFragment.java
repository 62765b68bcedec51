/*
 * Shows one recipe step as a pager page: a header with the step's image, HTML description,
 * countdown page counter and note button, above a grid of the step's ingredients. The grid first
 * gets the ingredients reversed; when a serving size is saved in settings, it gets quantities
 * scaled by IngredientsCaluculations from the recipe's base serving size across the application's
 * whole step list. Note text arrives in setOnSubmitListener, which posts it with GetRecipeAddNote;
 * on an "ok" status the note is stored on the step, the button icon changes and the grid is
 * rebuilt. The parent pager calls onResumeFragment to rescale, and onAttach registers the fragment
 * as FragmentDetailRecipeSteps.currentItemFragment.
 */
package com.zallalio.dalnoria.detailrecipe;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.ingredients.RecipeIngredientsArrayList;
import com.zallalio.dalnoria.utils.IngredientsCaluculations;
import com.zallalio.dalnoria.utils.JSONParser;
import com.zallalio.dalnoria.utils.DalnoRiaSetting;
import com.zallalio.dalnoria.utils.MyService;
import com.zallalio.dalnoria.utils.NetworkStatus;
import com.zallalio.dalnoria.utils.RecipeDetailApplication;
import com.zallalio.dalnoria.utils.YourFragmentInterface;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailRecipeItemFragment extends Fragment implements
		YourFragmentInterface {
	/**
	 * This page's index into the application's step list, used to restore the step, for the page
	 * counter and to pick the scaled ingredients.
	 */
	private int mPositionsent = 0;
	private CommentDialog fragment1 = null;

	private View headerView;
	private GridViewWithHeaderAndFooter listRecipeIngredientItems;
	private RecipeStepsAdapter RecipeStepsAdapter;
	private ArrayList<RecipeStepsArrayList> arrayOfList;
	ArrayList<RecipeIngredientsArrayList> StepsarrayOfListmain = new ArrayList<RecipeIngredientsArrayList>();
	/**
	 * Scaled copy of every step, rebuilt from the application's list each time scaling runs, and
	 * indexed by page position.
	 */
	ArrayList<RecipeStepsArrayList> StepsarrayOfListchanged = new ArrayList<RecipeStepsArrayList>();
	private RecipeDetailApplication app;
	TextView tv_count;
	private TextView txtPageCount;

	private ImageView image_banner_detail_deal;
	private TextView tv_details;
	private View itemFragmentDetailRecipe;
	private ImageView mButton;
	/**
	 * Set and read only through setTags and getTags.
	 */
	private int positionsent;
	private String updateUserNote;
	/**
	 * Recipe's base serving size from the application; parseInt throws if it is not a whole
	 * number.
	 */
	int valuecurrent;
	private String mrecipeID;
	private String stepComment;
	/**
	 * Serving size from settings, read again on each setupDealsListview; only a value above zero
	 * turns scaling on.
	 */
	int value = 0;
	private IngredientsCaluculations IngredientsCaluculationsobj;
	/**
	 * Position given to the last setupDealsListview, which onResumeFragment reuses.
	 */
	int mPositionrefresh;
	private ArrayList<RecipeStepsArrayList> values;
	RecipeStepsArrayList RecipeStepsArrayList;

	/**
	 * The step, its pager position and the recipe id come through this constructor. The position
	 * and recipe id are also kept as arguments, so a fragment re-created by the system through
	 * the empty constructor takes its step back from the application on attach.
	 */
	public DetailRecipeItemFragment(int mPosition, Activity parent,
			RecipeStepsArrayList RecipeStepsArrayListsent, String recipeID) {
		this.RecipeStepsArrayList = RecipeStepsArrayListsent;
		this.mPositionsent = mPosition;
		this.mrecipeID = recipeID;
		getActivity();
		Bundle args = new Bundle();
		args.putInt("position", mPosition);
		args.putString("recipeID", recipeID);
		setArguments(args);
	}

	/**
	 * A fragment built here has no step; getArguments() is non-null only if the instance was saved
	 * after being built by the four-argument constructor.
	 */
	public DetailRecipeItemFragment() {
	}

	public void setTags(int position) {
		this.positionsent = position;
	}

	public int getTags() {
		return positionsent;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs only when the step is null, so the application's list must still hold an entry at
		// the saved position, otherwise get throws.
		if (RecipeStepsArrayList == null) {
			mPositionsent = getArguments().getInt("position");
			mrecipeID = getArguments().getString("recipeID");
			RecipeStepsArrayList = ((RecipeDetailApplication) activity.getApplication())
					.getStepsarrayOfList().get(mPositionsent);
		}
		// The static field points at the fragment attached last, which need not be the page on
		// screen.
		FragmentDetailRecipeSteps.currentItemFragment = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().overridePendingTransition(R.anim.right_slide_in,
				R.anim.right_slide_out);
		itemFragmentDetailRecipe = inflater.inflate(
				R.layout.item_fragment_detail_recipe, container, false);

		return itemFragmentDetailRecipe;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The grid can only be looked up here, after onCreateView has inflated the page.
		listRecipeIngredientItems = (GridViewWithHeaderAndFooter) itemFragmentDetailRecipe
				.findViewById(R.id.grid_ingredient_items);
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.test_header_view, null);

		((ImageView) headerView.findViewById(R.id.img_front))
				.setVisibility(View.VISIBLE);

		// The counter counts down: with 10 pages, position 0 shows "10/10" and position 9 shows
		// "1/10".
		int TempNo = DetailRecipeActivity.getTotalPageCount() - mPositionsent;
		String pageNumber = String.valueOf(TempNo) + "/"
				+ DetailRecipeActivity.getTotalPageCount();
		((TextView) headerView.findViewById(R.id.txt_page_count1))
				.setText(pageNumber);

		((TextView) headerView.findViewById(R.id.txt_page_count1))
				.setTypeface(MyService.getTyfaceRegularFont(getActivity()));
		((TextView) headerView.findViewById(R.id.txt_detail_deal_name))
				.setTypeface(MyService.getTyfaceRegularFont(getActivity()));
		((TextView) headerView.findViewById(R.id.tv_details))
				.setTypeface(MyService.getTyfaceRegularFont(getActivity()));
		((TextView) headerView.findViewById(R.id.txt_ingredients))
				.setTypeface(MyService.getTyfaceRegularFont(getActivity()));

		listRecipeIngredientItems.addHeaderView(headerView);
		arrayOfList = new ArrayList<RecipeStepsArrayList>();
		app = ((RecipeDetailApplication) getActivity().getApplication());

		valuecurrent = Integer.parseInt(app.getServingSize());

		// Must be assigned before setupDealsListview, which writes the serving count into it.
		tv_count = (TextView) headerView.findViewById(R.id.tv_count);
		tv_count.setTypeface(MyService.getTyfaceRegularFont(getActivity()));
		IngredientsCaluculationsobj = new IngredientsCaluculations();
		setupHeaderListview();

		setupDealsListview(mPositionsent);

		DetailRecipeActivity.getTotalPageCount();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Trims the note, hides the keyboard and sets the icon at once; the note reaches the step only
	 * after the server answers "ok".
	 */
	public void setOnSubmitListener(String arg0) {
		updateUserNote = arg0.trim();

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);

		// A note of only spaces trims to empty, so it counts as no note: add-comment icon plus a
		// toast.
		if (!updateUserNote.equals("") && updateUserNote != ""
				&& updateUserNote.length() != 0) {
			mButton.setBackgroundDrawable(getActivity().getResources()
					.getDrawable(R.drawable.ico_readcomment));

		} else {
			mButton.setBackgroundDrawable(getActivity().getResources()
					.getDrawable(R.drawable.ico_add_comment));
			Toast.makeText(getActivity(),
					getResources().getString(R.string.label_note_not_added),
					1000).show();
		}
		// Offline, no request is sent and the step keeps its previous note.
		if (NetworkStatus.isNetworkAvailable(getActivity())) {
			new GetRecipeAddNote(this).execute();
		}

	}

	/**
	 * Fills the header from the step; the note trim below throws if the step's note is null.
	 */
	private void setupHeaderListview() {

		image_banner_detail_deal = (ImageView) headerView
				.findViewById(R.id.image_banner_detail_deal);
		tv_details = (TextView) headerView.findViewById(R.id.tv_details);
		tv_details.setText(Html.fromHtml(RecipeStepsArrayList
				.getRecipeStepsDescription()));
		// The placeholder shows until the image loads, and fit() scales it to the view's size.
		Picasso.with(getActivity())
				.load(RecipeStepsArrayList.getRecipeStepsImageUrl())
				.placeholder(R.drawable.default_store).fit()
				.into(image_banner_detail_deal);
		
		stepComment = RecipeStepsArrayList
				.getRecipeStepsUserNoteDescription().trim();
		
		mButton = (ImageView) headerView.findViewById(R.id.iv_readcomment);
		if (!stepComment.equals("") && stepComment != ""
				&& stepComment.length() != 0) {

			mButton.setBackgroundDrawable(getActivity().getResources()
					.getDrawable(R.drawable.ico_readcomment));

		} else {
			mButton.setBackgroundDrawable(getActivity().getResources()
					.getDrawable(R.drawable.ico_add_comment));
		}

		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog opens only when online; offline a tap does nothing.
				if (NetworkStatus.isNetworkAvailable(getActivity())) {

					// Opens with the note as last read by this fragment and hands the dialog this
					// fragment as its reference.
					CommentDialog newFragment = CommentDialog.newInstance(
							stepComment, DetailRecipeItemFragment.this);
					newFragment.show(getActivity().getFragmentManager(), "");
				}

			}
		});

	}

	/**
	 * Builds the ingredient grid for this page. The page at total − 1 gets no adapter: with 10
	 * pages, positions 0 to 8 get a grid and position 9 does not.
	 */
	private void setupDealsListview(int mPosition) {

		value = DalnoRiaSetting.getServingSize(getActivity());
		mPositionrefresh = mPosition;

		if (mPosition < DetailRecipeActivity.getTotalPageCount() - 1) {

			RecipeStepsAdapter = new RecipeStepsAdapter(getActivity(),
					RecipeStepsArrayList.getRecipeStepsIngredientsArrayList());
			 ArrayList<RecipeStepsIngredientsArrayList> TempIngredients=new ArrayList<RecipeStepsIngredientsArrayList>(RecipeStepsArrayList
					.getRecipeStepsIngredientsArrayList());
			 // Reverses a copy, so the step's own list keeps its order for the next call.
			 Collections.reverse(TempIngredients);
			RecipeStepsAdapter
					.addItems(TempIngredients);
			listRecipeIngredientItems.setAdapter(RecipeStepsAdapter);
			int prefvalue = DalnoRiaSetting.getServingSize(getActivity());
			// The adapter first gets the unscaled items; when a serving size is set, the scaled
			// list for the same position replaces them.
			if (value > 0) {
				tv_count.setText(String.valueOf(prefvalue));
				StepsarrayOfListchanged.clear();
				// The calculation covers every step in the application's list, so the result needs
				// an entry at mPosition or get throws.
				StepsarrayOfListchanged = IngredientsCaluculationsobj
						.do_serve_calc_for_steps(prefvalue,
								Integer.parseInt(app.getServingSize()), app.getStepsarrayOfList());
				RecipeStepsAdapter.addItems(StepsarrayOfListchanged.get(
						mPosition).getRecipeStepsIngredientsArrayList());
			}
			// Re-reading the note here means that, after onPostExecute stores a new note and calls
			// this method, the dialog opens with it (pages before the last only).
			stepComment = RecipeStepsArrayList
					.getRecipeStepsUserNoteDescription().trim();

		}

	}

	/**
	 * Rescales only when the selected position is nonzero and equals total − 2; with 10 pages that
	 * is position 8 alone.
	 */
	@Override
	public void onResumeFragment(int position) {

		// This local String shadows the int field value and is parsed back to an int below.
		String value = String.valueOf(DalnoRiaSetting
				.getServingSize(getActivity()));

		if (position != 0) {
			if (position == DetailRecipeActivity.getTotalPageCount() - 2) {
				int prefvalue = DalnoRiaSetting.getServingSize(getActivity());
				if (Integer.parseInt(value) > 0) {
					tv_count.setText(String.valueOf(prefvalue));
					StepsarrayOfListchanged.clear();
					StepsarrayOfListchanged = IngredientsCaluculationsobj
							.do_serve_calc_for_steps(prefvalue,
									Integer.parseInt(app.getServingSize()), app.getStepsarrayOfList());

					// An empty result skips the get, which would otherwise throw.
					if (StepsarrayOfListchanged.size() != 0) {

						// Uses the position stored from the last setupDealsListview, this page's
						// own step.
						RecipeStepsAdapter.addItems(StepsarrayOfListchanged
								.get(mPositionrefresh).getRecipeStepsIngredientsArrayList());

					}
				}
			}
		}

	}

	/**
	 * Sends the note to the server as a GET query string and reports success only when the reply's
	 * "status" is "ok". It reads the note, recipe id and step directly from the enclosing
	 * fragment.
	 */
	class GetRecipeAddNote extends AsyncTask<String, String, Boolean> {

		boolean result = false;
		private JSONObject jsonObject;
		/**
		 * Taken while the task is built on the UI thread, so the background thread reads the login
		 * id without calling getActivity.
		 */
		private Context context = getActivity();
		private String Result;

		public GetRecipeAddNote(DetailRecipeItemFragment activity) {
		}

		@Override
		protected void onPreExecute() {

			// The progress dialog stays until onPostExecute dismisses it on every path.
			MyService.showProgressWithMessage(getActivity(),
					getResources().getString(R.string.label_please_wait));
		}

		@Override
		protected Boolean doInBackground(String... request) {
			String URL = null;
			try {

				// Each value is URL-encoded; a note "add salt" is sent as note=add+salt.
				URL = MyService
						.getBaseURL()
						+ "term_id=usernote"
						+ "&uid="
						+ URLEncoder.encode(
								MyService.getUserLoginID(context),
								"UTF-8") + "&postid="
						+ URLEncoder.encode(mrecipeID, "UTF-8") + "&sid="
						+ URLEncoder.encode(RecipeStepsArrayList.getRecipeStepsID(), "UTF-8")
						+ "&note="
						+ URLEncoder.encode(updateUserNote, "UTF-8");

			} catch (UnsupportedEncodingException e1) {
				// Every Java platform must support UTF-8, so this catch is not expected to run; if
				// it did, URL would stay null.
				e1.printStackTrace();
			}
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(URL);
			// With no JSON reply, result keeps its initial false.
			if (json != null) {

				try {
					// A reply without a status key throws here, leaving result false.
					Result = json.getString("status");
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
			// The parameter shadows the task's own result field.
			super.onPostExecute(result);
			// The screen may have closed while the note was saved.
			if (getActivity() == null) {
				MyService.dismissProgressDialog();
				return;
			}
			if (result) {
				// Only after success is the new note stored on the step.
				RecipeStepsArrayList.setRecipeStepsUserNoteDescription(updateUserNote);
				
				// An empty note that saves clears the note, so the icon resets without a toast.
				if (!updateUserNote.equals("") && updateUserNote != ""
						&& updateUserNote.length() != 0) {
					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.label_note_added_success), Toast.LENGTH_LONG)
							.show();
					mButton.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(
									R.drawable.ico_readcomment));

				} else {
					mButton.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(
									R.drawable.ico_add_comment));
				}
				// Rebuilds the grid and refreshes stepComment from the saved note.
				setupDealsListview(mPositionsent);
			} else {
				// On failure the step keeps its previous note.
				Toast.makeText(getActivity(),
						getResources().getString(R.string.label_error), Toast.LENGTH_LONG)
						.show();

			}
			MyService.dismissProgressDialog();

		}
	}


}
