/*
 * Builds the metrics repository from dependencies supplied at construction. Each call creates a
 * new MetricsRepository and a new NetworkMetricsSource, and asks the service locator for the
 * session information and metrics providers at that moment.
 */
package app.metrics

import android.content.Context
import app.metrics.data.MetricsRepository
import app.metrics.data.NetworkMetricsSource
import app.oneagent.storage.MetricsDataSource
import app.session.SecondGenServiceLocator
import kotlinx.coroutines.CoroutineScope
import network.connectivity.NetworkConnectivityChecker

internal class MetricsComponent(
    val context: Context,
    val secondGenServiceLocator: SecondGenServiceLocator,
    val metricsDataSource: MetricsDataSource,
    val coroutineScope: CoroutineScope,
    val networkConnectivityChecker: NetworkConnectivityChecker,
) {

    /**
     * Nothing is cached here, so a caller that needs one shared repository must keep the returned
     * instance itself.
     */
    internal fun provideMetricsRepository(): MetricsRepository {
        return MetricsRepository(
            metricsDataSource,
            secondGenServiceLocator.locateSessionInformationProvider(),
            NetworkMetricsSource(networkConnectivityChecker, context),
            secondGenServiceLocator.locateMetricsProvider(),
            coroutineScope = coroutineScope,
        )
    }
}
