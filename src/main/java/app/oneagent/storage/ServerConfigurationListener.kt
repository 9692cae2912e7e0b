/*
 * Callback contract for receiving a server configuration after it changes.
 */
package app.oneagent.storage

interface ServerConfigurationListener {
    fun onServerConfigurationChanged(serverConfiguration: ServerConfiguration)
}
