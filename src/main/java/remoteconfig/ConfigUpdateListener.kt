/*
 * Suspending callbacks for a state change with optional configuration, and for a separate V3
 * configuration.
 */
package remoteconfig

import app.callback.ServerConfigurationV3
import app.oneagent.storage.ServerConfiguration

internal interface ConfigUpdateListener {
    suspend fun onConfigurationUpdate(state: ConfigState, config: ServerConfiguration?)
    suspend fun onConfigurationV3Update(configV3: ServerConfigurationV3)
}
