/*
 * Contract that holds the current server configuration, lets callers preload, reset or replace it,
 * and registers change listeners.
 */
package app.oneagent.storage

interface ServerConfigurationProvider {
    val serverConfiguration: ServerConfiguration
    suspend fun preloadServerConfiguration()
    suspend fun resetServerConfiguration()
    suspend fun setServerConfiguration(config: ServerConfiguration)
    fun addConfigurationChangeListener(listener: ServerConfigurationListener)
}
