/*
 * Adapts a list of step ingredients to rows of the ingredient layout, recycling rows through a
 * ViewHolder stored in each row's tag. getView fills the holder's image, name, quantity and form
 * views from the entry at the given position. It loads the image with Picasso and opens an image
 * popup dialog when the image is tapped. addItems replaces the list and addMoreDeals extends it,
 * and both tell the list to redraw. The adapter also implements the popup dialog's submit
 * callback, with an empty body.
 */
package com.zallalio.dalnoria.detailrecipe;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.utils.MyService;
import com.zallalio.dalnoria.utils.RecipeDetailApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecipeStepsAdapter extends BaseAdapter implements
		ImageStepspopupdialog.onSubmitListener {

	private RecipeDetailApplication app;

	private ArrayList<RecipeStepsIngredientsArrayList> values = new ArrayList<RecipeStepsIngredientsArrayList>();
	private Context mContext;
	private int mPosition;

	private LayoutInflater inflater;
	private Typeface myRegularTypeface;
	private Typeface myBoldTypeface;

	/**
	 * The context is kept for inflation and Picasso, and on an image tap it is cast to Activity
	 * for its fragment manager.
	 */
	public RecipeStepsAdapter(Activity context,
			ArrayList<RecipeStepsIngredientsArrayList> values) {
		mContext = context;
		this.values = values;
		this.mPosition = mPosition;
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
	public RecipeStepsIngredientsArrayList getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemDealView = convertView; // Return this layout    
		final ViewHolder holder;

		// A new row is inflated only when no recycled view is supplied. Inflating against parent
		// with attachToRoot false applies the row's XML layout params without adding it to the
		// list. Typefaces are set only here because they stay on the views when rows are recycled.
		if (convertView == null) {
			holder = new ViewHolder();

			// Inflate the layout and get the view
			itemDealView = inflater.inflate(
					R.layout.item_steps_ingredient_list, parent, false);

			// Add the inflated view into the holder
			holder.img_ingredient_log = (ImageView) itemDealView
					.findViewById(R.id.img_steps_ingredient_log);
			holder.txt_ingredient_Name = (TextView) itemDealView
					.findViewById(R.id.txt_steps_ingredient_Name);
			holder.txt_ingredient_quantity = (TextView) itemDealView
					.findViewById(R.id.txt_steps_ingredient_quantity);
			holder.txt_ingredient_form = (TextView) itemDealView
					.findViewById(R.id.txt_steps_ingredient_forms);
			// Set convertView to this view

			itemDealView.setTag(holder);

			holder.txt_ingredient_Name.setTypeface(myRegularTypeface);
			holder.txt_ingredient_quantity.setTypeface(myRegularTypeface);
			holder.txt_ingredient_form.setTypeface(myRegularTypeface);
			
		} else {
			// A recycled row carries the holder set in the branch above, so every view reference
			// in it is already bound.
			holder = (ViewHolder) itemDealView.getTag();
		}
		
		

		if (holder != null) {
			final String tempImageURL = values.get(position)
					.getStepsRecipeIngredientImageUrl();
			// The URL must be non-null here; an empty URL skips loading and shows the
			// placeholder.
			if (tempImageURL != "" && !tempImageURL.equals("")) {
				try {

					Picasso.with(mContext).load(tempImageURL)
							.placeholder(R.drawable.default_store).fit()
							.into(holder.img_ingredient_log);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Cancelling matters on recycled rows: without it, a load started for the row's
				// previous position could finish later and replace the placeholder with the wrong
				// image.
				Picasso.with(mContext).cancelRequest(holder.img_ingredient_log);
				holder.img_ingredient_log.setImageResource(R.drawable.default_store);
			}

			String tempforms = values.get(position).getStepsRecipeForms();
			// When forms is null the text is cleared.
			if (tempforms != null && !tempforms.equals(null))
				holder.txt_ingredient_form.setText(Html.fromHtml(tempforms));
			else
				holder.txt_ingredient_form.setText("");

			// Every view is written on each call, including the empty cases, so no text or image
			// from the row's previous position survives recycling.
			holder.txt_ingredient_Name.setText(Html.fromHtml(values.get(position).getStepsRecipeIngredientTitle()));
			// Quantity and unit name are joined with a space before HTML parsing. For example, "2"
			// and "cups" give "2 cups", while a null part appears as the text "null".
			holder.txt_ingredient_quantity.setText(Html.fromHtml(values.get(position).getStepsRecipeIngredientQuantity() + " "
							+ values.get(position).getStepsRecipeIngredientQuantityName()));

			// A new listener is attached each time the row is bound, replacing the one from the
			// previous position, and it captures this position's URL and the holder's name view.
			holder.img_ingredient_log.setOnClickListener(new View.OnClickListener() {
				private ImageStepspopupdialog fragment1;

						@Override
						public void onClick(View v) {

							DialogFragment newFragment = ImageStepspopupdialog.newInstance(holder.txt_ingredient_Name.getText().toString(),tempImageURL);
							newFragment.show(((Activity) (mContext)).getFragmentManager(), "");
						}
					});

		}

		return itemDealView;
	}
	
	/**
	 * Caches the row's child views so recycled rows skip findViewById. It is stored as the row
	 * view's tag when the row is inflated.
	 */
	public static class ViewHolder {
		ImageView img_ingredient_log;
		TextView txt_ingredient_Name;
		public TextView txt_ingredient_quantity;
		public TextView txt_ingredient_form;
	}
	
	/**
	 * Swaps in the given list by reference; a null argument leaves the current list in place.
	 */
	public void addItems(ArrayList<RecipeStepsIngredientsArrayList> dealItem) {
		if (dealItem != null) {
			values = null;
			values = dealItem;
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends to the current list in place, so the list object passed to the constructor or to
	 * addItems grows as well. A null argument is ignored.
	 */
	public void addMoreDeals(
			ArrayList<RecipeStepsIngredientsArrayList> result) {
		if (result != null) {
			values.addAll(result);
			notifyDataSetChanged();
		}
	}

	/**
	 * Present only to satisfy the popup dialog's listener interface; calling it has no effect.
	 */
	@Override
	public void setOnSubmitListener(String arg) {

	}

}
