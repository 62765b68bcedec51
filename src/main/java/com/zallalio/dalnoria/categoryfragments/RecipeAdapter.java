/*
 * Binds RecipeArrayList items to rows built from R.layout.recipe_item. Each row shows a thumbnail,
 * title, author, preparation time, rating, a circular category icon and a favorite icon. Tapping
 * the favorite icon needs a logged-in user and a network connection; it asks FragmentLatestRecipe
 * to toggle the favorite and, when that returns a non-null result, flips the item's "0"/"1" status
 * and icon. Otherwise a login alert is shown. Tapping the thumbnail opens DetailRecipeActivity
 * with the recipe object and a source tag chosen from the static category position. addItems
 * replaces the backing list.
 */
package com.zallalio.dalnoria.categoryfragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.HomeActivity;
import com.zallalio.dalnoria.detailrecipe.DetailRecipeActivity;
import com.zallalio.dalnoria.utils.CircularImageView;
import com.zallalio.dalnoria.utils.DalnoRiaSetting;
import com.zallalio.dalnoria.utils.MyService;
import com.zallalio.dalnoria.utils.NetworkStatus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecipeAdapter extends BaseAdapter {

	private ArrayList<RecipeArrayList> values = new ArrayList<RecipeArrayList>();

	

	private Context mContext;
	/**
	 * Receives favorite toggle requests from the row click handlers.
	 */
	private FragmentLatestRecipe fragmentLatestRecipe;

	private LayoutInflater inflater;

	private Typeface myRegularTypeface, myBoldTypeface, myAuthorNameTypeface;
	
	private String baseURL = null;
	
	private CircularImageView circularImageView;


	/**
	 * The context is later cast to HomeActivity when a thumbnail is tapped, so the adapter must be
	 * created with that activity.
	 */
	public RecipeAdapter(Activity context, FragmentLatestRecipe fragmentLatestRecipeClassObj) {
		super();
		// set context here.
		mContext = context;

		fragmentLatestRecipe = fragmentLatestRecipeClassObj;
		
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// fonts
		myRegularTypeface = MyService.getTyfaceRegularFont(context);
		myBoldTypeface = MyService.getTyfaceBoldFont(context);
		myAuthorNameTypeface = MyService.getTyfaceAuthorNameFont(context);
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public RecipeArrayList getItem(int position) {

		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The position is final so the click listeners, which are set again on every bind, act on the
	 * item this row currently shows.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// default null view to inflate.
		View itemDealView = convertView; // row

		// inflate view only when it is required to inflate.
		// else get view using tag.
		
		final ViewHolder holder;
		

		// The holder is a final local, so each row's listeners capture that row's own views.
		if (convertView == null) {
			// view required to inflate. hence create Viewholder for reuse it.
			// inflate or set layout resource
			holder = new ViewHolder();
			itemDealView = inflater
					.inflate(R.layout.recipe_item, parent, false);

			holder.recipeImg = (ImageView) itemDealView.findViewById(R.id.img_deal_log);
			holder.txt_recipe_title = (TextView) itemDealView.findViewById(R.id.txt_recipe_title);
			holder.txt_fav_add_or_delete = (ImageView) itemDealView.findViewById(R.id.txt_fav_add_or_delete);
			holder.txt_timeto_Prepare = (TextView) itemDealView.findViewById(R.id.txt_timeto_Prepare);
			holder.txt_rating = (TextView) itemDealView.findViewById(R.id.txt_rating);
			holder.txt_author_name = (TextView) itemDealView.findViewById(R.id.txt_author_name);
			holder.circularImageView =(CircularImageView) itemDealView.findViewById(R.id.iv_catogory_icon); 
			// Keep holder to it.
			itemDealView.setTag(holder);
			// Fonts are set only at inflation because recycled rows keep them.
			holder.txt_recipe_title.setTypeface(myBoldTypeface);
			holder.txt_timeto_Prepare.setTypeface(myRegularTypeface);
			holder.txt_rating.setTypeface(myBoldTypeface);
			holder.txt_author_name.setTypeface(myAuthorNameTypeface);
			
		} else {
			// already view is inflated hence get ViewHolder from view.

			holder = (ViewHolder) itemDealView.getTag();
		}

		// After getting a holder

		if (holder != null) {

		     

			// Loading image from below url into imageView

			Picasso.with(mContext)

			.load(values.get(position).getRecipeThumbnilImageUrl())

			.placeholder(R.drawable.default_store).fit()

			.into(holder.recipeImg);
			holder.txt_recipe_title.setText(values.get(position).getRecipeTitle());
			// The author line is a fixed prefix followed by the author name.
			holder.txt_author_name.setText("من أعمال "+values.get(position).getRecipeAuthourName());
			holder.txt_timeto_Prepare.setText(values.get(position).getRecipeTimeToPrepare());
			// Time and rating strings are shown exactly as stored.
			holder.txt_rating.setText(values.get(position).getRecipeRating());
			
			// Loading image from below url into imageView

			Picasso.with(mContext)

			.load(values.get(position).getRecipeCategoryTypeURL())

			.placeholder(R.drawable.default_store).fit()

			.into(holder.circularImageView);

			// "0" means not saved and shows the save icon; any other value shows the favorite
			// icon. The status must be non-null.
			if (values.get(position).getRecipeFavoriteStatus().equals("0")) {
			holder.txt_fav_add_or_delete.setImageResource(R.drawable.ico_save);
			} else {
			holder.txt_fav_add_or_delete.setImageResource(R.drawable.ico_fav);
			}
			
			// Favourite icon click event

			holder.txt_fav_add_or_delete.setOnClickListener(new View.OnClickListener() {

			// With no network, a logged-in user's tap does nothing.
			@Override

			public void onClick(View v) {
                
			// If the user is not logged in, ask him to log in.

				 if(DalnoRiaSetting.getUserLoginStatus(mContext)) {

				               //add recipe as user favorite
 				
 				               // check internet connection

				               if(NetworkStatus.isNetworkAvailable(mContext) ) {

				               // The icon flips at once; the fragment turns it back if the request fails.
				               String favStatus = fragmentLatestRecipe.favStatusChange(values.get(position).getRecipeID(), values.get(position).getRecipeFavoriteStatus(), values.get(position).getRecipeRating());
				               

				               // A null result from the fragment leaves the local status and icon
				               // unchanged.
				               if(favStatus != null) {
				               
				               
				               // set Fav THIS RECIPE TO USER SAVE DATA           	
				            	   
				              if (values.get(position).getRecipeFavoriteStatus().equals("0") ) {
				            	 // A toast appears only when a recipe is added; removing one shows
				            	 // none.
				            	 MyService.displayMessageToast(mContext, mContext.getResources().getString(R.string.label_added_to_fav));
				               // The new status is written into the shared item so the row shows
				               // the same icon when it is bound again after scrolling.
				               values.get(position).setRecipeFavoriteStatus("1");
				            	   holder.txt_fav_add_or_delete.setImageResource(R.drawable.ico_fav);
				            	   
					               } else {
					             
					            	   values.get(position).setRecipeFavoriteStatus("0");
                                 		  holder.txt_fav_add_or_delete.setImageResource(R.drawable.ico_save);
					            	    
					               }
				              }
					
				               }
 			
			} else {
			   // Without a login the favorite is not touched and an alert asks the user to log in.
			   MyService.showAlertMessagetologinfinish(mContext, mContext.getResources().getString(R.string.label_login_to_add_fav), 0);
             }
	
 
		}
		

		});
		
						
			// On recipe_item Click Event
						
			holder.recipeImg.setOnClickListener(new View.OnClickListener() {
						
			@Override
						
			public void onClick(View v) {
				// The item goes into the intent as a Serializable extra.
				RecipeArrayList RecipeArrayListobj = values.get(position);
                Intent DetailRecipe = new Intent(mContext, DetailRecipeActivity.class);
                DetailRecipe.putExtra("RecipeArrayListobj", RecipeArrayListobj);
                
                // Category position 9 marks the call as coming from the favorites list; every
                // other position reports the recipe list, and the position itself is passed as
                // CallingClassid.
                if (FragmentLatestRecipe.getcategoryPosition() == 9) {
                	DetailRecipe.putExtra("Calling Class", "FAV_LIST");
                } else {
                	DetailRecipe.putExtra("Calling Class", "RECIPE_LIST");
                }
                
                DetailRecipe.putExtra("CallingClassid", FragmentLatestRecipe.getcategoryPosition());
                mContext.startActivity(DetailRecipe);
                ((HomeActivity)mContext).logoutUser();
						
			// After starting the detail screen, a toast shows the recipe title.
			MyService.displayMessageToast(mContext, values.get(position)
						
			.getRecipeTitle());
						
			}
						
			});

			}
			return itemDealView;
	}

	/**
	 * Replaces the recipes shown by this adapter.
	 * 
	 * @param dealItem
	 *            ArrayList<RecipeArrayList>
	 */
	public void addItems(final ArrayList<RecipeArrayList> dealItem) {
		// A null list is ignored and the current rows stay on screen.
		if (dealItem != null) {
			values = null;
			values = dealItem;
			notifyDataSetChanged();
		}
	}

	/**
	 * Views of a single recipe row.
	 */
	public static class ViewHolder {
		
		/**
		 * Filled from R.id.iv_catogory_icon and receives the category type image.
		 */
		CircularImageView circularImageView;
		
		ImageView recipeImg, txt_fav_add_or_delete;
		
    	TextView txt_recipe_title, txt_timeto_Prepare, txt_author_name, txt_rating;
	
		public	ImageView iv_catogory_icon;
	}
}
