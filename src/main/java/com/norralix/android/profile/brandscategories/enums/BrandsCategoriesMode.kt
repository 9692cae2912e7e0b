package com.norralix.android.profile.brandscategories.enums

/**
 * Which list the brands and categories screens show: the followed brands or the followed
 * categories.
 */
enum class BrandsCategoriesMode {
    BRANDS,
    CATEGORIES
}
