/*
 * A single-method callback that passes an implementer a new list of recipe steps.
 */
package com.zallalio.dalnoria.categoryfragments;

import com.zallalio.dalnoria.detailrecipe.RecipeStepsArrayList;

import java.util.ArrayList;

public interface RefreshViewAPagerAdapter {
	public void refreshViewPagerAdapter( ArrayList<RecipeStepsArrayList> recipeStepsArray);
}
