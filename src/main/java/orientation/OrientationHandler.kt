/*
 * Forwards each orientation change first to the metrics repository and then to the
 * user-interaction listener. A value equal to the last one seen is skipped. The stored value
 * starts at -1, so the first orientation other than -1 is always forwarded.
 */
package orientation

import interaction.UserInteractionListener
import metrics.MetricsRepository

class OrientationHandler(
    private val metricsRepository: MetricsRepository,
    private val oneAgentUserInteractionManager :UserInteractionListener
) : OrientationListener {

    private var lastOrientation = ORIENTATION_UNKNOWN

    override fun notifyChange(orientation: Int) {

        if(lastOrientation == orientation) {
            return
        }

        lastOrientation = orientation

        metricsRepository.updateOrientation(orientation)

        oneAgentUserInteractionManager.onOrientationChanged(orientation)
    }

    companion object {
        private const val ORIENTATION_UNKNOWN = -1
    }
}
