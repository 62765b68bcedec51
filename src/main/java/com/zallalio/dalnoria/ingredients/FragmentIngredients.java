/*
 * Builds a recipe's ingredient list from the section data held by RecipeDetailApplication, merging
 * same-titled ingredients within each section and scaling their amounts from the recipe's base
 * serving count to the chosen one. onCreateView inflates the layout, and onActivityCreated then
 * reads the stored count, sets up the counter views and calls setupDealsListview unless
 * DetailRecipeActivity reports a total page count of 1. That method draws the list and attaches
 * both button handlers, which repeat the same merge-and-scale pass with the new count. The field
 * value is shared by both handlers and tracks the number shown in tv_count.
 */
package com.zallalio.dalnoria.ingredients;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.listview.EntryItem;
import com.zallalio.listview.Item;
import com.zallalio.listview.SectionItem;
import com.zallalio.dalnoria.detailrecipe.DetailRecipeActivity;
import com.zallalio.dalnoria.utils.IngredientsCaluculations;
import com.zallalio.dalnoria.utils.DalnoRiaSetting;
import com.zallalio.dalnoria.utils.MyService;
import com.zallalio.dalnoria.utils.RecipeDetailApplication;

import java.util.ArrayList;

/**
 * Shows the recipe's ingredients grouped by section and lets a logged-in user change the serving
 * count. Each change rescales the amounts and rebuilds the whole list. The count is kept in
 * DalnoRiaSetting, so it carries over between screens.
 */
public class FragmentIngredients extends Fragment {
	private ListView listRecipeIngredientItems;
	/**
	 * Created in onActivityCreated before setupDealsListview runs. Its do_serve_calc does the
	 * actual rescaling of each merged section.
	 */
	private IngredientsCaluculations IngredientsCaluculationsobj;
	private ArrayList<RecipeIngredientsArrayList> arrayOfList;
	/**
	 * Reassigned to each section's scaled list during a rebuild and emptied once that section's
	 * rows are added, so it holds nothing between rebuilds.
	 */
	public ArrayList<RecipeIngredientsArrayList> StepsarrayOfListmain = new ArrayList<RecipeIngredientsArrayList>();
	public ArrayList<RecipeIngredientsSections> RecipeIngredientsSectionsarray = new ArrayList<RecipeIngredientsSections>();
	
	private ImageView Button_decrease;
	private ImageView Button_increase;
	/**
	 * Current serving count, starting from the stored setting. After any click by a logged-in user
	 * it is at least 1.
	 */
	private int value;
	/**
	 * Set only inside setupDealsListview. The click handlers rely on it, and they are attached in
	 * that same method, after it is set.
	 */
	private RecipeDetailApplication app;
	private TextView tv_count;
	private String updateUserNote;
	private int temponce;
	/**
	 * Kept from onCreateView so that onActivityCreated can look up the child views.
	 */
	View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.ingredients_fragment, container, false);
        // Applies the right-slide animations to the activity's pending transition each time this
        // view is inflated.
        getActivity().overridePendingTransition(R.anim.right_slide_in,R.anim.right_slide_out);
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// All view lookups here go through rootView, so this method must run after onCreateView.
		listRecipeIngredientItems = (ListView) rootView.findViewById(R.id.listview_all_ingredients);
		arrayOfList = new ArrayList<RecipeIngredientsArrayList>();
		
		// Read once here. setupDealsListview reads the same setting again, and both buttons step
		// value up or down from this starting point.
		value=DalnoRiaSetting.getServingSize(getActivity());
		
		((TextView)rootView.findViewById(R.id.txt_ingredients_all)).setTypeface(MyService.getTyfaceRegularFont(getActivity()));
		
		
		Button_increase = (ImageView) rootView.findViewById(R.id.bt_increase_all);
		Button_decrease = (ImageView) rootView.findViewById(R.id.bt_decrease_all);
		
		tv_count=(TextView) rootView.findViewById(R.id.tv_count_all);
		tv_count.setTypeface(MyService.getTyfaceRegularFont(getActivity()));
		tv_count.setText(String.valueOf(value));
		
		 IngredientsCaluculationsobj = new IngredientsCaluculations();
		
		// Any exception from building the list is printed and swallowed, for example a non-integer
		// base serving size passed to Integer.parseInt. If it is thrown before the listeners are
		// set, the buttons stay inactive.
		try {
			// With a page count of 1 nothing is built: the list stays empty and neither button
			// gets a click handler, since both are attached inside setupDealsListview.
			if(DetailRecipeActivity.getTotalPageCount()!=1){
				setupDealsListview();
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills the list and wires the serving buttons. A first pass lists every ingredient exactly as
	 * stored. When value is positive, a second pass replaces those rows with merged and scaled
	 * ones. So the unscaled list stays on screen only when the stored count is zero or below.
	 */
	private void setupDealsListview(){
		app = (RecipeDetailApplication) getActivity().getApplication();
		
		 // Each section has an optional name and its own ingredient list. Sections are read in
		 // order, so their rows appear in that order.
		 ArrayList<RecipeIngredientsSections>  SectionList = app.getRecipeIngredientsSectionsarrayOfList();
		 
		 ArrayList<Item> items = new ArrayList<Item>();
		 
		// Flat row list: a header row for each named section, followed by that section's entries.
		// A section with a null name adds its entries with no header.
		for(int i=0;i<SectionList.size();i++){
			if(SectionList.get(i).getRecipeIngredientSectionName()!=null){
                items.add(new SectionItem(SectionList.get(i).getRecipeIngredientSectionName()));
			}
			
					 
			for(int i1=0;i1<SectionList.get(i).getRecipeIngredientsArrayListSection().size();i1++){
				ArrayList<RecipeIngredientsArrayList> arraylist = SectionList.get(i).getRecipeIngredientsArrayListSection();
				// A new adapter over items is made and set for every entry, so the list keeps the
				// one set last. If no section has any ingredient, no adapter is set here.
				RecipeingredientswithSectionsAdapter adapter = new RecipeingredientswithSectionsAdapter(getActivity(), items);
		
					 String title = arraylist.get(i1).getRecipeIngredientTitle();
					 // The shown amount is the quantity and unit joined by one space; for example,
					 // "2" and "cups" give "2 cups".
					 String Quantity = arraylist.get(i1).getRecipeIngredientQuantity() +" "+ arraylist.get(i1).getRecipeIngredientQuantityName();
					 String Forms = arraylist.get(i1).getRecipeIngredientForms();
					 String ImageUrl = arraylist.get(i1).getRecipeIngredientImageUrl();
					 items.add(new EntryItem(title, Quantity, Forms, ImageUrl));
					 
					 listRecipeIngredientItems.setAdapter(adapter);
			}
		}
		
	
		// value and prefvalue come from the same setting here, so they match. The check below uses
		// value, while the scaling uses prefvalue.
		int prefvalue=DalnoRiaSetting.getServingSize(getActivity());
		
		if(value>0){
			tv_count.setText(String.valueOf(prefvalue));
			
			StepsarrayOfListmain.clear();
			SectionList = app.getRecipeIngredientsSectionsarrayOfList();
			// Emptied so the scaled pass rebuilds the rows from scratch instead of appending to
			// the unscaled ones.
			items.clear();
			for(int i=0;i<SectionList.size();i++){
				
				ArrayList<RecipeIngredientsArrayList> arraylist = new ArrayList<RecipeIngredientsArrayList>();
				if(SectionList.get(i).getRecipeIngredientSectionName()!=null){
                    items.add(new SectionItem(SectionList.get(i).getRecipeIngredientSectionName()));
				}
				// The merge below only reads this list and writes new row objects, so the
				// application's stored sections keep their base amounts.
				arraylist = SectionList.get(i).getRecipeIngredientsArrayListSection();
				
				//remove duplicate code start
				
				ArrayList<RecipeIngredientsArrayList> StepsarrayOfListmaintemp = new ArrayList<RecipeIngredientsArrayList>();
				
				// Merged rows, in order of each title's first appearance. temptitlenew holds the
				// same titles at the same indexes, which is what lets indexOf find the row to
				// update.
				ArrayList<RecipeIngredientsArrayList> StepsarrayOfListmaintempnew = new ArrayList<RecipeIngredientsArrayList>();
				
	  	    	ArrayList<String> temptitlenew = new ArrayList<String>();
	  	    	
	  	    	
	  	    	StepsarrayOfListmaintempnew.clear();
	  	    	
	  	    	StepsarrayOfListmaintemp.clear();
				
	  	    	temptitlenew.clear();
	  	    	
  	    	// Merging is per section, because the title list is new for each section. The same
  	    	// title in two different sections stays as two rows.
  	    	StepsarrayOfListmaintemp = arraylist;
  	    	for (int i2=0; i2<StepsarrayOfListmaintemp.size(); i2++){
  	    		// Titles match only by exact String equality, so any difference in case or spacing
  	    		// gives separate rows.
  	    		if(temptitlenew.contains(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle())){
  	    			int tempindex=temptitlenew.indexOf(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
  	    			
  	    			// The running total for this title, which may already be the sum of earlier
  	    			// duplicates.
  	    			String tempquantity=StepsarrayOfListmaintempnew.get(tempindex).getRecipeIngredientQuantity();
  	    			String tempquantitystring;
  	    			String Quant = StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantity();
  	    			// If a later duplicate has an empty quantity, the merged quantity keeps the
  	    			// earlier amount.
  	    			if(Quant.length()!=0){
  	  	    			float tempquantityfloat=0.0F;
  	  	    			try{
  	  	    				// Both amounts are parsed as floats. If either is not a number, the
  	  	    				// sum stays 0.0 and the merged amount becomes "0". Example: "2" and
  	  	    				// "1.5" give 3.5, shown as "3.5"; "2" and "1" give 3.0, shown as "3".
  	  	    				tempquantityfloat = Float.parseFloat(tempquantity)+ Float.parseFloat(Quant) ; 
  	  	    			}catch (NumberFormatException e) {
  	  				e.printStackTrace();
  	  			}
  	  	    			tempquantitystring=String.valueOf(tempquantityfloat);
  	  	    			
  	  	    			// drop a trailing ".0" so whole amounts show without decimals
  	  	    			if(tempquantitystring.endsWith(".0")){
  	  	    				tempquantitystring=tempquantitystring.substring(0, tempquantitystring.length()-2);
  	  	    			}
  	    			}else{
  	    				tempquantitystring=tempquantity;
  	    			}
  	    			
  	    			// The merged row takes its title, unit and image from the later duplicate and
  	    			// has no forms text.
  	    			RecipeIngredientsArrayList RecipeIngredientsArrayListobj=new RecipeIngredientsArrayList();
  	    			RecipeIngredientsArrayListobj.setRecipeIngredientTitle(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
  	    			RecipeIngredientsArrayListobj.setRecipeIngredientQuantity(tempquantitystring.trim());
  	    			RecipeIngredientsArrayListobj.setRecipeIngredientQuantityName(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantityName());
  	    			RecipeIngredientsArrayListobj.setRecipeIngredienteForms(null);
  	    			RecipeIngredientsArrayListobj.setRecipeIngredientImageUrl(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientImageUrl());
  	    			// Replacing at the same index keeps the title at its first-seen position, so
  	    			// the list order does not shift.
  	    			StepsarrayOfListmaintempnew.remove(tempindex);
	    			StepsarrayOfListmaintempnew.add(tempindex, RecipeIngredientsArrayListobj);
  	    		}else{
  	    			
  	    			// First time this title appears in the section: record it and copy the row
  	    			// unchanged, forms included.
  	    			temptitlenew.add(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
  	    			RecipeIngredientsArrayList RecipeIngredientsArrayListobj=new RecipeIngredientsArrayList();
  	    			RecipeIngredientsArrayListobj.setRecipeIngredientTitle(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
  	    			RecipeIngredientsArrayListobj.setRecipeIngredientQuantity(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantity());
  	    			RecipeIngredientsArrayListobj.setRecipeIngredientQuantityName(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantityName());
  	    			RecipeIngredientsArrayListobj.setRecipeIngredienteForms(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientForms());
  	    			RecipeIngredientsArrayListobj.setRecipeIngredientImageUrl(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientImageUrl());
  	    			StepsarrayOfListmaintempnew.add(RecipeIngredientsArrayListobj);
  	    		}
  		    }
  	    // From here the section's rows are the merged copies. The next statement scales them with
  	    // do_serve_calc, using the chosen count and the recipe's base count parsed from the
  	    // application's serving-size string.
  	    arraylist = StepsarrayOfListmaintempnew;
				
	  	//remove duplicate code end
	  	    
	  	    StepsarrayOfListmain = IngredientsCaluculationsobj.do_serve_calc(prefvalue,Integer.parseInt(app.getServingSize()),arraylist);
			// Adds this section's scaled rows right after its header. Header and entries stay
			// together because both go into the same items list in section order.
			for(int i1=0;i1<StepsarrayOfListmain.size();i1++){
				 RecipeingredientswithSectionsAdapter adapter = new RecipeingredientswithSectionsAdapter(getActivity(), items);
			
				 String title = StepsarrayOfListmain.get(i1).getRecipeIngredientTitle();
				 String Quantity = StepsarrayOfListmain.get(i1).getRecipeIngredientQuantity() +" "+ StepsarrayOfListmain.get(i1).getRecipeIngredientQuantityName();
				 String Forms = StepsarrayOfListmain.get(i1).getRecipeIngredientForms();
				 String ImageUrl = StepsarrayOfListmain.get(i1).getRecipeIngredientImageUrl();
					 items.add(new EntryItem(title, Quantity, Forms, ImageUrl));
					 
					 listRecipeIngredientItems.setAdapter(adapter);
				
			}
			// Emptied after each section, so the field holds no rows once the rebuild ends.
			StepsarrayOfListmain.clear();
			}
				
		}
		// Only a logged-in user can raise the count. The new value is saved and shown first, then
		// the whole list is rebuilt from the application's sections, merged and scaled the same
		// way as in the pass above.
		Button_increase.setOnClickListener( new View.OnClickListener() {

		    @Override public void onClick(View v) {
		    	
                Boolean userloginstatus=DalnoRiaSetting.getUserLoginStatus(getActivity());
		    	
		    	if(userloginstatus){
                    // Example: with value 4, a click makes it 5, saves and shows 5, rebuilds the
                    // list for 5 servings, and the return below skips the reset.
                    value=value+1;
		    		if(value>0){
						DalnoRiaSetting.setServingSize(getActivity(), value);
						tv_count.setText(String.valueOf(value));
						
						StepsarrayOfListmain.clear();
						RecipeIngredientsSectionsarray.clear();
						ArrayList<Item> items = new ArrayList<Item>();
						// The sections are read again on every click, so each rebuild scales from
						// the stored base amounts, not from the previous click's scaled rows.
						ArrayList<RecipeIngredientsSections>  SectionList = app.getRecipeIngredientsSectionsarrayOfList();
						items.clear();
						for(int i=0;i<SectionList.size();i++){
							
							if(SectionList.get(i).getRecipeIngredientSectionName()!=null){
                                items.add(new SectionItem(SectionList.get(i).getRecipeIngredientSectionName()));
							}
							ArrayList<RecipeIngredientsArrayList> arraylist = SectionList.get(i).getRecipeIngredientsArrayListSection();
							
							
							//remove duplicate code start
							
							ArrayList<RecipeIngredientsArrayList> StepsarrayOfListmaintemp = new ArrayList<RecipeIngredientsArrayList>();
							
							ArrayList<RecipeIngredientsArrayList> StepsarrayOfListmaintempnew = new ArrayList<RecipeIngredientsArrayList>();
							
				  	    	ArrayList<String> temptitlenew = new ArrayList<String>();
				  	    	
				  	    	
				  	    	StepsarrayOfListmaintempnew.clear();
				  	    	
				  	    	StepsarrayOfListmaintemp.clear();
							
				  	    	temptitlenew.clear();
				  	    	
			  	    	StepsarrayOfListmaintemp = arraylist;
			  	    	
			  	    	// Same per-section merge as in setupDealsListview. This merge appears
			  	    	// three times in this class, so a change to its rules has to be made in
			  	    	// each place.
			  	    	for (int i2=0; i2<StepsarrayOfListmaintemp.size(); i2++){
			  	    		if(temptitlenew.contains(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle())){
			  	    			int tempindex=temptitlenew.indexOf(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
			  	    			
			  	    			String tempquantity=StepsarrayOfListmaintempnew.get(tempindex).getRecipeIngredientQuantity();
			  	    			
			  	    			String tempquantitystring;
			  	    			
			  	    			String Quant = StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantity();
  	    			
			  	    			if(Quant.length()!=0){
			  	    				float tempquantityfloat = 0.0F;
				  	    			try{
				  	    				// A non-numeric amount on either side leaves the sum at
				  	    				// 0.0, so the row shows "0".
				  	    				tempquantityfloat = Float.parseFloat(tempquantity)+ Float.parseFloat(Quant) ; 
				  	    			}catch (NumberFormatException e) {
				  				e.printStackTrace();
				  			}
				  	    			tempquantitystring=String.valueOf(tempquantityfloat);
				  	    			
				  	    			// drop a trailing ".0" so whole amounts show without decimals
				  	    			if(tempquantitystring.endsWith(".0")){
				  	    				tempquantitystring=tempquantitystring.substring(0, tempquantitystring.length()-2);
				  	    			}
			  	    			}else{
			  	    				tempquantitystring=tempquantity;
			  	    			}
			  	    			
			  	    			
			  	    			
			  	    			
			  	    			// The replacement row stays at the first occurrence's index and
			  	    			// drops the forms text.
			  	    			RecipeIngredientsArrayList RecipeIngredientsArrayListobj=new RecipeIngredientsArrayList();
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredientTitle(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredientQuantity(tempquantitystring.trim());
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredientQuantityName(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantityName());
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredienteForms(null);
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredientImageUrl(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientImageUrl());
			  	    			StepsarrayOfListmaintempnew.remove(tempindex);
				    			StepsarrayOfListmaintempnew.add(tempindex, RecipeIngredientsArrayListobj);
			  	    		}else{
			  	    			
			  	    			temptitlenew.add(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
			  	    			RecipeIngredientsArrayList RecipeIngredientsArrayListobj=new RecipeIngredientsArrayList();
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredientTitle(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredientQuantity(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantity());
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredientQuantityName(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantityName());
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredienteForms(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientForms());
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredientImageUrl(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientImageUrl());
			  	    			StepsarrayOfListmaintempnew.add(RecipeIngredientsArrayListobj);
			  	    		}
			  		    }
			  	    // The next step scales with value, the count just saved by this click.
			  	    arraylist = StepsarrayOfListmaintempnew;
							
				  	//remove duplicate code end
					
					StepsarrayOfListmain = IngredientsCaluculationsobj.do_serve_calc(value,Integer.parseInt(app.getServingSize()),arraylist);
					for(int i1=0;i1<StepsarrayOfListmain.size();i1++){
						 RecipeingredientswithSectionsAdapter adapter = new RecipeingredientswithSectionsAdapter(getActivity(), items);
					
						 String title = StepsarrayOfListmain.get(i1).getRecipeIngredientTitle();
						 String Quantity = StepsarrayOfListmain.get(i1).getRecipeIngredientQuantity() +" "+ StepsarrayOfListmain.get(i1).getRecipeIngredientQuantityName();
						 String Forms = StepsarrayOfListmain.get(i1).getRecipeIngredientForms();
						 String ImageUrl = StepsarrayOfListmain.get(i1).getRecipeIngredientImageUrl();
							 items.add(new EntryItem(title, Quantity, Forms, ImageUrl));
							 
							 // As before, the adapter set last holds the complete rows.
							 listRecipeIngredientItems.setAdapter(adapter);
						
					}
					StepsarrayOfListmain.clear();
				}
				
		    			// Returning here skips the reset below, which runs only when the new value
		    			// is zero or negative.
		    			return;
		    		  }
		    		// This button reaches here only from a stored count of -1 or lower. value
		    		// becomes 1 without saving, redisplaying or rebuilding.
		    		value=1;
		    	}else{

					// Not logged in: an alert is shown, and value, the setting and the list are
					// left as they were.
					MyService.showAlertMessagetologinfinish(getActivity(),getResources().getString(R.string.label_login_to_increse_serve), 12);
				}
		    	
		    }
		});
		
		
		// Mirrors the increase handler with a step of minus one, including the login check, save,
		// redisplay and full rebuild.
		Button_decrease.setOnClickListener( new View.OnClickListener() {

		    @Override public void onClick(View v) {
		    	Boolean userloginstatus =DalnoRiaSetting.getUserLoginStatus(getActivity());
		    	
		    	if(userloginstatus){
                    // Example: from 1, a click gives 0, which fails the check below. value is set
                    // back to 1, and the display, setting and list stay at 1, so the count never
                    // goes below 1 this way.
                    value=value-1;
		    		if(value>0){
						DalnoRiaSetting.setServingSize(getActivity(), value);
						tv_count.setText(String.valueOf(value));
						StepsarrayOfListmain.clear();
						ArrayList<Item> items = new ArrayList<Item>();
						// Each rebuild starts from the stored base amounts, not from the last
						// scaled list.
						ArrayList<RecipeIngredientsSections>  SectionList = app.getRecipeIngredientsSectionsarrayOfList();
						items.clear();
						for(int i=0;i<SectionList.size();i++){
							
							if(SectionList.get(i).getRecipeIngredientSectionName()!=null){
                                items.add(new SectionItem(SectionList.get(i).getRecipeIngredientSectionName()));
							}
							ArrayList<RecipeIngredientsArrayList> arraylist = SectionList.get(i).getRecipeIngredientsArrayListSection();
							
							
							//remove duplicate code start
							
							ArrayList<RecipeIngredientsArrayList> StepsarrayOfListmaintemp = new ArrayList<RecipeIngredientsArrayList>();
							
							ArrayList<RecipeIngredientsArrayList> StepsarrayOfListmaintempnew = new ArrayList<RecipeIngredientsArrayList>();
							
				  	    	ArrayList<String> temptitlenew = new ArrayList<String>();
				  	    	
				  	    	
				  	    	StepsarrayOfListmaintempnew.clear();
				  	    	
				  	    	StepsarrayOfListmaintemp.clear();
							
				  	    	temptitlenew.clear();
				  	    	
			  	    	StepsarrayOfListmaintemp = arraylist;
			  	    	
			  	    	// Third copy of the per-section merge: duplicate titles are summed in
			  	    	// place at their first position.
			  	    	for (int i2=0; i2<StepsarrayOfListmaintemp.size(); i2++){
			  	    		if(temptitlenew.contains(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle())){
			  	    			int tempindex=temptitlenew.indexOf(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
			  	    			
			  	    			String tempquantity=StepsarrayOfListmaintempnew.get(tempindex).getRecipeIngredientQuantity();
			  	    			
			  	    			String tempquantitystring;
			  	    			
			  	    			String Quant = StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantity();
  	    			
			  	    			if(Quant.length()!=0){
			  	    				float tempquantityfloat = 0.0F;
				  	    			try{
				  	    				// Non-numeric amounts leave the sum at 0.0, so the merged
				  	    				// row shows "0".
				  	    				tempquantityfloat = Float.parseFloat(tempquantity)+ Float.parseFloat(Quant) ; 
				  	    			}catch (NumberFormatException e) {
				  				e.printStackTrace();
				  			}
				  	    			tempquantitystring=String.valueOf(tempquantityfloat);
				  	    			
				  	    			// drop a trailing ".0" so whole amounts show without decimals
				  	    			if(tempquantitystring.endsWith(".0")){
				  	    				tempquantitystring=tempquantitystring.substring(0, tempquantitystring.length()-2);
				  	    			}
			  	    			}else{
			  	    				tempquantitystring=tempquantity;
			  	    			}
			  	    			
			  	    			RecipeIngredientsArrayList RecipeIngredientsArrayListobj=new RecipeIngredientsArrayList();
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredientTitle(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredientQuantity(tempquantitystring.trim());
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredientQuantityName(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantityName());
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredienteForms(null);
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredientImageUrl(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientImageUrl());
			  	    			StepsarrayOfListmaintempnew.remove(tempindex);
				    			StepsarrayOfListmaintempnew.add(tempindex, RecipeIngredientsArrayListobj);
			  	    		}else{
			  	    			
			  	    			temptitlenew.add(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
			  	    			RecipeIngredientsArrayList RecipeIngredientsArrayListobj=new RecipeIngredientsArrayList();
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredientTitle(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientTitle());
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredientQuantity(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantity());
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredientQuantityName(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientQuantityName());
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredienteForms(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientForms());
			  	    			RecipeIngredientsArrayListobj.setRecipeIngredientImageUrl(StepsarrayOfListmaintemp.get(i2).getRecipeIngredientImageUrl());
			  	    			StepsarrayOfListmaintempnew.add(RecipeIngredientsArrayListobj);
			  	    		}
			  		    }
			  	    // The next step scales with the lowered value.
			  	    arraylist = StepsarrayOfListmaintempnew;
							
				  	//remove duplicate code end
					
					StepsarrayOfListmain = IngredientsCaluculationsobj.do_serve_calc(value,Integer.parseInt(app.getServingSize()),arraylist);
					for(int i1=0;i1<StepsarrayOfListmain.size();i1++){
						 RecipeingredientswithSectionsAdapter adapter = new RecipeingredientswithSectionsAdapter(getActivity(), items);
					
						 String title = StepsarrayOfListmain.get(i1).getRecipeIngredientTitle();
						 String Quantity = StepsarrayOfListmain.get(i1).getRecipeIngredientQuantity() +" "+ StepsarrayOfListmain.get(i1).getRecipeIngredientQuantityName();
						 String Forms = StepsarrayOfListmain.get(i1).getRecipeIngredientForms();
						 String ImageUrl = StepsarrayOfListmain.get(i1).getRecipeIngredientImageUrl();
							 items.add(new EntryItem(title, Quantity, Forms, ImageUrl));
							 
							 listRecipeIngredientItems.setAdapter(adapter);
						
					}
					StepsarrayOfListmain.clear();
				}
				
		    			
		    			// Skips the reset below once the list has been rebuilt for a positive
		    			// count.
		    			return;
		    		  }
		    		// Reached when stepping down from 1 or less; value is put back to 1 with no
		    		// save, redisplay or rebuild.
		    		value=1;
		    	}else{

					// Same login alert as the increase button; nothing else changes.
					MyService.showAlertMessagetologinfinish(getActivity(),getResources().getString(R.string.label_login_to_increse_serve), 12);
				}
		    	
		    	
		    }
		});
		
	}
	
	/**
	 * onResume, onPause and onDestroy only call through to the Fragment base class. The list is
	 * built only in onActivityCreated and in the two button handlers.
	 */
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
}
