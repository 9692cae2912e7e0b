package com.norralix.android.views.appwidemessage.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * All configured app-wide messages.
 */
data class AppWideMessageList(
    @JsonProperty("AppWideMessagesList") val appWideMessageList: List<AppWideMessage> = emptyList()
)
