package com.norralix.android.stores.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A list of events.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Events : ArrayList<Event>()
