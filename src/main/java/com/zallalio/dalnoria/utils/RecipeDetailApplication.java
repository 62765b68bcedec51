/*
 * Keeps recipe-detail and search state in the app's Application object, so any screen can read
 * what another screen stored during the same process. Most list fields start as empty lists, while
 * the remaining references start as null and the numbers and flags start at Java defaults. Getters
 * hand back the stored object itself, so changes a caller makes to a returned list are seen by
 * every later reader. Setters swap the reference, so anyone still holding the old list keeps
 * seeing the old contents.
 */
package com.zallalio.dalnoria.utils;

import android.app.Application;

import com.zallalio.dalnoria.categoryfragments.RecipeArrayList;
import com.zallalio.dalnoria.detailrecipe.RecipeStepsArrayList;
import com.zallalio.dalnoria.equipments.RecipeEquipmentsArrayList;
import com.zallalio.dalnoria.ingredients.RecipeIngredientsArrayList;
import com.zallalio.dalnoria.ingredients.RecipeIngredientsSections;
import com.zallalio.dalnoria.servewith.RecipeServeWithArrayList;

import java.util.ArrayList;

public class RecipeDetailApplication extends Application{
	
	/**
	 * Created eagerly, so its getter returns an empty list rather than null until a setter stores
	 * something else, which may be null.
	 */
	public ArrayList<RecipeIngredientsArrayList> IngredientsarrayOfList = new ArrayList<RecipeIngredientsArrayList>();		
	public ArrayList<RecipeEquipmentsArrayList> EquipmentsarrayOfList = new ArrayList<RecipeEquipmentsArrayList>();
	public ArrayList<RecipeStepsArrayList> StepsarrayOfList = new ArrayList<RecipeStepsArrayList>();
	public ArrayList<RecipeArrayList> arrayOfList = new ArrayList<RecipeArrayList>();
	public ArrayList<RecipeServeWithArrayList> ServeWitharrayOfList = new ArrayList<RecipeServeWithArrayList>();
	public ArrayList<RecipeIngredientsSections> RecipeIngredientsSectionsarray = new ArrayList<RecipeIngredientsSections>();
	/**
	 * Not initialised, so getIngredientsarrayOfListID returns null until
	 * setIngredientsarrayOfListID is called.
	 */
	private ArrayList<String> IngredientsarrayOfListID;
	/**
	 * Package-private and named like its own type; Java reads the name as the field where a value
	 * is expected and as the class where a type is expected.
	 */
	RecipeArrayList RecipeArrayList;
	private String ServingSize;
	private String RecipeCurrentUrl;
	/**
	 * Reads as 0 until setTemprating is called.
	 */
	private int Temprating;
	private boolean txtFavouriteShowing = false;
	/**
	 * Reads as false until settxtFavouriteRefresh is called.
	 */
	private boolean txtFavouriteRefresh;
	private String SearchUrl;
	/**
	 * Starts at -1 rather than 0, so a reader can tell that no value has been stored yet.
	 */
	private int IntentActivity = -1;
	/**
	 * Reads as null until setSearchword stores a word.
	 */
	private String Searchword = null;
	/**
	 * Reads as 0 until setLoginIntentsearch is called.
	 */
	private int LoginIntentsearch;
	private String RecipeIngredientID;
	public ArrayList<RecipeIngredientsSections> RecipeIngredientsSectionsarraytemp = new ArrayList<RecipeIngredientsSections>();
	
	/**
     * @param get/set IngredientsarrayOfListID
     */
	public void setIngredientsarrayOfListID(ArrayList<String> value) {
		IngredientsarrayOfListID = value;
	}

	public ArrayList<String> getIngredientsarrayOfListID() {
		return IngredientsarrayOfListID;
	}
	
	/**
     * @param get/set RecipeIngredientsSectionsarrayOfList
     */
	public ArrayList<RecipeIngredientsSections> getRecipeIngredientsSectionsarrayOfList() {
		// Returns the live list, so adding or removing sections here changes what every other
		// reader sees.
		return RecipeIngredientsSectionsarray;
	}

	public void setRecipeIngredientsSectionsarrayOfList(ArrayList<RecipeIngredientsSections> value) {
		// Replaces the reference; lists fetched earlier through the getter are not updated.
		RecipeIngredientsSectionsarray = value;
	}
	
	/**
     * @param get/set IngredientsarrayOfList
     */
	public ArrayList<RecipeIngredientsArrayList> getIngredientsarrayOfList() {
		return IngredientsarrayOfList;
	}

	public void setIngredientsarrayOfList(ArrayList<RecipeIngredientsArrayList> value) {
		IngredientsarrayOfList = value;
	}
	
	/**
     * @param get/set EquipmentsarrayOfList
     */
	public ArrayList<RecipeEquipmentsArrayList> getEquipmentsarrayOfList() {
		return EquipmentsarrayOfList;
	}

	public void setEquipmentsarrayOfList(ArrayList<RecipeEquipmentsArrayList> value) {
		EquipmentsarrayOfList = value;
	}
	
	/**
     * @param get/set StepsarrayOfList
     */
	public ArrayList<RecipeStepsArrayList> getStepsarrayOfList() {
		return StepsarrayOfList;
	}

	public void setStepsarrayOfList(ArrayList<RecipeStepsArrayList> value) {
		StepsarrayOfList = value;
	}
	
	/**
     * @param get/set arrayOfList
     */
	public ArrayList<RecipeArrayList> getarrayOfList() {
		return arrayOfList;
	}

	public void setarrayOfList(ArrayList<RecipeArrayList> value) {
		arrayOfList = value;
	}
	
	/**
     * @param get/set ServeWitharrayOfList
     */
	public ArrayList<RecipeServeWithArrayList> getServeWitharrayOfList() {
		return ServeWitharrayOfList;
	}

	public void setServeWitharrayOfList(ArrayList<RecipeServeWithArrayList> value) {
		ServeWitharrayOfList = value;
	}

	/**
     * @param get/set RecipeArrayList
     */
	public RecipeArrayList getRecipeArrayList() {
		// Returns null until setRecipeArrayList has run.
		return RecipeArrayList;
	}

	public void setRecipeArrayList(RecipeArrayList value) {
		RecipeArrayList = value;
	}
	
	/**
     * @param get/set ServingSize
     */
	public String getServingSize() {
		return ServingSize;
	}

	public void setServingSize(String value) {
		ServingSize = value;
	}
	
	/**
     * @param get/set RecipeCurrentUrl
     */
	public String getRecipeCurrentUrl() {
		return RecipeCurrentUrl;
	}

	public void setRecipeCurrentUrl(String value) {
		RecipeCurrentUrl = value;
	}
	
	/**
     * @param get/set Temprating
     */

	public int getTemprating() {
		return Temprating;
	}

	public void setTemprating(int value) {
		Temprating = value;
	}
	
	/**
     * @param get/set txtFavouriteShowing
     */

	public boolean gettxtFavouriteShowing() {
		return txtFavouriteShowing;
	}

	public void settxtFavouriteShowing(boolean value) {
		txtFavouriteShowing = value;
	}
	
	/**
     * @param get/set txtFavouriteRefresh
     */
	public boolean gettxtFavouriteRefresh() {
		return txtFavouriteRefresh;
	}

	public void settxtFavouriteRefresh(boolean value) {
		txtFavouriteRefresh = value;
	}
	
	/**
     * @param get/set SearchUrl
     */
	public String getSearchUrl() {
		return SearchUrl;
	}

	public void setSearchUrl(String value) {
		SearchUrl = value;
	}
	
	/**
     * @param get/set IntentActivity
     */
	public int getIntentActivity() {
		// Returns -1 until setIntentActivity has run.
		return IntentActivity;
	}

	public void setIntentActivity(int value) {
		IntentActivity = value;
	}
	
	/**
     * @param get/set Searchword
     */
	public String getSearchword() {
		return Searchword;
	}

	public void setSearchword(String value) {
		Searchword = value;
	}
	
	public void setLoginIntentsearch(int value){
		LoginIntentsearch=value;
	}
	
	public int getLoginIntentsearch(){
		return LoginIntentsearch;
	}
	
}
