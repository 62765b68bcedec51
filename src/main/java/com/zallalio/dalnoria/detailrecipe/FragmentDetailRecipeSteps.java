/*
 * Hosts the ViewPager of recipe step pages. After the view exists it builds a DetailRecipeAdapter
 * from the application's step and recipe lists and opens on item size + 2. On each page change it
 * finds the shown page by its pager tag, calls onResumeFragment on pages up to size − 1, refreshes
 * the adapter at size − 2, asks a logged-out user to sign up and hides the keyboard. On attach it
 * registers with DetailRecipeActivity, so refreshViewPagerAdapter can hand a new step list to the
 * adapter.
 */
package com.zallalio.dalnoria.detailrecipe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.categoryfragments.RefreshViewAPagerAdapter;
import com.zallalio.dalnoria.utils.DalnoRiaSetting;
import com.zallalio.dalnoria.utils.MyService;
import com.zallalio.dalnoria.utils.RecipeDetailApplication;
import com.zallalio.dalnoria.utils.YourFragmentInterface;

import java.util.ArrayList;

public class FragmentDetailRecipeSteps extends Fragment implements
		View.OnClickListener, RefreshViewAPagerAdapter {
	private View rootView;
	public Fragment fr;
	/**
	 * Set by DetailRecipeItemFragment on attach; being static, it outlives this fragment.
	 */
	public static DetailRecipeItemFragment currentItemFragment;
	public static DetailRecipeSecondItemFragment currentSecondItemFragment;
	private int positionsent;
	private RecipeDetailApplication app;
	DetailRecipeAdapter mAdapterRecipeDetail;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.detail_recipe_fragment, container,
				false);
		return rootView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The pager adds its pages through the activity's fragment manager, which cannot run
		// inside the transaction that shows this fragment, so it is set up just after it.
		rootView.post(new Runnable() {
			@Override
			public void run() {
				setupDetailRecipeViewPager();
			}
		});
		setUpViews();

	}

	private void setUpViews() {

	}

	public void setTags(int position) {
		this.positionsent = position;
	}

	public int getTags() {
		return positionsent;
	}

	/**
	 * The host must be a DetailRecipeActivity or the cast throws.
	 */
	@Override
	public void onAttach(Activity activity) {
		((DetailRecipeActivity) getActivity()).mRefreshViewAPagerAdapter = this;
		super.onAttach(activity);
	}

	private void setupDetailRecipeViewPager() {
		// The application must be a RecipeDetailApplication, which holds the step and recipe lists
		// the pages read.
		app = ((RecipeDetailApplication) getActivity().getApplicationContext());

		final ViewPager recipePager = (ViewPager) rootView
				.findViewById(R.id.viewpager_detail_recipe);

		mAdapterRecipeDetail = new DetailRecipeAdapter(getActivity(),
				getActivity().getSupportFragmentManager(),
				app.getStepsarrayOfList(),app.getRecipeArrayList());

		recipePager.setAdapter(mAdapterRecipeDetail);

		// ViewPager clamps this to the adapter's last page if the adapter reports no more than
		// size + 2 pages.
		recipePager.setCurrentItem(app.getStepsarrayOfList().size() + 2);
		
		recipePager.setOffscreenPageLimit(0);

		recipePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int positionstore;
			private int tempcount = 0;

			@Override
			public void onPageSelected(int position) {

				// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"
				fr = getActivity()
						.getSupportFragmentManager()
						.findFragmentByTag(
								"android:switcher:" + R.id.viewpager_detail_recipe
										+ ":" + recipePager.getCurrentItem());
				tempcount = 0;
				
				// The three checks together call onResumeFragment once for every position up to
				// size - 1. At size - 2 the adapter is also refreshed.
				if (position < app.getStepsarrayOfList().size() - 2) {
					if (fr instanceof YourFragmentInterface) {
						((YourFragmentInterface) fr)
								.onResumeFragment(position);

					}

				}

				if (position == app.getStepsarrayOfList().size() - 1) {

					if (fr instanceof YourFragmentInterface) {
						((YourFragmentInterface) fr)
								.onResumeFragment(position);

					}

				}

				if (position == app.getStepsarrayOfList().size() - 2) {

					if (fr instanceof YourFragmentInterface) {
						((YourFragmentInterface) fr)
								.onResumeFragment(position);

					}
					// Refreshed after the page has rescaled, so the adapter's pages are rebuilt.
					mAdapterRecipeDetail.notifyDataSetChanged();

				}
				
				// With 5 steps, pages 0 to 4 prompt a logged-out user and pages 5 onward do not.
				if (position <= app.getStepsarrayOfList().size() - 1) {

					if (!DalnoRiaSetting
							.getUserLoginStatus(getActivity())) {

						MyService.showAlertMessagetologinfinish(
								getActivity(),getResources()
										.getString(R.string.label_sign_up_for_steps),2);

					}
				}

				
				// hide the keyboard on each page change
				getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void refreshViewPagerAdapter(ArrayList<RecipeStepsArrayList> msg) {
		mAdapterRecipeDetail.refreshAdapter(msg);
	}


}
