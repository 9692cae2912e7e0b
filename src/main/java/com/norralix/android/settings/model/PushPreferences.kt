/*
 * Wraps a Preference list whose Kotlin default is null, not empty.
 */
package com.norralix.android.settings.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PushPreferences(@JsonProperty("preferences") val preferences: List<Preference>? = null)
