/*
 * Keeps the current user session for event tagging, and creates, refreshes and expires it under
 * one shared lock. startSessionOnStartup loads the stored session and passes it to
 * startNewSession. startNewSession computes new IDs, starts two timers that later mark the session
 * inactive, publishes the session to the tracestate manager and listeners, and persists it.
 * sessionForEvent restarts the inactivity timer on navigation or user-action events, or rotates an
 * expired session. When the server configuration disables the IDs, callers get
 * UserSession.DISABLED instead.
 */
package app.defaults

import app.callback.ConfigurationPublisher
import logging.Logger
import app.oneagent.storage.ServerConfigurationProvider
import session.SessionInformationProvider as SessionInfoCollector
import session.SessionInformationProvider
import events.TracestateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class UserSessionManager(
    private val dataSource: SessionDataSource,
    private val configurationPublisher: ConfigurationPublisher,
    private val serverConfigDataSource: ServerConfigurationProvider,
    private val sessionInformationProvider: SessionInformationProvider,
    private val coroutineScope: CoroutineScope,
) {
    @Volatile
    internal var currentSession: UserSession? = null

    /**
     * Every path in this class that reaches startNewSession or markSessionInactive holds this
     * lock, and JVM monitors are reentrant, so sessionForEvent can call startNewSession while
     * holding it.
     */
    internal val lock = Any()

    @Volatile
    private var inactivityJob: Job? = null

    @Volatile
    private var persistJob: Job? = null

    // Replaces an active session with an inactive copy and publishes it
    internal fun markSessionInactive() {
        val inactive = currentSession?.takeIf { it.isActive }?.copy(isActive = false) ?: return
        currentSession = inactive
        TracestateManager.instance.update3rdGenSession(inactive)
    }

    internal fun startNewSession(transitionFrom: UserSession?) {
        // The previous session's timers are cancelled first so that they can't mark the new
        // session inactive.
        inactivityJob?.cancel()
        inactivityJob = null
        persistJob?.cancel()
        persistJob = null

        val session = if (serverConfigDataSource.serverConfiguration.rum3gIDsEnabled) {
            val sessionInfo = (sessionInformationProvider as SessionInfoCollector).collectSessionInfo()
            val allowNewSession = sessionInfo.isUserBehaviorDataCollectionLevel

            SessionIdFactory.computeSessionIds(allowNewSession, transitionFrom).also {
                inactivityJob?.cancel()
                inactivityJob = coroutineScope.launch {
                    delay(SessionConstants.inactivityTimeout)
                    // Here isActive is the coroutine's own flag, so a timer that is cancelled just
                    // after its delay ends does nothing.
                    synchronized(lock) { if (isActive) markSessionInactive() }
                }
                persistJob?.cancel()
                // Refreshes never restart this timer, so a session becomes inactive 8 hours after
                // creation even if events keep arriving.
                persistJob = coroutineScope.launch {
                    delay(SessionConstants.maxSessionDuration)
                    synchronized(lock) { if (isActive) markSessionInactive() }
                }
                log("session ids computed: userId=${it.userId}, sessionId=${it.sessionId}, seq=${it.sequenceNumber}")
            }
        } else {
            log("session ids cleared (RUM disabled")
            UserSession.DISABLED
        }

        currentSession = session
        TracestateManager.instance.update3rdGenSession(session)
        configurationPublisher.notify { it.onSessionChanged(session) }

        // The session is persisted asynchronously, so the caller, which holds the lock, doesn't
        // wait on storage.
        coroutineScope.launch { dataSource.updateSession(currentSession) }
    }

    fun getUserSession(): UserSession? =
        synchronized(lock) {
            if (serverConfigDataSource.serverConfiguration.rum3gIDsEnabled) {
                currentSession
            } else {
                UserSession.DISABLED
            }
        }

    fun sessionForEvent(characteristics: Set<String>): UserSession? {
        if (!serverConfigDataSource.serverConfiguration.rum3gIDsEnabled) return UserSession.DISABLED

        return synchronized(lock) {
            val existing = currentSession
            when {
                existing == null -> {
                    log("session is null - must call startSessionOnStartup to create a new RUM session")
                }
                // For example, the set {characteristics.has_navigation} gives an active session a
                // fresh 30-minute timer and replaces an inactive one. Any other set returns the
                // current session unchanged, even if it is inactive.
                characteristics.any { it in SessionConstants.refreshCharacteristics } -> {
                    if (existing.isActive) {
                        log("session=${existing.sessionId} refreshed - extending inactivity timeout")
                        inactivityJob?.cancel()
                        inactivityJob = coroutineScope.launch {
                            delay(SessionConstants.inactivityTimeout)
                            synchronized(lock) { if (isActive) markSessionInactive() }
                        }
                    } else {
                        log("session=${existing.sessionId} is expired - rotating session")
                        startNewSession(transitionFrom = existing)
                    }
                }
            }

            currentSession
        }
    }

    suspend fun startSessionOnStartup() {
        // The session is loaded before the lock is taken because a suspending call can't sit
        // inside a synchronized block.
        val session = dataSource.getSession()
        synchronized(lock) {
            startNewSession(transitionFrom = session)
        }
    }

    companion object {
        internal fun log(msg: String) = Logger.devLog("dtxUserSession", msg)
    }
}
