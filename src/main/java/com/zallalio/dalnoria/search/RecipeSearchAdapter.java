/*
 * Shows search results as recipe_item rows by binding a list of RecipeArrayList records, reusing
 * each inflated row through a ViewHolder stored in its tag. getView fills the text with the fonts
 * loaded in the constructor and loads the thumbnail and category images with Picasso. It also
 * wires two click handlers: the favourite icon calls SearchActivity.favStatusChange and flips the
 * record's "0"/"1" status locally, and the image opens DetailRecipeActivity. addItems swaps in a
 * new list and redraws, and the click handlers read the values field when clicked, so they see
 * whichever list is current then.
 */
package com.zallalio.dalnoria.search;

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
import com.zallalio.dalnoria.categoryfragments.RecipeArrayList;
import com.zallalio.dalnoria.detailrecipe.DetailRecipeActivity;
import com.zallalio.dalnoria.utils.CircularImageView;
import com.zallalio.dalnoria.utils.DalnoRiaSetting;
import com.zallalio.dalnoria.utils.MyService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * <h1>RecipeSearchAdapter</h1> This class is use for assign the Recipe values in
 * the list.
 **/
public class RecipeSearchAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // Before addItems is called, values is the empty list created with the field, so the list
        // shows no rows.
        return values.size();
    }

    @Override
    public RecipeArrayList getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable once addItems replaces the list.
        return position;
    }

    private SearchActivity searchActivity;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * addItems replaces this reference with the caller's list rather than copying it, so the
     * caller's later changes to that list reach the adapter.
     */
    private ArrayList<RecipeArrayList> values = new ArrayList<RecipeArrayList>();
    private Typeface myRegularTypeface, myBoldTypeface, myAuthorNameTypeface;
    private CircularImageView circularImageView;
    private String baseURL = null;

    /**
     * <h2>RecipeSearchAdapter</h2>
     *
     * @param context         the search activity, used as context and for favourite changes
     * @param fragmentLatest1 not used
     */
    public RecipeSearchAdapter(SearchActivity context, SearchActivity fragmentLatest1) {
        this.mContext = context;
        this.searchActivity = context;
        // The inflater and the three typefaces below are fetched once here and reused for every
        // row.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myRegularTypeface = MyService.getTyfaceRegularFont(context);
        myBoldTypeface = MyService.getTyfaceBoldFont(context);
        myAuthorNameTypeface = MyService.getTyfaceAuthorNameFont(context);
    }

    /**
     * Caches the child views of one row so that a recycled row skips the findViewById lookups.
     */
    public static class ViewHolder {
        public ImageView iv_catogory_icon;
        ImageView recipeImg;
        TextView txt_recipe_title,
                txt_author_name,
                txt_timeto_Prepare,
                txt_rating;
        ImageView txt_fav_add_or_delete;
        CircularImageView circularImageView;

    }

    /**
     * <h3>getView</h3> function use to inflate each row of the list. Images
     * are loaded into the Image Views with the Picasso library.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        View itemDealView = view;
        // A null view means there is no recycled row; the row is inflated with attachToRoot false
        // because the ListView attaches it itself.
        if (view == null) {
            holder = new ViewHolder();

            itemDealView = inflater.inflate(R.layout.recipe_item, parent, false);
            holder.recipeImg = (ImageView) itemDealView
                    .findViewById(R.id.img_deal_log);
            holder.txt_recipe_title = (TextView) itemDealView.findViewById(R.id.txt_recipe_title);
            holder.txt_fav_add_or_delete = (ImageView) itemDealView.findViewById(R.id.txt_fav_add_or_delete);
            holder.txt_timeto_Prepare = (TextView) itemDealView.findViewById(R.id.txt_timeto_Prepare);
            holder.txt_rating = (TextView) itemDealView.findViewById(R.id.txt_rating);
            holder.txt_author_name = (TextView) itemDealView.findViewById(R.id.txt_author_name);
            holder.circularImageView = (CircularImageView) itemDealView.findViewById(R.id.iv_catogory_icon);
            itemDealView.setTag(holder);
            // Typefaces are set only on a fresh inflate, since a recycled row keeps the fonts it
            // already has.
            holder.txt_recipe_title.setTypeface(myBoldTypeface);
            holder.txt_timeto_Prepare.setTypeface(myRegularTypeface);
            holder.txt_rating.setTypeface(myBoldTypeface);
            holder.txt_author_name.setTypeface(myAuthorNameTypeface);

        } else {
            // A recycled row carries the holder that the inflate branch stored in its tag.
            holder = (ViewHolder) itemDealView.getTag();
        }

        if (holder != null) {
            // The placeholder shows until the image arrives, and fit() scales the image to the
            // ImageView's measured size.
            Picasso.with(mContext)
                    .load(values.get(position).getRecipeThumbnilImageUrl())
                    .placeholder(R.drawable.default_store).fit().into(holder.recipeImg);
            holder.txt_recipe_title.setText(values.get(position).getRecipeTitle());
            holder.txt_author_name.setText("by " + values.get(position).getRecipeAuthourName());
            holder.txt_timeto_Prepare.setText(values.get(position).getRecipeTimeToPrepare());
            holder.txt_rating.setText(values.get(position).getRecipeRating());
            Picasso.with(mContext)
                    .load(values.get(position).getRecipeCategoryTypeURL())
                    .placeholder(R.drawable.default_store).fit().into(holder.circularImageView);
            // Status "0" means not a favourite and shows the save icon; any other value, e.g. "1",
            // shows the favourite icon.
            if (values.get(position).getRecipeFavoriteStatus().equals("0")) {
                holder.txt_fav_add_or_delete.setImageResource(R.drawable.ico_save);

            } else {
                holder.txt_fav_add_or_delete.setImageResource(R.drawable.ico_fav);
            }

            // A final copy lets the anonymous listener update this row's icon; position is already
            // final for the same reason.
            final ViewHolder holder1 = holder;
            /* Code for add and delete the favorite */
            holder.txt_fav_add_or_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only logged-in users can toggle favourites; everyone else gets the login
                    // alert instead.
                    if (DalnoRiaSetting.getUserLoginStatus(mContext)) {
                        // Any non-null response counts as success, and the new status comes from
                        // the status before the call: "0" becomes "1" with the favourite icon, any
                        // other value becomes "0" with the save icon.
                        String server_rsponce = searchActivity.favStatusChange(
                                values.get(position).getRecipeID(),
                                values.get(position).getRecipeFavoriteStatus(), values.get(position).getRecipeRating());
                        if (server_rsponce != null) {
                            if (values.get(position).getRecipeFavoriteStatus().equals("0")) {
                                MyService.displayMessageToast(mContext, "Added to Favourite");
                                // Writing the status back into the record keeps the icon correct
                                // when this row is rebound later.
                                values.get(position).setRecipeFavoriteStatus("1");
                                holder1.txt_fav_add_or_delete.setImageResource(R.drawable.ico_fav);
                            } else {
                                MyService.displayMessageToast(mContext, "Removed from Favourite");
                                values.get(position).setRecipeFavoriteStatus("0");
                                holder1.txt_fav_add_or_delete.setImageResource(R.drawable.ico_save);
                            }
                        }
                    } else {
                        MyService.showAlertMessagetologinfinish(mContext, mContext.getResources().getString(R.string.txt_msg_favourite_login), 11);
                    }
                }
            });

            holder.recipeImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The record is looked up at click time from the current values list, not the
                    // one that was bound.
                    RecipeArrayList RecipeArrayListobj = values.get(position);
                    Intent DetailRecipe = new Intent(mContext, DetailRecipeActivity.class);
                    // The whole record travels as an extra, so RecipeArrayList must be
                    // Serializable or Parcelable for putExtra to accept it.
                    DetailRecipe.putExtra("RecipeArrayListobj", RecipeArrayListobj);
                    DetailRecipe.putExtra("Calling Class", "SEARCH_LIST");
                    DetailRecipe.putExtra("CallingClassid", 11);
                    // The cast holds because mContext is the SearchActivity passed to the
                    // constructor; the search screen is finished right after the detail screen
                    // starts.
                    mContext.startActivity(DetailRecipe);
                    ((SearchActivity) mContext).finishUser();

                }
            });
        }

        return itemDealView;

    }

    /**
     * <h4>addItems</h4>
     *
     * @param dealItem parameter is use for dealer objects
     */
    public void addItems(ArrayList<RecipeArrayList> dealItem) {
        // A null argument is ignored and the old list stays shown.
        if (dealItem != null) {
            values = null;
            values = dealItem;
            // This makes the ListView ask getCount again and rebind its visible rows from the new
            // list.
            notifyDataSetChanged();
        }
    }

}
