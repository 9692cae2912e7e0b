/*
 * Holds the category list read from "categories", derives one label per category from its name,
 * and looks up a category's index by id.
 */
package com.norralix.android.shop.brands.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BrandCategoriesModel (
    @JsonProperty("categories")
    val categories: List<Category>? = null,

    ) {

    /**
     * Computed once at construction; a category with a null name gives a null label rather than
     * being dropped.
     */
    val labels: List<String?> = if (categories != null && categories.isNotEmpty()) {

        categories.map { it.name }

    } else {
        emptyList()
    }

    fun getCategoryPosition(selectedCategory: Category?): Int {
        if (!categories.isNullOrEmpty()) {
            val len = categories.size
            for (i in 0 until len) {
                // A null selectedCategory, or one with a null id, matches the first category whose
                // id is null.
                if (selectedCategory?.id == categories[i].id) return i
            }
        }
        // Also returned when nothing matches, so a miss looks the same as selecting the first
        // category.
        return 0
    }
}
