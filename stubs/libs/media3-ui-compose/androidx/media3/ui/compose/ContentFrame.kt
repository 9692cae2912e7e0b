/*
 * Stand-in for androidx.media3:media3-ui-compose, which the Maven registry does not serve for the
 * media3 version used here (1.5.1). Only what the app calls, written on media3-ui's PlayerView.
 */
package androidx.media3.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

/**
 * Shows the video of [player] (no controls) inside [modifier]'s bounds, scaled as [contentScale]
 * says: Crop fills and trims, FillBounds stretches, FillWidth/FillHeight fix that side, anything
 * else fits the whole frame.
 */
@Composable
fun ContentFrame(
    player: Player?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    AndroidView(
        factory = { context ->
            PlayerView(context).apply { useController = false }
        },
        update = { view ->
            view.resizeMode = resizeModeOf(contentScale)
            if (view.player !== player) view.player = player
        },
        onRelease = { view -> view.player = null },
        modifier = modifier,
    )
}

private fun resizeModeOf(contentScale: ContentScale): Int = when (contentScale) {
    ContentScale.Crop -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    ContentScale.FillBounds -> AspectRatioFrameLayout.RESIZE_MODE_FILL
    ContentScale.FillWidth -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
    ContentScale.FillHeight -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
    else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
}
