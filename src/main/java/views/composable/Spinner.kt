/*
 * Shows a full-screen loading overlay: a looping Lottie animation from a raw resource, centred in
 * a column over a white or grey background chosen by isWhiteBackground. The empty click handler
 * takes the taps, so controls underneath cannot be pressed while it is shown.
 */
package views.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.norralix.android.R
import app.compose.extensions.noRippleClickable

@Composable
fun Spinner(
    isWhiteBackground: Boolean = true,
) {
    // The composition is nullable until the raw resource has been parsed, so the animation has
    // nothing to draw for the first frames.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.please_wait)
    )

    // Covers the whole screen and swallows clicks while loading
    val modifier = Modifier
        .fillMaxSize()
        .background(color = colorResource( if (isWhiteBackground) R.color.background_white else R.color.transparent_loader_grey ))
        .noRippleClickable { }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {

        // A speed of -1f plays the animation backwards at normal speed, looping forever; heightIn
        // caps it at 70dp but lets it be smaller.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.heightIn(max = 70.dp),
            speed = -1f,
            iterations = LottieConstants.IterateForever
            )
    }
}
