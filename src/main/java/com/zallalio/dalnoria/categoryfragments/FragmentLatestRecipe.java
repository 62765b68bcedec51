/*
 * Shows a pull-to-refresh grid of recipes for a chosen category or for the user's favourites.
 * Pages of JSON come from MyService.getBaseURL() queries, and cached JSON files are used instead
 * when NetworkStatus reports no network. onActivityCreated wires the views and listeners and loads
 * the category list. It then opens favourites, leaves the category choice to
 * GetRecipeCategoryList.onPostExecute for login intents 20 to 28, or loads the first page. Recipe
 * loads go through getRecipeDataThroughURL, which either starts GetRecipeList or parses a cache
 * file, and both fill arrayOfList for RecipeAdapter. The chosen category lives in DalnoRiaSetting
 * and in static fields, while pageNumber, txtFavouriteShowing and urlTypetemp are shared between
 * the refresh listener, the click handlers and the tasks.
 */
package com.zallalio.dalnoria.categoryfragments;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.HomeActivity;
import com.zallalio.dalnoria.utils.JSONParser;
import com.zallalio.dalnoria.utils.DalnoRiaSetting;
import com.zallalio.dalnoria.utils.MyService;
import com.zallalio.dalnoria.utils.NetworkStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks for the category and favourite buttons through onClick; the popup menu callback
 * further down always returns false.
 */
public class FragmentLatestRecipe extends Fragment implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Set in onCreateView and used by onActivityCreated to find every child view, so the layout
     * must be inflated before onActivityCreated runs.
     */
    View rootView;
    final static int MENU_SET_MODE = 0;

    /**
     * Wrapper that draws the pull indicators and calls the refresh listener; the recipe adapter
     * goes on the inner grid it returns.
     */
    private PullToRefreshGridView mPullRefreshGridView;
    private GridView gridRecipeItems;

    /**
     * Recipes currently in the grid, handed as the same list object to RecipeAdapter.addItems.
     * Category, favourite and pull-down loads clear it first, while a pull-up page is appended to
     * it.
     */
    private ArrayList<RecipeArrayList> arrayOfList = null;
    /**
     * Categories in the order the server or cache file gave them; getCategoryPos and the login
     * intent branches index into it by position.
     */
    private ArrayList<RecipeCategoryArrayList> arrayOfCategoryList = null;

    private RecipeAdapter RecipeAdapter = null;
    private CustomListAdapter CustomListAdapter;

    /**
     * Posts array of the latest parsed page; GetRecipeList checks its length to tell an empty page
     * ("noData") from a filled one.
     */
    private JSONArray Result;
    private JSONArray CategoryArrayResult;
    private static final String TAG_RESULT = null;
    private LinearLayout lyt_categeroy_btn;
    /**
     * favEmpty is shown in place of the grid whenever a finished GetRecipeList leaves arrayOfList
     * empty.
     */
    private TextView latest_recipe, Myfav_recipe, favEmpty;
    /**
     * Scratch text for the time field while each recipe is parsed.
     */
    private String TimetoPrepare;
    /**
     * Index in arrayOfCategoryList of the current category, set from the popup, from
     * GetRecipeCategoryList, or offline from the stored position.
     */
    static int categoryPosition;

    private View ViewList;

    /**
     * Read once in onActivityCreated from HomeActivity, and read again later when
     * GetRecipeCategoryList finishes.
     */
    private int LoginIntent;

    private String userSelectedTermID;

    /**
     * Value handed out by getcategoryPosition: 9 in favourites mode, otherwise the digit 2
     * followed by the category index.
     */
    private static int categoryPositiontemp;
    /**
     * Page number sent with the next request; it starts at 0 and is raised to 1 before the first
     * load, so the first request asks for page 1.
     */
    int pageNumber = 0;

    /**
     * Static, so the last chosen category name and term id outlive a single fragment instance; the
     * offline path compares filterTextTermID with the cached category id.
     */
    private static String filterText;
    private static String filterTextTermID;

    /**
     * True while favourites are shown; the refresh listener and the offline cache choice read it
     * to decide between the favourite query and the category query.
     */
    private boolean txtFavouriteShowing = false;

    /**
     * When true, a successful GetRecipeList reload goes on to call callFavMethod.
     */
    private boolean txtFavouriteRefresh = false;

    /**
     * Cache files: the category list after each successful category fetch, the first page of a
     * non-favourite category, and the first page of favourites.
     */
    private String filenameRecipeCategoryList = "RecipeCategoryList.json";
    private String filenameRecipeList = "RecipeList.json";
    private String filenameFavRecipeList = "FavRecipeList.json";

    /**
     * Type tag of the latest getRecipeDataThroughURL call; GetRecipeCategoryList.onPostExecute
     * checks it for "FavouriteURL".
     */
    private String urlTypetemp;

    /**
     * menu_id taken from the last successful first-page category request, before it is saved as
     * the caching id.
     */
    private String StoredCategoryID = "";

    /**
     * Only inflates the layout; every findViewById waits for onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getActivity().overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);

        rootView = inflater.inflate(R.layout.fragment_latest_recipe, container, false);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the lists, views and listeners, then loads categories and the first recipe page. The
     * adapter is created before any load starts, because every load path calls RecipeAdapter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The lists are created here, so neither the tasks nor the adapter may run before this
        // method.
        arrayOfList = new ArrayList<>();
        arrayOfCategoryList = new ArrayList<>();

        latest_recipe = (TextView) rootView.findViewById(R.id.tv_Latest_recipe);
        Myfav_recipe = (TextView) rootView.findViewById(R.id.tv_Myfav_recipe);
        latest_recipe.setTypeface(MyService.getTyfaceRegularFont(getActivity()));
        Myfav_recipe.setTypeface(MyService.getTyfaceRegularFont(getActivity()));

        // set pull Grid view
        mPullRefreshGridView = (PullToRefreshGridView) rootView.findViewById(R.id.pull_refresh_grid);
        gridRecipeItems = mPullRefreshGridView.getRefreshableView();

        favEmpty = (TextView) rootView.findViewById(R.id.txt_fav_empty);
        favEmpty.setVisibility(View.GONE);
        mPullRefreshGridView.setVisibility(View.VISIBLE);

        // Set a listener to be invoked when the list should be refreshed.
        mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                // Cleared before the request because GetRecipeList only appends; without this,
                // page 1 would follow the old items.
                arrayOfList.clear();
                RecipeAdapter.notifyDataSetChanged();
                // Page 1 makes the URL match GetRecipeList's first-page checks, so the response is
                // written to the cache file again.
                pageNumber = 1;

                String URL;

                // Category URLs put "&uid=" after the page, giving e.g. "page=1&uid=...", while
                // the favourite URL (menu_id=-4) ends with "page=1". GetRecipeList tells the two
                // caches apart by exactly these shapes.
                if (!txtFavouriteShowing) {
                    URL = MyService.getBaseURL() + "term_id=menu&menu_id="
                            + getUserSelectedTermID() + "&page=" + String.valueOf(pageNumber)
                            + "&uid=" + MyService.getUserLoginID(getActivity());
                } else {
                    URL = MyService.getBaseURL() + "term_id=menu&menu_id=-4&uid="
                            + MyService.getUserLoginID(getActivity()) + "&page=" + String.valueOf(pageNumber);
                }
                getRecipeDataThroughURL(URL, "onPullDownToRefresh", "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

                // After the first page pageNumber is 1, so the first pull up sends page=2; its
                // items are added after the ones already shown.
                pageNumber += 1;

                String URL;

                if (!txtFavouriteShowing) {
                    URL = MyService.getBaseURL() + "term_id=menu&menu_id="
                            + getUserSelectedTermID() + "&page=" + String.valueOf(pageNumber)
                            + "&uid=" + MyService.getUserLoginID(getActivity());
                } else {
                    URL = MyService.getBaseURL() + "term_id=menu&menu_id=-4&uid="
                            + MyService.getUserLoginID(getActivity()) + "&page=" + String.valueOf(pageNumber);
                }

                getRecipeDataThroughURL(URL, "onPullUpToRefresh", "");
            }
        });

        // Created here, before any load, so the refresh listener and every load path find it set.
        RecipeAdapter = new RecipeAdapter(getActivity(), this);
        gridRecipeItems.setAdapter(RecipeAdapter);

        lyt_categeroy_btn = (LinearLayout) rootView.findViewById(R.id.lyt_categeroy_btn);
        lyt_categeroy_btn.setOnClickListener(this);

        LinearLayout lyt_fav = (LinearLayout) rootView.findViewById(R.id.lyt_my_favourite_btn);
        lyt_fav.setOnClickListener(this);

        // Moves pageNumber from 0 to 1 so getCategoryData and the default branch below both ask
        // for page 1.
        pageNumber += 1;
        // This is called before the login intent is read. When offline, getCategoryData already
        // issues its own initial recipe load; the else branch below loads the same cached page
        // again, which replaces the list.
        getCategoryData();

        // get intent from login screen after login is succcesfull
        // 9 for my favourite button
        LoginIntent = HomeActivity.getLoginIntent();

        String URL;

        // Intent 9 opens favourites right away; intents 20 to 28 pick a category after the
        // category list arrives; any other value loads the stored category.
        if (LoginIntent == 9) {

            // Reset to 0 so that re-creating the fragment does not open favourites again.
            HomeActivity.setLoginIntent(0);
            // Set before callFavMethod so the position is 9 even when the user is not logged in
            // and callFavMethod only shows the alert.
            setcategoryPosition(9);
            callFavMethod();

        } else if (LoginIntent == 20 || LoginIntent == 21 || LoginIntent == 22 ||
                LoginIntent == 23 || LoginIntent == 24 || LoginIntent == 25 ||
                LoginIntent == 26 || LoginIntent == 27 || LoginIntent == 28) {

            // these intents are handled once the category list has been loaded
        } else {

            // Uses getUserSelectedTermID, which falls back to "-3" when no category is stored.
            URL = MyService.getBaseURL() + "term_id=menu&menu_id=" + getUserSelectedTermID()
                    + "&page=" + String.valueOf(pageNumber) + "&uid=" + MyService.getUserLoginID(getActivity());

            getRecipeDataThroughURL(URL, "IntialLoadData", "");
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

    /**
     * Clears the colour tag flag and the stored selection, so the next getUserSelectedTermID
     * returns "-3"; the stored name, position and id stay.
     */
    @Override
    public void onStop() {

        DalnoRiaSetting.setColorTagStatus(getActivity(), false);
        DalnoRiaSetting.SET_USER_CATEGORY_SELECTED(getActivity(), null);
        super.onStop();
    }

    /**
     * Applies the same reset after destruction, covering cases where onStop did not clear it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        DalnoRiaSetting.SET_USER_CATEGORY_SELECTED(getActivity(), null);
        DalnoRiaSetting.setColorTagStatus(getActivity(), false);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lyt_categeroy_btn:
                // The category popup opens only while HomeActivity reports its drawer slider
                // closed; otherwise the click does nothing.
                Boolean isOpen = ((HomeActivity) getActivity()).getStatusNavigationDrawerSlider();

                if (!isOpen) {
                    // Kept as the anchor for showAsDropDown in setupCategoryListview.
                    ViewList = v;
                    setupCategoryListview();
                }

                break;

            case R.id.lyt_my_favourite_btn:
                callFavMethod();
                break;

            default:
                break;
        }
    }

    /**
     * For a logged-in user this switches to favourites mode, swaps the label colours and loads
     * favourite page 1. Otherwise it shows the login alert with 9, the value onActivityCreated
     * treats as the favourite login intent.
     */
    public void callFavMethod() {

        if (DalnoRiaSetting.getUserLoginStatus(getActivity())) {

            txtFavouriteShowing = true;

            // Cleared before the favourite request because GetRecipeList appends to this list.
            arrayOfList.clear();
            RecipeAdapter.notifyDataSetChanged();

            // Favourite label turns white and the category label gets plus_btn_background; picking
            // a category swaps them back.
            latest_recipe.setTextColor(getResources().getColor(R.color.plus_btn_background));
            Myfav_recipe.setTextColor(getResources().getColor(R.color.white));

            getUserFavouriteRecipe();

            setcategoryPosition(9);

        } else {
            MyService.showAlertMessagetologinfinish(getActivity(),
                    getResources().getString(R.string.label_login_to_add_fav), 9);
        }

    }

    /**
     * Reloads page 1 of the stored category. txtFavouriteShowing and the label colours are left as
     * they are.
     */
    public void callHomeMethod() {

        arrayOfList.clear();
        RecipeAdapter.notifyDataSetChanged();

        pageNumber = 1;

        String URL = MyService.getBaseURL() + "term_id=menu&menu_id=" + getUserSelectedTermID()
                + "&page=" + String.valueOf(pageNumber) + "&uid=" + MyService.getUserLoginID(getActivity());

        getRecipeDataThroughURL(URL, "IntialLoadData", "");

    }

    /**
     * Favourite URLs end with "page=1", which GetRecipeList treats as the cue to refresh the
     * favourite cache file.
     */
    private void getUserFavouriteRecipe() {

        pageNumber = 1;
        String FavouriteURL = MyService.getBaseURL() + "term_id=menu&menu_id=-4&uid="
                + MyService.getUserLoginID(getActivity()) + "&page=" + String.valueOf(pageNumber);

        getRecipeDataThroughURL(FavouriteURL, "FavouriteURL", "");
    }

    /**
     * Online it starts GetRecipeCategoryList, whose onPostExecute chooses the default category.
     * Offline it parses the cached category file, restores the stored selection and then starts
     * the recipe load itself.
     */
    private void getCategoryData() {

        String categoryURL = MyService.getBaseURL() + "term_id=category";

        if (NetworkStatus.isNetworkAvailable(getActivity())) {

            new GetRecipeCategoryList(this).execute(categoryURL);

        } else {

            // reading data from local file
            String myData = MyService.getJsonResponseFromLocalFile(getActivity(), filenameRecipeCategoryList);

            // Without a cached category file the no-network toast shows, but the recipe load below
            // still runs.
            if (myData != null) {

                // A malformed entry stops the loop; categories parsed before it stay in the list.
                try {
                    JSONObject jsonObject = new JSONObject(myData);
                    CategoryArrayResult = jsonObject.getJSONArray("posts");
                    arrayOfCategoryList.clear();
                    for (int i = 0; i < CategoryArrayResult.length(); i++) {

                        JSONObject c = CategoryArrayResult.getJSONObject(i);
                        RecipeCategoryArrayList objItem = new RecipeCategoryArrayList();

                        //Setting category items
                        objItem.setRecipeCategoryTermID((c.getString("term_id")));
                        objItem.setRecipeCategoryName((c.getString("name")));
                        objItem.setRecipeCategorySlug((c.getString("slug")));
                        objItem.setRecipeCategoryColorTag((c.getString("colUrl")));

                        arrayOfCategoryList.add(objItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Restoring the term id lets the offline recipe path compare it with the cached
                // category id.
                filterTextTermID = DalnoRiaSetting.GET_USER_CATEGORY_SELECTED_ID(getActivity());
                String TempName = DalnoRiaSetting.GET_USER_CATEGORY_SELECTED_NAME(getActivity());
                int TempId = DalnoRiaSetting.GET_USER_CATEGORY_SELECTED_POSITION(getActivity());
                if (TempName != null) {
                    latest_recipe.setText(TempName);
                }
                categoryPosition = TempId;

            } else {
                MyService.displayMessageToast(getActivity(),
                        getResources().getString(R.string.label_no_network));
            }

            // pageNumber is 1 here when called from onActivityCreated.
            String URL = MyService.getBaseURL() + "term_id=menu&menu_id=" + getUserSelectedTermID()
                    + "&page=" + String.valueOf(pageNumber) + "&uid=" + MyService.getUserLoginID(getActivity());

            getRecipeDataThroughURL(URL, "IntialLoadData", "");
        }
    }

    /**
     * This returns the index of the first category whose slug equals the given text, or 0 when
     * none does. For a list with slugs [a, b, c] and the text "b", it returns 1.
     */
    private int getCategoryPos(String category) {

        for (RecipeCategoryArrayList categoryItem : arrayOfCategoryList) {

            if (categoryItem.getRecipeCategorySlug().equals(category)) {

                return arrayOfCategoryList.indexOf(categoryItem);
            }
        }

        return 0;
    }

    /**
     * Builds a new popup and adapter each time, listing arrayOfCategoryList; picking an item
     * switches to that category and loads its page 1.
     */
    private void setupCategoryListview() {

        final PopupWindow popupWindow = new PopupWindow(getActivity());
        ListView listViewCategories = new ListView(getActivity());
        // Set our custom array adapter as the ListView's adapter.
        CustomListAdapter = new CustomListAdapter(getActivity());
        CustomListAdapter.addItems(arrayOfCategoryList);

        listViewCategories.setAdapter(CustomListAdapter);
        arrayOfCategoryList.indexOf("Newly Added");

        popupWindow.setFocusable(true);

        // Set the width of the popup
        popupWindow.setWidth(lyt_categeroy_btn.getWidth() + 20);
        // Set the height of the popup
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Set the list view as popup content
        popupWindow.setContentView(listViewCategories);
        // formating listview like removing divider etc
        listViewCategories.setDividerHeight(0);
        listViewCategories.setDivider(null);
        // show the popup at bottom of the clicked view
        popupWindow.showAsDropDown(ViewList, -5, 0);

        listViewCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View v,
                                    final int position, long id) {

                RecipeCategoryArrayList filternewobj;

                filternewobj = CustomListAdapter.getItem(position);

                // filterText and filterTextTermID are static, so the choice is still visible to
                // later fragment instances.
                filterText = filternewobj.getRecipeCategoryName();
                filterTextTermID = filternewobj.getRecipeCategoryTermID();

                // storing category name, position and term id in the settings
                if (NetworkStatus.isNetworkAvailablewithoutalert(getActivity())) {

                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_NAME(getActivity(), filterText);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_POSITION(getActivity(), position);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_ID(getActivity(), filterTextTermID);

                }

                latest_recipe.setText(filterText);
                latest_recipe.setTextColor(getResources().getColor(R.color.white));
                Myfav_recipe.setTextColor(getResources().getColor(R.color.plus_btn_background));

                categoryPosition = position;

                // Prefixes the index with 2: position 3 gives "23", the same value login intent 23
                // sets in GetRecipeCategoryList for index 3.
                String categoryPositiontemp = "2" + categoryPosition;
                setcategoryPosition(Integer.parseInt(categoryPositiontemp));

                popupWindow.dismiss();

                // Stored whatever the network state, so getUserSelectedTermID returns this id for
                // later refreshes and page loads.
                DalnoRiaSetting.SET_USER_CATEGORY_SELECTED(getActivity(), filterTextTermID);

                // Leaving favourites mode makes later pulls use the category URL.
                txtFavouriteShowing = false;

                arrayOfList.clear();
                RecipeAdapter.notifyDataSetChanged();

                pageNumber = 1;

                String URL = MyService.getBaseURL() + "term_id=menu&menu_id=" + filterTextTermID
                        + "&page=" + String.valueOf(pageNumber) + "&uid=" + MyService.getUserLoginID(getActivity());

                // The term id is passed separately so the offline branch can compare it with the
                // cached category id.
                getRecipeDataThroughURL(URL, "categoryFilter", filterTextTermID);
            }
        });

    }

    /**
     * Returns the stored selected category, or "-3" when none is stored; the result is also kept
     * in userSelectedTermID.
     */
    private String getUserSelectedTermID() {

        if (DalnoRiaSetting.GET_USER_CATEGORY_SELECTED(getActivity()) == null) {

            userSelectedTermID = "-3";

        } else {

            userSelectedTermID = DalnoRiaSetting.GET_USER_CATEGORY_SELECTED(getActivity());
        }

        return userSelectedTermID;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    private String favStatusValue = "";

    /**
     * favStatus "1" sends a delete request; any other value sends an add request with the rating.
     * The request starts only when the network is available. The return value is favStatusValue at
     * call time: "" before any request has finished, otherwise the outcome of the last finished
     * one.
     */
    public String favStatusChange(String recipeID, String favStatus, String recipeRating) {

        String URL;

        if (favStatus.equals("1") || favStatus == "1") {

            URL = MyService.getBaseURL() + "term_id=del_favourite&userid="
                    + MyService.getUserLoginID(getActivity())
                    + "&postid=" + recipeID;

        } else {

            URL = MyService.getBaseURL() + "term_id=add_favourite&userid="
                    + MyService.getUserLoginID(getActivity())
                    + "&postid=" + recipeID
                    + "&rate=" + recipeRating;

        }

        if (NetworkStatus.isNetworkAvailable(getActivity())) {

            new setFavouriteStatus(this).execute(URL, recipeID, favStatus);
        }

        return favStatusValue;
    }


    /**
     * Fetches the category list, caches the raw JSON and refills arrayOfCategoryList in the
     * background. onPostExecute then picks the default category and applies login intents 20 to
     * 28.
     */
    class GetRecipeCategoryList extends AsyncTask<String, String, Boolean> {

        private JSONObject jsonObject;
        /**
         * Taken when the task object is built on the UI thread, and used in doInBackground for the
         * file write.
         */
        private Context context = getActivity();

        public GetRecipeCategoryList(FragmentLatestRecipe activity) {
        }

        @Override
        protected void onPreExecute() {

            // This task dismisses the progress dialog only in its failure branch.
            MyService.showProgressWithMessage(getActivity(), getResources().getString(R.string.label_please_wait));
        }

        @Override
        protected Boolean doInBackground(String... urls) {

            // creating instance of JSON parser class
            JSONParser jParser = new JSONParser();
            // let it create the JSON obeject
            JSONObject json = jParser.getJSONFromUrl(urls[0]);


            if (json != null) {

                // writing data to local file
                MyService.writeJsonResponseToLocalFile(json.toString(), context, filenameRecipeCategoryList);

                try {

                    CategoryArrayResult = json.getJSONArray("posts");
                    // Cleared before refilling so a repeated fetch does not duplicate categories.
                    arrayOfCategoryList.clear();
                    for (int i = 0; i < CategoryArrayResult.length(); i++) {

                        RecipeCategoryArrayList objItem;

                        JSONObject c = CategoryArrayResult.getJSONObject(i);
                        objItem = new RecipeCategoryArrayList();
                        objItem.setRecipeCategoryTermID((c.getString("term_id")));
                        objItem.setRecipeCategoryName((c.getString("name")));
                        objItem.setRecipeCategorySlug((c.getString("slug")));
                        objItem.setRecipeCategoryColorTag((c.getString("colUrl")));
                        arrayOfCategoryList.add(objItem);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Any response that arrived counts as success, even if parsing stopped early.
            if (json == null) {

                return false;

            } else {

                return true;
            }

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (result) {

                // get static newly added category from strings.xml
                String newlyAdded = getResources().getString(R.string.label_newly_added);

                // getCategoryPos returns 0 when no slug matches, so the first category becomes the
                // default then.
                categoryPosition = getCategoryPos(newlyAdded);

                RecipeCategoryArrayList filternewobj;

                filternewobj = arrayOfCategoryList.get(categoryPosition);

                filterText = (filternewobj.getRecipeCategoryName());
                filterTextTermID = (filternewobj.getRecipeCategoryTermID());

                // Stores the default name, position and id, but not SET_USER_CATEGORY_SELECTED, so
                // getUserSelectedTermID still reads whatever was stored there before.
                DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_NAME(getActivity(), filterText);
                DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_POSITION(getActivity(), categoryPosition);
                DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_ID(getActivity(), filterTextTermID);

                // auto selecting the category given by login intents 20 to 28
                if (LoginIntent == 20) {

                    RecipeCategoryArrayList filternewobj1;

                    filternewobj1 = arrayOfCategoryList.get(0);

                    filterText = (filternewobj1.getRecipeCategoryName());
                    filterTextTermID = (filternewobj1.getRecipeCategoryTermID());
                    latest_recipe.setText(filterText);
                    latest_recipe.setTextColor(getResources().getColor(R.color.white));
                    Myfav_recipe.setTextColor(getResources().getColor(R.color.plus_btn_background));

                    categoryPosition = 0;

                    // setting a static variable
                    setcategoryPosition(LoginIntent);

                    // Unlike the default above, this stores the full selection, so refreshes use
                    // this category.
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED(getActivity(), filterTextTermID);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_NAME(getActivity(), filterText);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_POSITION(getActivity(), categoryPosition);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_ID(getActivity(), filterTextTermID);

                    txtFavouriteShowing = false;

                    // Cleared because the category load below appends to arrayOfList.
                    arrayOfList.clear();
                    RecipeAdapter.notifyDataSetChanged();

                    pageNumber = 1;

                    String URL = MyService.getBaseURL() + "term_id=menu&menu_id=" + filterTextTermID
                            + "&page=" + String.valueOf(pageNumber) + "&uid=" + MyService.getUserLoginID(getActivity());

                    getRecipeDataThroughURL(URL, "categoryFilter", filterTextTermID);

                } else if (LoginIntent == 21) {

                    RecipeCategoryArrayList filternewobj1;

                    // Index 1 for intent 21.
                    filternewobj1 = arrayOfCategoryList.get(1);

                    filterText = (filternewobj1.getRecipeCategoryName());
                    filterTextTermID = (filternewobj1.getRecipeCategoryTermID());
                    latest_recipe.setText(filterText);
                    latest_recipe.setTextColor(getResources().getColor(R.color.white));
                    Myfav_recipe.setTextColor(getResources().getColor(R.color.plus_btn_background));

                    categoryPosition = 1;

                    // setting a static variable
                    setcategoryPosition(LoginIntent);

                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED(getActivity(), filterTextTermID);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_NAME(getActivity(), filterText);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_POSITION(getActivity(), categoryPosition);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_ID(getActivity(), filterTextTermID);

                    txtFavouriteShowing = false;

                    arrayOfList.clear();
                    RecipeAdapter.notifyDataSetChanged();

                    pageNumber = 1;

                    String URL = MyService.getBaseURL() + "term_id=menu&menu_id=" + filterTextTermID
                            + "&page=" + String.valueOf(pageNumber) + "&uid=" + MyService.getUserLoginID(getActivity());

                    getRecipeDataThroughURL(URL, "categoryFilter", filterTextTermID);

                } else if (LoginIntent == 22) {

                    RecipeCategoryArrayList filternewobj1;

                    // Index 2 for intent 22.
                    filternewobj1 = arrayOfCategoryList.get(2);

                    filterText = (filternewobj1.getRecipeCategoryName());
                    filterTextTermID = (filternewobj1.getRecipeCategoryTermID());
                    latest_recipe.setText(filterText);
                    latest_recipe.setTextColor(getResources().getColor(R.color.white));
                    Myfav_recipe.setTextColor(getResources().getColor(R.color.plus_btn_background));

                    categoryPosition = 2;

                    // setting a static variable
                    setcategoryPosition(LoginIntent);

                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED(getActivity(), filterTextTermID);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_NAME(getActivity(), filterText);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_POSITION(getActivity(), categoryPosition);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_ID(getActivity(), filterTextTermID);

                    txtFavouriteShowing = false;

                    arrayOfList.clear();
                    RecipeAdapter.notifyDataSetChanged();

                    pageNumber = 1;

                    String URL = MyService.getBaseURL() + "term_id=menu&menu_id=" + filterTextTermID
                            + "&page=" + String.valueOf(pageNumber) + "&uid=" + MyService.getUserLoginID(getActivity());

                    getRecipeDataThroughURL(URL, "categoryFilter", filterTextTermID);

                } else if (LoginIntent == 23) {

                    RecipeCategoryArrayList filternewobj1;

                    // Index 3 for intent 23.
                    filternewobj1 = arrayOfCategoryList.get(3);

                    filterText = (filternewobj1.getRecipeCategoryName());
                    filterTextTermID = (filternewobj1.getRecipeCategoryTermID());
                    latest_recipe.setText(filterText);
                    latest_recipe.setTextColor(getResources().getColor(R.color.white));
                    Myfav_recipe.setTextColor(getResources().getColor(R.color.plus_btn_background));

                    categoryPosition = 3;

                    // setting a static variable
                    setcategoryPosition(LoginIntent);

                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED(getActivity(), filterTextTermID);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_NAME(getActivity(), filterText);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_POSITION(getActivity(), categoryPosition);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_ID(getActivity(), filterTextTermID);

                    txtFavouriteShowing = false;

                    arrayOfList.clear();
                    RecipeAdapter.notifyDataSetChanged();

                    pageNumber = 1;

                    String URL = MyService.getBaseURL() + "term_id=menu&menu_id=" + filterTextTermID
                            + "&page=" + String.valueOf(pageNumber) + "&uid=" + MyService.getUserLoginID(getActivity());

                    getRecipeDataThroughURL(URL, "categoryFilter", filterTextTermID);

                } else if (LoginIntent == 24) {

                    RecipeCategoryArrayList filternewobj1;

                    // Index 4 for intent 24.
                    filternewobj1 = arrayOfCategoryList.get(4);

                    filterText = (filternewobj1.getRecipeCategoryName());
                    filterTextTermID = (filternewobj1.getRecipeCategoryTermID());
                    latest_recipe.setText(filterText);
                    latest_recipe.setTextColor(getResources().getColor(R.color.white));
                    Myfav_recipe.setTextColor(getResources().getColor(R.color.plus_btn_background));

                    categoryPosition = 4;

                    // setting a static variable
                    setcategoryPosition(LoginIntent);

                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED(getActivity(), filterTextTermID);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_NAME(getActivity(), filterText);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_POSITION(getActivity(), categoryPosition);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_ID(getActivity(), filterTextTermID);

                    txtFavouriteShowing = false;

                    arrayOfList.clear();
                    RecipeAdapter.notifyDataSetChanged();

                    pageNumber = 1;

                    String URL = MyService.getBaseURL() + "term_id=menu&menu_id=" + filterTextTermID
                            + "&page=" + String.valueOf(pageNumber) + "&uid=" + MyService.getUserLoginID(getActivity());

                    getRecipeDataThroughURL(URL, "categoryFilter", filterTextTermID);

                } else if (LoginIntent == 25) {

                    RecipeCategoryArrayList filternewobj1;

                    // Index 5 for intent 25.
                    filternewobj1 = arrayOfCategoryList.get(5);

                    filterText = (filternewobj1.getRecipeCategoryName());
                    filterTextTermID = (filternewobj1.getRecipeCategoryTermID());
                    latest_recipe.setText(filterText);
                    latest_recipe.setTextColor(getResources().getColor(R.color.white));
                    Myfav_recipe.setTextColor(getResources().getColor(R.color.plus_btn_background));

                    categoryPosition = 5;

                    // setting a static variable
                    setcategoryPosition(LoginIntent);

                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED(getActivity(), filterTextTermID);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_NAME(getActivity(), filterText);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_POSITION(getActivity(), categoryPosition);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_ID(getActivity(), filterTextTermID);

                    txtFavouriteShowing = false;

                    arrayOfList.clear();
                    RecipeAdapter.notifyDataSetChanged();

                    pageNumber = 1;

                    String URL = MyService.getBaseURL() + "term_id=menu&menu_id=" + filterTextTermID
                            + "&page=" + String.valueOf(pageNumber) + "&uid=" + MyService.getUserLoginID(getActivity());

                    getRecipeDataThroughURL(URL, "categoryFilter", filterTextTermID);

                } else if (LoginIntent == 26) {

                    RecipeCategoryArrayList filternewobj1;

                    // Index 6 for intent 26.
                    filternewobj1 = arrayOfCategoryList.get(6);

                    filterText = (filternewobj1.getRecipeCategoryName());
                    filterTextTermID = (filternewobj1.getRecipeCategoryTermID());
                    latest_recipe.setText(filterText);
                    latest_recipe.setTextColor(getResources().getColor(R.color.white));
                    Myfav_recipe.setTextColor(getResources().getColor(R.color.plus_btn_background));

                    categoryPosition = 6;

                    // setting a static variable
                    setcategoryPosition(LoginIntent);

                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED(getActivity(), filterTextTermID);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_NAME(getActivity(), filterText);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_POSITION(getActivity(), categoryPosition);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_ID(getActivity(), filterTextTermID);

                    txtFavouriteShowing = false;

                    arrayOfList.clear();
                    RecipeAdapter.notifyDataSetChanged();

                    pageNumber = 1;

                    String URL = MyService.getBaseURL() + "term_id=menu&menu_id=" + filterTextTermID
                            + "&page=" + String.valueOf(pageNumber) + "&uid=" + MyService.getUserLoginID(getActivity());

                    getRecipeDataThroughURL(URL, "categoryFilter", filterTextTermID);

                } else if (LoginIntent == 27) {

                    RecipeCategoryArrayList filternewobj1;

                    // Index 7 for intent 27.
                    filternewobj1 = arrayOfCategoryList.get(7);

                    filterText = (filternewobj1.getRecipeCategoryName());
                    filterTextTermID = (filternewobj1.getRecipeCategoryTermID());
                    latest_recipe.setText(filterText);
                    latest_recipe.setTextColor(getResources().getColor(R.color.white));
                    Myfav_recipe.setTextColor(getResources().getColor(R.color.plus_btn_background));

                    categoryPosition = 7;

                    // setting a static variable
                    setcategoryPosition(LoginIntent);

                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED(getActivity(), filterTextTermID);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_NAME(getActivity(), filterText);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_POSITION(getActivity(), categoryPosition);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_ID(getActivity(), filterTextTermID);

                    txtFavouriteShowing = false;

                    arrayOfList.clear();
                    RecipeAdapter.notifyDataSetChanged();

                    pageNumber = 1;

                    String URL = MyService.getBaseURL() + "term_id=menu&menu_id=" + filterTextTermID
                            + "&page=" + String.valueOf(pageNumber) + "&uid=" + MyService.getUserLoginID(getActivity());

                    getRecipeDataThroughURL(URL, "categoryFilter", filterTextTermID);

                } else if (LoginIntent == 28) {

                    RecipeCategoryArrayList filternewobj1;

                    // Index 8 for intent 28.
                    filternewobj1 = arrayOfCategoryList.get(8);

                    filterText = (filternewobj1.getRecipeCategoryName());
                    filterTextTermID = (filternewobj1.getRecipeCategoryTermID());
                    latest_recipe.setText(filterText);
                    latest_recipe.setTextColor(getResources().getColor(R.color.white));
                    Myfav_recipe.setTextColor(getResources().getColor(R.color.plus_btn_background));

                    categoryPosition = 8;

                    // setting a static variable
                    setcategoryPosition(LoginIntent);

                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED(getActivity(), filterTextTermID);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_NAME(getActivity(), filterText);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_POSITION(getActivity(), categoryPosition);
                    DalnoRiaSetting.SET_USER_CATEGORY_SELECTED_ID(getActivity(), filterTextTermID);

                    txtFavouriteShowing = false;

                    arrayOfList.clear();
                    RecipeAdapter.notifyDataSetChanged();

                    pageNumber = 1;

                    String URL = MyService.getBaseURL() + "term_id=menu&menu_id=" + filterTextTermID
                            + "&page=" + String.valueOf(pageNumber) + "&uid=" + MyService.getUserLoginID(getActivity());

                    getRecipeDataThroughURL(URL, "categoryFilter", filterTextTermID);

                // check for my favourite
                } else if (urlTypetemp.contains("FavouriteURL")) {

                    // When the last recipe request was the favourite one, the position goes back
                    // to 9 after the default category was stored.
                    setcategoryPosition(9);
                }

            } else {

                Toast.makeText(getActivity(),
                        getResources().getString(R.string.label_network_problem),
                        Toast.LENGTH_LONG).show();
                // A failed category fetch still allows recipe loads; only the dialog is dismissed
                // and a toast shown.
                MyService.dismissProgressDialog();
            }
        }
    }

    /**
     * Records the request type and starts GetRecipeList when online. Offline it picks a cache file
     * by type and by whether the category matches the cached one, parses it into arrayOfList and
     * refreshes the grid. If no data is found it shows the no-network toast.
     */
    private void getRecipeDataThroughURL(String URL, String urlType, String categoryID) {

        // Set before the network check so GetRecipeCategoryList.onPostExecute sees the type even
        // on the offline path.
        urlTypetemp = urlType;

        String myData = null;

        if (NetworkStatus.isNetworkAvailable(getActivity())) {

            new GetRecipeList(this).execute(URL);

        } else {

            // Offline favourites always read the favourite cache, which holds only page 1.
            if (urlType.equals("FavouriteURL")) {

                // reading data from local file
                myData = MyService.getJsonResponseFromLocalFile(getActivity(), filenameFavRecipeList);

            } else if (urlType.equals("onPullDownToRefresh")) {

                if (txtFavouriteShowing) {

                    // reading data from local file
                    myData = MyService.getJsonResponseFromLocalFile(getActivity(), filenameFavRecipeList);

                } else {

                    // Same "-3" default that getUserSelectedTermID uses when nothing is stored.
                    if (filterTextTermID == null || filterTextTermID.equals("")) {

                        filterTextTermID = "-3";
                    }

                    // The cache holds the first page of one category, the one last fetched online.
                    // It is reused only when that id matches; otherwise the grid is emptied and
                    // myData stays null.
                    if (filterTextTermID.equals(DalnoRiaSetting.getUserCategoryCachingID(getActivity()))) {

                        // reading data from local file
                        myData = MyService.getJsonResponseFromLocalFile(getActivity(), filenameRecipeList);

                    } else {

                        arrayOfList.clear();
                        // Passing the emptied list makes the adapter redraw with nothing.
                        RecipeAdapter.addItems(arrayOfList);
                    }

                    // Stops the pull spinner here, because no task will run to stop it.
                    mPullRefreshGridView.onRefreshComplete();
                }

            } else if (urlType.equals("onPullUpToRefresh")) {

                if (txtFavouriteShowing) {

                    // reading data from local file
                    myData = MyService.getJsonResponseFromLocalFile(getActivity(), filenameFavRecipeList);

                } else {

                    if (filterTextTermID == null || filterTextTermID.equals("")) {

                        filterTextTermID = "-3";
                    }

                    // Pull-up pages are never cached, so myData stays null for categories and the
                    // no-network toast follows; a mismatched category also empties the grid.
                    if (!filterTextTermID.equals(DalnoRiaSetting.getUserCategoryCachingID(getActivity()))) {

                        arrayOfList.clear();
                        RecipeAdapter.addItems(arrayOfList);
                    }

                    mPullRefreshGridView.onRefreshComplete();
                }

            } else if (urlType.equals("categoryFilter")) {

                // Same check as pull-down, using the term id passed by the caller.
                if (categoryID.equals(DalnoRiaSetting.getUserCategoryCachingID(getActivity()))) {

                    // reading data from local file
                    myData = MyService.getJsonResponseFromLocalFile(getActivity(), filenameRecipeList);

                } else {

                    arrayOfList.clear();
                    RecipeAdapter.addItems(arrayOfList);
                }

                mPullRefreshGridView.onRefreshComplete();

            } else {

                // reading data from local file
                myData = MyService.getJsonResponseFromLocalFile(getActivity(), filenameRecipeList);
            }

            if (myData != null) {

                try {
                    JSONObject jsonObject = new JSONObject(myData);
                    Result = jsonObject.getJSONArray("posts");
                    // A cache file holds one whole page, so it replaces the list.
                    arrayOfList.clear();

                    for (int i = 0; i < Result.length(); i++) {

                        JSONObject c = Result.getJSONObject(i);
                        RecipeArrayList objItem = new RecipeArrayList();

                        //Setting recipe items
                        objItem.setRecipeID((c.getString("post_id")));
                        objItem.setRecipeTitle((c.getString("title")));
                        objItem.setRecipeImageUrl((c.getString("url")));
                        objItem.setRecipeThumbnilImageUrl((c.getString("thumbnail_url")));
                        objItem.setRecipePrepareTime((c.getString("prep")));
                        objItem.setRecipeCookTime((c.getString("cook")));
                        objItem.setRecipeContent((c.getString("content")));
                        objItem.setRecipePhotoCredit((c.getString("photo_credit")));
                        TimetoPrepare = (c.getString("time"));
                        TimetoPrepare = TimetoPrepare.toLowerCase();
                        TimetoPrepare = TimetoPrepare.replaceAll("hours?", "\u0633");
                        TimetoPrepare = TimetoPrepare.replaceAll("mins?", "\u062f");
                        TimetoPrepare = TimetoPrepare.replace("   ", "");
                        TimetoPrepare = TimetoPrepare.replace(" ", "");
                        if (TimetoPrepare.length() > 6) {
                            TimetoPrepare = TimetoPrepare.replace(" ", "");
                            TimetoPrepare = TimetoPrepare.replace(",", " ");
                        }
                        // Whatever the length, every comma ends up as a space.
                        TimetoPrepare = TimetoPrepare.replace(",", " ");
                        objItem.setRecipeTimeToPrepare(TimetoPrepare);
                        objItem.setRecipeAuthourName((c.getString("author")));
                        // ratings and user_rate are read with getInt, and the int is stored as
                        // text.
                        objItem.setRecipeRating(String.valueOf(c.getInt("ratings")));
                        objItem.setRecipeCategoryTypeURL((c.getString("category_url")));
                        objItem.setRecipeFavoriteStatus((c.getString("favourite_recipe")));
                        objItem.setRecipeDescription((c.getString("descriptions")));
                        objItem.setRecipeVideoURL((c.getString("video")));
                        objItem.setRecipeUserRating(String.valueOf(c.getInt("user_rate")));
                        arrayOfList.add(objItem);

                    }

                } catch (JSONException e) {
                    // A bad post stops parsing; posts read before it are still shown.
                    e.printStackTrace();
                }

                // Handles the parsed list to the adapter and stops the pull spinner, since no task
                // runs offline.
                RecipeAdapter.addItems(arrayOfList);

                mPullRefreshGridView.onRefreshComplete();
            } else {

                // Shown whenever no data was found, including a pull-up or a category that does
                // not match the cache.
                MyService.displayMessageToast(getActivity(),
                        getResources().getString(R.string.label_no_network));
            }
        }
    }

    /**
     * Fetches one recipe page in the background, refreshes the matching cache for first pages and
     * appends each post to arrayOfList. The result is "true", "noData" for an empty page or
     * "false" when no response came; onPostExecute updates the grid accordingly.
     */
    class GetRecipeList extends AsyncTask<String, String, String> {

        private JSONObject jsonObject;
        /**
         * Taken when the task is built on the UI thread and used in doInBackground for the file
         * writes.
         */
        private Context context = getActivity();

        public GetRecipeList(FragmentLatestRecipe activity) {
        }

        @Override
        protected void onPreExecute() {

            MyService.showProgressWithMessage(getActivity(),
                    getResources().getString(R.string.label_please_wait));
        }

        @Override
        protected String doInBackground(String... urls) {

            // creating instance of JSON parser class
            JSONParser jParser = new JSONParser();
            // let it create the JSON obeject
            JSONObject json = jParser.getJSONFromUrl(urls[0]);

            // Category first pages look like "...menu_id=12&page=1&uid=..." and contain "page=1&".
            // "page=10&" does not match, and favourite URLs are excluded by the menu_id=-4 check.
            if (urls[0].contains("page=1&") && !urls[0].contains("menu_id=-4")) {

                // Cleared first so a failed fetch leaves no id from an earlier request.
                StoredCategoryID = "";

                if (json != null) {

                    // From "...menu_id=12&page=1&uid=..." the text after "menu_id=" (8 characters)
                    // up to "&page=" gives "12". It is saved as the caching id that the offline
                    // path compares.
                    StoredCategoryID = urls[0].substring(urls[0].indexOf("menu_id=") + 8, urls[0].indexOf("&page="));
                    DalnoRiaSetting.setUserCategoryCachingID(getActivity(), StoredCategoryID);


                    // writing data to local file
                    MyService.writeJsonResponseToLocalFile(json.toString(), context, filenameRecipeList);
                }
            }


            // Favourite URLs end with "page=1" only on the first page, so only that page is
            // cached.
            if (urls[0].contains("menu_id=-4") && urls[0].endsWith("page=1")) {

                if (json != null) {

                    // writing data to local file
                    MyService.writeJsonResponseToLocalFile(json.toString(), context, filenameFavRecipeList);
                }
            }

            if (json != null) {

                // Reset first so a missing "posts" array leaves an empty array and the result
                // becomes "noData" instead of reusing the old page.
                Result = new JSONArray();
                try {

                    Result = json.getJSONArray("posts");

                    for (int i = 0; i < Result.length(); i++) {

                        JSONObject c = Result.getJSONObject(i);
                        RecipeArrayList objItem = new RecipeArrayList();

                        //Setting recipe items
                        objItem.setRecipeID((c.getString("post_id")));
                        objItem.setRecipeTitle((c.getString("title")));
                        objItem.setRecipeImageUrl((c.getString("url")));
                        objItem.setRecipeThumbnilImageUrl((c.getString("thumbnail_url")));
                        objItem.setRecipePrepareTime((c.getString("prep")));
                        objItem.setRecipeCookTime((c.getString("cook")));
                        objItem.setRecipeContent((c.getString("content")));
                        objItem.setRecipePhotoCredit((c.getString("photo_credit")));
                        TimetoPrepare = (c.getString("time"));
                        TimetoPrepare = TimetoPrepare.toLowerCase();
                        TimetoPrepare = TimetoPrepare.replaceAll("hours?", "\u0633");
                        TimetoPrepare = TimetoPrepare.replaceAll("mins?", "\u062f");
                        TimetoPrepare = TimetoPrepare.replace("   ", "");
                        TimetoPrepare = TimetoPrepare.replace(" ", "");
                        if (TimetoPrepare.length() > 6) {
                            TimetoPrepare = TimetoPrepare.replace(" ", "");
                            TimetoPrepare = TimetoPrepare.replace(",", " ");
                        }
                        TimetoPrepare = TimetoPrepare.replace(",", " ");

                        objItem.setRecipeTimeToPrepare(TimetoPrepare);
                        objItem.setRecipeAuthourName((c.getString("author")));
                        objItem.setRecipeRating(String.valueOf(c.getInt("ratings")));
                        objItem.setRecipeCategoryTypeURL((c.getString("category_url")));
                        objItem.setRecipeFavoriteStatus((c.getString("favourite_recipe")));
                        objItem.setRecipeDescription((c.getString("descriptions")));
                        objItem.setRecipeVideoURL((c.getString("video")));
                        objItem.setRecipeUserRating(String.valueOf(c.getInt("user_rate")));
                        // Appends; callers that want a fresh list clear arrayOfList before
                        // starting the task.
                        arrayOfList.add(objItem);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (json == null) {

                return "false";

            } else if (json != null && Result.length() == 0) {

                return "noData";

            } else {

                return "true";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The result is one of the three literals returned by doInBackground.
            if (result == "true") {

                favEmpty.setVisibility(View.GONE);
                mPullRefreshGridView.setVisibility(View.VISIBLE);

                // The grid comes back into view here in case an earlier empty result hid it.
                RecipeAdapter.addItems(arrayOfList);

                if (txtFavouriteRefresh) {

                    callFavMethod();
                }

            } else if (result == "false") {

                Toast.makeText(getActivity(),
                        getResources().getString(R.string.label_network_problem),
                        Toast.LENGTH_LONG).show();
            } else {

                // "noData": a response with zero posts, e.g. a pull-up past the last page.
                MyService.displayMessageToast(getActivity(),
                        getResources().getString(R.string.label_no_data_display));
            }

            // Whatever the outcome, an empty list hides the grid and shows favEmpty in its place.
            if (arrayOfList.size() == 0) {

                mPullRefreshGridView.setVisibility(View.GONE);
                favEmpty.setVisibility(View.VISIBLE);
            }

            // Stops the pull spinner for both pull directions and for plain loads.
            mPullRefreshGridView.onRefreshComplete();

            // Dismiss the progress dialog
            MyService.dismissProgressDialog();
        }
    }

    /**
     * Runs one add or delete favourite request. Parameters are the URL, the recipe id and the
     * status before the change; on failure onPostExecute puts that status back on the matching
     * recipes.
     */
    class setFavouriteStatus extends AsyncTask<String, String, Boolean> {

        private JSONObject jsonObject;
        private Context context = getActivity();
        private String recipeID, favStatus;

        public setFavouriteStatus(FragmentLatestRecipe activity) {
        }

        @Override
        protected void onPreExecute() {

            MyService.showProgressWithMessage(getActivity(),
                    getResources().getString(R.string.label_please_wait));
        }

        @Override
        protected Boolean doInBackground(String... urls) {

            // Kept in fields so onPostExecute can find the recipe and restore its earlier status.
            recipeID = urls[1];
            favStatus = urls[2];
            // creating instance of JSON parser class
            JSONParser jParser = new JSONParser();
            // let it create the JSON obeject
            JSONObject json = jParser.getJSONFromUrl(urls[0]);

            // A missing response counts as failure. A status other than "ok" also fails, and so
            // does a response without a status field.
            if (json == null) {

                return false;
            } else {

                try {
                    // A response without a "status" field throws here; the catch falls through to
                    // the final return false.
                    String Result = json.getString("status");

                    if (Result.equals("ok") || Result == "ok") {

                        return true;

                    } else {

                        return false;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {

                // Redraws the grid with the status the row already shows.
                RecipeAdapter.notifyDataSetChanged();

                favStatusValue = "true";

                // In favourites mode the favourite list is reloaded, so a removed recipe leaves
                // the grid.
                if (txtFavouriteShowing) {

                    callFavMethod();
                }

            } else {
                favStatusValue = "false";
                // The grid flipped the recipe's icon when the request went out; it goes back.
                for (RecipeArrayList recipe : arrayOfList) {
                    // Matched by recipe id, so every copy of that recipe in the list is restored.
                    if (recipe.getRecipeID().equals(recipeID)) {
                        recipe.setRecipeFavoriteStatus(favStatus);
                    }
                }
                RecipeAdapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), getResources().getString(R.string.label_network_problem),
                        Toast.LENGTH_LONG).show();
            }

            // Dismiss the progress dialog
            MyService.dismissProgressDialog();

        }

    }

    //Setter for setting static position of category list
    public static void setcategoryPosition(int val) {
        // Static, so the value survives fragment re-creation and other classes can read it through
        // getcategoryPosition.
        categoryPositiontemp = val;
    }

    //Getter for getting static position of category list
    public static int getcategoryPosition() {
        // Returns 9 for favourites, otherwise 2 followed by the category index, or 0 before
        // anything was set.
        return categoryPositiontemp;
    }

}
