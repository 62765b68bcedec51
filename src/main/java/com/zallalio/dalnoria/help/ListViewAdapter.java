/*
 * Lets ArrayAdapter inflate help_list_item and fill tv_help_text, then sets the font and the icon
 * for the same position.
 */
package com.zallalio.dalnoria.help;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.utils.MyService;

/**
 * Rows of the help list: each icon beside the text at the same index.
 */
public class ListViewAdapter extends ArrayAdapter<String> {

	/**
	 * Must have at least as many entries as the values array, because each row indexes it by
	 * position.
	 */
	private final Integer[] imgid;

	public ListViewAdapter(Activity context, String[] values, Integer[] imgid) {
		super(context, R.layout.help_list_item, R.id.tv_help_text, values);
		this.imgid = imgid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class may hand back a recycled row, so the font and icon are set again on every
		// call.
		View row = super.getView(position, convertView, parent);
		TextView text = (TextView) row.findViewById(R.id.tv_help_text);
		text.setTypeface(MyService.getTyfaceRegularFont(getContext()));
		((ImageView) row.findViewById(R.id.iv_help_icon)).setImageResource(imgid[position]);
		return row;
	}
}
