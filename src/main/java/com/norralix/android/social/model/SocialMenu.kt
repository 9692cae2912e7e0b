/*
 * Wraps the list of social links Jackson reads from "links".
 */
package com.norralix.android.social.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SocialMenu(

    @param:JsonProperty("links")
    val socialList: List<Social>
)
