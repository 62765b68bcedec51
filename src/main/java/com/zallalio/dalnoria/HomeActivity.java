/*
 * Sets up the home screen. It stores the LoginIntent extra in a static field, wires the menu icon
 * and drawer items to one click handler, labels the login item by login status, and adds the
 * recipe grid fragment on first creation. The drawer is a plain layout, and its visibility is its
 * open state. The menu icon toggles it, back closes it before leaving, and every other click hides
 * it after acting.
 */
package com.zallalio.dalnoria;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.categoryfragments.FragmentLatestRecipe;
import com.zallalio.dalnoria.help.Help;
import com.zallalio.dalnoria.login.Login;
import com.zallalio.dalnoria.search.SearchActivity;
import com.zallalio.dalnoria.utils.DalnoRiaSetting;
import com.zallalio.dalnoria.utils.MyService;

/**
 * Launcher screen: hosts the recipe grid (FragmentLatestRecipe) and the navigation drawer that
 * leads to search, help, about, privacy and login or log out.
 */
public class HomeActivity extends Activity implements View.OnClickListener {

	/**
	 * The "LoginIntent" extra this screen was started with: 9 opens favourites, 20 to 28 a
	 * category position; the fragment reads it.
	 */
	private static int LoginIntent;

	private LinearLayout lyt_drawer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);

		// A missing extra gives 0. The field is static, so each new launch overwrites the value
		// left by the previous one.
		setLoginIntent(getIntent().getIntExtra("LoginIntent", 0));

		lyt_drawer = (LinearLayout) findViewById(R.id.lyt_drawer);
		// The instanceof check below lets items that are not TextViews share the click wiring
		// without getting a font.
		int[] drawerItems = { R.id.iv_menu, R.id.drawer_search, R.id.drawer_help,
				R.id.drawer_about, R.id.drawer_privacy, R.id.drawer_login };
		for (int id : drawerItems) {
			View item = findViewById(id);
			item.setOnClickListener(this);
			if (item instanceof TextView) {
				((TextView) item).setTypeface(MyService.getTyfaceRegularFont(this));
			}
		}
		((TextView) findViewById(R.id.drawer_login)).setText(DalnoRiaSetting
				.getUserLoginStatus(this) ? R.string.label_logout : R.string.txt_msg_login);

		// On recreation the fragment manager restores the grid by itself; adding it again would
		// put a second copy into home_container.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.home_container, new FragmentLatestRecipe()).commit();
		}
	}

	/**
	 * One handler serves all drawer items. Only the menu toggle returns early, so it is the one
	 * click that can leave the drawer open.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu:
			// This is a toggle: an open drawer becomes GONE and a closed one VISIBLE.
			lyt_drawer.setVisibility(getStatusNavigationDrawerSlider() ? View.GONE : View.VISIBLE);
			return;
		case R.id.drawer_search:
			Intent search = new Intent(this, SearchActivity.class);
			// Hands the grid's current category position to the search screen under the
			// SearchclassId key.
			search.putExtra("SearchclassId", FragmentLatestRecipe.getcategoryPosition());
			startActivity(search);
			// finish() after startActivity removes the home screen from the back stack while
			// search comes up.
			logoutUser();
			break;
		case R.id.drawer_help:
			startActivity(new Intent(this, Help.class));
			break;
		case R.id.drawer_about:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyService.getABOUTUSURL())));
			break;
		case R.id.drawer_privacy:
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(MyService.getPRIVACYPOLICYURLURL())));
			break;
		case R.id.drawer_login:
			// When logged in, MyService shows the logout confirmation with code 0. When logged
			// out, the login screen opens with LoginIntent 0 and this screen closes.
			if (DalnoRiaSetting.getUserLoginStatus(this)) {
				MyService.showAlertMessagetologin(this,
						getResources().getString(R.string.label_logout_confirm), 0);
			} else {
				Intent login = new Intent(this, Login.class);
				login.putExtra("LoginIntent", 0);
				startActivity(login);
				logoutUser();
			}
			break;
		default:
			break;
		}
		lyt_drawer.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		if (getStatusNavigationDrawerSlider()) {
			lyt_drawer.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Tells whether the navigation drawer is open.
	 */
	public Boolean getStatusNavigationDrawerSlider() {
		// The result is boxed from a primitive comparison, so it is never null.
		return lyt_drawer.getVisibility() == View.VISIBLE;
	}

	/**
	 * Closes this screen once another one has taken its place.
	 */
	public void logoutUser() {
		finish();
	}

	public static int getLoginIntent() {
		return LoginIntent;
	}

	/**
	 * Static, so every instance and any screen calling this shares one value.
	 */
	public static void setLoginIntent(int value) {
		LoginIntent = value;
	}
}
