/*
 * Holds one equipment item's id, title and image URL as strings, each null until its setter is
 * called; the adapter shows the title and loads the picture from the URL.
 */
package com.zallalio.dalnoria.equipments;

public class RecipeEquipmentsArrayList {
	private String RecipeEquipmentID;
	private String RecipeEquipmentTitle;
	private String RecipeEquipmentImageUrl;
	
	public String getRecipeEquipmentID() {
		return RecipeEquipmentID;
	}
	public void setRecipeEquipmentID(String recipeEquipmentID) {
		this.RecipeEquipmentID = recipeEquipmentID;
	}
	public String getRecipeEquipmentTitle() {
		return RecipeEquipmentTitle;
	}
	public void setRecipeEquipmentTitle(String recipeEquipmentTitle) {
		this.RecipeEquipmentTitle = recipeEquipmentTitle;
	}
	/**
	 * A null or empty value makes the adapter show its default image.
	 */
	public String getRecipeEquipmentImageUrl() {
		return RecipeEquipmentImageUrl;
	}
	public void setRecipeEquipmentImageUrl(String recipeEquipmentImageUrl) {
		this.RecipeEquipmentImageUrl = recipeEquipmentImageUrl;
	}
	
}
