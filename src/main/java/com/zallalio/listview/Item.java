package com.zallalio.listview;

/**
 * One row of the ingredients tab: a section header (SectionItem) or an ingredient (EntryItem).
 * The rows are drawn by the same sectioned adapter as the step pages' grid.
 */
public interface Item extends ItemSteps {
}
