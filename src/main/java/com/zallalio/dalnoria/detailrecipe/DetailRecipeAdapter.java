/*
 * Pages through a recipe's steps as fragments, choosing the layout from the login state that
 * DalnoRiaSetting reports. A logged-in user gets one page per step plus a page built by
 * DetailRecipeFirstItemFragment. A logged-out user gets the last step and that same extra page.
 * getCount and getItem both read the login state and the step list, so the two must stay in
 * agreement.
 */
package com.zallalio.dalnoria.detailrecipe;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zallalio.dalnoria.categoryfragments.RecipeArrayList;
import com.zallalio.dalnoria.utils.DalnoRiaSetting;

import java.util.ArrayList;

public class DetailRecipeAdapter extends FragmentStatePagerAdapter {
	private Activity mContext;
	ArrayList<RecipeStepsArrayList> RecipeStepsArrayList;
	RecipeArrayList RecipeArrayList;
	public DetailRecipeAdapter(Activity context, FragmentManager fm, ArrayList<RecipeStepsArrayList> RecipeStepsArrayList,RecipeArrayList RecipeArrayList) {
		super(fm);
		this.mContext = context;
		this.RecipeStepsArrayList = RecipeStepsArrayList;
		this.RecipeArrayList = RecipeArrayList;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment instance;
		// Logged in with four steps, getCount gives 5. Positions 0 to 2 show steps in
		// DetailRecipeItemFragment, position 3 shows the last step in
		// DetailRecipeSecondItemFragment, and position 4 is DetailRecipeFirstItemFragment.
		// Position 0 is tested first, so a one-step recipe shows its step in an item fragment.
		if (DalnoRiaSetting.getUserLoginStatus(mContext)) {
			if (position == 0) {
				DetailRecipeItemFragment itemFragment = new DetailRecipeItemFragment(position,
						mContext,
						RecipeStepsArrayList.get(position),
						RecipeArrayList.getRecipeID());
				instance = itemFragment;
				itemFragment.setTags(position);
			} else if (position == RecipeStepsArrayList.size()) {
				instance = new DetailRecipeFirstItemFragment(position);
			} else if (position == RecipeStepsArrayList.size() - 1) {
				instance = new DetailRecipeSecondItemFragment(
						position,
						mContext,
						RecipeStepsArrayList.get(position),
						RecipeArrayList.getRecipeID());
			} else {
				DetailRecipeItemFragment itemFragment = new DetailRecipeItemFragment(position,
						mContext,
						RecipeStepsArrayList.get(position),
						RecipeArrayList.getRecipeID());
				instance = itemFragment;
				itemFragment.setTags(position);
			}
		} else {
			// Logged out, getCount allows at most positions 0 and 1. Position 0 shows the last
			// step tagged 0, and position 1 is DetailRecipeFirstItemFragment.
			if (position == 1) {
				instance = new DetailRecipeFirstItemFragment(position);
			} else {
				DetailRecipeSecondItemFragment secondFragment = new DetailRecipeSecondItemFragment(
						RecipeStepsArrayList.size() - 1,
						mContext,
						RecipeStepsArrayList.get(RecipeStepsArrayList.size() - 1),
						RecipeArrayList.getRecipeID());
				instance = secondFragment;
				secondFragment.setTags(position);
			}
		}
		return instance;
	}

	public void addItems(ArrayList<RecipeStepsArrayList> RecipeStepsArrayList) {
		// An empty list is ignored, keeping the current steps and pages.
		if (RecipeStepsArrayList.size() != 0) {
			this.RecipeStepsArrayList = RecipeStepsArrayList;
			notifyDataSetChanged();
		}

	}

	public RecipeStepsArrayList getDetailedDealItem(int position) {
		// An empty list yields null; otherwise the position must be a valid step index.
		if (RecipeStepsArrayList.size() == 0) {
			return null;
		} else {
			return RecipeStepsArrayList.get(position);
		}

	}

	@Override
	public int getCount() {
		if (RecipeStepsArrayList == null || RecipeStepsArrayList.size() == 0) {
			return 0;
		} else {
			if (DalnoRiaSetting.getUserLoginStatus(mContext)) {
				// When DetailRecipeActivity reports a single page, the pager is held to position 0
				// whatever the step count or login state.
				if (DetailRecipeActivity.getTotalPageCount() == 1) {
					return 1;
				} else {
					return RecipeStepsArrayList.size() + 1;
				}

			} else {
				if (DetailRecipeActivity.getTotalPageCount() == 1) {
					return 1;
				} else {
					return 2;
				}
			}

		}
	}

	// tell the adapter to construct the new Views
	@Override
	public int getItemPosition(Object object) {
		// Every fragment is reported as gone, so each notifyDataSetChanged from addItems or
		// refreshAdapter rebuilds all pages, not only the changed ones.
		return POSITION_NONE;
	}

	/**
	 * Unlike addItems, this accepts empty or null lists; both make getCount return 0.
	 */
	public void refreshAdapter(ArrayList<RecipeStepsArrayList> msg) {
		RecipeStepsArrayList = msg;
        notifyDataSetChanged();
	}
}
