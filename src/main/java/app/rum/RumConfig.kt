/*
 * Holds the dependencies and flags that exit-reason handling needs and assembles an
 * ExitReasonProcessor from them. Every call to provideExitReasonProcessor builds a new processor
 * with a new ExitReasonStorage, while the other collaborators are shared between calls. The
 * session timeout and both enable flags are passed through unchanged.
 */
package app.rum

import android.content.Context
import app.defaults.SessionDataSource
import app.dispatch3.EventDispatcher2
import app.oneagent.storage.ExitReasonTimestampDataSource
import app.oneagent.storage.ServerConfigurationProvider
import app.time.TimeProvider
import configuration.RumConfiguration
import exitreason.ExitReasonProcessor
import exitstorage.ExitReasonStorage
import metrics.MetricsRepository
import session.SessionInformationProvider

/**
 * The defaulted sessionTimeoutMillis sits between required parameters, so callers must use named
 * arguments to rely on the default (the event retention time converted to milliseconds).
 */
class RumConfig internal constructor(
    private val context: Context,
    private val timeProvider: TimeProvider,
    private val sessionTimeoutMillis: Long = RumConfiguration.EVENT_RETENTION_TIME.inWholeMilliseconds,
    private val rumEventDispatcher: EventDispatcher2,
    private val sessionInformationProvider: SessionInformationProvider,
    private val metricsRepository: MetricsRepository,
    private val userSessionDataSource: SessionDataSource,
    private val serverConfigurationDataSource: ServerConfigurationProvider,
    private val exitReasonTimestampDataSource: ExitReasonTimestampDataSource,
    private val enableExitReasons: Boolean,
    private val enableRecovery: Boolean
) {

    // region Internal

    internal fun provideExitReasonProcessor(): ExitReasonProcessor =
        ExitReasonProcessor(
            ExitReasonStorage(),
            exitReasonTimestampDataSource,
            timeProvider,
            sessionTimeoutMillis,
            context,
            rumEventDispatcher,
            sessionInformationProvider,
            metricsRepository,
            userSessionDataSource,
            serverConfigurationDataSource,
            enableExitReasons,
            enableRecovery
        )

    // endregion
}
