// Stand-in for the Tealium Kotlin SDK's remote command dispatcher (com.tealium:kotlin-remotecommand-dispatcher),
// which the registry does not serve; only the members the app calls.
package com.tealium.remotecommanddispatcher

import com.tealium.core.Dispatcher
import com.tealium.core.DispatcherFactory
import com.tealium.core.Dispatchers
import com.tealium.core.Logger
import com.tealium.core.Tealium
import com.tealium.core.TealiumConfig
import com.tealium.dispatcher.Dispatch
import com.tealium.remotecommands.RemoteCommand
import org.json.JSONObject

/**
 * Holds the remote commands the app registers. The real dispatcher runs them when the
 * tag-management page asks for them by name ([invoke]); no page runs here, so the dispatches it
 * receives are only kept in [dispatches], in order.
 */
class RemoteCommandDispatcher(val config: TealiumConfig) : Dispatcher {
    override val name: String = "RemoteCommandDispatcher"
    val dispatches: MutableList<Dispatch> = mutableListOf()
    val commands: MutableMap<String, RemoteCommand> = mutableMapOf()

    override fun onDispatchSend(dispatch: Dispatch) {
        dispatches.add(dispatch)
        Logger.dev(name, "received $dispatch")
    }

    /** Registers [remoteCommand] under its command name (replacing one of the same name). */
    fun add(remoteCommand: RemoteCommand) {
        commands[remoteCommand.commandName] = remoteCommand
    }

    fun remove(commandId: String) {
        commands.remove(commandId.lowercase())
    }

    /** Runs the command named [commandId] with [payload]; false when none is registered. */
    fun invoke(commandId: String, payload: JSONObject): Boolean {
        val command = commands[commandId.lowercase()] ?: return false
        command.invoke(RemoteCommand.Response(commandId, payload))
        return true
    }

    companion object : DispatcherFactory {
        override fun create(config: TealiumConfig): Dispatcher = RemoteCommandDispatcher(config)
    }
}

val Dispatchers.RemoteCommands: DispatcherFactory
    get() = RemoteCommandDispatcher

/** This instance's remote command dispatcher, or null when the config did not list it. */
val Tealium.remoteCommands: RemoteCommandDispatcher?
    get() = dispatchers.filterIsInstance<RemoteCommandDispatcher>().firstOrNull()
