/*
 * Plain holder filled by the recipe detail load. The title is always set from JSON, while
 * quantity, unit, forms and image become "" when the server sends null.
 */
package com.zallalio.dalnoria.ingredients;

/**
 * Model for one ingredient of a recipe: title, quantity, unit name, forms and picture.
 */
public class RecipeIngredientsArrayList {

	/**
	 * Every field is null until its setter runs.
	 */
	private String RecipeIngredientTitle, RecipeIngredientQuantity,
			RecipeIngredientQuantityName, RecipeIngredientForms,
			RecipeIngredientImageUrl;

	public String getRecipeIngredientTitle() {
		return RecipeIngredientTitle;
	}

	public void setRecipeIngredientTitle(String recipeIngredientTitle) {
		RecipeIngredientTitle = recipeIngredientTitle;
	}

	public String getRecipeIngredientQuantity() {
		return RecipeIngredientQuantity;
	}

	public void setRecipeIngredientQuantity(String recipeIngredientQuantity) {
		RecipeIngredientQuantity = recipeIngredientQuantity;
	}

	public String getRecipeIngredientQuantityName() {
		return RecipeIngredientQuantityName;
	}

	public void setRecipeIngredientQuantityName(String recipeIngredientQuantityName) {
		RecipeIngredientQuantityName = recipeIngredientQuantityName;
	}

	public String getRecipeIngredientForms() {
		return RecipeIngredientForms;
	}

	/**
	 * The setter's name differs from the getter's (an extra "e"); callers must use each name
	 * exactly as it stands.
	 */
	public void setRecipeIngredienteForms(String recipeIngredientForms) {
		RecipeIngredientForms = recipeIngredientForms;
	}

	public String getRecipeIngredientImageUrl() {
		return RecipeIngredientImageUrl;
	}

	public void setRecipeIngredientImageUrl(String recipeIngredientImageUrl) {
		RecipeIngredientImageUrl = recipeIngredientImageUrl;
	}
}
