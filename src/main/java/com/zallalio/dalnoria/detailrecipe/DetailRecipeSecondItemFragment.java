/*
 * Shows one recipe step as a page in a pager of detail pages. The page has a header with the
 * step's image, HTML description, page counter and note button, above a two-column grid. The grid
 * is filled only on the page whose index equals the total page count minus two. There it lists the
 * ingredient sections held by the application object, merges duplicate titles, scales quantities
 * to the saved serving count, and rebuilds the list each time the plus or minus button changes
 * that count. Notes typed for the step are sent to the server by an AsyncTask, and on success are
 * written back into the step object.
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
import com.zallalio.listview.Entryitemsteps;
import com.zallalio.listview.ItemSteps;
import com.zallalio.listview.SectionItemSteps;
import com.zallalio.dalnoria.ingredients.RecipeIngredientsArrayList;
import com.zallalio.dalnoria.ingredients.RecipeIngredientsSections;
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

import org.json.JSONException;
import org.json.JSONObject;

/*
 * class for display  steps detail of recipe
 */
public class DetailRecipeSecondItemFragment extends Fragment implements
     YourFragmentInterface {

    /**
     * Index of this page in the pager. It sets the displayed page number, decides whether the
     * ingredient grid is built, and picks the step from the application list when the fragment is
     * re-created.
     */
    private int mPositionsent = 0;
    private View itemFragmentDetailRecipe;
    private View headerView;
    private GridViewWithHeaderAndFooter listRecipeIngredientItems;
    private TextView txtPageCount;
    private ImageView image_banner_detail_deal;
    /**
     * Trimmed note from the last submit. GetRecipeAddNote reads it in the background and writes it
     * into the step only when the server accepts it.
     */
    private String updateUserNote;

    private TextView tv_details;
    private ImageView mCommentButton;
    /**
     * Text handed to the comment dialog when the note button is clicked. It is refreshed from the
     * step after each successful save.
     */
    private String stepComment;
    /**
     * Kept apart from mPositionsent; only setTags and getTags touch it.
     */
    private int positionsent;
    /**
     * Serving count chosen by the user. setupDealsListview reads it from settings, and the plus
     * and minus listeners both change this same field.
     */
    int value = 0;
    ImageView Button_increase, Button_decrease;
    TextView tv_count;
    private RecipeDetailApplication app;
    int valuecurrent;
    private IngredientsCaluculations IngredientsCaluculationsobj;
    /**
     * Scratch list that holds one section's scaled ingredients at a time and is cleared after that
     * section's entries are added to the grid.
     */
    ArrayList<RecipeIngredientsArrayList> StepsarrayOfListmain = new ArrayList<RecipeIngredientsArrayList>();
    ArrayList<RecipeStepsArrayList> StepsarrayOfListchanged = new ArrayList<RecipeStepsArrayList>();
    public ArrayList<RecipeIngredientsSections> RecipeIngredientsSectionsarray = new ArrayList<RecipeIngredientsSections>();
    private ArrayList<RecipeStepsArrayList> arrayOfList;
	/**
	 * Step shown by this page. The field shares its name with its type, and in expressions Java
	 * resolves the name to the field, so calls such as
	 * RecipeStepsArrayList.getRecipeStepsDescription() act on this instance.
	 */
	RecipeStepsArrayList RecipeStepsArrayList;
	private ArrayList<RecipeStepsArrayList>  values;
	private String mrecipeID;
    /**
     * The step data, page index and recipe id are passed in through this constructor. The page
     * index and recipe id are also kept as arguments, so a fragment re-created by the system
     * through the empty constructor takes its step back from the application on attach. The
     * getActivity() call here has no effect, because the fragment is not attached yet.
     */
    public DetailRecipeSecondItemFragment(int position,final Activity context, RecipeStepsArrayList RecipeStepsArrayListsent, String recipeID) {
		RecipeStepsArrayList = RecipeStepsArrayListsent;
		mPositionsent = position;
		mrecipeID = recipeID;
		getActivity();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putString("recipeID", recipeID);
		setArguments(args);
	}

	public DetailRecipeSecondItemFragment() {
	}

	public void setTags(int position) {
		positionsent = position;
	}

	public int getTags() {
		return positionsent;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A null step means the fragment was built through the empty constructor, so both ids come
		// from the arguments. get(mPositionsent) throws IndexOutOfBoundsException if the
		// application's step list is shorter than that index.
		if (RecipeStepsArrayList == null) {
			mPositionsent = getArguments().getInt("position");
			mrecipeID = getArguments().getString("recipeID");
			RecipeStepsArrayList = ((RecipeDetailApplication) activity.getApplication())
					.getStepsarrayOfList().get(mPositionsent);
		}
		// This is a static field that every attach overwrites, so it points at whichever page
		// attached last, not necessarily the one on screen.
		FragmentDetailRecipeSteps.currentSecondItemFragment = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        /*loading slide in animation */
		getActivity().overridePendingTransition(R.anim.right_slide_in,R.anim.right_slide_out);
        // Inflated with attachToRoot false because the fragment framework adds the returned view.
        // The root is kept so onActivityCreated can find the grid in it.
        itemFragmentDetailRecipe = inflater.inflate(R.layout.item_fragment_second_detail_recipe, container, false);
        return itemFragmentDetailRecipe;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listRecipeIngredientItems = (GridViewWithHeaderAndFooter) itemFragmentDetailRecipe.findViewById(R.id.grid_ingredient_items);
		headerView = LayoutInflater.from(getActivity()) .inflate(R.layout.test_header_view_second, null);
		ImageView front = (ImageView) headerView.findViewById(R.id.img_front);
		front.setVisibility(View.VISIBLE);
		// Pages are numbered from the end. With 10 pages, position 0 shows "10/10" and position 3
		// shows "7/10".
		int TempNo = DetailRecipeActivity.getTotalPageCount() - mPositionsent;
		String pageNumber = TempNo + "/" + DetailRecipeActivity.getTotalPageCount();
		((TextView) headerView.findViewById(R.id.txt_page_count1)).setText(pageNumber);
		((TextView) headerView.findViewById(R.id.txt_page_count1)).setTypeface(MyService.getTyfaceRegularFont(getActivity()));
		((TextView) headerView.findViewById(R.id.txt_detail_deal_name)).setTypeface(MyService.getTyfaceRegularFont(getActivity()));
		((TextView) headerView.findViewById(R.id.tv_details)).setTypeface(MyService.getTyfaceRegularFont(getActivity()));
		((TextView) headerView.findViewById(R.id.txt_ingredients)).setTypeface(MyService.getTyfaceRegularFont(getActivity()));
		// The header is added here, before setupDealsListview sets any adapter on the grid.
		listRecipeIngredientItems.addHeaderView(headerView);
		arrayOfList = new ArrayList<RecipeStepsArrayList>();
		app = (RecipeDetailApplication) getActivity().getApplication();
		// Integer.parseInt throws NumberFormatException if the application's serving size is null
		// or not a whole number, which stops the rest of this setup.
		valuecurrent = Integer.parseInt(app.getServingSize());
		Button_increase = (ImageView) headerView.findViewById(R.id.bt_increase);
		Button_decrease = (ImageView) headerView.findViewById(R.id.bt_decrease);
		tv_count = (TextView) headerView.findViewById(R.id.tv_count);
		tv_count.setTypeface(MyService.getTyfaceRegularFont(getActivity()));
		IngredientsCaluculationsobj = new IngredientsCaluculations();
		// The serving buttons, tv_count and app must all be assigned before setupDealsListview
		// runs, because its first pass and its click listeners use them.
		setupHeaderListview();
		setupDealsListview(mPositionsent);
		// Reads the step note into stepComment again; setupHeaderListview has already read the
		// same value.
		setupDealsListviewcomment(mPositionsent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Trims the note, hides the keyboard and switches the note icon at once, before the server
	 * answers. The step object changes only after a successful save in GetRecipeAddNote. getView()
	 * must be non-null, so this works only while the fragment's view exists.
	 */
	public void setOnSubmitListener(String stepNoteDescription) {
		updateUserNote = stepNoteDescription.trim();
		//code for hide keyboard

		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
		// An empty note shows the add icon and a not-added message, but it is still sent below
		// when the network is up.
		if (!updateUserNote.equals("") && updateUserNote != ""
				&& updateUserNote.length() != 0) {
			mCommentButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ico_readcomment));
		} else {
			mCommentButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ico_add_comment));
			Toast.makeText(
					getActivity(),
					getResources().getString(
							R.string.label_note_not_added),1000).show();
		}

		// When offline, nothing is sent, and the icon set above stays even though the stored note
		// is unchanged.
		if (NetworkStatus.isNetworkAvailable(getActivity())) {
			new GetRecipeAddNote(this).execute();
		}
	}

    /*
        * Setup header view data
        */
	private void setupHeaderListview() {
		image_banner_detail_deal = (ImageView) headerView .findViewById(R.id.image_banner_detail_deal);
		tv_details = (TextView) headerView.findViewById(R.id.tv_details);
		tv_details.setText(Html.fromHtml(RecipeStepsArrayList .getRecipeStepsDescription()));
		// Picasso shows the default_store drawable until the image arrives, and fit() scales the
		// image to the measured size of the ImageView.
		Picasso.with(getActivity()).load(RecipeStepsArrayList.getRecipeStepsImageUrl()).placeholder(R.drawable.default_store).fit().into(image_banner_detail_deal);

		// trim() throws if the step has no note string, so step data must carry a non-null note,
		// even if it is empty.
		stepComment = RecipeStepsArrayList.getRecipeStepsUserNoteDescription().trim();
		mCommentButton = (ImageView) headerView.findViewById(R.id.iv_readcomment);
		// The icon reflects whether a note exists: the read icon for non-empty text and the add
		// icon otherwise. setOnSubmitListener and GetRecipeAddNote repeat this same test.
		if (!stepComment.equals("") && stepComment != ""
				&& stepComment.length() != 0) {

			mCommentButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ico_readcomment));
		} else {
			mCommentButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ico_add_comment));
		}

		mCommentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Logged-out users get a login alert instead of the dialog. Logged-in users who
				// are offline get nothing at all. The dialog receives the current stepComment and
				// this fragment.
				if (DalnoRiaSetting.getUserLoginStatus(getActivity())) {
					if (NetworkStatus.isNetworkAvailable(getActivity())) {
						CommentDialogSecond newFragment = CommentDialogSecond.newInstance(stepComment,
								DetailRecipeSecondItemFragment.this);
						newFragment.show(getActivity().getFragmentManager(), "");
					}
				} else {
					MyService.showAlertMessagetologinfinish(getActivity(),getResources().getString(R.string.label_login_to_add_note),2);
				}
			}
		});
	}



    /*
    * Setup dealsView data
    */
	private void setupDealsListview(int position) {
		// value starts from the saved serving count and is also the starting point for the plus
		// and minus buttons.
		value = DalnoRiaSetting.getServingSize(getActivity());
		int mPosition = position;
		// Only one page gets the ingredient grid and serving buttons; for every other position
		// this method does nothing. With 10 pages, only position 8 shows the grid.
		if (mPosition == DetailRecipeActivity.getTotalPageCount() - 2) {
			String title, QuantityName = "", Forms, ImageUrl, Quantity = "";
			// First pass builds a plain list of every section's ingredients with raw quantities,
			// without merging or scaling. The grid keeps this list only when the saved serving
			// count is zero or less.
			ArrayList<RecipeIngredientsSections> SectionList = app.getRecipeIngredientsSectionsarrayOfList();
			ArrayList<ItemSteps> items = new ArrayList<ItemSteps>();
			RecipeFirstStepsAdapterwithSections adapter = new RecipeFirstStepsAdapterwithSections(getActivity(), items);
			for (int i = 0; i < SectionList.size(); i++) {
				if (SectionList.get(i).getRecipeIngredientSectionName() != null) {
					// A named section adds its name plus an empty section item, so the section
					// heading fills a row in the same way a pair of ingredient cells does.
					items.add(new SectionItemSteps(SectionList.get(i).getRecipeIngredientSectionName()));
					items.add(new SectionItemSteps(""));
				}
				for (int i1 = 0; i1 < SectionList.get(i).getRecipeIngredientsArrayListSection().size(); i1++) {
					ArrayList<RecipeIngredientsArrayList> arraylist = SectionList
							.get(i)
							.getRecipeIngredientsArrayListSection();
					title = arraylist.get(i1).getRecipeIngredientTitle();
					// Display text is the quantity, a space, then the unit name. For example, "2"
					// and "cup" become "2 cup".
					Quantity = arraylist.get(i1).getRecipeIngredientQuantity()
							+ " ";
					QuantityName = arraylist.get(i1)
							.getRecipeIngredientQuantityName();
					Forms = arraylist.get(i1).getRecipeIngredientForms();
					ImageUrl = arraylist.get(i1).getRecipeIngredientImageUrl();
					Quantity = Quantity + QuantityName;
					items.add(new Entryitemsteps(title, Quantity, Forms,
							ImageUrl));
				}
				if (SectionList.get(i).getRecipeIngredientsArrayListSection().size() % 2 != 0) {
                            /*
                             * for one item if two item per row then add blank
							 * entry in list
							 */
					items.add(new Entryitemsteps("", "", "", ""));
				}
			}
			// prefvalue is read from settings again and equals value here. It drives both the
			// count label and the scaling.
			int prefvalue = DalnoRiaSetting.getServingSize(getActivity());
			if (value > 0) {
				tv_count.setText(String.valueOf(prefvalue));
				// The second pass replaces the first: items is cleared and refilled section by
				// section with the merged, scaled entries.
				StepsarrayOfListmain.clear();
				SectionList = app.getRecipeIngredientsSectionsarrayOfList();
				items.clear();
				for (int i = 0; i < SectionList.size(); i++) {
					ArrayList<RecipeIngredientsArrayList> arraylist = new ArrayList<RecipeIngredientsArrayList>();
					if (SectionList.get(i).getRecipeIngredientSectionName() != null) {
						items.add(new SectionItemSteps(SectionList.get(i).getRecipeIngredientSectionName()));
						items.add(new SectionItemSteps(""));
					}
					 arraylist = SectionList.get(i).getRecipeIngredientsArrayListSection();
					 ArrayList<RecipeIngredientsArrayList> StepsarrayOfListmaintemp = new ArrayList<RecipeIngredientsArrayList>();
					 ArrayList<RecipeIngredientsArrayList> StepsarrayOfListmaintempnew = new ArrayList<RecipeIngredientsArrayList>();
					 ArrayList<String> temptitlenew = new ArrayList<String>();
					 StepsarrayOfListmaintempnew.clear();
					 StepsarrayOfListmaintemp.clear();
					 temptitlenew.clear();
					 // The merge only reads the section's own list. It builds new
					 // RecipeIngredientsArrayList objects into StepsarrayOfListmaintempnew instead
					 // of editing the section's entries.
					 StepsarrayOfListmaintemp = arraylist;
					 String tempquantitystring = "";
					// ingredients with the same title are merged and their quantities summed
					for (int i2 = 0; i2 < StepsarrayOfListmaintemp.size(); i2++) {
						// temptitlenew and StepsarrayOfListmaintempnew stay index-aligned. A new
						// title is appended to both, and a merge replaces the entry at the same
						// index, so indexOf on the titles finds the entry to update. Example:
						// titles A, B, A with quantities 1, 2, 0.5 become A 1.5 and B 2.
						if (temptitlenew.contains(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle())) {
							int tempindex = temptitlenew
									.indexOf(StepsarrayOfListmaintemp.get(i2)
											.getRecipeIngredientTitle());
							String tempquantity = StepsarrayOfListmaintempnew
									.get(tempindex)
									.getRecipeIngredientQuantity();
							String Quant = StepsarrayOfListmaintemp.get(i2)
									.getRecipeIngredientQuantity();
							if (Quant.length() != 0) {
								float tempquantityfloat = 0;
								// If either quantity is not a number, the sum stays 0, so the
								// merged quantity becomes "0".
								try {
									tempquantityfloat = Float
											.parseFloat(tempquantity)
											+ Float.parseFloat(Quant);
								} catch (NumberFormatException e2) {
									e2.printStackTrace();
								}
								tempquantitystring = String.valueOf(tempquantityfloat);

								// This drops a trailing ".0" so whole sums display as integers.
								// For example, 1.5 + 1.5 gives "3.0", which becomes "3", while
								// 0.25 + 0.5 gives "0.75" unchanged. If the later duplicate has an
								// empty quantity, the merged quantity keeps the earlier amount.
								if (tempquantitystring.endsWith(".0")) {
									tempquantitystring = tempquantitystring.substring(0, tempquantitystring.length() - 2);
								}
							} else {
								tempquantitystring = tempquantity;
							}
							RecipeIngredientsArrayList RecipeIngredientsArrayListobj = new RecipeIngredientsArrayList();
							RecipeIngredientsArrayListobj
									.setRecipeIngredientTitle(StepsarrayOfListmaintemp
											.get(i2)
											.getRecipeIngredientTitle());
							RecipeIngredientsArrayListobj
									.setRecipeIngredientQuantity(tempquantitystring.trim());
							RecipeIngredientsArrayListobj
									.setRecipeIngredientQuantityName(StepsarrayOfListmaintemp
											.get(i2)
											.getRecipeIngredientQuantityName());
							// A merged entry has no form, and takes its unit name and image from
							// the later duplicate.
							RecipeIngredientsArrayListobj
									.setRecipeIngredienteForms(null);
							RecipeIngredientsArrayListobj
									.setRecipeIngredientImageUrl(StepsarrayOfListmaintemp
											.get(i2)
											.getRecipeIngredientImageUrl());
							StepsarrayOfListmaintempnew.remove(tempindex);
							StepsarrayOfListmaintempnew.add(tempindex,RecipeIngredientsArrayListobj);
						} else {
							temptitlenew.add(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
							RecipeIngredientsArrayList RecipeIngredientsArrayListobj = new RecipeIngredientsArrayList();
							RecipeIngredientsArrayListobj
									.setRecipeIngredientTitle(StepsarrayOfListmaintemp
											.get(i2)
											.getRecipeIngredientTitle());
							RecipeIngredientsArrayListobj
									.setRecipeIngredientQuantity(StepsarrayOfListmaintemp
											.get(i2)
											.getRecipeIngredientQuantity());
							RecipeIngredientsArrayListobj
									.setRecipeIngredientQuantityName(StepsarrayOfListmaintemp
											.get(i2)
											.getRecipeIngredientQuantityName());
							RecipeIngredientsArrayListobj
									.setRecipeIngredienteForms(StepsarrayOfListmaintemp
											.get(i2)
											.getRecipeIngredientForms());
							RecipeIngredientsArrayListobj
									.setRecipeIngredientImageUrl(StepsarrayOfListmaintemp
											.get(i2)
											.getRecipeIngredientImageUrl());
							StepsarrayOfListmaintempnew
									.add(RecipeIngredientsArrayListobj);
						}
					}
					 arraylist = StepsarrayOfListmaintempnew;
					// The merged list goes to do_serve_calc with the chosen count and the
					// application's base serving size parsed as an int. Its returned list is what
					// the grid shows.
					StepsarrayOfListmain = IngredientsCaluculationsobj.do_serve_calc(prefvalue, Integer.parseInt(app.getServingSize()), arraylist);
					for (int i1 = 0; i1 < StepsarrayOfListmain.size(); i1++) {
						title = StepsarrayOfListmain.get(i1).getRecipeIngredientTitle();
						Quantity = StepsarrayOfListmain.get(i1).getRecipeIngredientQuantity() + " ";
						QuantityName = StepsarrayOfListmain.get(i1).getRecipeIngredientQuantityName();
						Forms = StepsarrayOfListmain.get(i1).getRecipeIngredientForms();
						ImageUrl = StepsarrayOfListmain.get(i1).getRecipeIngredientImageUrl();
						Quantity = Quantity + QuantityName;
						items.add(new Entryitemsteps(title, Quantity, Forms, ImageUrl));
					}
					// The odd-count check counts the merged list, so the blank padding depends on
					// how many distinct titles remain.
					if (StepsarrayOfListmain.size() % 2 != 0) {
                            /*
                             * for one item if two item per row then add blank
							 * entry in list
							 */
						items.add(new Entryitemsteps("", "", "", ""));
					}
					StepsarrayOfListmain.clear();
				}
			}

			// The adapter was built on items before either pass filled it, and it is set on the
			// grid only once the final list is ready.
			listRecipeIngredientItems.setAdapter(adapter);
			Button_increase.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Changing servings requires login. Without it, only an alert is shown and
					// value is unchanged.
					if (DalnoRiaSetting
							.getUserLoginStatus(getActivity())) {
						// The new count is saved to settings before the rebuild, so it is also the
						// starting value the next time this page is set up.
						value = value + 1;
						if (value > 0) {
							DalnoRiaSetting
									.setServingSize(getActivity(), value);
							tv_count.setText(String.valueOf(value));
							String title;
							String QuantityName = "", Forms;
							String ImageUrl;
							String Quantity = "";
							 StepsarrayOfListmain.clear();
							 // Each click repeats the merge and scaling from the application's
							 // section lists into a fresh list and adapter, rather than adjusting
							 // the quantities already shown.
							 ArrayList<ItemSteps> items = new ArrayList<ItemSteps>();
							 ArrayList<RecipeIngredientsSections> SectionList = app.getRecipeIngredientsSectionsarrayOfList();
							items.clear();
							RecipeFirstStepsAdapterwithSections adapter = new RecipeFirstStepsAdapterwithSections(getActivity(), items);
							for (int i = 0; i < SectionList.size(); i++) {
								if (SectionList.get(i).getRecipeIngredientSectionName() != null) {
									items.add(new SectionItemSteps(SectionList.get(i).getRecipeIngredientSectionName()));
									items.add(new SectionItemSteps(""));
								}
								ArrayList<RecipeIngredientsArrayList> arraylist = SectionList.get(i).getRecipeIngredientsArrayListSection();
								ArrayList<RecipeIngredientsArrayList> StepsarrayOfListmaintemp = new ArrayList<RecipeIngredientsArrayList>();
								ArrayList<RecipeIngredientsArrayList> StepsarrayOfListmaintempnew = new ArrayList<RecipeIngredientsArrayList>();
								ArrayList<String> temptitlenew = new ArrayList<String>();
								StepsarrayOfListmaintempnew.clear();
								StepsarrayOfListmaintemp.clear();
								temptitlenew.clear();
								StepsarrayOfListmaintemp = arraylist;
								String tempquantitystring = "";
								for (int i2 = 0; i2 < StepsarrayOfListmaintemp.size(); i2++) {
									if (temptitlenew.contains(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle())) {
										int tempindex = temptitlenew.indexOf(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
										String tempquantity = StepsarrayOfListmaintempnew.get(tempindex).getRecipeIngredientQuantity();
										String Quant = StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantity();
										// Unlike the first setup, an empty quantity on a later
										// duplicate sets the merged quantity to an empty string
										// instead of keeping the earlier amount.
										if (Quant.length() != 0) {
											float tempquantityfloat = 0;
											try {
												tempquantityfloat = Float
														.parseFloat(tempquantity)
														+ Float.parseFloat(Quant);
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
											tempquantitystring = String.valueOf(tempquantityfloat);
											if (tempquantitystring.endsWith(".0")) {
												tempquantitystring = tempquantitystring.substring(0, tempquantitystring.length() - 2);
											}
										} else {
											tempquantitystring = "";
										}
										RecipeIngredientsArrayList RecipeIngredientsArrayListobj = new RecipeIngredientsArrayList();
										RecipeIngredientsArrayListobj.setRecipeIngredientTitle(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
										RecipeIngredientsArrayListobj.setRecipeIngredientQuantity(tempquantitystring.trim());
										RecipeIngredientsArrayListobj.setRecipeIngredientQuantityName(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantityName());
										RecipeIngredientsArrayListobj.setRecipeIngredienteForms(null);
										RecipeIngredientsArrayListobj.setRecipeIngredientImageUrl(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientImageUrl());
										StepsarrayOfListmaintempnew.remove(tempindex);
										StepsarrayOfListmaintempnew.add(tempindex, RecipeIngredientsArrayListobj);
									} else {
										temptitlenew.add(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
										RecipeIngredientsArrayList RecipeIngredientsArrayListobj = new RecipeIngredientsArrayList();
										RecipeIngredientsArrayListobj.setRecipeIngredientTitle(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
										RecipeIngredientsArrayListobj.setRecipeIngredientQuantity(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantity());
										RecipeIngredientsArrayListobj.setRecipeIngredientQuantityName(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantityName());
										RecipeIngredientsArrayListobj.setRecipeIngredienteForms(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientForms());
										RecipeIngredientsArrayListobj.setRecipeIngredientImageUrl(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientImageUrl());
										StepsarrayOfListmaintempnew.add(RecipeIngredientsArrayListobj);
									}
								 }
								arraylist = StepsarrayOfListmaintempnew;
								// Scaling uses the new value against the same base serving size
								// and always starts from the section data, not from the previously
								// shown result.
								StepsarrayOfListmain = IngredientsCaluculationsobj.do_serve_calc(value, Integer.parseInt(app.getServingSize()), arraylist);
								for (int i1 = 0; i1 < StepsarrayOfListmain.size(); i1++) {
									title = StepsarrayOfListmain.get(i1).getRecipeIngredientTitle();
									Quantity = StepsarrayOfListmain.get(i1).getRecipeIngredientQuantity() + " ";
									QuantityName = StepsarrayOfListmain.get(i1).getRecipeIngredientQuantityName();
									Forms =	StepsarrayOfListmain.get(i1).getRecipeIngredientForms();
									ImageUrl = StepsarrayOfListmain.get(i1).getRecipeIngredientImageUrl();
									Quantity = Quantity + QuantityName;
									items.add(new Entryitemsteps(title, Quantity, Forms,ImageUrl));
								}
								if (StepsarrayOfListmain.size() % 2 != 0) {
									items.add(new Entryitemsteps("", "", "", ""));
								}
								StepsarrayOfListmain.clear();
							}
							listRecipeIngredientItems.setAdapter(adapter);
						} else {
							value = 1;
						}
					} else {
						MyService.showAlertMessagetologinfinish(
								getActivity(),
								getResources()
										.getString(
												R.string.label_login_to_increse_serve),2);
					}
				}
			});
			Button_decrease.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (DalnoRiaSetting
							.getUserLoginStatus(getActivity())) {
						// From 1 the count drops to 0, fails the check and is set back to 1.
						// Nothing is saved, the label stays "1" and the grid is not rebuilt, so 1
						// is the lowest count this button reaches.
						value = value - 1;
						if (value > 0) {
							DalnoRiaSetting
									.setServingSize(getActivity(), value);
							tv_count.setText(String.valueOf(value));
							String title;
							String QuantityName = "", Forms;
							String ImageUrl;
							String Quantity = "";
							 StepsarrayOfListmain.clear();
							 ArrayList<ItemSteps> items = new ArrayList<ItemSteps>();
							ArrayList<RecipeIngredientsSections> SectionList = app.getRecipeIngredientsSectionsarrayOfList();
							items.clear();
							RecipeFirstStepsAdapterwithSections adapter = new RecipeFirstStepsAdapterwithSections(getActivity(), items);
							for (int i = 0; i < SectionList.size(); i++) {
								if (SectionList.get(i).getRecipeIngredientSectionName() != null) {
									items.add(new SectionItemSteps( SectionList.get(i).getRecipeIngredientSectionName()));
									items.add(new SectionItemSteps(""));
								}
								ArrayList<RecipeIngredientsArrayList> arraylist = SectionList.get(i).getRecipeIngredientsArrayListSection();
								ArrayList<RecipeIngredientsArrayList> StepsarrayOfListmaintemp = new ArrayList<RecipeIngredientsArrayList>();
								ArrayList<RecipeIngredientsArrayList> StepsarrayOfListmaintempnew = new ArrayList<RecipeIngredientsArrayList>();
								ArrayList<String> temptitlenew = new ArrayList<String>();
								StepsarrayOfListmaintempnew.clear();
								StepsarrayOfListmaintemp.clear();
								temptitlenew.clear();
								StepsarrayOfListmaintemp = arraylist;
								String tempquantitystring = "";
								for (int i2 = 0; i2 < StepsarrayOfListmaintemp.size(); i2++) {
									if (temptitlenew.contains(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle())) {
										int tempindex = temptitlenew.indexOf(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
										String tempquantity = StepsarrayOfListmaintempnew.get(tempindex).getRecipeIngredientQuantity();
										String Quant = StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantity();
										if (Quant.length() != 0) {
											float tempquantityfloat = 0;
											try {
												tempquantityfloat = Float.parseFloat(tempquantity)+ Float.parseFloat(Quant);
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
											tempquantitystring = String.valueOf(tempquantityfloat);
											if (tempquantitystring.endsWith(".0")) {
												tempquantitystring = tempquantitystring.substring(0, tempquantitystring.length() - 2);
											}
										} else {
											tempquantitystring = "";
										}
										RecipeIngredientsArrayList RecipeIngredientsArrayListobj = new RecipeIngredientsArrayList();
										RecipeIngredientsArrayListobj.setRecipeIngredientTitle(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
										RecipeIngredientsArrayListobj.setRecipeIngredientQuantity(tempquantitystring.trim());
										RecipeIngredientsArrayListobj.setRecipeIngredientQuantityName(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantityName());
										RecipeIngredientsArrayListobj.setRecipeIngredienteForms(null);
										RecipeIngredientsArrayListobj.setRecipeIngredientImageUrl(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientImageUrl());
										StepsarrayOfListmaintempnew.remove(tempindex);
										StepsarrayOfListmaintempnew.add(tempindex, RecipeIngredientsArrayListobj);
									} else {
										temptitlenew.add(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
										RecipeIngredientsArrayList RecipeIngredientsArrayListobj = new RecipeIngredientsArrayList();
										RecipeIngredientsArrayListobj.setRecipeIngredientTitle(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
										RecipeIngredientsArrayListobj.setRecipeIngredientQuantity(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantity());
										RecipeIngredientsArrayListobj.setRecipeIngredientQuantityName(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantityName());
										RecipeIngredientsArrayListobj.setRecipeIngredienteForms(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientForms());
										RecipeIngredientsArrayListobj.setRecipeIngredientImageUrl(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientImageUrl());
										StepsarrayOfListmaintempnew.add(RecipeIngredientsArrayListobj);
									}

								}
								arraylist = StepsarrayOfListmaintempnew;
								// Same scaling as the plus button, with the decremented value.
								StepsarrayOfListmain = IngredientsCaluculationsobj.do_serve_calc(value, Integer.parseInt(app.getServingSize()), arraylist);
								for (int i1 = 0; i1 < StepsarrayOfListmain.size(); i1++) {
									title = StepsarrayOfListmain.get(i1).getRecipeIngredientTitle();
									Quantity = StepsarrayOfListmain.get(i1).getRecipeIngredientQuantity()+ " ";
									QuantityName =StepsarrayOfListmain.get(i1).getRecipeIngredientQuantityName();
									Forms =StepsarrayOfListmain.get(i1).getRecipeIngredientForms();
									ImageUrl =StepsarrayOfListmain.get(i1).getRecipeIngredientImageUrl();
									Quantity = Quantity + QuantityName;
									items.add(new Entryitemsteps(title, Quantity, Forms,ImageUrl));
								}
								if (StepsarrayOfListmain.size() % 2 != 0) {
									items.add(new Entryitemsteps("", "","", ""));
								}
								StepsarrayOfListmain.clear();
							}
							listRecipeIngredientItems.setAdapter(adapter);
						} else {
							value = 1;
						}
					} else {
						MyService.showAlertMessagetologinfinish(
								getActivity(),
								getResources()
										.getString(
												R.string.label_login_to_increse_serve),2);
					}
				}
			});

		}
	}

	@Override
	public void onResumeFragment(int position) {
		// Reads the saved serving count into local variables only; no field or view is changed.
		int value = DalnoRiaSetting.getServingSize(getActivity());
		String value1 = String.valueOf(value);
	}

	/*
	 * Reloads the user note of this step
	 */
	private void setupDealsListviewcomment(int position) {
		// The note button's click handler reads stepComment at click time, so refreshing it here
		// after a save makes the next dialog open with the saved note.
		stepComment = RecipeStepsArrayList.getRecipeStepsUserNoteDescription().trim();
	}

	/**
	 * Saves updateUserNote for this step on the server through a GET URL and reports whether the
	 * JSON reply had status "ok". A progress dialog stays up while the request runs.
	 */
	class GetRecipeAddNote extends AsyncTask<String, String, Boolean> {

		private JSONObject jsonObject;
		private Context context;
		boolean result = false;
		private String Result;

		/**
		 * The argument is not stored. context is taken from the outer fragment's activity at
		 * construction, on the UI thread, because doInBackground needs it to read the login id.
		 */
		public GetRecipeAddNote(DetailRecipeSecondItemFragment activity) {
			context = getActivity();
		}

		@Override
		protected void onPreExecute() {
			MyService.showProgressWithMessage(getActivity(), getResources()
					.getString(R.string.label_please_wait));
		}

		@Override
		protected Boolean doInBackground(String... params) {

			String URL = null;
			try {
				// Each value is URL-encoded as UTF-8, so notes with spaces, ampersands or
				// non-Latin text stay a single parameter. Every Java platform must support UTF-8,
				// so the catch that leaves URL null is not expected to run.
				URL = MyService.getBaseURL()
						+"term_id=usernote"
						+ "&uid="
						+ URLEncoder.encode(
								MyService.getUserLoginID(context),
								"UTF-8")
						+ "&postid="
						+ URLEncoder.encode(mrecipeID,
								"UTF-8")
						+ "&sid="
						+ URLEncoder.encode(
								RecipeStepsArrayList.getRecipeStepsID(),
								"UTF-8")
						+ "&note="
						+ URLEncoder.encode(updateUserNote, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(URL);

			// A null reply, or a reply without a status key, leaves result false, which
			// onPostExecute reports as an error.
			if (json != null) {
				try {
					Result = json.getString("status");
					// Any status other than "ok" counts as a failure.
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
			// The screen may have closed while the note was saved.
			if (getActivity() == null) {
				MyService.dismissProgressDialog();
				return;
			}
			// Only a successful save writes the note into the step object. On failure, the icon
			// set in setOnSubmitListener stays as it was.
			if (result) {
				RecipeStepsArrayList
						.setRecipeStepsUserNoteDescription(updateUserNote);
				if (!updateUserNote.equals("") && updateUserNote != ""
						&& updateUserNote.length() != 0) {

					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.label_note_added_success),
							Toast.LENGTH_LONG).show();
					mCommentButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ico_readcomment));
				} else {
					mCommentButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ico_add_comment));
				}
				// Refreshes stepComment from the step that was just updated.
				setupDealsListviewcomment(mPositionsent);
			} else {

				Toast.makeText(getActivity(),
						getResources().getString(R.string.label_error), Toast.LENGTH_LONG)
						.show();
			}
			// The progress dialog is dismissed on every path, including the early return above.
			MyService.dismissProgressDialog();
		}
	}

}
