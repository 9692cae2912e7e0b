package app.checkout.action

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import coil3.compose.AsyncImagePainter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CheckoutStateHandler (
    private val scope: CoroutineScope,
    private val dispatch: (CheckoutEvent) -> Unit,
    private val offset: MutableState<Offset>,
    private val shouldLaunch: MutableState<Boolean>,
    private val animatedScale: Animatable<Float, AnimationVector1D>,
    private val scale:MutableFloatState,
):(AsyncImagePainter.State)->Unit{

    /**
     * Only Success states act; every other image load state is ignored.
     */
    override fun invoke(state: AsyncImagePainter.State) {
        if (state is AsyncImagePainter.State.Success) {
            offset.value= Offset.Zero
            // The first load launches the zoom effect once and clears the flag; later loads only
            // set scale to 1.2.
            if (shouldLaunch.value) {
                scope.launch {
                    ZoomScaleUpEffect(animatedScale)
                }
                shouldLaunch.value=false
            } else {
                scale.floatValue=1.2f
            }

            // Dispatched after either branch, so the fade-in always follows the load.
            dispatch(CheckoutEvent.ImageLoad)
        }

    }
}
