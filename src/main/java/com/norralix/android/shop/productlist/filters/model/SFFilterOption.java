/*
 * Models one choice in a product-list filter, adding to the base label, image and count either a
 * filter name or a category tree, plus a filter value and sub-category flag that only the setters
 * fill in.
 */
package com.norralix.android.shop.productlist.filters.model;

import android.annotation.SuppressLint;

import com.cyrolor.framework.nnfilters.filters.model.FilterOption;

@SuppressLint("JsonIgnore")
public class SFFilterOption extends FilterOption {

    private String categoryTree;
    private String filterName;
    private boolean hasSubCats;
    private String filterValue;

    /**
     * For options of a named filter; categoryTree stays null until it is set.
     */
    public SFFilterOption(String label, String image, String filterName, int count) {
        super(label, image, count);
        this.filterName = filterName;
    }

    /**
     * For category options; the base count is fixed at 0 and filterName stays null.
     */
    public SFFilterOption(String label, String image, String categoryTree) {
        super(label, image, 0);
        this.categoryTree = categoryTree;
    }

    public String getCategoryTree() { return categoryTree; }

    public String getFilterName() { return filterName; }

    public String getFilterValue() { return filterValue; }

    public boolean hasSubCats() { return hasSubCats; }

    public void setCategoryTree(String categoryTree) { this.categoryTree = categoryTree; }

    public void setFilterValue(String filterValue) { this.filterValue = filterValue; }

    public void setHasSubCats(boolean hasSubCats) { this.hasSubCats = hasSubCats; }
}
