/*
 * Routes checkout UI events to their effects: a click launches the store's zoom effect and steps
 * counter, Finish calls onFinish, MainImageSize stores the measured size, and ImageLoad launches
 * the store's zoom reset. The handler is itself a (CheckoutEvent) -> Unit, so it can be passed
 * wherever that function type is expected.
 */
package app.checkout.action

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import app.util2.then
import app.store.CheckoutStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CheckoutCallbackHandler(
    private val onFinish: () -> Unit,
    private val scope: CoroutineScope,
    private val store: CheckoutStore,
    private val sizeState: MutableState<IntSize>,
    private val resources: c0.q0_2,
    private val counter: MutableIntState,

):(CheckoutEvent)->Unit {
    override fun invoke(callback: CheckoutEvent) {
        when (callback) {
            is CheckoutEvent.OnClick -> {
                scope.launch {
                    store.zoomPageScrollEffect(resources,counter)
                }
                // The elvis branch lowers counter by one only when the then call yields null.
                callback.isClickRight.then { counter.intValue++ }?: run {counter.intValue -= 1}

            }
            is CheckoutEvent.Finish -> onFinish()
            is CheckoutEvent.MainImageSize -> sizeState.value = callback.size
            is CheckoutEvent.ImageLoad -> scope.launch { store.zoomScaleResetEffect() }
        }
    }
}
