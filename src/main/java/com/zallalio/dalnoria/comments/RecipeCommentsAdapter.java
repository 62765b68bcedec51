/*
 * Shows recipe comments as list rows, each with the commenter's picture, name, posting date and
 * text from a RecipeCommentsArrayList record. getView inflates a row only when no recycled view is
 * passed, caches its child views in a ViewHolder stored as the row's tag, then fills them from the
 * record at that position. addItems swaps in a whole new list and asks the list to redraw, so
 * getCount and getItem read the latest list.
 */
package com.zallalio.dalnoria.comments;

import android.app.Activity;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecipeCommentsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<RecipeCommentsArrayList> values = new ArrayList<RecipeCommentsArrayList>();
	private Typeface myRegularTypeface,myBoldTypeface;

	/**
	 * The inflater and both typefaces are fetched once here and reused for every row.
	 */
	public RecipeCommentsAdapter(Activity activity) {
		mContext = activity;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		myRegularTypeface = MyService.getTyfaceRegularFont(activity);
		myBoldTypeface = MyService.getTyfaceBoldFont(activity);
		
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public RecipeCommentsArrayList getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so after addItems replaces the list the same id names a
		// different comment.
		return position;
	}

	@Override
	public View getView(int position, View itemDealView, ViewGroup parent) {
		ViewHolder holder;

		
			if (itemDealView == null) {
				holder = new ViewHolder();
				itemDealView = inflater.inflate(R.layout.item_recipe_comments, parent, false);
				holder.img_user_log = (ImageView) itemDealView.findViewById(R.id.img_user_log);
				holder.title_user_name = (TextView) itemDealView.findViewById(R.id.title_user_name);
				holder.txt_date = (TextView) itemDealView.findViewById(R.id.txt_date);
				holder.txt_discription = (TextView) itemDealView.findViewById(R.id.txt_discription);
				// Typefaces are set only when a row is inflated, because recycled rows keep them.
				holder.title_user_name.setTypeface(myBoldTypeface);
				holder.txt_date.setTypeface(myRegularTypeface);
				holder.txt_discription.setTypeface(myRegularTypeface);
				itemDealView.setTag(holder);

			} else {
				holder = (ViewHolder) itemDealView.getTag();

			}
			if (holder != null) {
				// The image load is skipped when the URL is empty, and the row shows the
				// placeholder. A null URL throws here.
				if(!values.get(position).getcommentUserImgUrl().equals("")){
					Picasso.with(mContext).load(values.get(position).getcommentUserImgUrl()).placeholder(R.drawable.default_store).fit().into(holder.img_user_log);
				} else {
					// Cancelling a pending load stops an earlier request made for this recycled
					// row from replacing the placeholder.
					Picasso.with(mContext).cancelRequest(holder.img_user_log);
					holder.img_user_log.setImageResource(R.drawable.default_store);
				}
				// Only the user name is parsed as HTML, so entities and tags in it render; the
				// date and comment text are shown as plain text.
				holder.title_user_name.setText(Html.fromHtml(values.get(position).getUserName()));
				holder.txt_date.setText(values.get(position).getcommentPostedDate());
				holder.txt_discription.setText(values.get(position).getComment());
			}
		
		return itemDealView;
	}

	public static class ViewHolder {
		ImageView img_user_log;
		TextView title_user_name;
		TextView txt_date;
		TextView txt_discription;
		
	}

	
	/**
	 * A null list is ignored and the current rows stay; otherwise the caller's list object itself
	 * becomes the backing list.
	 */
	public void addItems(ArrayList<RecipeCommentsArrayList> dealItem) {
		if (dealItem!=null) {
			values = null;
			values = dealItem;
			notifyDataSetChanged();
		}
		
	}
}
