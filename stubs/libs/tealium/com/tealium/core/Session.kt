// Stand-in for the Tealium Kotlin SDK (com.tealium:kotlin-core), which the registry does not serve;
// only the members the app calls.
package com.tealium.core

/** A tracking session; [id] is the time (epoch millis) the session started. */
data class Session(
    val id: Long,
    var lastEventTime: Long = id,
    var eventCount: Int = 0
) {
    companion object {
        /** A session ends after this long without an event. */
        const val SESSION_LENGTH_MILLIS: Long = 30 * 60 * 1000L
    }
}
