/*
 * Binds a list of recipe categories to rows built from R.layout.mylist. Each row shows the
 * category name and an image that Picasso loads from the category's color tag string. Rows are
 * recycled through a ViewHolder kept as the view tag. The row whose position equals the static
 * FragmentLatestRecipe.categoryPosition gets a visible tick and a bold black title; every other
 * row is reset to a hidden tick and the regular font. addItems swaps in a new backing list and
 * triggers a redraw.
 */
package com.zallalio.dalnoria.categoryfragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.utils.MyService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomListAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount returns 0 until addItems supplies a list; addItems replaces it by
	 * reference.
	 */
	private ArrayList<RecipeCategoryArrayList> values = new ArrayList<RecipeCategoryArrayList>();

	public static String filename = "MySharedString";
	static SharedPreferences someData;

	private Context mContext;

	private LayoutInflater inflater;

	/**
	 * Shared by all getView calls and overwritten on each one, so it only refers to the row being
	 * bound during the current call.
	 */
	ViewHolder holder;

	
	
	private String baseURL = null;
	private String filternewgl;
	private boolean stringData;
	private String itemValuenew;
	private int positionvisiblegl = 7;
	
	private Typeface myTypeface, myRegularTypeface, myBoldTypeface;

	public CustomListAdapter(Activity context) {
		super();
		// set context here.
		mContext = context;
		
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		myRegularTypeface = MyService.getTyfaceRegularFont(context);
		myBoldTypeface = MyService.getTyfaceBoldFont(context);
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public RecipeCategoryArrayList getItem(int position) {

		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final int pos = position;

		// default null view to inflate.
		View itemDealView = convertView; // row

		 // A null convertView means there is no row to recycle, so a new row is inflated and its
		 // child views are cached in a holder set as the tag; recycled rows read that holder back
		 // instead of searching the view tree again.
		 if (convertView == null) {
		 
		 holder = new ViewHolder();
		 itemDealView = inflater.inflate(R.layout.mylist, parent, false);
		 holder.chooseRecipe = (ImageView)itemDealView.findViewById(R.id.icon_tick);
		 holder.txt_recipe_title = (TextView)itemDealView.findViewById(R.id.item);
		 holder.recipeImg = (ImageView) itemDealView.findViewById(R.id.color_code);
		 itemDealView.setTag(holder);
		 
		 holder.txt_recipe_title.setTypeface(myRegularTypeface);
		 } else {
		 holder = (ViewHolder) itemDealView.getTag();
		 }

		if (holder != null) {
			// Setting plain text here also drops any highlight span left on a recycled row.
			holder.txt_recipe_title.setText(values.get(pos).getRecipeCategoryName());
			// The regular font is reapplied on every bind because a recycled row may have been the
			// highlighted one and still carry the bold typeface.
			holder.txt_recipe_title.setTypeface(myRegularTypeface);
			
			// An empty color tag skips the image load and shows the placeholder.
			if (!(values.get(pos).getRecipeCategoryColorTag().length() == 0)) {
				
				// Loading image from below url into imageView
				Picasso.with(mContext)
				.load(values.get(pos).getRecipeCategoryColorTag())
				.placeholder(R.drawable.default_store).fit()
				.into(holder.recipeImg);
				} else {
				// Cancelling first stops an older load, started when this recycled view showed
				// another category, from later replacing the placeholder.
				Picasso.with(mContext).cancelRequest(holder.recipeImg);
				holder.recipeImg.setImageResource(R.drawable.default_store);
				}
			
			// The selection lives in a static field of FragmentLatestRecipe, so changing it takes
			// effect the next time rows are bound.
			if (pos == FragmentLatestRecipe.categoryPosition) { 
		
				// highlight the currently selected category
				holder.chooseRecipe.setVisibility(View.VISIBLE);
			
				itemValuenew = holder.txt_recipe_title.getText().toString();
				Spannable sb = new SpannableString(itemValuenew);
				// One empty state set matches every view state, so the list resolves to black
				// whatever the row's state.
				ColorStateList blackColor = new ColorStateList(new int[][] { new int[] {} }, new int[] { Color.BLACK });
				// A null family and a size of -1 leave those attributes to the TextView; only the
				// bold style and the black color come from the span.
				TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blackColor, null);
				// The span covers the whole title; for a 6-character name it runs from 0 to 6.
				sb.setSpan(highlightSpan, 0, itemValuenew.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.txt_recipe_title.setText(sb);
				holder.txt_recipe_title.setTypeface(myBoldTypeface);
			} else {
				// INVISIBLE rather than GONE keeps the tick's space, so titles line up whether or
				// not a row is selected.
				holder.chooseRecipe.setVisibility(View.INVISIBLE);
			}

		}
		return itemDealView;
	}
	
	public void addItems(final ArrayList<RecipeCategoryArrayList> dealItem) {
		// A null list is ignored and the current rows stay on screen.
		if (dealItem != null) {
			values = null;
			values = dealItem;
			notifyDataSetChanged();
		}
	}

	/**
	 * Views of a single category row.
	 */
	public static class ViewHolder {
		
		TextView txt_recipe_title;
		
		ImageView recipeImg;
		
		ImageView chooseRecipe;

	}
}
