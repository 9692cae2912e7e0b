/*
 * Shares one logger, tracker, server configuration provider and touch config between the touch,
 * gesture and rotation handlers. Each handler is built on first access, and every later read
 * through the same registry returns that same instance, so recorder and rotation state persist
 * across callers.
 */
package userinteraction

import interactionutil.UserInteractionLogger
import interactionutil.UserInteractionTracker
import gesture.TouchUserInteractionGenerator
import app.oneagent.storage.ServerConfigurationProvider

internal class InteractionHandlerRegistry(
    internal val userInteractionLogger: UserInteractionLogger,
    internal val userInteractionTracker: UserInteractionTracker,
    internal val touchUserInteractionGenerator: TouchUserInteractionGenerator,
    internal val serverConfigurationDataSource: ServerConfigurationProvider,
    internal val userInteractionConfig: TouchEnabledConfig
) {
    /**
     * Kotlin's default lazy is synchronized, so even a concurrent first access creates only one
     * handler.
     */
    private val touchHandlerLazy by lazy {
        TouchHandler(userInteractionLogger, userInteractionTracker, touchUserInteractionGenerator, serverConfigurationDataSource, userInteractionConfig)
    }
    private val gestureHandlerLazy by lazy { GestureHandler(userInteractionLogger, userInteractionTracker, serverConfigurationDataSource) }
    private val rotationHandlerLazy by lazy { RotationHandler(userInteractionLogger, userInteractionTracker, serverConfigurationDataSource) }
    /**
     * Each entry is a supplier, so looking up a type creates nothing until the supplier is
     * invoked. Invoking it then triggers the lazy creation.
     */
    private val handlersByType: Map<InteractionType, () -> Any> = mapOf(
        InteractionType.TOUCH to { touchUserInteractionHandler },
        InteractionType.GESTURE to { gestureUserInteractionHandler },
        InteractionType.ROTATION to { rotationUserInteractionHandler }
    )

    /**
     * The handler is built on the first read of this property, not when the registry is
     * constructed.
     */
    internal val touchUserInteractionHandler: TouchHandler
        get() = touchHandlerLazy

    internal val gestureUserInteractionHandler: GestureHandler
        get() = gestureHandlerLazy

    internal val rotationUserInteractionHandler: RotationHandler
        get() = rotationHandlerLazy
}
