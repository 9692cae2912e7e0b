/*
 * Wraps the appWideMessagesList JSON array of messages, empty by default.
 */
package com.norralix.android.base.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AppWideMessageList(
    @JsonProperty("appWideMessagesList") val appWideMessageList: List<AppWideMessage> = emptyList()
)
