package com.norralix.android.homescreen.models

import app.util2.orFalse
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.rewards.model.RewardsPageLink
import settings.NNSettingsString

/**
 * A model representing a feature link
 */
data class FeatureLink(
    @JsonProperty("text")
    private val _text: String?,
    @JsonProperty("action")
    private val _action: String?,
    @JsonProperty("actionV2")
    private val _actionV2: String?,
    @JsonProperty("colour")
    val colour: String?,
    @JsonProperty("dataLayer")
    val dataLayer: Map<String, String>?
) {
    /**
     * Computed once at construction from the resolved text and action, so it doesn't track later
     * reads. A missing action counts as invalid through orFalse, and an empty text or empty
     * resolved action also fails. A blank actionV2 still falls back to action before this check.
     */
    val isValid: Boolean = text.isNotEmpty() && action?.isNotEmpty().orFalse()

    /** Converts an incoming [RewardsPageLink] into a [FeatureLink] */
    constructor(link: RewardsPageLink) : this(
        _action = link.action,
        _actionV2 = null,
        _text = link.title,
        colour = null,
        dataLayer = null
    )

    /** Returns the action of a feature link, preferring a non-blank actionV2 */
    @get:JsonIgnore
    val action: String?
        get() = (
            _actionV2
                ?.ifBlank { null }
                ?: _action
            )?.let { NNSettingsString(it, it) }

    /** Returns the text of a feature link */
    @get:JsonIgnore
    val text: String
        get() = _text?.let { NNSettingsString(it, it) } ?: ""
}
