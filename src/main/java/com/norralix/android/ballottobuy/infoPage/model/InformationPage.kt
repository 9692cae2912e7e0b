/*
 * Holds the cells parsed from the informationCells JSON array.
 */
package com.norralix.android.ballotToBuy.infoPage.model

import com.fasterxml.jackson.annotation.JsonProperty

data class InformationPage(
    @JsonProperty("informationCells")
    val cells: List<InformationCell>
)
