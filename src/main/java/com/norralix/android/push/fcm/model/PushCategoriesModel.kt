/*
 * Root Jackson model holding all push categories, which default to empty.
 */
package com.norralix.android.push.fcm.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PushCategoriesModel (
        @JsonProperty("Categories") val categories: List<Category> = emptyList()
)
