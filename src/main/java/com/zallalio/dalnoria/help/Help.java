/*
 * Shows a help screen: a titled list whose row texts come from the help_string_desc string array
 * and whose icons come from imgid, both handed to ListViewAdapter. Tapping a row shows that row's
 * text in a long toast, the back button closes the activity, and the share button is hidden.
 * Fonts, title text and click handlers are all set up in onCreate once the layout is in place.
 */
package com.zallalio.dalnoria.help;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.utils.MyService;

public class Help extends Activity implements View.OnClickListener {
	/**
	 * Integer array to get images for help screen list
	 */
	Integer[] imgid = { 
			R.drawable.ico_save, 
			R.drawable.minus,
			R.drawable.ico_add_comment, 
			R.drawable.ico_readcomment,
			R.drawable.ico_search, R.drawable.ico_video,
			R.drawable.plus_minus,
			R.drawable.ico_ingredient, R.drawable.ico_equipment, 
			R.drawable.star,R.drawable.ico_comment, R.drawable.ico_share 
	};
	/**
	 * String array to get values for help screen list
	 */
	String[] values;

	ListViewAdapter adapter;

	/**
	 * set instance for list
	 */
	private ListView lvList;

	private TextView txt_recipe_name;
	@SuppressWarnings({"deprecation" })
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.right_slide_in,R.anim.right_slide_out);
		
		setContentView(R.layout.help_list);
		
		txt_recipe_name = (TextView) findViewById(R.id.txt_recipe_name);
		txt_recipe_name.setTypeface(MyService.getTyfaceRegularFont(getApplicationContext()));
		txt_recipe_name.setText(getResources().getString(R.string.label_help));
		TextView txt_info = (TextView) findViewById(R.id.txt_info);
		txt_info.setTypeface(MyService.getTyfaceBoldFont(getApplicationContext()));
		
		((LinearLayout) findViewById(R.id.lyt_back_btn))
		.setOnClickListener(this);
		
		((LinearLayout) findViewById(R.id.lyt_share_btn)).setVisibility(View.INVISIBLE);
		

		
		values = getResources().getStringArray(R.array.help_string_desc);
		
		lvList = (ListView) findViewById(R.id.lvList);
		
		adapter = new ListViewAdapter(Help.this, values, imgid);
		lvList.setAdapter(adapter);

		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// values[position] needs the string array to have an entry for every row the
				// adapter shows.
				Toast.makeText(getApplicationContext(),
						values[position], Toast.LENGTH_LONG).show();

			}
		});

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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lyt_back_btn:
			// finish closes this screen and returns to the activity below it.
			finish();
			break;

		default:
			break;
		}
		
	}
}
