/*
 * Holds a titled product info entry from JSON and makes a settings key from its title.
 */
package com.norralix.android.shop.productdetails.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.LinkedHashMap
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class OtherInfo(
    @JsonProperty("title")
    val title: String?,
    @JsonProperty("value")
    val value: String?,
    @JsonProperty("dataLayer")
    val dataLayer: Map<String, String> = LinkedHashMap()
) : Parcelable {

    /**
     * html and index are declared in the class body, so Parcelize skips them and they return to ""
     * and -1 after unparceling.
     */
    @IgnoredOnParcel
    var html = ""

    @IgnoredOnParcel
    var index = -1

    /**
     * A null title gives "ProductDetailsOtherLabel_", and title "Care" gives
     * "ProductDetailsOtherLabel_Care".
     */
    fun getSettingsTitle(): String {
        return "ProductDetailsOtherLabel_${title ?: String()}"
    }
}
