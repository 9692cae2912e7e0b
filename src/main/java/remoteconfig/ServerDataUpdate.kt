/*
 * Bundles a configuration state with optional legacy and V3 server configurations into one value.
 */
package remoteconfig

import app.callback.ServerConfigurationV3
import app.oneagent.storage.ServerConfiguration

internal data class ServerDataUpdate(
    val state: ConfigState,
    val config: ServerConfiguration?,
    val configV3: ServerConfigurationV3?,
)
