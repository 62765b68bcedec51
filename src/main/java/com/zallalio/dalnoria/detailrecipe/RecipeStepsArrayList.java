/*
 * Holds one recipe step as strings: its id, description, ingredient text, quantity and unit name,
 * image URL, user note and forms. It also carries two lists of ingredient entries. Each field has
 * a plain getter and setter with no checks, so any string stays null until it is set. The two
 * lists are public, start empty, and are returned and replaced by reference. A caller that changes
 * a returned list therefore changes the step's own list.
 */
package com.zallalio.dalnoria.detailrecipe;

import com.zallalio.dalnoria.ingredients.RecipeIngredientsArrayList;

import java.util.ArrayList;

public class RecipeStepsArrayList {

	private String RecipeStepsID, RecipeStepsDescription,
			RecipeStepsIngredient;

	private String RecipeStepsQuantity, RecipeStepsQuantityName,
			RecipeStepsImageUrl, RecipeStepsUserNoteDescription;

	private String StepsRecipeForms;

	/**
	 * Starts as an empty list, so its getter returns a usable list until a setter assigns another
	 * value, which may be null.
	 */
	public ArrayList<RecipeStepsIngredientsArrayList> RecipeStepsIngredientsArrayList = new ArrayList<RecipeStepsIngredientsArrayList>();
	
	/**
	 * Also starts empty and follows the same by-reference rules as the step ingredient list above.
	 */
	public ArrayList<RecipeIngredientsArrayList> IngredientsarrayOfList = new ArrayList<RecipeIngredientsArrayList>();

	public String getRecipeStepsID() {
		return RecipeStepsID;
	}

	public void setRecipeStepsID(String recipeStepsID) {
		RecipeStepsID = recipeStepsID;
	}

	public String getRecipeStepsDescription() {
		return RecipeStepsDescription;
	}

	public void setRecipeStepsDescription(String recipeStepsDescription) {
		RecipeStepsDescription = recipeStepsDescription;
	}

	public String getRecipeStepsIngredient() {
		return RecipeStepsIngredient;
	}

	public void setRecipeStepsIngredient(String recipeStepsIngredient) {
		RecipeStepsIngredient = recipeStepsIngredient;
	}

	public String getRecipeStepsQuantity() {
		return RecipeStepsQuantity;
	}

	public void setRecipeStepsQuantity(String recipeStepsQuantity) {
		RecipeStepsQuantity = recipeStepsQuantity;
	}

	public String getRecipeStepsQuantityName() {
		return RecipeStepsQuantityName;
	}

	public void setRecipeStepsQuantityName(String recipeStepsQuantityName) {
		RecipeStepsQuantityName = recipeStepsQuantityName;
	}

	public String getRecipeStepsImageUrl() {
		return RecipeStepsImageUrl;
	}

	public void setRecipeStepsImageUrl(String recipeStepsImageUrl) {
		RecipeStepsImageUrl = recipeStepsImageUrl;
	}

	public String getRecipeStepsUserNoteDescription() {
		return RecipeStepsUserNoteDescription;
	}

	public void setRecipeStepsUserNoteDescription(
			String recipeStepsUserNoteDescription) {
		RecipeStepsUserNoteDescription = recipeStepsUserNoteDescription;
	}

	public String getStepsRecipeForms() {
		return StepsRecipeForms;
	}

	public void setStepsRecipeForms(String stepsRecipeForms) {
		StepsRecipeForms = stepsRecipeForms;
	}

	public ArrayList<RecipeStepsIngredientsArrayList> getRecipeStepsIngredientsArrayList() {
		return RecipeStepsIngredientsArrayList;
	}

	/**
	 * Stores the given list object itself, so later changes the caller makes to it show up in this
	 * step.
	 */
	public void setRecipeStepsIngredientsArrayList(
			ArrayList<RecipeStepsIngredientsArrayList> recipeStepsIngredientsArrayList) {
		RecipeStepsIngredientsArrayList = recipeStepsIngredientsArrayList;
	}

	public ArrayList<RecipeIngredientsArrayList> getIngredientsarrayOfList() {
		return IngredientsarrayOfList;
	}

	/**
	 * Like the setter above, this keeps the caller's list rather than a copy.
	 */
	public void setIngredientsarrayOfList(
			ArrayList<RecipeIngredientsArrayList> ingredientsarrayOfList) {
		IngredientsarrayOfList = ingredientsarrayOfList;
	}

}
