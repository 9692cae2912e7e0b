package session

/**
 * Gives the state of the current monitoring session: whether it is active and which events the
 * data collection level lets through.
 */
interface SessionInformationProvider {
    fun collectSessionInfo(): SessionInfo
}
