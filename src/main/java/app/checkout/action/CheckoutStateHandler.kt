package app.checkout.action

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.home.HomescreenModule
import app.store.CheckoutStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CheckoutStateHandler (
    private val scope: CoroutineScope,
    private val dispatch: (CheckoutEvent) -> Unit,
    private val progress: MutableState<Offset>,
    private val shouldLaunch: MutableState<Boolean>,
    private val store: CheckoutStore,
    private val scale:MutableFloatState,
):(HomescreenModule.LayoutScopeItem)->Unit{

    /**
     * Only Scrolled states act; every other layout state is ignored.
     */
    override fun invoke(state: HomescreenModule.LayoutScopeItem) {
        if (state is HomescreenModule.LayoutScopeItem.Scrolled) {
            progress.value= Offset.Zero
            // The first scroll launches the zoom effect once and clears the flag; later scrolls
            // only set scale to 1.2.
            if (shouldLaunch.value as Boolean) {
                scope.launch {
                    store.zoomScaleUpEffect()
                }
                shouldLaunch.value=false
            } else {
                scale.floatValue=1.2f
            }

            // Dispatched after either branch, so a scale reset always follows the scroll.
            dispatch(CheckoutEvent.ImageLoad)
        }

    }
}
