/*
 * Turns a deserialised membership transaction into display-ready fields, all computed once in
 * init. Raw timestamps, amounts, tier and promotion flag stay private. From them init derives a
 * date, a subtitle, one value and tier colours, using MembershipManager for dates, NNSettings
 * plurals for key labels and RemoteConfig maps for colours.
 */
package com.norralix.android.account.membership.model

import com.fasterxml.jackson.annotation.JsonProperty
import app.mapping.RemoteConfig
import app.util2.orFalse
import app.util2.orTrue
import app.util2.orZero
import membership.MembershipManager
import settings.NNSettings
import java.util.Date

data class MembershipTransactionItem(
    @JsonProperty("createdAt") private val _createdAt: String?,
    @JsonProperty("changedAt") private val _changedAt: String?,
    @JsonProperty("description") val title: String?,
    @JsonProperty("subTitle") private val _subtitle: String?,
    @JsonProperty("keysEarned") val keysEarned: Int?,
    @JsonProperty("spentAmountInPence") private val _spentAmountInPence: Long?,
    @JsonProperty("spentAmountInPounds") private val _spentAmountInPounds: String?,
    @JsonProperty("currentTier") private val _currentTier: MembershipTier?,
    @JsonProperty("previousTier") private val _previousTier: MembershipTier?,
    @JsonProperty("isPromoted") private val _isPromoted: Boolean?,
) {

    //region Fields
    private val date: Date?
    val subtitle: String?
    private val formattedDate: String?
    private val formattedKeysCount: String?
    val value: MembershipTransactionItemValue?
    val backgroundColour: String?
    val textColour: String?
    //endregion

    //region Initialisation
    init {
        // changedAt takes precedence over createdAt when present
        val createdAt = _changedAt ?: _createdAt
        // The date is null when neither timestamp is present, which leaves formattedDate null and
        // so the subtitle fallback null too.
        date = createdAt?.let { MembershipManager.instance.getMembershipDate(it) }
        formattedDate = date?.let { MembershipManager.instance.getFormattedMembershipDate(it, "RewardsKeyHistoryItemDateOutputFormat") }
        formattedKeysCount = keysEarned?.let { NNSettings.NNSettingsPlural("RewardsKeyHistoryKeysLabel", it) }
        // A blank server subtitle counts as missing, so the formatted date shows instead; this
        // must run after formattedDate is set.
        subtitle = _subtitle?.takeIf { it.isNotBlank() } ?: formattedDate

        // The branch order sets priority: spend first, then keys, then tier change. For example,
        // 250 pence and 3 keys shows the pounds string rather than the keys label.
        value = when {
            _spentAmountInPence.orZero() != 0L -> MembershipTransactionItemValue(text = _spentAmountInPounds, showDownArrowIcon = false)
            keysEarned.orZero() != 0 -> MembershipTransactionItemValue(text = formattedKeysCount, showDownArrowIcon = false)
            !_isPromoted.orTrue() -> MembershipTransactionItemValue(text = _currentTier?.name, showDownArrowIcon = true)
            else -> null
        }

        // Colours are looked up only for promoted items, keyed by the current tier name; a tier
        // absent from the map gives null.
        backgroundColour = _currentTier?.name?.takeIf { _isPromoted.orFalse() }?.let { RemoteConfig.instance.map<String, String>("RewardsKeyHistoryLevelChangeBackgroundColour")[it] }
        textColour = _currentTier?.name?.takeIf { _isPromoted.orFalse() }?.let { RemoteConfig.instance.map<String, String>("RewardsKeyHistoryLevelTextColour")[it] }
    }
    //endregion

}
