package animation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import settings.NNSettingsUrl

/** Lottie animations whose file is managed remotely: the setting [name] holds its URL. */
object ManagedAnimations {

    /**
     * Plays the animation named [name] [iterations] times, then calls [onFinished]. An animation
     * that fails to load counts as finished.
     */
    @Composable
    fun ManagedLottie(
        name: String,
        modifier: Modifier = Modifier,
        iterations: Int = 1,
        contentScale: ContentScale = ContentScale.Fit,
        onFinished: () -> Unit = {},
    ) {
        val result = rememberLottieComposition(LottieCompositionSpec.Url(NNSettingsUrl(name)))
        val progress = animateLottieCompositionAsState(composition = result.value, iterations = iterations)
        val finished = result.isFailure || (result.value != null && progress.isAtEnd && !progress.isPlaying)
        LaunchedEffect(finished) {
            if (finished) onFinished()
        }
        LottieAnimation(
            composition = result.value,
            progress = { progress.progress },
            modifier = modifier,
            contentScale = contentScale,
        )
    }
}
