/*
 * Feeds serve-with entries into a ListView, one row per entry showing a Picasso-loaded image and a
 * bold title. addItems adopts the caller's list as the backing list, and getView reads rows from
 * it by position. Each time a fresh row view is inflated, the backing list is reset to the
 * RecipeDetailApplication's serve-with list. Row views are reused through a ViewHolder stored in
 * each view's tag.
 */
package com.zallalio.dalnoria.servewith;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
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

/**
 * Adapter class to serve with
 */
public class RecipeServeWithAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts empty, so getCount is 0 until addItems supplies a list.
	 */
	private ArrayList<RecipeServeWithArrayList> values = new ArrayList<RecipeServeWithArrayList>();
	private RecipeDetailApplication app;
	private LayoutInflater inflater;
	private Typeface myRegularTypeface,myBoldTypeface;

	public RecipeServeWithAdapter(Activity activity) {
		mContext = activity;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		myRegularTypeface = MyService.getTyfaceRegularFont(activity);
		myBoldTypeface = MyService.getTyfaceBoldFont(activity);
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public RecipeServeWithArrayList getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, not entry ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View itemDealView = convertView;
		if (convertView == null) {
			holder = new ViewHolder();
			itemDealView = inflater.inflate(R.layout.item_servewith_list, parent,
					false);
			app = (RecipeDetailApplication) mContext.getApplicationContext();
			// Re-read from the application on every inflation, replacing whatever addItems set.
			values = app.getServeWitharrayOfList();
			holder.img_serve_with_log = (ImageView) itemDealView
					.findViewById(R.id.img_serve_with_log);
			holder.txt_serve_with_Name = (TextView) itemDealView
					.findViewById(R.id.txt_serve_with_Name);
	
			itemDealView.setTag(holder);
			// The font is set only on inflation; recycled rows keep it.
			holder.txt_serve_with_Name.setTypeface(myBoldTypeface);
		} else {
			holder = (ViewHolder) itemDealView.getTag();
		}
		if (holder != null) {
			try {
				// Picasso shows the placeholder until the image loads, and fit() scales the image
				// to the view's size. Any exception is logged and the title is still set.
				Picasso.with(mContext)
						.load(values.get(position)
								.getRecipeServeWithImageUrl())
						.placeholder(R.drawable.default_store).fit().into(holder.img_serve_with_log);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			holder.txt_serve_with_Name.setText(values
					.get(position).getRecipeServeWithTitle());
		}

		return itemDealView;
	}

	public static class ViewHolder {
		ImageView img_serve_with_log;
		TextView  txt_serve_with_Name;
	}

	/**
	 * Method to add deals
	 */
	public void addItems(ArrayList<RecipeServeWithArrayList> dealItem) {
		// A null list is ignored and the current items stay. A non-null list is kept by reference,
		// not copied.
		if (dealItem != null) {
			values = null;
			values = dealItem;
			notifyDataSetChanged();
		}
	}

	/**
	 * Method to add more deals
	 */
	public void addMoreDeals(ArrayList<RecipeServeWithArrayList> result) {
		if (result != null) {
			// Appends into the current backing list, which after addItems is the caller's own list
			// object.
			values.addAll(result);
			notifyDataSetChanged();
		}
	}

}
