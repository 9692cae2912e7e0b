/*
 * A store with its id, name and image URL, read from JSON by Jackson and passed between Android
 * components as a Parcelable; each field defaults to empty.
 */
package com.norralix.android.stores.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize data class Store(
    @JsonProperty("id") val id: String = "",
    @JsonProperty("name") val name: String = "",
    @JsonProperty("imageUrl") val imageUrl: String = "") : Parcelable
