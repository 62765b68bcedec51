/*
 * Holds one recipe as a set of String fields, each with a getter and a setter, and does no
 * validation. It implements Serializable, which lets RecipeAdapter put an instance into an Intent
 * extra for DetailRecipeActivity. The object is mutable and shared by reference, so a status
 * change made through one holder, such as the adapter flipping the favorite flag, is seen by every
 * holder of that object.
 */
package com.zallalio.dalnoria.categoryfragments;

import java.io.Serializable;

public class RecipeArrayList implements Serializable {

	public String getRecipeID() {
		return RecipeID;
	}

	public void setRecipeID(String recipeID) {
		RecipeID = recipeID;
	}

	public String getRecipeTitle() {
		return RecipeTitle;
	}

	public void setRecipeTitle(String recipeTitle) {
		RecipeTitle = recipeTitle;
	}

	/**
	 * The list row shows this value; preparation and cook times are stored separately in
	 * RecipePrepareTime and RecipeCookTime.
	 */
	public String getRecipeTimeToPrepare() {
		return RecipeTimeToPrepare;
	}

	public void setRecipeTimeToPrepare(String recipeTimeToPrepare) {
		RecipeTimeToPrepare = recipeTimeToPrepare;
	}

	/**
	 * Shown in the list row and passed to FragmentLatestRecipe.favStatusChange along with the id
	 * and favorite status.
	 */
	public String getRecipeRating() {
		return RecipeRating;
	}

	public void setRecipeRating(String recipeRating) {
		RecipeRating = recipeRating;
	}

	public String getRecipeAuthourName() {
		return RecipeAuthourName;
	}

	public void setRecipeAuthourName(String recipeAuthourName) {
		RecipeAuthourName = recipeAuthourName;
	}

	public String getRecipeImageUrl() {
		return RecipeImageUrl;
	}

	public void setRecipeImageUrl(String recipeImageUrl) {
		RecipeImageUrl = recipeImageUrl;
	}

	/**
	 * The list row loads its thumbnail from this URL through Picasso.
	 */
	public String getRecipeThumbnilImageUrl() {
		return RecipeThumbnilImageUrl;
	}

	public void setRecipeThumbnilImageUrl(String recipeThumbnilImageUrl) {
		RecipeThumbnilImageUrl = recipeThumbnilImageUrl;
	}

	/**
	 * Loaded into the row's circular category icon.
	 */
	public String getRecipeCategoryTypeURL() {
		return RecipeCategoryTypeURL;
	}

	public void setRecipeCategoryTypeURL(String recipeCategoryTypeURL) {
		RecipeCategoryTypeURL = recipeCategoryTypeURL;
	}

	/**
	 * RecipeAdapter treats "0" as not saved and writes "1" or "0" when the favorite is toggled.
	 */
	public String getRecipeFavoriteStatus() {
		return RecipeFavoriteStatus;
	}

	public void setRecipeFavoriteStatus(String recipeFavoriteStatus) {
		RecipeFavoriteStatus = recipeFavoriteStatus;
	}

	/**
	 * Any field is null until its setter is called.
	 */
	private String RecipeID;
	private String RecipeTitle;
	private String RecipeTimeToPrepare;
	private String RecipeRating;
	private String RecipeAuthourName;
	private String RecipeImageUrl;
	private String RecipeThumbnilImageUrl;
	private String RecipeCategoryTypeURL;
	private String RecipeFavoriteStatus;
	private String RecipePrepareTime;
	private String RecipeCookTime;
	private String RecipeContent;
	private String RecipeDescription;
	private String RecipeVideoURL;
	private String RecipeUserRating;
	private String RecipePhotoCredit;
	
	public String getRecipePrepareTime() {
		return RecipePrepareTime;
	}

	public void setRecipePrepareTime(String recipePrepareTime) {
		RecipePrepareTime = recipePrepareTime;
	}

	public String getRecipeCookTime() {
		return RecipeCookTime;
	}

	public void setRecipeCookTime(String recipeCookTime) {
		RecipeCookTime = recipeCookTime;
	}

	public String getRecipeContent() {
		return RecipeContent;
	}

	public void setRecipeContent(String recipeContent) {
		RecipeContent = recipeContent;
	}

	public String getRecipeDescription() {
		return RecipeDescription;
	}

	public void setRecipeDescription(String recipeDescription) {
		RecipeDescription = recipeDescription;
	}

	public String getRecipeVideoURL() {
		return RecipeVideoURL;
	}

	public void setRecipeVideoURL(String recipeVideoURL) {
		RecipeVideoURL = recipeVideoURL;
	}

	public String getRecipeUserRating() {
		return RecipeUserRating;
	}

	public void setRecipeUserRating(String recipeUserRating) {
		RecipeUserRating = recipeUserRating;
	}

	public String getRecipePhotoCredit() {
		return RecipePhotoCredit;
	}

	public void setRecipePhotoCredit(String recipePhotoCredit) {
		RecipePhotoCredit = recipePhotoCredit;
	}


}
