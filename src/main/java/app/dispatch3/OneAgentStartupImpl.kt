/*
 * Drives agent startup and the start and stop of communication, each running as coroutines in the
 * injected external scope. init launches one job that prepares local state: it wipes stored
 * events, server configuration and endpoint preferences when the stored endpoint differs from the
 * active one, processes exit reasons on newer API levels, then seeds the tracestate context,
 * publishes the configuration and completes oneAgentInitComplete. startCommunication joins that
 * job before it picks the configuration to seed communication with. stopCommunication stops
 * communication at once and deletes pending events in the background.
 */
package app.dispatch3

import app.adapters.FunctionOfPublicICallback
import app.callback.ConfigurationPublisher
import app.callback.ServerConfigurationV3
import app.communication.CommunicationManager
import app.data.ActiveEndPoint
import app.data.EventDatabaseSource
import app.defaults.UserSessionManager
import app.exitreason.ExitReasonProcessor
import logging.Logger
import app.metrics.MetricsRepository
import session.SessionInfo
import app.oneagent.storage.EndPointInfoSource
import app.oneagent.storage.OneAgentConfigurationDiskDataSource
import app.oneagent.storage.ServerConfiguration
import app.oneagent.storage.ServerConfigurationProvider
import session.SessionInformationProvider
import session.SessionInformationProvider as SessionInfoCollector
import events.TracestateManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.connectivity.SdkVersion

internal class OneAgentStartupImpl(
    private val communicationManager: CommunicationManager,
    private val exitReasonProcessor: ExitReasonProcessor,
    private val eventDatabaseDataSource: EventDatabaseSource,
    private val serverConfigurationDataSource: ServerConfigurationProvider,
    private val endPointInfoDataSource: EndPointInfoSource,
    private val activeEndPoint: ActiveEndPoint,
    private val externalScope: CoroutineScope,
    private val configurationPublisher: ConfigurationPublisher,
    private val metricsRepository: MetricsRepository,
    private val sessionInformationProvider: SessionInformationProvider,
    private val oneAgentConfiguration: OneAgentConfig,
    private val oneAgentConfigurationDiskDataSource: OneAgentConfigurationDiskDataSource,
    private val userSessionManager: UserSessionManager,
    private val oneAgentInitComplete: CompletableDeferred<Unit>) : CommunicationController {

     /**
      * Holds the job from the latest init call. If startCommunication runs before any init, this
      * is null, so the join is skipped and communication starts without waiting.
      */
     private var job : Job? = null // initialization must be finished before communication starts

    override fun init(serverConfigurationV3: ServerConfigurationV3) {
        job = externalScope.launch {
            metricsRepository.runPeriodicMetricsUpdate()
            serverConfigurationDataSource.preloadServerConfiguration()
            val localEndPoint = endPointInfoDataSource.getEndPointInfo()

            Logger.devLog("dtxStartStop", "initialize OneAgent, serverConfiguration: $serverConfigurationV3, " +
                    "localEndPoint: $localEndPoint, " +
                    "activeEndPoint: $activeEndPoint")

            // A change in either field triggers the wipe. For example, the same url with a
            // different applicationId still clears everything. The new endpoint is stored only
            // after the old data is gone.
            if (localEndPoint.applicationId != activeEndPoint.applicationId || localEndPoint.url != activeEndPoint.url) {
                // if the endpoint info has changed, clean pending data
                Logger.devLog("dtxStartStop", "initialize OneAgent, clear data because of different endpoint")
                eventDatabaseDataSource.deleteAll()
                serverConfigurationDataSource.resetServerConfiguration()
                endPointInfoDataSource.clearPreferences()
                endPointInfoDataSource.setEndPointInfo(activeEndPoint)
            }

            // This is read after the possible reset, so a changed endpoint yields the reset
            // configuration.
            val serverConfig = serverConfigurationDataSource.getServerConfiguration()
            // Exit reasons are processed only on API level 30 and higher. Lower levels only log.
            if (SdkVersion.getVersionSdk() >= 30) {
                exitReasonProcessor.process()
            } else {
                Logger.devLog("dtxStartStop", "ANR and native crash reporting deactivated for API level ${SdkVersion.getVersionSdk()}")
            }

            // The collected session decides whether the tracestate context is updated at all.
            val sessionInfo = (sessionInformationProvider as SessionInfoCollector).collectSessionInfo()
            userSessionManager.startSessionOnStartup()


            updateTracestateHeaderContext(serverConfig, sessionInfo)
            publishInitialConfigurationUpdate(serverConfig)
            // The deferred is completed only after the tracestate context and the initial
            // configuration are in place, so anything awaiting it sees both.
            oneAgentInitComplete.complete(Unit)
        }
    }

    override fun startCommunication(serverConfigurationV3: ServerConfigurationV3) {
        externalScope.launch {
            // Waiting here keeps the revision check and communicationManager.start after the
            // endpoint wipe and configuration reset in init.
            job?.join()
            val serverConfig = resolveConfigV4ForStartup()
            Logger.devLog("dtxStartStop", "starting BPv4 communication")
            communicationManager.start(serverConfig, serverConfigurationV3)
        }
    }

    /**
     * Communication stops synchronously, but the deletion runs in a coroutine and may finish after
     * this method returns.
     */
    override fun stopCommunication() {
        Logger.devLog("dtxStartStop", "stopping BPv4 communication")
        communicationManager.stopCommunication()
        externalScope.launch {
            Logger.devLog("dtxStartStop", "discarding pending events due to RUM being turned off")
            eventDatabaseDataSource.deleteAll()
        }
    }

    /**
     * Return the [ServerConfiguration] that [CommunicationManager.start] should receive as its
     * BPv4 seed.
     *
     * On a normal start the persisted configuration is returned unchanged.
     *
     * On an agent version change the new version is stored and BPv4 is seeded with
     * `revision = 0` to force a full config response.
     */
    private suspend fun resolveConfigV4ForStartup(): ServerConfiguration {
        val previousVersion = oneAgentConfigurationDiskDataSource.getVersionOrNull()
        val currentVersion = oneAgentConfiguration.version
        // With no stored version, null differs from the current version (unless that is also
        // null), so a first start also gets revision 0.
        if (previousVersion != currentVersion) {
            Logger.devLog("dtxStartStop", "agent version changed from '$previousVersion' to " + "'$currentVersion': resetting BPv4 revision to 0 to force full config response")
            oneAgentConfigurationDiskDataSource.setVersion(currentVersion)
            val persisted = serverConfigurationDataSource.getServerConfiguration()
            // Only the revision is overridden; every other field keeps its persisted value.
            return persisted.copy(revision = 0)
        }

        return serverConfigurationDataSource.getServerConfiguration()
    }

    private fun updateTracestateHeaderContext(serverConfig: ServerConfiguration,
                                              sessionInfo: SessionInfo) {
        // For an empty session nothing is set, not even the tracestate config or the trace-context
        // flag.
        if (sessionInfo == SessionInfo.EMPTY) {
            return
        }
        // The key prefix, application id and 3rd-gen flag are set before the 2nd- and 3rd-gen
        // session ids, and the trace-context flag is set last.
        TracestateManager.run {
            setConfig(serverConfig.tracestateKeyPrefix,
                      oneAgentConfiguration.applicationId,
                      serverConfig.rum3gIDsEnabled)
            update2ndGenSession(sessionInfo.instanceId, sessionInfo.sessionId)
            update3rdGenSession(userSessionManager.userSession)
            setTraceContextEnabled(serverConfig.traceContextEnabled)
        }
    }

    private fun publishInitialConfigurationUpdate(serverConfig: ServerConfiguration) {
        // The configuration is wrapped in a FunctionOfPublicICallback before the publisher
        // notifies with it.
        configurationPublisher.notify(FunctionOfPublicICallback(serverConfig))
    }
}
