/*
 * Carries delivery banner data mapped from JSON by Jackson and parcelable via Parcelize; only
 * internationalDeliveryRestricted has a default, false, when constructed in Kotlin.
 */
package com.norralix.android.shop.productdetails.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeliveryBanner(
    @JsonProperty("icon")
    val icon: String?,
    @JsonProperty("label")
    val label: String?,
    @JsonProperty("internationalDeliveryRestricted")
    val internationalDeliveryRestricted: Boolean = false,
    @JsonProperty("labelSetting")
    val labelSetting: String?) : Parcelable
