/*
 * Checks how IngredientsCaluculations rescales quantities from the recipe's serving count to a
 * chosen one, for a whole-recipe ingredient list and for the ingredients nested in steps. The
 * expected strings pin down kitchen fractions, the switch from grams or millilitres to larger
 * units, rounding of counts and empty quantities.
 */
package com.zallalio.dalnoria.utils;

import static org.junit.Assert.assertEquals;

import com.zallalio.dalnoria.detailrecipe.RecipeStepsArrayList;
import com.zallalio.dalnoria.detailrecipe.RecipeStepsIngredientsArrayList;
import com.zallalio.dalnoria.ingredients.RecipeIngredientsArrayList;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The rules by which ingredient quantities follow the serving count. */
public class IngredientsCaluculationsTest {

    /**
     * Builds a one-ingredient list, scales it and joins quantity and unit, trimming and collapsing
     * spaces so an empty quantity leaves just the unit.
     */
    private static String scaled(String quantity, String unit, int servings, int recipeServings) {
        RecipeIngredientsArrayList ingredient = new RecipeIngredientsArrayList();
        ingredient.setRecipeIngredientQuantity(quantity);
        ingredient.setRecipeIngredientQuantityName(unit);
        ArrayList<RecipeIngredientsArrayList> list = new ArrayList<>(List.of(ingredient));
        RecipeIngredientsArrayList result = new IngredientsCaluculations().do_serve_calc(servings, recipeServings, list).get(0);
        return (result.getRecipeIngredientQuantity() + " " + result.getRecipeIngredientQuantityName()).trim().replaceAll("\\s+", " ");
    }

    @Test
    public void fractionsScaleToKitchenFractions() {
        assertEquals("1 ملعقة كبيرة", scaled("1/2", "ملعقة كبيرة", 8, 4));
        // 3/4 times 8 over 4 servings is 1 1/2.
        assertEquals("1 1/2 فنجان", scaled("3/4", "فنجان", 8, 4));
        // Halving from 4 to 2 servings takes 1/2 to 1/4.
        assertEquals("1/4 ملعقة صغيرة", scaled("1/2", "ملعقة صغيرة", 2, 4));
    }

    @Test
    public void gramsBecomeKilogramsPastAThousand() {
        assertEquals("500 جرام", scaled("250", "جرام", 8, 4));
        // 750 grams doubled is 1500, shown as 1 1/2 kilograms; 500 millilitres doubled reaches
        // 1000, shown as 1 liter.
        assertEquals("1 1/2 كيلو جرام", scaled("750", "جرام", 8, 4));
        assertEquals("1 liter", scaled("500", "مللي ليتر", 8, 4));
    }

    @Test
    public void countsRoundAndSmallCountsBecomeFractions() {
        // 2 times 5 over 4 is 2.5, expected as 3; a whole count of 1 at half the servings becomes
        // 1/2 instead.
        assertEquals("3 عدد", scaled("2", "عدد", 5, 4));
        assertEquals("1/2 عدد", scaled("1", "عدد", 2, 4));
    }

    @Test
    public void thirdsAndOtherUnitsScaleToo() {
        assertEquals("2/3 فنجان", scaled("1/3", "فنجان", 8, 4));
        // Times 6 over 4, a single piece becomes the decimal 1.5, the same in the step form below.
        assertEquals("1.5 حبة", scaled("1", "حبة", 6, 4));

        RecipeStepsIngredientsArrayList pepper = new RecipeStepsIngredientsArrayList();
        pepper.setStepsRecipeIngredientQuantity("1");
        pepper.setStepsRecipeIngredientQuantityName("حبة");
        RecipeStepsArrayList step = new RecipeStepsArrayList();
        step.getRecipeStepsIngredientsArrayList().add(pepper);
        assertEquals("1.5", new IngredientsCaluculations().do_serve_calc_for_steps(6, 4, new ArrayList<>(List.of(step)))
                .get(0).getRecipeStepsIngredientsArrayList().get(0).getStepsRecipeIngredientQuantity());
    }

    @Test
    public void toTasteKeepsNoQuantity() {
        // An empty quantity stays empty whatever the servings.
        assertEquals("لإضفاء مذاق", scaled("", "لإضفاء مذاق", 8, 4));
    }

    @Test
    public void stepsScaleThreeQuartersAndEachCallStandsAlone() {
        RecipeStepsIngredientsArrayList ghee = new RecipeStepsIngredientsArrayList();
        ghee.setStepsRecipeIngredientQuantity("3/4");
        ghee.setStepsRecipeIngredientQuantityName("فنجان");
        RecipeStepsArrayList step = new RecipeStepsArrayList();
        step.getRecipeStepsIngredientsArrayList().add(ghee);
        ArrayList<RecipeStepsArrayList> steps = new ArrayList<>(List.of(step));

        IngredientsCaluculations calculations = new IngredientsCaluculations();
        ArrayList<RecipeStepsArrayList> once = calculations.do_serve_calc_for_steps(8, 4, steps);
        assertEquals("1 1/2", once.get(0).getRecipeStepsIngredientsArrayList().get(0).getStepsRecipeIngredientQuantity());
        // The second call gets the same list; expecting 3/4 at 4 of 4 servings means the first
        // call's 1 1/2 did not carry over into it.
        ArrayList<RecipeStepsArrayList> twice = calculations.do_serve_calc_for_steps(4, 4, steps);
        assertEquals(1, twice.size());
        assertEquals("3/4", twice.get(0).getRecipeStepsIngredientsArrayList().get(0).getStepsRecipeIngredientQuantity());
    }
}
