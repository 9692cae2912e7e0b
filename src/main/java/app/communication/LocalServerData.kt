package app.communication

import app.callback.ServerConfigurationV3
import app.oneagent.storage.ServerConfiguration
import remoteconfig.ConfigState

/**
 * Local server data caching.
 *
 * @param state the current state of the data.
 * @param config the server configuration data.
 * @param configV3 the V3 server configuration data.
 */
internal data class LocalServerData(
        val state: ConfigState,
        val config: ServerConfiguration,
        val configV3: ServerConfigurationV3
)
