/*
 * Banner link whose JSON "href" fills url; either field stays null when absent.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsBannerLink(@param:JsonProperty("href") @field:JsonProperty("href") val url: String?, @param:JsonProperty("title") @field:JsonProperty("title") val title: String?)
