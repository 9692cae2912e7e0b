/*
 * Pairs a nullable status with a nullable icon name.
 */
package com.norralix.android.orders.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * iconName reads JSON key androidIconName.
 */
@Parcelize
data class OrderStatusIcons(@JsonProperty("status") val status: String?,
    @JsonProperty("androidIconName") val iconName: String?
) : Parcelable
