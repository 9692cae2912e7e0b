package app.communication

import app.callback.ServerConfigurationV3
import app.oneagent.storage.ServerConfiguration

/**
 * Manager that manages the overall scheduling. Is used by application classes.
 */
interface CommunicationManager {
    /**
     * Set server ids.
     * @param serverId the id of the server to be set.
     */
    fun setServerId(serverId: Int?)

    /**
     * Suspends, so it must be called from a coroutine. It takes both configuration formats
     * together.
     */
    suspend fun start(config: ServerConfiguration, configV3: ServerConfigurationV3)

    /**
     * Not suspending, so listener callbacks can call it directly.
     */
    fun updateV3Config(serverConfigurationV3: ServerConfigurationV3)

    /** Stop the communication, prevents any subsequent restarts. */
    fun stopCommunication()
}
