// Stand-in for the Tealium Kotlin SDK's tag management dispatcher (com.tealium:kotlin-tagmanagement-dispatcher),
// which the registry does not serve; only the members the app calls.
package com.tealium.tagmanagementdispatcher

import com.tealium.core.Dispatcher
import com.tealium.core.DispatcherFactory
import com.tealium.core.Dispatchers
import com.tealium.core.Logger
import com.tealium.core.TealiumConfig
import com.tealium.dispatcher.Dispatch

/**
 * The real dispatcher hands each dispatch to the Tealium tag-management page in a WebView. Here
 * nothing is loaded: the dispatches it receives are kept in [dispatches], in order.
 */
class TagManagementDispatcher(val config: TealiumConfig) : Dispatcher {
    override val name: String = "TagManagementDispatcher"
    val dispatches: MutableList<Dispatch> = mutableListOf()

    override fun onDispatchSend(dispatch: Dispatch) {
        dispatches.add(dispatch)
        Logger.dev(name, "received $dispatch")
    }

    companion object : DispatcherFactory {
        override fun create(config: TealiumConfig): Dispatcher = TagManagementDispatcher(config)
    }
}

val Dispatchers.TagManagement: DispatcherFactory
    get() = TagManagementDispatcher
