/*
 * A closed set of checkout screen events, each handled by one branch of CheckoutCallbackHandler.
 */
package app.checkout.action

import androidx.compose.ui.unit.IntSize

sealed interface CheckoutEvent{
    data class OnClick(val isClickRight: Boolean): CheckoutEvent
    data object Finish: CheckoutEvent
    data class MainImageSize(val size: IntSize):CheckoutEvent
    data object ImageLoad:CheckoutEvent
}
