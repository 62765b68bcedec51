/*
 * Runs a recipe search screen: typing stores a lower-cased, trimmed search word in the application
 * object, and submitting (keyboard or button), pulling down, or opening with LoginIntent 11 clears
 * the shared result list and fetches page 1 of that word. Pulling up fetches the next page, which
 * is appended to the same list. GetsearchRecipeList downloads and parses a page off the main
 * thread, then shows the grid or the empty message. favStatusChange and setFavouriteStatus send
 * favourite add or remove requests, and on failure put the recipe's earlier status back. Back
 * navigation returns to HomeActivity with the id kept by the application object.
 */
package com.zallalio.dalnoria.search;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.HomeActivity;
import com.zallalio.dalnoria.categoryfragments.RecipeArrayList;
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

public class SearchActivity extends Activity {

	private SearchView searchView;
	private ActionBar actionBar;
	/**
	 * Last favourite result written by setFavouriteStatus: "true" or "false", or empty before any
	 * request finishes.
	 */
	private String favStatusValue = "";
	private RecipeDetailApplication app;
	private TextView noRecipefound;
    private int LoginIntent,SearchclassId;
    /**
     * Posts array of the latest response; doInBackground sets it to an empty array before parsing
     * so its length check never meets null.
     */
    private JSONArray Resultsearch = null;
    private PullToRefreshGridView mPullRefreshGridViewforsearch;
    private static RecipeSearchAdapter RecipeSearchAdapterNEW;
    /**
     * Static, so it is shared by every instance and replaced on each onCreate; every search page
     * is parsed into it and it is handed whole to the adapter.
     */
    private static ArrayList<RecipeArrayList> arrayOfListsearch = null;
    public static GridView gridRecipeItemsforsearch;
    /**
     * Page counter: 0 until a search runs, reset to 1 by each new search and raised by one on each
     * pull-up.
     */
    int SearchpageNumber = 0;
    /**
     * Static default of 100, kept apart from the id that the application object stores.
     */
    private static int LoginIntentsearch = 100;
    private Intent intentnew;
    private String userText = null;
    private TextView txtSubmit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_recipe);
		
		app = (RecipeDetailApplication) getApplication();
		intentnew = getIntent();
		LoginIntent = intentnew.getIntExtra("LoginIntent", 0);
		SearchclassId = intentnew.getIntExtra("SearchclassId", 0);
		// Stored only when the extra is present, so a later launch without it keeps the earlier id
		// for back navigation.
		if(SearchclassId != 0){
		    app.setLoginIntentsearch(SearchclassId);
		}
		txtSubmit =(TextView) findViewById(R.id.txtSubmit);
		noRecipefound = (TextView) findViewById(R.id.no_recipe_found);
		
		txtSubmit.setTypeface(MyService.getTyfaceBoldFont(getApplicationContext()));
		
		arrayOfListsearch = new ArrayList<RecipeArrayList>();
        mPullRefreshGridViewforsearch = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid_forsearch);
        gridRecipeItemsforsearch = mPullRefreshGridViewforsearch.getRefreshableView();
        RecipeSearchAdapterNEW = new RecipeSearchAdapter(this, SearchActivity.this);
        gridRecipeItemsforsearch.setAdapter(RecipeSearchAdapterNEW);
        
        // Set a listener to be invoked when the list should be refreshed.
       		mPullRefreshGridViewforsearch.setOnRefreshListener(new OnRefreshListener2<GridView>() {
       			@Override
           		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
       				 // With no search word, the refresh stops at once and the empty message
       				 // replaces the grid.
       				 if (app.getSearchword() != null) {
       				String SearchurlNew = null;
       				arrayOfListsearch.clear();
       				// A pull-down restarts at page 1 and drops the pages loaded so far; unlike a
       				// submit, it does not store the URL in the application object.
       				SearchpageNumber = 1;
       				searchView.clearFocus();
               		try {
    					// URLEncoder form-encodes the word, so "chicken soup" is sent as
    					// "chicken+soup".
    					SearchurlNew = MyService.getBaseURL()+"term_id=search&search_value="+URLEncoder.encode(app.getSearchword(),"UTF-8")+"&page="+String.valueOf(SearchpageNumber)+ "&uid="+MyService.getUserLoginID(getApplicationContext());
               		} catch (UnsupportedEncodingException e) {
    					e.printStackTrace();
    				}
           			// Offline, the refresh spinner is stopped here, because no task will reach
           			// onPostExecute to stop it.
           			if (NetworkStatus.isNetworkAvailable(SearchActivity.this)) {
           				new GetsearchRecipeList(SearchActivity.this).execute(SearchurlNew);
               	      } else {
           				mPullRefreshGridViewforsearch.onRefreshComplete();
           			  }
       				  } else {
       					mPullRefreshGridViewforsearch.onRefreshComplete();
       			    	mPullRefreshGridViewforsearch.setVisibility(View.GONE);
       			    	noRecipefound.setVisibility(View.VISIBLE);
       			    	searchView.clearFocus();
       				  }
           		}
           		
           		@Override
           		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
           			// Pulling up asks for the next page of the same word; a cleared box asks for
           			// nothing, and without a network the counter stays where it was.
           			if (app.getSearchword() == null) {
           				mPullRefreshGridViewforsearch.onRefreshComplete();
           				return;
           			}
           			// The list is not cleared here, so the new page's recipes are appended after
           			// those already shown; e.g. after pages 1 and 2, the next pull asks for
           			// page=3.
           			SearchpageNumber = (SearchpageNumber + 1);
           			String SearchurlNew = null;
           			try {
           				SearchurlNew = MyService.getBaseURL()+"term_id=search&search_value="+URLEncoder.encode(String.valueOf(app.getSearchword()),"UTF-8")+"&page="+String.valueOf(SearchpageNumber)+"&uid="+MyService.getUserLoginID(getApplicationContext());
           			} catch (UnsupportedEncodingException e) {
           				e.printStackTrace();
           			}
           			if (NetworkStatus.isNetworkAvailable(SearchActivity.this)) {
           				new GetsearchRecipeList(SearchActivity.this).execute(SearchurlNew);
           	        } else {
           				// The page number goes back down so that the next pull asks for the same
           				// page again.
           				SearchpageNumber = (SearchpageNumber - 1);
           				mPullRefreshGridViewforsearch.onRefreshComplete();
           			}
           		}
           	});
       		
       		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
       		searchView = (SearchView) findViewById(R.id.sv_itemsearch);
       		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
       		searchView.setIconifiedByDefault(false);
       		
       		OnQueryTextListener textChangeListener = new OnQueryTextListener() 
       		{
               @Override
               public boolean onQueryTextChange(String newText)
               {
            	    // Each keystroke replaces the stored word; a box holding only spaces gives
            	    // null, so a search with it is skipped.
            	    userText = newText.toLowerCase();
				 	if(userText.trim().length()==0)
					{
				 		userText = null;
					}
				 	if(userText !=null)
					{
						// Trimmed, so "  Soup " is stored as "soup".
						app.setSearchword(userText.trim());
					}else{
						app.setSearchword(null);
					}
               		return true;
               }
               
               @Override
               public boolean onQueryTextSubmit(String query)
               {
       				// The query argument is not used; the search relies on the word that
       				// onQueryTextChange stored.
       				if (app.getSearchword() != null) {
       					String SearchurlNew = null;
       					
       					arrayOfListsearch.clear();
       					SearchpageNumber = 1;
       					try {
       						SearchurlNew = MyService.getBaseURL()+"term_id=search&search_value="+URLEncoder.encode(app.getSearchword(),"UTF-8")+"&page="+String.valueOf(SearchpageNumber)+"&uid="+MyService.getUserLoginID(getApplicationContext());
       						// The URL is kept in the application object only for searches started
       						// from the box or the submit button.
       						app.setSearchUrl(SearchurlNew);
       					} catch (UnsupportedEncodingException e) {
       						e.printStackTrace();
       					}
                   		if (NetworkStatus.isNetworkAvailable(SearchActivity.this)) {
                   			new GetsearchRecipeList(SearchActivity.this).execute(SearchurlNew);
                   		}
                   		searchView.clearFocus();
       				}
               		// Returning true marks the submit as handled, so SearchView does not start its
               		// default search intent.
               		return true;
               }
       		};
       		
       		searchView.setOnQueryTextListener(textChangeListener);
       		
       		LinearLayout back_button = (LinearLayout) findViewById(R.id.lyt_back_btn);
    		back_button.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				searchView.clearFocus();
    				searchView.setQuery("", false);
    				Intent DetailRecipe = new Intent (SearchActivity.this, HomeActivity.class);
    				// Passes the stored id back as LoginIntent, as the hardware back key below does.
    				DetailRecipe.putExtra("LoginIntent", app.getLoginIntentsearch());
    				startActivity(DetailRecipe);
    				finish();
    			}
    		});
       		
       		LinearLayout submit_button = (LinearLayout) findViewById(R.id.lyt_submit_btn);
    		submit_button.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				// Runs the same page-1 search as a keyboard submit.
    				if (app.getSearchword() != null) {
       					String SearchurlNew = null;
       					
       					arrayOfListsearch.clear();
       					SearchpageNumber = 1;
       					try {
       						SearchurlNew = MyService.getBaseURL()+"term_id=search&search_value="+URLEncoder.encode(app.getSearchword(),"UTF-8")+"&page="+String.valueOf(SearchpageNumber)+"&uid="+MyService.getUserLoginID(getApplicationContext());
       						app.setSearchUrl(SearchurlNew);
       					} catch (UnsupportedEncodingException e) {
       						e.printStackTrace();
       					}
                   		if (NetworkStatus.isNetworkAvailable(SearchActivity.this)) {
                   			new GetsearchRecipeList(SearchActivity.this).execute(SearchurlNew);
                   		}
                   		searchView.clearFocus();
       				}
    			}
    		});
    				
    				// LoginIntent 11 repeats the stored word's search on opening and puts the word
    				// back in the box; other values open an empty search.
    				if(LoginIntent == 11){
    					if (app.getSearchword() != null) {
    	       					String SearchurlNew = null;
    	       					
    	       					arrayOfListsearch.clear();
    	       					SearchpageNumber = 1;
    	       					searchView.clearFocus();
    	       					try {
    	       						SearchurlNew = MyService.getBaseURL()+"term_id=search&search_value="+URLEncoder.encode(app.getSearchword(),"UTF-8")+"&page="+String.valueOf(SearchpageNumber)+"&uid="+MyService.getUserLoginID(getApplicationContext());
    	       					} catch (UnsupportedEncodingException e) {
    	       						e.printStackTrace();
    	       					}
    	                   		if (NetworkStatus.isNetworkAvailable(SearchActivity.this)) {
    	                   			new GetsearchRecipeList(SearchActivity.this).execute(SearchurlNew);
    	                   		}
    	                   		
    	                   		// false only sets the text, so the submit listener is not called
    	                   		// and the search is not sent twice.
    	                   		searchView.setQuery(app.getSearchword(), false);
    	       				}
    				}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Sends a delete request when favStatus is "1" and an add request with the rating otherwise.
	 * It returns favStatusValue as it stands when called, or null when offline and nothing is sent.
	 * The task started here updates that field later, in onPostExecute.
	 */
	public String favStatusChange(String recipeID,String favStatus,String recipeRating){
		String setfavUrl = null;
		// Any value other than "1" counts as not yet a favourite and sends an add request that
		// carries the rating.
		if(favStatus.equals("1") || favStatus == "1"){
			 setfavUrl = MyService.getBaseURL()+"term_id=del_favourite&userid="+MyService.getUserLoginID(this)+"&postid="+recipeID;
		 }else{
			 setfavUrl = MyService.getBaseURL()+"term_id=add_favourite&userid="+MyService.getUserLoginID(this)+"&postid="+recipeID+"&rate="+recipeRating;
		 }
		if (NetworkStatus.isNetworkAvailable(SearchActivity.this)) {
			new setFavouriteStatus(SearchActivity.this).execute(setfavUrl, recipeID, favStatus);
	    } else {
			return null;
		}
		return favStatusValue;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first back event is handled; repeats from a held key go on to the default
	    // handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
	    {
	        event.startTracking();
	        searchView.setQuery("", false);
			Intent DetailRecipe = new Intent (SearchActivity.this, HomeActivity.class);
			DetailRecipe.putExtra("LoginIntent", app.getLoginIntentsearch());
			startActivity(DetailRecipe);
			finish();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	public void finishUser() {
		this.finish();
	}
	
	/**
	 * These two work on the static field, not on the id that the application object stores.
	 */
	public void setLoginIntentsearch(int val)
    {
   	  LoginIntentsearch = val;
    }
    public int getLoginIntentsearch()
    {
   	  return LoginIntentsearch;
    }
    
	/**
	 * Fetches one page of search results: the background step appends the parsed recipes to
	 * arrayOfListsearch, and onPostExecute updates the grid.
	 */
	class GetsearchRecipeList extends AsyncTask<String, String, String> {
		private JSONObject jsonObject;
		private String TimetoPrepare;
		private Context context;
			
		public GetsearchRecipeList(SearchActivity SearchActivity) {
			context  = SearchActivity.getApplicationContext();
	
		}

		@Override
    	protected void onPreExecute()
		{
			// The progress dialog opened here is closed in onPostExecute, which runs on every
			// outcome.
			MyService.showProgressWithMessage(SearchActivity.this, getResources().getString(R.string.label_please_wait));
        }

		/**
		 * Returns "false" when no JSON came back, "noData" when the posts array is empty or
		 * missing, and "true" otherwise.
		 */
		@Override
		protected String doInBackground(String... urls) {

			JSONParser jParser = new JSONParser();
			jsonObject = jParser.getJSONFromUrl(urls[0]);
			if(jsonObject != null){
				Resultsearch = new JSONArray();
				try {
					// A missing "posts" key throws here, leaving Resultsearch empty, so the result
					// is "noData"; a bad field later in the loop keeps the recipes parsed before
					// it.
					Resultsearch = jsonObject.getJSONArray("posts");
				for(int i = 0; i < Resultsearch.length(); i++)
				{
					JSONObject c = Resultsearch.getJSONObject(i);
					RecipeArrayList objItem = new RecipeArrayList();
					objItem.setRecipeID(c.getString("post_id"));
					objItem.setRecipeTitle(c.getString("title"));
					objItem.setRecipeImageUrl(c.getString("url"));
					objItem.setRecipeThumbnilImageUrl(c.getString("thumbnail_url"));
					objItem.setRecipePrepareTime(c.getString("prep"));
					objItem.setRecipeCookTime(c.getString("cook"));
					objItem.setRecipeContent(c.getString("content"));
					// The time text is lower-cased, then "hour(s)" and "min(s)" are each replaced
					// by a one-letter unit mark, spaces are removed, and commas become spaces.
					TimetoPrepare =c.getString("time").toLowerCase();
					TimetoPrepare = TimetoPrepare.replaceAll("hours?", "س");
					TimetoPrepare = TimetoPrepare.replaceAll("mins?", "د");
					TimetoPrepare = TimetoPrepare.replace("   ", "");
					TimetoPrepare = TimetoPrepare.replace(" ", "");
					// By this point spaces are already removed, so on both paths only the comma
					// replacement changes the text.
					if(TimetoPrepare.length()>6){
						TimetoPrepare = TimetoPrepare.replace(" ", "");
						TimetoPrepare = TimetoPrepare.replace(",", " ");
					}
					TimetoPrepare = TimetoPrepare.replace(",", " ");
					objItem.setRecipeTimeToPrepare(TimetoPrepare);
					objItem.setRecipeAuthourName(c.getString("author"));
					objItem.setRecipeRating(String.valueOf(c.getInt("ratings")));
					objItem.setRecipeCategoryTypeURL(c.getString("category_url"));
					objItem.setRecipeFavoriteStatus(c.getString("favourite_recipe"));
					objItem.setRecipeDescription(c.getString("descriptions"));
					objItem.setRecipeVideoURL(c.getString("video"));
					objItem.setRecipeUserRating(String.valueOf(c.getInt("user_rate")));
					arrayOfListsearch.add(objItem);	
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
			// When this check runs, Resultsearch is not null, because it is set whenever
			// jsonObject is present.
			String status = "false";
		      if(jsonObject==null)
		      {
		    	  status = "false";
		      }
		      else if(jsonObject != null && Resultsearch.length() == 0)
		      {
		    	  status = "noData";
		      }
		      else
		      {
		    	  status = "true";
		      }
		      
			return status;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// These == checks match because doInBackground only ever returns these same string
			// literals.
			if(result == "true") 
	         {
				mPullRefreshGridViewforsearch.setVisibility(View.VISIBLE);
				noRecipefound.setVisibility(View.GONE);
				RecipeSearchAdapterNEW.addItems(arrayOfListsearch);	
	         } else if(result=="false") {
	        	 Toast.makeText(getApplicationContext(), getResources().getString(R.string.label_network_problem), Toast.LENGTH_LONG).show();
	         }
	         else {
	        	 MyService.displayMessageToast(getApplicationContext(), getResources().getString(R.string.label_no_data_display));
	         }
			
			 // This check is on the whole shared list, not the new page, so an empty later page
			 // leaves earlier results on screen.
			 if(arrayOfListsearch.size() == 0){
		    	 mPullRefreshGridViewforsearch.setVisibility(View.GONE);
		    	 noRecipefound.setVisibility(View.VISIBLE);
		     }
	        
		     // Refresh and focus are reset on every outcome, so the pull spinner and keyboard
		     // never stay up after a request.
		     mPullRefreshGridViewforsearch.onRefreshComplete();
	         MyService.dismissProgressDialog();
	         searchView.clearFocus();
		}
    }
	
	/**
	 * Sends one favourite request; the parameters are the URL, the recipe id, and the favourite
	 * status the recipe had before the request.
	 */
	class setFavouriteStatus extends AsyncTask<String, String, Boolean> {
		private JSONObject jsonObject;
		private Context context;
		private String recipeID, favStatus;
			
		public setFavouriteStatus(SearchActivity SearchActivity) {
			context  = SearchActivity;
		}

		@Override
    	protected void onPreExecute()
		{
			MyService.showProgressWithMessage(SearchActivity.this, getResources().getString(R.string.label_please_wait));
        }

		/**
		 * Succeeds only when the response's "status" is "ok"; a null response or any other status
		 * is a failure.
		 */
		@Override
		protected Boolean doInBackground(String... urls) {
			 String Result = null;
			// The id and old status are kept in fields so that onPostExecute can find the recipe
			// and restore it.
			recipeID = urls[1];
			favStatus = urls[2];
			JSONParser jParser = new JSONParser();
			jsonObject = jParser.getJSONFromUrl(urls[0]);
			
			if(jsonObject == null) {
				return false;
			}
			else{
		            try {
		            	Result = jsonObject.getString("status");
		            	if (Result.equals("ok") || Result==("ok")) {
							return true;
						} else {
							return false;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
			// Reached only when the response has no "status" string, and that case is a failure.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);			
			// On success the adapter redraws the grid, keeping the status already shown there.
			if(result==true)
	         {
				RecipeSearchAdapterNEW.notifyDataSetChanged();
				favStatusValue = "true";
			 }
			 else 
			 {
				 favStatusValue = "false";
				 // The grid flipped the recipe's icon when the request went out; it goes back.
				 for (RecipeArrayList recipe : arrayOfListsearch) {
					 if (recipe.getRecipeID().equals(recipeID)) {
						 recipe.setRecipeFavoriteStatus(favStatus);
					 }
				 }
				 RecipeSearchAdapterNEW.notifyDataSetChanged();
				 Toast.makeText(SearchActivity.this, getResources().getString(R.string.label_network_problem), Toast.LENGTH_LONG).show();
			 }
	         MyService.dismissProgressDialog();
		}
    }
}
