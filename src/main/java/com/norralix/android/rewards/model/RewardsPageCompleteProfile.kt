/*
 * Holds the text and existing-customer flag for a rewards complete-profile section, read by
 * Jackson from JSON keys that match each property name.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property is nullable, so code reading a deserialized instance must handle null for each
 * label, description and the flag.
 */
data class RewardsPageCompleteProfile(
    @JsonProperty("isExistingCustomer")
    val isExistingCustomer: Boolean?,
    @JsonProperty("moduleButtonLabel")
    val moduleButtonLabel: String?,
    @JsonProperty("moduleDescription")
    val moduleDescription: String?,
    @JsonProperty("moduleTitle")
    val moduleTitle: String?,
    @JsonProperty("pageAddressLookupDescription")
    val pageAddressLookupDescription: String?,
    @JsonProperty("pageDescription")
    val pageDescription: String?,
    @JsonProperty("pageTermsAndConditionsButtonLabel")
    val pageTermsAndConditionsButtonLabel: String?,
    @JsonProperty("pageTermsAndConditionsDescription")
    val pageTermsAndConditionsDescription: String?,
    @JsonProperty("pageTitle")
    val pageTitle: String?
)
