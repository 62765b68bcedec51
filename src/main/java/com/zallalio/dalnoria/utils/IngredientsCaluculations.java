/*
 * Rescales recipe ingredient quantities from one serving count to another and formats them for
 * display as whole numbers, kitchen fractions or rounded amounts. Large gram and millilitre
 * amounts are shown in kilo and litre units instead. do_serve_calc handles a flat ingredient list,
 * and do_serve_calc_for_steps applies the same rules to each step's nested ingredient list; both
 * call get_as_fraction for parts below one. Working values are kept in the instance fields cal,
 * calstr and cal_temp2str and are overwritten for every ingredient. Each method returns one of the
 * instance's result lists and clears it at the start of its next call, so concurrent calls on one
 * instance would share this state.
 */
package com.zallalio.dalnoria.utils;

import com.zallalio.dalnoria.detailrecipe.RecipeStepsArrayList;
import com.zallalio.dalnoria.detailrecipe.RecipeStepsIngredientsArrayList;
import com.zallalio.dalnoria.ingredients.RecipeIngredientsArrayList;

import java.util.ArrayList;

public class IngredientsCaluculations {

	/**
	 * Result list returned by do_serve_calc_for_steps; the same list object is cleared and
	 * refilled on each call.
	 */
	public ArrayList<RecipeStepsArrayList> StepsarrayOfList = new ArrayList<RecipeStepsArrayList>();
	/**
	 * Result list returned by do_serve_calc; like the list above, it is reused and cleared on each
	 * call.
	 */
	public ArrayList<RecipeIngredientsArrayList> StepsarrayOfListmain = new ArrayList<RecipeIngredientsArrayList>();
	public ArrayList<RecipeStepsIngredientsArrayList> StepsarrayOfListchangedsecond = new ArrayList<RecipeStepsIngredientsArrayList>();
	/**
	 * Per-ingredient scratch values: cal holds the scaled number, calstr its display text and
	 * cal_temp2str the fraction part of a mixed amount. They carry no meaning between ingredients
	 * or calls.
	 */
	private String calstr;
	private float  cal;
	private String cal_temp2str;

	/**
	 * Builds new items whose quantity is scaled by serve_change/curr_serve, copying title, image
	 * URL and forms. When either count is below one, the input list is returned unchanged and
	 * nothing is cleared.
	 */
	public ArrayList<RecipeIngredientsArrayList> do_serve_calc(int serve_change, int curr_serve, ArrayList<RecipeIngredientsArrayList>  StepsarrayOfListsent) {
	if(curr_serve >=1 && serve_change>=1){
		StepsarrayOfListmain.clear();		
		for(int y=0; y<StepsarrayOfListsent.size();y++){
		RecipeIngredientsArrayList RecipeIngredientsArrayList1 = new RecipeIngredientsArrayList();	
		String name = StepsarrayOfListsent.get(y).getRecipeIngredientQuantity().trim();
		String size = StepsarrayOfListsent.get(y).getRecipeIngredientQuantityName().trim();
		// Fraction text is turned into decimals before spaces are removed, so a mixed amount such
		// as "1 1/2" becomes "1 .5" and then "1.5".
		String Quant = name.trim().replace("1/4", ".25");
		Quant = Quant.replace("1/2", ".5");
		Quant = Quant.replace("1/8", ".125");
		Quant = Quant.replace("2/3", ".66");
		Quant = Quant.replace("3/4", ".75");
		Quant = Quant.replace("1/3", ".33");
		name = Quant;
		name = name.replaceAll(" ", "");
		String serveSizeDisplay = "";
		// Lowercasing only affects Latin unit names such as gms or ml; the Arabic names are
		// compared as written.
		size = size.toLowerCase();
		// These two units carry no amount, so calstr is blanked. A non-zero parsed quantity still
		// reaches the generic branch below and overwrites calstr, while the label set here is
		// kept.
		if(size.equals("لإضفاء مذاق")){
			serveSizeDisplay = "لإضفاء مذاق";
			calstr = "";	
			
		}
		if(size.equals("حسب المطلوب")){
			serveSizeDisplay = "حسب المطلوب";
			calstr = "";
		}
		// change qualtity name to arabic
				if(size.equals("جرام") ||size.equals("gms") ){
					serveSizeDisplay = "جرام";
				}
				else if (size.equals("مللي ليتر") ||size.equals("ml")){
					serveSizeDisplay = "مللي ليتر";
				}
		// An empty quantity counts as zero. Any other text that is not a number after the
		// substitutions makes Float.parseFloat throw NumberFormatException, which this method does
		// not catch.
		if(name.equals("")){
			cal = 0f;
		}
		else{
		float namefloat = Float.parseFloat(name);
		 // The quantity is scaled per serving and then rounded to two decimals. For example, 3 for
		 // 4 servings changed to 6 gives 0.75 * 6 = 4.5.
		 cal = (namefloat/curr_serve)*serve_change;
		 cal = (float)(Math.round(cal*100.0)/100.0);
		}
		
		if(cal == 0 || cal == 0f){
			calstr = "";
		}
		else{
		// For the unit عدد, amounts of one or more are rounded to a whole number, and amounts
		// below one are shown as a kitchen fraction.
		if(cal >=1 && size.equals("عدد")){	
		cal = Math.round(cal);
		calstr = String.valueOf(cal);
		}		
		else if(cal <1 && size.equals("عدد")){
			calstr = this.get_as_fraction(cal);
		}
		else if(cal >1 && (size.equals("جرام") ||size.equals("gms") || size.equals("مللي ليتر") || size.equals("ml"))){
			if(cal >= 1000){
			// The thousands value is split at its decimal point by first swapping the point for a
			// colon, because String.split takes a regex in which a bare dot matches any character.
			// For example, 1500 gives "1.5", a whole part of 1 and a fraction of 0.5, shown as "1
			// 1/2".
			String calstrreplace = String.valueOf(cal/1000).replace(".", ":");
			String cal_temp[]=calstrreplace.split(":");
			float cal_temp1 =Float.parseFloat(("0"+"."+cal_temp[1])) ; 
			// A fractional part above 0.88 is too close to the next whole number to show as a
			// fraction, so the whole part is bumped up: 1950 becomes "2".
			if(cal_temp1 > 0.88 && cal_temp1 <=0.99){
				int calint = (int) (Float.parseFloat(cal_temp[0])+1f);
				calstr = String.valueOf(calint);
			}
			else{
			cal_temp2str = get_as_fraction(cal_temp1);
			if(Float.parseFloat(cal_temp[0]) > 0){
			calstr = cal_temp[0]+"  "+cal_temp2str ;
			}else{
				calstr = cal_temp2str;	
			}
			}
			// The unit label switches to the larger unit only in this thousands branch.
			if(size.equals("جرام") ||size.equals("gms") ){
				serveSizeDisplay = "كيلو جرام";
			}
			else if (size.equals("مللي ليتر") ||size.equals("ml")){
				serveSizeDisplay = "liter";
			}
			
			}	
		else if (cal<50){
				String calstrreplace = String.valueOf(cal).replace(".", ":");
				String cal_temp[]=calstrreplace.split(":");
				float cal_temp1 =Float.parseFloat(("0"+"."+cal_temp[1])) ; 
				if(cal_temp1 >= 0.5 && cal_temp1 <=0.99){	
				cal = Float.parseFloat(cal_temp[0])+1f;
				calstr = String.valueOf(cal);
				}
				else{
					calstr = cal_temp[0];
				}
				}
			else{
				// From 50 up the amount is rounded up to the next multiple of five, so 52 becomes
				// 55.
				cal = (float) (5 * (Math.ceil(Math.abs(cal / 5))));
				calstr = String.valueOf(cal);
			}
		}
		
		else if(cal <1 && (size.equals("جرام") ||size.equals("gms") || size.equals("مللي ليتر") || size.equals("ml"))){
			calstr = this.get_as_fraction(cal);
		}
		else{
			// This branch covers every other unit, plus gram or millilitre amounts of exactly one.
			// Whole numbers, and units outside the listed spoon, cup and similar names, keep their
			// decimal text. Listed units get a whole part plus a kitchen fraction; for example,
			// 2.33 becomes "2 1/3".
			String calstrreplace = String.valueOf(cal).replace(".", ":");
			String cal_temp[]=calstrreplace.split(":");
			float cal_temp1 =Float.parseFloat(("0"+"."+cal_temp[1])) ; 
			if(cal_temp1 > 0){
				if(size.equals("ملعقة صغيرة") || size.equals("ملعقة كبيرة") || size.equals("فناجين") || size.equals("فنجان") ||size.equals("bunch") || size.equals("كيلو جرام") || size.equals("inch") ||  size.equals("kg") ||  size.equals("liter") ||  size.equals("ltr")){
			if(cal_temp1 > 0.88 && cal_temp1 <=0.99){
				int calint = (int) (Float.parseFloat(cal_temp[0])+1f);
				calstr = String.valueOf(calint);
			}
			else{
			cal_temp2str = get_as_fraction(cal_temp1);
			if(Float.parseFloat(cal_temp[0]) > 0){
			calstr = cal_temp[0]+" "+cal_temp2str ;
			}else{
				calstr = cal_temp2str;	
			}
			}
			if(size.equals("كيلو جرام") || size.equals("kg")   ){
				serveSizeDisplay = "كيلو جرام";
			}
			else {
				
				serveSizeDisplay = size;
			}
			
			}	
				else {
					calstr = String.valueOf(cal);
				}
			}
			else{
					calstr = String.valueOf(cal);	
			}
		  
		}
		}
		
		// String.valueOf on a whole float ends in ".0", which is dropped here so 13.0 shows as
		// "13". The replace acts on every occurrence of ".0" in the text, not just the ending.
		try{
			calstr = calstr.replace(".0", "");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		RecipeIngredientsArrayList1.setRecipeIngredientTitle(StepsarrayOfListsent.get(y).getRecipeIngredientTitle());		
		RecipeIngredientsArrayList1.setRecipeIngredientImageUrl(StepsarrayOfListsent.get(y).getRecipeIngredientImageUrl());
		String tempforms = StepsarrayOfListsent.get(y).getRecipeIngredientForms();
		// Forms are set only when the source value is non-null and non-empty; otherwise the setter
		// is not called.
		if(tempforms != null && tempforms !="" && !tempforms.equals("")){
			RecipeIngredientsArrayList1.setRecipeIngredienteForms(tempforms);
		}
		
		
		RecipeIngredientsArrayList1.setRecipeIngredientQuantity(calstr);
		
		
		// A mapped or converted unit label takes priority. Without one, the unit text is copied as
		// received, before trimming and lowercasing.
		if(serveSizeDisplay.length() > 0){
			RecipeIngredientsArrayList1.setRecipeIngredientQuantityName(serveSizeDisplay);	
		}
		else{
			RecipeIngredientsArrayList1.setRecipeIngredientQuantityName(StepsarrayOfListsent.get(y).getRecipeIngredientQuantityName());
		}
		
		
		StepsarrayOfListmain.add(RecipeIngredientsArrayList1);
		
		
		}
		// The returned list is the shared field itself, not a fresh copy.
		StepsarrayOfListsent = StepsarrayOfListmain;
		return StepsarrayOfListsent;
 		
	}
	else{
		return StepsarrayOfListsent;
	}	
	}
	
	
	/**
	 * Same scaling as do_serve_calc applied to each step's ingredient list. The result is
	 * StepsarrayOfList, cleared on every call, so a previously returned list is overwritten by the
	 * next call.
	 */
	public ArrayList<RecipeStepsArrayList> do_serve_calc_for_steps(int serve_change, int curr_serve, ArrayList<RecipeStepsArrayList>  StepsarrayOfListsent) {
	if(curr_serve >=1 && serve_change>=1){
		StepsarrayOfList.clear();		
		for(int y=0; y<StepsarrayOfListsent.size();y++){
		// Each new step object receives only the scaled ingredient list; no other step fields are
		// copied from the input.
		RecipeStepsArrayList RecipeStepsArrayList1 = new RecipeStepsArrayList();	
		ArrayList<RecipeStepsIngredientsArrayList> StepsIngredientsarrayOfList = new ArrayList<RecipeStepsIngredientsArrayList>() ;
		ArrayList<RecipeIngredientsArrayList>  StepsarrayOfListchanged = new ArrayList<RecipeIngredientsArrayList>();
		for(int x=0; x<StepsarrayOfListsent.get(y).getRecipeStepsIngredientsArrayList().size();x++){
			RecipeIngredientsArrayList RecipeIngredientsArrayList1 = new RecipeIngredientsArrayList();	
			RecipeStepsIngredientsArrayList RecipeStepsIngredientsArrayList1 = new RecipeStepsIngredientsArrayList();	
		// Each nested ingredient goes through the same parsing, scaling and formatting rules as in
		// do_serve_calc.
		String name = StepsarrayOfListsent.get(y).getRecipeStepsIngredientsArrayList().get(x).getStepsRecipeIngredientQuantity().trim();
		String size = StepsarrayOfListsent.get(y).getRecipeStepsIngredientsArrayList().get(x).getStepsRecipeIngredientQuantityName().trim();
		String Quant = name.trim().replace("1/4", ".25");
		Quant = Quant.replace("1/2", ".5");
		Quant = Quant.replace("1/8", ".125");
		Quant = Quant.replace("2/3", ".66");
		Quant = Quant.replace("3/4", ".75");
		Quant = Quant.replace("1/3", ".33");
		name = Quant;
		name = name.replaceAll(" ", "");
		String serveSizeDisplay = "";
		size = size.toLowerCase();
		if(size.equals("لإضفاء مذاق")){
			serveSizeDisplay = "لإضفاء مذاق";
			calstr = "";	
			
		}
		// Unlike in do_serve_calc, this unit is matched by containment, so a longer unit text that
		// includes it is also treated as having no amount.
		if(size.contains("حسب المطلوب")){
			serveSizeDisplay = "حسب المطلوب";
			calstr = "";
		}
		// change qualtity name to arabic
				if(size.equals("جرام") ||size.equals("gms") ){
					serveSizeDisplay = "جرام";
				}
				else if (size.equals("مللي ليتر") ||size.equals("ml")){
					serveSizeDisplay = "مللي ليتر";
				}
		if(name.equals("")){
			cal = 0f;
		}
		else{
		float namefloat = Float.parseFloat(name);
		 cal = (namefloat/curr_serve)*serve_change;
		 cal = (float)(Math.round(cal*100.0)/100.0);;
		}
		
		if(cal == 0 || cal == 0f){
			calstr = "";
		}
		else{
		if(cal >=1 && size.equals("عدد")){	
		cal = Math.round(cal);
		calstr = String.valueOf(cal);
		}		
		else if(cal <1 && size.equals("عدد")){
			calstr = this.get_as_fraction(cal);
		}
		else if(cal >1 && (size.equals("جرام") ||size.equals("gms") || size.equals("مللي ليتر") || size.equals("ml"))){
			if(cal >= 1000){
			String calstrreplace = String.valueOf(cal/1000).replace(".", ":");
			String cal_temp[]=calstrreplace.split(":");
			float cal_temp1 =Float.parseFloat(("0"+"."+cal_temp[1])) ; 
			if(cal_temp1 > 0.88 && cal_temp1 <=0.99){
				int calint = (int) (Float.parseFloat(cal_temp[0])+1f);
				calstr = String.valueOf(calint);
			}
			else{
			cal_temp2str = get_as_fraction(cal_temp1);
			if(Float.parseFloat(cal_temp[0]) > 0){
			calstr = cal_temp[0]+"  "+cal_temp2str ;
			}else{
				calstr = cal_temp2str;	
			}
		}
			if(size.equals("جرام") ||size.equals("gms") ){
				serveSizeDisplay = "كيلو جرام";
			}
			else if (size.equals("مللي ليتر") ||size.equals("ml")){
				serveSizeDisplay = "liter";
			}
			}	
		else if (cal<50){
				String calstrreplace = String.valueOf(cal).replace(".", ":");
				String cal_temp[]=calstrreplace.split(":");
				float cal_temp1 =Float.parseFloat(("0"+"."+cal_temp[1])) ; 
				if(cal_temp1 >= 0.5 && cal_temp1 <=0.99){	
				cal = Float.parseFloat(cal_temp[0])+1f;
				calstr = String.valueOf(cal);
				}
				else{
					calstr = cal_temp[0];
				}
				}
			else{
				cal = (float) (5 * (Math.ceil(Math.abs(cal / 5))));
				calstr = String.valueOf(cal);
			}
			
		}
		
		else if(cal <1 && (size.equals("جرام") ||size.equals("gms") || size.equals("مللي ليتر") || size.equals("ml"))){
			calstr = this.get_as_fraction(cal);
		}
		else{
			String calstrreplace = String.valueOf(cal).replace(".", ":");
			String cal_temp[]=calstrreplace.split(":");
			float cal_temp1 =Float.parseFloat(("0"+"."+cal_temp[1])) ; 
			if(cal_temp1 > 0){
				if(size.equals("ملعقة صغيرة") || size.equals("ملعقة كبيرة") || size.equals("فناجين") || size.equals("فنجان") ||size.equals("bunch") || size.equals("كيلو جرام") || size.equals("inch") ||  size.equals("kg") ||  size.equals("liter") ||  size.equals("ltr")){
			if(cal_temp1 > 0.88 && cal_temp1 <=0.99){
				int calint = (int) (Float.parseFloat(cal_temp[0])+1f);
				calstr = String.valueOf(calint);
			}
			else{
			cal_temp2str = get_as_fraction(cal_temp1);
			if(Float.parseFloat(cal_temp[0]) > 0){
			calstr = cal_temp[0]+" "+cal_temp2str ;
			}else{
				calstr = cal_temp2str;	
			}
			}
			if(size.equals("كيلو جرام") || size.equals("kg")   ){
				serveSizeDisplay = "كيلو جرام";
			}
			else {
				
				serveSizeDisplay = size;
			}
			
			}	
				else {
					calstr = String.valueOf(cal);
				}
			}
			else{
					calstr = String.valueOf(cal);	
			}
		  
		}
		}
		
		try{
			calstr = calstr.replace(".0", "");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		RecipeStepsIngredientsArrayList1.setStepsRecipeIngredientTitle(StepsarrayOfListsent.get(y).getRecipeStepsIngredientsArrayList().get(x).getStepsRecipeIngredientTitle());		
		RecipeStepsIngredientsArrayList1.setStepsRecipeIngredientImageUrl(StepsarrayOfListsent.get(y).getRecipeStepsIngredientsArrayList().get(x).getStepsRecipeIngredientImageUrl());
		String tempforms = StepsarrayOfListsent.get(y).getRecipeStepsIngredientsArrayList().get(x).getStepsRecipeForms();
		if(tempforms != null && tempforms != "" && !tempforms.equals("")){
			RecipeStepsIngredientsArrayList1.setStepsRecipeForms(tempforms);
		}		
		RecipeStepsIngredientsArrayList1.setStepsRecipeIngredientQuantity(calstr);		
		if(serveSizeDisplay.length() > 0){
			RecipeStepsIngredientsArrayList1.setStepsRecipeIngredientQuantityName(serveSizeDisplay);	
		}
		else{
			RecipeStepsIngredientsArrayList1.setStepsRecipeIngredientQuantityName(StepsarrayOfListsent.get(y).getRecipeStepsIngredientsArrayList().get(x).getStepsRecipeIngredientQuantityName());
		}		
		StepsIngredientsarrayOfList.add(RecipeStepsIngredientsArrayList1);
		
		}
		RecipeStepsArrayList1.setRecipeStepsIngredientsArrayList(StepsIngredientsarrayOfList);
		StepsarrayOfList.add(RecipeStepsArrayList1);
		}
		StepsarrayOfListsent = StepsarrayOfList;
		return StepsarrayOfListsent;
 		
	}
	else{
		return StepsarrayOfListsent;
	}
		
		
	}
	
/**
 * Maps a value below one to the closest common kitchen fraction.
 */
public String get_as_fraction(float cal){
		String fraction;
	  // Zero returns an empty string. Any value at or below 0.01, or above 0.88 (including one and
	  // more), keeps its plain decimal text.
	  if(cal == 0){
		  fraction ="";
	  }
	  else{
		  fraction = String.valueOf(cal); 
		  // The ranges do not overlap, so at most one branch replaces the default text; for
		  // example, 0.6 gives "2/3" and 0.35 gives "1/3".
		  if(cal > 0.01 && cal <=0.2){
			  fraction = "1/8";
		  }  if(cal >0.2 && cal <=0.3){
			  fraction = "1/4";
		  }   if(cal >0.3 && cal <=0.4){
			  fraction = "1/3";
		  }
		  if(cal >0.4 && cal <=0.55){
			  fraction = "1/2";
		  }
		  else if(cal >0.55 && cal <=0.7){
			  fraction = "2/3";
		  }
		  else if(cal >0.7 && cal <=0.88){
			  fraction = "3/4";
		  }  
	  }
	  return fraction;
		
	}

}
