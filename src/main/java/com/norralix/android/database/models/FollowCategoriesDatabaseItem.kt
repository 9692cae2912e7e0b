/*
 * Defines one stored followed-category row, which can be built directly from a CategoryData.
 */
package com.norralix.android.database.models

import com.norralix.android.profile.brandscategories.model.CategoryData

/**
 * A followed category as stored in the local database.
 */
data class FollowCategoriesDatabaseItem(
    val id: Int = 0,
    val categoriesId: String,
    val path: String,
    val action: String,
    val level: String
) {
    /**
     * Copies the four fields from CategoryData and always sets id to 0, the default.
     */
    constructor(categoryData: CategoryData) : this(id = 0, categoriesId = categoryData.id, path = categoryData.path, action= categoryData.action, level = categoryData.level)
}
