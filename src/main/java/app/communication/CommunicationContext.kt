package app.communication

import kotlin.time.Duration
import remoteconfig.ServerDataUpdate

/**
 * Context describing the outcome of a communication attempt.
 * @param waitingTime the time to wait before talking to the server again.
 * @param commState the state of the communication.
 * @param serverData the server configuration data, if there is any.
 */
internal data class CommunicationContext(
        val waitingTime: Duration,
        val commState: CommunicationState,
        val serverData: ServerDataUpdate?,
)
