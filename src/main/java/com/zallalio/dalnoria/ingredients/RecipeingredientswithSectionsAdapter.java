package com.zallalio.dalnoria.ingredients;

import android.content.Context;

import com.zallalio.dalnoria.detailrecipe.RecipeFirstStepsAdapterwithSections;
import com.zallalio.listview.Item;
import com.zallalio.listview.ItemSteps;

import java.util.ArrayList;

/**
 * Adapter of the ingredients tab: section headers and ingredient rows, drawn as on the step
 * pages. The caller's list is kept, so rows it adds later show too.
 */
public class RecipeingredientswithSectionsAdapter extends RecipeFirstStepsAdapterwithSections {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public RecipeingredientswithSectionsAdapter(Context context, ArrayList<Item> items) {
		// The raw cast passes the same list object. Generics are erased at run time, so no element
		// is converted or checked here.
		super(context, (ArrayList<ItemSteps>) (ArrayList) items);
	}
}
