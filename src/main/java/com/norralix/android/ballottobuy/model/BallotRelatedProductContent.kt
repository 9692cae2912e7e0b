package com.norralix.android.ballottobuy.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Data class describing Ballot To Buy related product content.
 *
 * @property contentLanguage The language of the content.
 * @property contentBody The body of the content.
 * @property contentTitle The title of the content.
 * @property contentCTA The CTA text of the content.
 * @property contentAction The action of the content.
 */
data class BallotRelatedProductContent(@JsonProperty("language") val contentLanguage: String = "",
                                       @JsonProperty("body") val contentBody: String = "",
                                       @JsonProperty("title") val contentTitle: String = "",
                                       @JsonProperty("cta") val contentCTA: String = "",
                                       @JsonProperty("action") val contentAction: String = "")
