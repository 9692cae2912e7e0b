/*
 * Touch is enabled only for the PLAIN and JETPACK_COMPOSE instrumentation flavors. Every other
 * flavor disables it.
 */
package userinteraction

import instrumentation.InstrumentationFlavor

internal data class UserInteractionConfigImpl(
    val instrumentationFlavor: InstrumentationFlavor
) : TouchEnabledConfig {
    override val isTouchEnabled: Boolean
        get() = when (instrumentationFlavor) {
            InstrumentationFlavor.PLAIN, InstrumentationFlavor.JETPACK_COMPOSE -> true
            else -> false
        }
}
