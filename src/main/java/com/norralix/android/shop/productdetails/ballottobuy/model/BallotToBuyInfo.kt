package com.norralix.android.shop.productdetails.ballottobuy.model

import com.fasterxml.jackson.annotation.JsonProperty

/** ----------------------------------------------------------------------------------------------------
 * Encapsulates the list of strings displayed for the Ballot To Buy information.
 *
 * ---------------------------------------------------------------------------------------------------- */
data class BallotToBuyInfo(
    @JsonProperty("textList") val textList: List<String>
)
