/*
 * Interface for a component that is set up and started with a ServerConfigurationV3, then stopped.
 */
package app.dispatch3

import app.callback.ServerConfigurationV3

internal interface CommunicationController {
    fun init(callback: ServerConfigurationV3)
    fun stopCommunication()
    fun startCommunication(response: ServerConfigurationV3)
}
