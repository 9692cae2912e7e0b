/*
 * Reports screen rotations. The first onOrientationChanged call on an instance only sets
 * initialized and reports nothing. Every later call tracks a fixed rotation JSON object, and it
 * logs the rotation only when the server enables rotation interactions.
 */
package userinteraction

import interactionutil.UserInteractionLogger
import interactionutil.UserInteractionTracker
import org.json.JSONObject
import logging.Logger
import app.oneagent.storage.ServerConfigurationProvider

internal class RotationHandler(
    private val userInteractionLogger: UserInteractionLogger,
    private val userInteractionTracker: UserInteractionTracker,
    private val serverConfigurationDataSource: ServerConfigurationProvider
) {
    /**
     * Per instance, so the skipped first call counts once for each handler instance.
     */
    private var initialized: Boolean = false

    fun onOrientationChanged() {
        if (!initialized) {
            initialized = true
            return
        }
        val effectiveSuppressed = !serverConfigurationDataSource.serverConfiguration.isRotationUserInteractionEnabled
        if (effectiveSuppressed) {
            Logger.devLog("dtxUserInteraction", "Rotation User Interaction suppressed, userInteractions config disabled for rotation")
        } else {
            userInteractionLogger.logScreenRotationUserInteraction()
        }
        val interactionToLog = JSONObject().apply {
            put("characteristics.has_user_interaction", true)
            put("interaction.type", "rotation")
        }
        // Always tracked, with the suppressed flag passed along, even when logging was skipped.
        userInteractionTracker.track(interactionToLog, effectiveSuppressed)
    }
}
