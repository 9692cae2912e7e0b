/*
 * Wraps the JSON "links" array as a list of Social entries.
 */
package com.norralix.android.base.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SocialMenu(
    @JsonProperty("links") val socialList: List<Social>
) {
}
