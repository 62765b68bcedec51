package com.zallalio.dalnoria.detailrecipe;

/**
 * Callback for refreshing a fragment.
 */

public interface ViewPagerRefresh {

	/**
	 * Called to make a pager fragment reload its content.
	 */
	public void onRefreshFragment();
}
