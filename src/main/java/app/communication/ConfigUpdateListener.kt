package app.communication

import app.callback.ServerConfigurationV3
import app.oneagent.OneAgentConfigListener
import app.util.devLog

/** Listener that provides functions for the V3 OneAgent API. */
class ConfigUpdateListener(private val communicationManager: CommunicationManager) :
    OneAgentConfigListener {
    /**
     * Update the communication configuration.
     *
     * @param serverConfigurationV3 the new configuration.
     */
    override fun updateConfigurationInOneAgent(serverConfigurationV3: ServerConfigurationV3) {
        communicationManager.updateV3Config(serverConfigurationV3)
    }

    /**
     * Update the server id.
     *
     * @param serverId the new server id.
     */
    override fun updateServerId(serverId: Int) {
        // The listener always passes a non-null Int to the nullable setter, so this path never
        // clears the server id.
        communicationManager.setServerId(serverId)
        devLog("dtxCommunication", "received external server id update to: $serverId")
    }
}
