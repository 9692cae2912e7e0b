package com.norralix.android.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norralix.android.profile.brandscategories.model.BrandData

@Entity
data class FollowBrandsDatabaseItem(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val brandsId: String,
    val name: String,
    val action: String?,
    val categories: String,
    val genders: String
) {

    /**
     * Null category or gender lists are stored as empty strings; categories [a, b] become "a,b".
     */
    constructor(brand: BrandData) : this(
        brandsId = brand.id,
        name = brand.name,
        action = brand.action,
        categories = brand.categories.orEmpty().joinToString(","),
        genders = brand.gender.orEmpty().joinToString(",")
    )
}
