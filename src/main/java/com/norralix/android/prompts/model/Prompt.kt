/*
 * Describes one prompt read from JSON by Jackson, where each constructor parameter is bound to the
 * JSON key named in its @JsonProperty, so the Kotlin name can differ, as the key storeID feeding
 * storeId shows. Most fields are nullable, while the three Boolean flags and storeId have declared
 * defaults.
 */
package com.norralix.android.prompts.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing the read, so a payload may carry fields this
 * class does not declare.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Prompt(
    @JsonProperty("id") val id: String?,
    @JsonProperty("delay") val delay: Long?,
    @JsonProperty("titleKey") val titleKey: String?,
    @JsonProperty("messageKey") val messageKey: String?,
    @JsonProperty("buttonTextKey") val buttonTextKey: String?,
    @JsonProperty("androidImageName") val androidImageName: String?,
    @JsonProperty("androidViewName") val androidViewName: List<String>?,
    @JsonProperty("androidVersionNumber") val androidVersionNumber: List<String>?,
    @JsonProperty("followedCategories") val followedCategories: List<String>?,
    @JsonProperty("followedGender") val followedGender: String?,
    @JsonProperty("excludedFollowedCategories") val excludedFollowedCategories: List<String>?,
    @JsonProperty("actionButtonTextKey") val actionButtonTextKey: String?,
    @JsonProperty("action") val action: String?,
    @JsonProperty("isStoreLocationCheck") val isStoreLocationCheck: Boolean = false,  // defaults to false
    @JsonProperty("isStoreServices") val isStoreServices: Boolean = false, // defaults to false
    @JsonProperty("isActionPrompt") val isActionPrompt: Boolean = false, // defaults to false
    @JsonProperty("storeID") val storeId: Int = -1 // defaults to -1
)
