/*
 * Binds a mixed list of step items to list rows, inflating a header row for section items and an
 * ingredient row for entry items. getView chooses the cast and layout by asking each item whether
 * it is a section. Entry rows get HTML-formatted title, quantity and forms text, and an image
 * loaded with Picasso. Tapping the image opens a popup dialog with the row's title and image URL.
 * Typefaces are fetched once in the constructor and reused for every row, and addItems swaps the
 * whole list and triggers a redraw.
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
import com.zallalio.listview.Entryitemsteps;
import com.zallalio.listview.ItemSteps;
import com.zallalio.listview.SectionItemSteps;
import com.zallalio.dalnoria.ingredients.ImageStepspopupdialogIngredients;
import com.zallalio.dalnoria.utils.MyService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecipeFirstStepsAdapterwithSections extends BaseAdapter {
	/**
	 * Backing list that getCount, getItem and getView all index into, so a position is only
	 * meaningful for the list currently assigned here.
	 */
	private ArrayList<ItemSteps> items;
	private LayoutInflater vi;
	private Context context;
	
	private Typeface myBoldTypeface;
	private Typeface myRegularTypeface;
	private Typeface myAuthorNameTypeface;

	/**
	 * The context is also cast to Activity when an image is tapped, so it must be an Activity for
	 * the popup dialog to show.
	 */
	public RecipeFirstStepsAdapterwithSections(Context context, ArrayList<ItemSteps> items) {
		this.context = context;
		this.items = items;
		vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.myRegularTypeface = MyService.getTyfaceRegularFont(context);
		this.myBoldTypeface = MyService.getTyfaceBoldFont(context);
		this.myAuthorNameTypeface = MyService.getTyfaceAuthorNameFont(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// When the item at this position is null, neither branch runs and convertView is returned
		// exactly as it was passed in.
		View v = convertView;
		final ItemSteps i = items.get(position);
		if (i != null) {		  
            if (i.isSectionSteps()) {
				SectionItemSteps si = (SectionItemSteps) i;
	            // Each call inflates a fresh view without a parent, so a recycled convertView is
	            // never reused for section rows.
	            v = vi.inflate(R.layout.list_item_section_steps, null);
	            // Clearing both listeners and the long-clickable flag keeps section headers from
	            // reacting to taps or long presses.
	            v.setOnClickListener(null);
			    v.setOnLongClickListener(null);
			    v.setLongClickable(false);
	
	            final TextView sectionView = (TextView) v.findViewById(R.id.list_item_section_text_sections);
	            sectionView.setText(si.getTitle());
	            
	            sectionView.setTypeface(myAuthorNameTypeface);

	        } else {
	            final Entryitemsteps ei = (Entryitemsteps) i;
	            // Entry rows are also inflated fresh on every call, so no state from a recycled
	            // row carries over.
	            v = vi.inflate(R.layout.item_steps_ingredient_list, null);

	            final TextView title = (TextView)v.findViewById(R.id.txt_steps_ingredient_Name);
	            final TextView Quantity = (TextView)v.findViewById(R.id.txt_steps_ingredient_quantity);
	            final TextView Forms = (TextView)v.findViewById(R.id.txt_steps_ingredient_forms);
	            final ImageView Image = (ImageView) v.findViewById(R.id.img_steps_ingredient_log);
				Image.setVisibility(View.VISIBLE);
				
				title.setTypeface(myRegularTypeface);
				Quantity.setTypeface(myRegularTypeface);
				Forms.setTypeface(myRegularTypeface);

	            if (title != null) {
	            	title.setText(Html.fromHtml(ei.title));
	            }
	            
	            // Quantity is shown only when it is non-null and is not the literal text "null"
	            // after trimming. For example, " null " is skipped and the view keeps its layout
	            // default.
	            if (Quantity != null && ei.Quantity != null && !ei.Quantity.trim().equals("null") && ei.Quantity.trim() != "null") {
	            	Quantity.setText(Html.fromHtml(ei.Quantity));
	            }
	            
	            final String tempImageURL = ei.Imageurl;
	            
	            // Hide the image when the entry has neither an image nor a title
	            if((tempImageURL == "" || tempImageURL.equals("")) && (ei.title == "" || ei.title.equals(""))){
					Image.setVisibility(View.INVISIBLE);
					v.setBackgroundResource(android.R.color.transparent);
	            }else{
					// Only a non-empty URL is loaded. With an empty URL but a non-empty title, the
					// image stays visible with the layout's own drawable. Picasso shows
					// default_store until the image arrives and fits it to the view, and an
					// exception from the load call is printed while the row is still returned.
					if (tempImageURL != "" && !tempImageURL.equals("")) {
						try {
							Picasso.with(context).load(tempImageURL).placeholder(R.drawable.default_store).fit().into(Image);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
	            }
	            
	            final String tempforms = ei.Forms;
	            // Forms text is set only when non-null; otherwise the forms view keeps its layout
	            // default.
	            if(tempforms != null && !tempforms.equals(null)){
	            
		            Forms.setText(Html.fromHtml(tempforms));
	            }
	            
	            // The listener captures this row's title view and URL, so the dialog receives the
	            // title as rendered from HTML and the URL even when it is empty.
	            Image.setOnClickListener(new View.OnClickListener() {
					private ImageStepspopupdialogIngredients fragment1;
					
					@Override
					public void onClick(View v) {
						
						DialogFragment newFragment = ImageStepspopupdialogIngredients.newInstance(title.getText().toString(),tempImageURL);
						newFragment.show(((Activity) (context)).getFragmentManager(), "");
					}
				});	     
	            
	        }
		}
		return v;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ItemSteps getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever addItems replaces the list.
		return position;
	}
	
	/**
	 * Replaces the list reference rather than copying it. A null argument is ignored and the
	 * current list is kept.
	 */
	public void addItems(ArrayList<ItemSteps> dealItem) {
		if (dealItem != null) {
			items = null;
			items = dealItem;
			notifyDataSetChanged();
		}
	}


}
