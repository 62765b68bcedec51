package com.zallalio.dalnoria.ingredients;

import java.util.ArrayList;

/**
 * One section of a recipe's ingredients: its name (null for an unnamed section) and its
 * ingredients.
 */
public class RecipeIngredientsSections {

	private String RecipeIngredientSectionName;
	/**
	 * Created empty here. The loader fills it through the getter.
	 */
	private ArrayList<RecipeIngredientsArrayList> RecipeIngredientsArrayListSection = new ArrayList<RecipeIngredientsArrayList>();

	public String getRecipeIngredientSectionName() {
		return RecipeIngredientSectionName;
	}

	public void setRecipeIngredientSectionName(String recipeIngredientSectionName) {
		RecipeIngredientSectionName = recipeIngredientSectionName;
	}

	/**
	 * Returns the held list itself, so adding to it changes this section.
	 */
	public ArrayList<RecipeIngredientsArrayList> getRecipeIngredientsArrayListSection() {
		return RecipeIngredientsArrayListSection;
	}
}
