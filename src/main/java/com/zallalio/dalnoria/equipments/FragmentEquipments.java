package com.zallalio.dalnoria.equipments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.detailrecipe.DetailRecipeActivity;
import com.zallalio.dalnoria.utils.RecipeDetailApplication;

import java.util.ArrayList;

/**
 * Shows the recipe's equipment list, read from the application object rather than from fragment
 * arguments.
 */
public class FragmentEquipments extends Fragment{

	private ListView listRecipeEquipmentItems;
	private ArrayList<RecipeEquipmentsArrayList> arrayOfList;
	View rootView;
	private RecipeDetailApplication app;
	private RecipeEquipmentAdapter RecipeEquipmentAdapter = null;


	/**
	 *  Overriden method onCreateView
	 * @param inflater
	 *            (LayoutInflater) : (used to inflate the fragment layout)
	 * @param container
	 *            (ViewGroup) : (Parent view that the fragment's UI should be
	 *            attached to)
	 * @param savedInstanceState
	 *            (Bundle) : (Bundle contains the data it most recently supplied
	 *            in onSaveInstanceState)
	 * @return (View) It returns the view layout for this fragment
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.equipments_fragment, container,
				false);
		getActivity().overridePendingTransition(R.anim.right_slide_in,
				R.anim.right_slide_out);

		return rootView;
	}

	/**
	 *  Overriden method onActivityCreated
	 * @param savedInstanceState
	 *            (Bundle) : This Bundle contains the data it most recently
	 *            supplied in onSaveInstanceState
	 * @return (void) It returns nothing
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// rootView is inflated in onCreateView, which runs before this method, so the lookup here
		// cannot see a null rootView.
		listRecipeEquipmentItems = (ListView) rootView.findViewById(R.id.listview_all_equipments);
		arrayOfList = new ArrayList<RecipeEquipmentsArrayList>();
		//Set up the list unless the total page count is one.
		try {
			// A total page count of exactly one leaves the list without an adapter, so it stays
			// empty. Any exception from the page count or the setup is printed and otherwise
			// ignored, so the screen still opens.
			if (DetailRecipeActivity.getTotalPageCount() != 1) {
				setupDealsListview();
			} 

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 *  This method is used to setup the equipment list view
	 * @return (void) It returns nothing
	 */
	private void setupDealsListview() {
		// The adapter is filled from the application's shared equipment list, so it reflects
		// whatever the application holds when this runs.
		RecipeEquipmentAdapter=new RecipeEquipmentAdapter(getActivity(), this);
		app=(RecipeDetailApplication)getActivity().getApplication();
		RecipeEquipmentAdapter.addItems(app.getEquipmentsarrayOfList());
		listRecipeEquipmentItems.setAdapter(RecipeEquipmentAdapter);
	}

	
	/**
	 *  Overriden method onResume
	 * @return (void) It returns nothing
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 *  Overriden method onPause
	 * @return (void) It returns nothing
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
