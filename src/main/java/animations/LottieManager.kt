package animations

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import settings.NNSettingsUrl

/**
 * Lottie animations of the views screens whose file is managed remotely: the setting [name] holds
 * its URL (as animation.ManagedAnimations does for Compose).
 */
object LottieManager {

    /** Loads the animation named [name] into [view] and plays it, endlessly when [loop]. */
    fun loadManagedLottie(view: LottieAnimationView, name: String, loop: Boolean) {
        view.setAnimationFromUrl(NNSettingsUrl(name))
        view.repeatCount = if (loop) LottieDrawable.INFINITE else 0
        view.playAnimation()
    }
}
