/*
 * Holds a Jackson-mapped response whose "page" JSON key carries nullable rewards page content.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsPageResponse(@JsonProperty("page") val page: RewardsPageContentResponse?)
