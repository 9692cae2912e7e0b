/*
 * Holds one membership transaction bound from JSON and builds its display text once, at
 * construction. Each derived value is null when its source field is null.
 */
package com.norralix.android.account.membership.model

import com.fasterxml.jackson.annotation.JsonProperty

import jl.MembershipHelper

import app.compose.extensions.toCommaFormattedPriceText

import settings.NNSettingsPlural
import settings.NNSettingsString

import java.util.Date

/**
 * The derived values live in the class body, so equals, hashCode and copy cover only the five
 * constructor fields.
 */
data class MembershipTransactionGroupItem constructor (
    @JsonProperty("createdAt") private val _createdAt : String?,
    @JsonProperty("description") val description : String?,
    @JsonProperty("keysEarned") val keysEarned: Int?,
    @JsonProperty("spentAmount") val spentAmount: Long?,
    @JsonProperty("isOnline") val isOnline : Boolean?
) {

    /**
     * This must stay above formattedDate, because initializers run in declaration order; if it
     * were moved below, formattedDate would always be null.
     */
    val date: Date? = _createdAt?.let { MembershipHelper.getMembershipDate(it) }

    val formattedDate = date?.let {
        MembershipHelper.getFormattedMembershipDate(it, "RewardsKeyHistoryItemDateOutputFormat")
    }

    val formattedAmount = spentAmount?.let {
        it.toDecimal().toCommaFormattedPriceText(NNSettingsString("CurrencySymbolGBP"))
    }

    val formattedKeysCount = keysEarned?.let {
        NNSettingsPlural("RewardsKeyHistoryKeysLabel", it)
    }
}
