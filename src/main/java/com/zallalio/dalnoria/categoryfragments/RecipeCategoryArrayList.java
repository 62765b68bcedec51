/*
 * Holds one recipe category as four String fields with getters and setters. Unlike RecipeArrayList
 * it is not Serializable. CustomListAdapter shows the name and loads the row image from the color
 * tag.
 */
package com.zallalio.dalnoria.categoryfragments;

public class RecipeCategoryArrayList {

	public String getRecipeCategoryTermID() {
		return RecipeCategoryTermID;
	}

	public void setRecipeCategoryTermID(String recipeCategoryTermID) {
		RecipeCategoryTermID = recipeCategoryTermID;
	}

	public String getRecipeCategoryName() {
		return RecipeCategoryName;
	}

	public void setRecipeCategoryName(String recipeCategoryName) {
		RecipeCategoryName = recipeCategoryName;
	}

	public String getRecipeCategorySlug() {
		return RecipeCategorySlug;
	}

	public void setRecipeCategorySlug(String recipeCategorySlug) {
		RecipeCategorySlug = recipeCategorySlug;
	}

	/**
	 * CustomListAdapter passes a non-empty tag to Picasso as an image location.
	 */
	public String getRecipeCategoryColorTag() {
		return RecipeCategoryColorTag;
	}

	public void setRecipeCategoryColorTag(String recipeCategoryColorTag) {
		RecipeCategoryColorTag = recipeCategoryColorTag;
	}

	private String RecipeCategoryTermID;
	private String RecipeCategoryName;
	private String RecipeCategorySlug;
	private String RecipeCategoryColorTag;


}
