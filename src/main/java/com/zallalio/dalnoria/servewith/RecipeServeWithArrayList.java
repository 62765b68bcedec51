/*
 * Holds one serve-with entry as five strings with plain getters and setters and no checks, so any
 * field is null until it is set. The fragment reads a tapped entry's ID and title to request its
 * recipe. The adapter reads the title and image URL to draw each row.
 */
package com.zallalio.dalnoria.servewith;

public class RecipeServeWithArrayList {

	private String RecipeServeWithID, RecipeServeWithTitle, RecipeServeWithQuantity,RecipeServeWithQuantityName,RecipeServeWithImageUrl;

	public String getRecipeServeWithID() {
		return RecipeServeWithID;
	}

	public void setRecipeServeWithID(String recipeServeWithID) {
		RecipeServeWithID = recipeServeWithID;
	}

	public String getRecipeServeWithTitle() {
		return RecipeServeWithTitle;
	}

	public void setRecipeServeWithTitle(String recipeServeWithTitle) {
		RecipeServeWithTitle = recipeServeWithTitle;
	}

	public String getRecipeServeWithQuantity() {
		return RecipeServeWithQuantity;
	}

	public void setRecipeServeWithQuantity(String recipeServeWithQuantity) {
		RecipeServeWithQuantity = recipeServeWithQuantity;
	}

	public String getRecipeServeWithQuantityName() {
		return RecipeServeWithQuantityName;
	}

	public void setRecipeServeWithQuantityName(String recipeServeWithQuantityName) {
		RecipeServeWithQuantityName = recipeServeWithQuantityName;
	}

	public String getRecipeServeWithImageUrl() {
		return RecipeServeWithImageUrl;
	}

	public void setRecipeServeWithImageUrl(String recipeServeWithImageUrl) {
		RecipeServeWithImageUrl = recipeServeWithImageUrl;
	}

}
