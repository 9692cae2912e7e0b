/*
 * Exposes whether touch capture is on; TouchHandler reads it on every call.
 */
package userinteraction

internal interface TouchEnabledConfig {
    val isTouchEnabled: Boolean
}
