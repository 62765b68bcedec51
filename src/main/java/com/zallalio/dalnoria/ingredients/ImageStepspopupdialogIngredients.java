package com.zallalio.dalnoria.ingredients;

import com.zallalio.dalnoria.detailrecipe.ImageStepspopupdialog;

/**
 * Picture popup of an ingredient in the ingredient lists; the same dialog as the step pages'.
 */
public class ImageStepspopupdialogIngredients extends ImageStepspopupdialog {
}
