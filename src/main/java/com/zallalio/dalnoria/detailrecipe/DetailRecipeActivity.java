/*
 * Opens the recipe passed as a serialized extra and records the calling screen in static fields.
 * When the network is up, it starts GetRecipeDetail. That task fetches the detail JSON in the
 * background and builds the step, ingredient-section, equipment and serve-with lists. On success
 * it stores them with the serving size on RecipeDetailApplication, sets the page count and marks
 * the screen loaded. Tab clicks do nothing until then; afterwards each click replaces the
 * container with a new tab fragment. Back goes through goBack, which starts the calling screen and
 * finishes this one.
 */
package com.zallalio.dalnoria.detailrecipe;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.HomeActivity;
import com.zallalio.dalnoria.categoryfragments.RecipeArrayList;
import com.zallalio.dalnoria.categoryfragments.RefreshViewAPagerAdapter;
import com.zallalio.dalnoria.comments.FragmentComments;
import com.zallalio.dalnoria.equipments.FragmentEquipments;
import com.zallalio.dalnoria.equipments.RecipeEquipmentsArrayList;
import com.zallalio.dalnoria.ingredients.FragmentIngredients;
import com.zallalio.dalnoria.ingredients.RecipeIngredientsArrayList;
import com.zallalio.dalnoria.ingredients.RecipeIngredientsSections;
import com.zallalio.dalnoria.search.SearchActivity;
import com.zallalio.dalnoria.servewith.FragmentServeWith;
import com.zallalio.dalnoria.servewith.RecipeServeWithArrayList;
import com.zallalio.dalnoria.utils.DalnoRiaSetting;
import com.zallalio.dalnoria.utils.JSONParser;
import com.zallalio.dalnoria.utils.MyService;
import com.zallalio.dalnoria.utils.NetworkStatus;
import com.zallalio.dalnoria.utils.RecipeDetailApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Recipe screen: loads the recipe's details from the service into RecipeDetailApplication and
 * shows them in tabs (steps with the overview, ingredients, equipment, serve with, comments).
 */
public class DetailRecipeActivity extends FragmentActivity implements View.OnClickListener,
		Sharedialog.onSubmitListener {

	/**
	 * Pages of the steps pager: the steps plus the overview, 1 until the details are loaded.
	 */
	private static int TotalPageCount = 1;
	/**
	 * "SEARCH_LIST" and "Login" are the values tested in this class. Other classes read the field
	 * through the static getter.
	 */
	private static String callingActivity;
	/**
	 * Used two ways: goBack sends it to HomeActivity as LoginIntent, and when the caller is
	 * "Login" it picks the first tab (1 gives comments, 12 gives ingredients).
	 */
	private static int callingActivityid;
	/**
	 * The most recently created instance, set in onCreate; static videoclick uses it to reach a
	 * fragment manager.
	 */
	private static DetailRecipeActivity current;
	/**
	 * Used both to wire tab clicks and to mark only the clicked tab as selected.
	 */
	private static final int[] TABS = { R.id.tab_steps, R.id.tab_ingredients,
			R.id.tab_equipments, R.id.tab_servewith, R.id.tab_comments };

	public RefreshViewAPagerAdapter mRefreshViewAPagerAdapter;

	private RecipeDetailApplication app;
	private RecipeArrayList recipe;
	/**
	 * showTab returns at once while this is false. It turns true only after every detail list has
	 * been stored.
	 */
	private boolean loaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail_recipe_activity);
		current = this;

		Intent intent = getIntent();
		// This extra is a precondition: the title and the request address read the recipe straight
		// away.
		recipe = (RecipeArrayList) intent.getSerializableExtra("RecipeArrayListobj");
		callingActivity = intent.getStringExtra("Calling Class");
		callingActivityid = intent.getIntExtra("CallingClassid", 0);

		app = (RecipeDetailApplication) getApplication();
		// The application object holds this recipe and, after a successful load, the detail lists.
		// That state outlives this screen.
		app.setRecipeArrayList(recipe);
		// The field is static and would still hold the previous recipe's count, so it is reset
		// here to 1 until the load finishes.
		TotalPageCount = 1;

		TextView title = (TextView) findViewById(R.id.txt_recipe_name);
		title.setTypeface(MyService.getTyfaceBoldFont(this));
		title.setText(recipe.getRecipeTitle());

		findViewById(R.id.lyt_back_btn).setOnClickListener(this);
		findViewById(R.id.lyt_share_btn).setOnClickListener(this);
		for (int id : TABS) {
			findViewById(id).setOnClickListener(this);
		}

		// Offline, no task starts. Only the title shows, and the tabs stay inert because loaded
		// stays false.
		if (NetworkStatus.isNetworkAvailable(this)) {
			// For recipe id 42 the address is the base URL plus "term_id=detail&postid=42&uid="
			// and the logged-in user's id.
			new GetRecipeDetail().execute(MyService.getBaseURL() + "term_id=detail&postid="
					+ recipe.getRecipeID() + "&uid=" + MyService.getUserLoginID(this));
		}
	}

	@Override
	public void onClick(View v) {
		// Only back, share and the TABS views get this listener, so the default branch always
		// receives a tab id.
		switch (v.getId()) {
		case R.id.lyt_back_btn:
			goBack();
			break;
		case R.id.lyt_share_btn:
			Sharedialog share = new Sharedialog();
			// The listener is set directly on the dialog's field, not through arguments.
			share.mListener = this;
			share.show(getFragmentManager(), "");
			break;
		default:
			showTab(v.getId());
			break;
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Returns to the screen the recipe was opened from: the search, searched again, or the home
	 * grid on the calling category or favourites.
	 */
	private void goBack() {
		Intent back;
		// The constant comes first, so a null callingActivity (no extra) falls to the home branch.
		if ("SEARCH_LIST".equals(callingActivity)) {
			back = new Intent(this, SearchActivity.class);
			// Search is reopened with LoginIntent 11. Any other caller gets home with
			// callingActivityid; for example, 9 lands on favourites.
			back.putExtra("LoginIntent", 11);
		} else {
			back = new Intent(this, HomeActivity.class);
			back.putExtra("LoginIntent", callingActivityid);
		}
		startActivity(back);
		// finish() after startActivity takes this screen off the back stack, so back from the
		// target does not return here.
		finish();
	}

	private void showTab(int tabId) {
		if (!loaded) {
			return;
		}
		Fragment tab;
		switch (tabId) {
		case R.id.tab_ingredients:
			tab = new FragmentIngredients();
			break;
		case R.id.tab_equipments:
			tab = new FragmentEquipments();
			break;
		case R.id.tab_servewith:
			tab = new FragmentServeWith();
			break;
		case R.id.tab_comments:
			tab = new FragmentComments();
			break;
		// tab_steps, and any id not listed above, shows the steps.
		default:
			tab = new FragmentDetailRecipeSteps();
			break;
		}
		// Marks only the clicked tab as selected and clears the others.
		for (int id : TABS) {
			findViewById(id).setSelected(id == tabId);
		}
		// onPostExecute can call showTab after the activity has saved its state. Plain commit
		// would throw there, so commitAllowingStateLoss is used.
		getSupportFragmentManager().beginTransaction().replace(R.id.detail_container, tab)
				.commitAllowingStateLoss();
	}

	@Override
	public void setOnSubmitListener(String arg) {
	}

	public static int getTotalPageCount() {
		return TotalPageCount;
	}

	public static String getcallingActivity() {
		return callingActivity;
	}

	public static int getcallingActivityid() {
		return callingActivityid;
	}

	/**
	 * Changing this value changes where goBack leads.
	 */
	public static void setcallingActivityid(int value) {
		callingActivityid = value;
	}

	/**
	 * Plays the recipe's video in the video dialog.
	 */
	public static void videoclick(String videoURL) {
		// Relies on current, which is null until some DetailRecipeActivity has run onCreate.
		Youtubedialog.newInstance(videoURL, null).show(current.getFragmentManager(), "");
	}

	/**
	 * Maps both JSON null and a missing key to "". optString alone would turn a JSON null into the
	 * text "null".
	 */
	private static String text(JSONObject c, String name) {
		return c.isNull(name) ? "" : c.optString(name);
	}

	/**
	 * Loads the recipe's steps, ingredients, equipment, serve-with list, serving size and
	 * address, then shows the tab the user came for.
	 */
	class GetRecipeDetail extends AsyncTask<String, String, Boolean> {

		private final Context context = DetailRecipeActivity.this;
		private final ArrayList<RecipeStepsArrayList> steps = new ArrayList<RecipeStepsArrayList>();
		private final ArrayList<RecipeIngredientsSections> sections = new ArrayList<RecipeIngredientsSections>();
		private final ArrayList<RecipeEquipmentsArrayList> equipments = new ArrayList<RecipeEquipmentsArrayList>();
		private final ArrayList<RecipeServeWithArrayList> serveWith = new ArrayList<RecipeServeWithArrayList>();
		private String servingSize, recipeUrl;

		@Override
		protected void onPreExecute() {
			// The dialog shown here is closed in onPostExecute, on both success and failure.
			MyService.showProgressWithMessage(context,
					getResources().getString(R.string.label_please_wait));
		}

		@Override
		protected Boolean doInBackground(String... urls) {
			// Runs off the main thread. A null answer returns false, which onPostExecute turns
			// into the network-problem toast.
			JSONObject json = new JSONParser().getJSONFromUrl(urls[0]);
			if (json == null) {
				return false;
			}
			try {
				// getString throws for a missing key, so any absent required field lands in the
				// catch and fails the whole load.
				servingSize = json.getString("serving_size");
				recipeUrl = json.getString("url");

				JSONArray stepArray = json.getJSONArray("steps");
				for (int i = 0; i < stepArray.length(); i++) {
					JSONObject c = stepArray.getJSONObject(i);
					RecipeStepsArrayList step = new RecipeStepsArrayList();
					step.setRecipeStepsID(c.getString("step_id"));
					step.setRecipeStepsDescription(c.getString("description"));
					step.setRecipeStepsImageUrl(c.getString("image"));
					// The user's note is optional and becomes "" when null.
					step.setRecipeStepsUserNoteDescription(text(c, "note"));
					JSONArray ingredients = c.getJSONArray("ingredients");
					for (int j = 0; j < ingredients.length(); j++) {
						JSONObject d = ingredients.getJSONObject(j);
						RecipeStepsIngredientsArrayList ingredient = new RecipeStepsIngredientsArrayList();
						ingredient.setStepsRecipeIngredientID(d.getString("id"));
						ingredient.setStepsRecipeIngredientTitle(d.getString("title"));
						ingredient.setStepsRecipeIngredientQuantity(text(d, "quantity"));
						ingredient.setStepsRecipeIngredientQuantityName(text(d, "quantity_name"));
						ingredient.setStepsRecipeIngredientImageUrl(text(d, "image"));
						ingredient.setStepsRecipeForms(text(d, "forms"));
						step.getRecipeStepsIngredientsArrayList().add(ingredient);
					}
					steps.add(step);
				}
				// The pager shows the steps from right to left, the last step at position 0.
				Collections.reverse(steps);

				// Unlike the steps, the sections keep the server's order.
				JSONArray sectionArray = json.getJSONArray("ingredients");
				for (int i = 0; i < sectionArray.length(); i++) {
					JSONObject c = sectionArray.getJSONObject(i);
					RecipeIngredientsSections section = new RecipeIngredientsSections();
					// A JSON null stays null rather than "", and marks an unnamed section.
					section.setRecipeIngredientSectionName(c.isNull("section") ? null : c.getString("section"));
					JSONArray items = c.getJSONArray("items");
					for (int j = 0; j < items.length(); j++) {
						JSONObject d = items.getJSONObject(j);
						RecipeIngredientsArrayList ingredient = new RecipeIngredientsArrayList();
						ingredient.setRecipeIngredientTitle(d.getString("title"));
						ingredient.setRecipeIngredientQuantity(text(d, "quantity"));
						ingredient.setRecipeIngredientQuantityName(text(d, "quantity_name"));
						ingredient.setRecipeIngredienteForms(text(d, "forms"));
						ingredient.setRecipeIngredientImageUrl(text(d, "image"));
						section.getRecipeIngredientsArrayListSection().add(ingredient);
					}
					sections.add(section);
				}

				JSONArray equipmentArray = json.getJSONArray("equipments");
				for (int i = 0; i < equipmentArray.length(); i++) {
					JSONObject c = equipmentArray.getJSONObject(i);
					RecipeEquipmentsArrayList equipment = new RecipeEquipmentsArrayList();
					// All three equipment fields are required; any one missing fails the load.
					equipment.setRecipeEquipmentID(c.getString("id"));
					equipment.setRecipeEquipmentTitle(c.getString("title"));
					equipment.setRecipeEquipmentImageUrl(c.getString("image"));
					equipments.add(equipment);
				}

				JSONArray serveArray = json.getJSONArray("serve_with");
				for (int i = 0; i < serveArray.length(); i++) {
					JSONObject c = serveArray.getJSONObject(i);
					RecipeServeWithArrayList serve = new RecipeServeWithArrayList();
					serve.setRecipeServeWithID(c.getString("id"));
					serve.setRecipeServeWithTitle(c.getString("title"));
					serve.setRecipeServeWithQuantity(text(c, "quantity"));
					serve.setRecipeServeWithQuantityName(text(c, "quantity_name"));
					serve.setRecipeServeWithImageUrl(c.getString("image"));
					serveWith.add(serve);
				}
			} catch (JSONException e) {
				// Any malformed part discards everything parsed so far, because the lists are only
				// stored on success.
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs first on both paths, so the progress dialog never outlives the task.
			MyService.dismissProgressDialog();
			if (!result) {
				Toast.makeText(context, getResources().getString(R.string.label_network_problem),
						Toast.LENGTH_LONG).show();
				return;
			}
			// Stored only on success. A failed load leaves the application's previous lists
			// untouched.
			app.setStepsarrayOfList(steps);
			app.setRecipeIngredientsSectionsarrayOfList(sections);
			app.setEquipmentsarrayOfList(equipments);
			app.setServeWitharrayOfList(serveWith);
			app.setServingSize(servingSize);
			app.setRecipeCurrentUrl(recipeUrl);
			// serving_size must be an integer string: "4" stores 4, while "" or "4.5" would throw
			// NumberFormatException here.
			DalnoRiaSetting.setServingSize(context, Integer.parseInt(servingSize));
			// One page per step plus the overview page, so 5 steps give 6.
			TotalPageCount = steps.size() + 1;
			// Set after every store, so the showTab calls below pass their check.
			loaded = true;

			// Back from a login prompt, the user lands where the prompt was.
			if ("Login".equals(callingActivity) && callingActivityid == 1) {
				// Caller "Login" with id 1 opens comments, with id 12 ingredients, and anything
				// else opens the steps.
				showTab(R.id.tab_comments);
			} else if ("Login".equals(callingActivity) && callingActivityid == 12) {
				showTab(R.id.tab_ingredients);
			} else {
				showTab(R.id.tab_steps);
			}
		}
	}
}
