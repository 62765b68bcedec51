/*
 * Holds one ingredient entry of a recipe step as strings: id, title, quantity, quantity unit name,
 * image URL and forms, each with a plain getter and setter. RecipeStepsAdapter reads the title,
 * quantity, unit name, image URL and forms to fill one row. RecipeStepsArrayList keeps a list of
 * these entries for each step. No field has a default, so each getter returns null until its
 * setter runs.
 */
package com.zallalio.dalnoria.detailrecipe;

public class RecipeStepsIngredientsArrayList {

	private String StepsRecipeIngredientTitle, StepsRecipeIngredientQuantity,
			StepsRecipeIngredientQuantityName, StepsRecipeIngredientImageUrl,
			StepsRecipeForms;

	private String StepsRecipeIngredientID;

	public String getStepsRecipeIngredientID() {
		return StepsRecipeIngredientID;
	}

	public void setStepsRecipeIngredientID(String stepsRecipeIngredientID) {
		StepsRecipeIngredientID = stepsRecipeIngredientID;
	}

	public String getStepsRecipeIngredientTitle() {
		return StepsRecipeIngredientTitle;
	}

	public void setStepsRecipeIngredientTitle(
			String stepsRecipeIngredientTitle) {
		StepsRecipeIngredientTitle = stepsRecipeIngredientTitle;
	}

	public String getStepsRecipeIngredientQuantity() {
		return StepsRecipeIngredientQuantity;
	}

	public void setStepsRecipeIngredientQuantity(
			String stepsRecipeIngredientQuantity) {
		StepsRecipeIngredientQuantity = stepsRecipeIngredientQuantity;
	}

	public String getStepsRecipeIngredientQuantityName() {
		return StepsRecipeIngredientQuantityName;
	}

	public void setStepsRecipeIngredientQuantityName(
			String stepsRecipeIngredientQuantityName) {
		StepsRecipeIngredientQuantityName = stepsRecipeIngredientQuantityName;
	}

	public String getStepsRecipeIngredientImageUrl() {
		return StepsRecipeIngredientImageUrl;
	}

	public void setStepsRecipeIngredientImageUrl(
			String stepsRecipeIngredientImageUrl) {
		StepsRecipeIngredientImageUrl = stepsRecipeIngredientImageUrl;
	}

	public String getStepsRecipeForms() {
		return StepsRecipeForms;
	}

	public void setStepsRecipeForms(String stepsRecipeForms) {
		StepsRecipeForms = stepsRecipeForms;
	}

}
