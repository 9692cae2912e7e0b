// Stand-in for the Tealium Kotlin SDK (com.tealium:kotlin-core), which the registry does not serve;
// only the members the app calls.
package com.tealium.core

import com.tealium.dispatcher.Dispatch

/**
 * Holder the dispatcher modules hang their factories on as extension properties
 * (`Dispatchers.TagManagement`, `Dispatchers.RemoteCommands`).
 */
object Dispatchers

/** Marker for the optional modules a config may list. */
interface ModuleFactory

/** Makes a dispatcher for one Tealium instance. */
interface DispatcherFactory {
    fun create(config: TealiumConfig): Dispatcher
}

/** Receives each dispatch that Tealium sends (after consent is checked). */
interface Dispatcher {
    val name: String
    fun onDispatchSend(dispatch: Dispatch)
}
