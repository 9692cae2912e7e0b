/*
 * Top-level JSON response that lists the drawer's sections, each holding its rows.
 */
package com.norralix.android.base.model

import com.fasterxml.jackson.annotation.JsonProperty

data class NavigationDrawerResponse(
    @JsonProperty("sections")
    val sections: List<DrawerSection>
)
