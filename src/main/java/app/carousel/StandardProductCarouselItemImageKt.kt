/*
 * Loads an image from a URL and shows a progress indicator while it loads. Once loading succeeds,
 * the image is drawn on top, cropped to fill the box.
 */
@file:JvmName("StandardProductCarouselItemImageKt")

package app.carousel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.Image
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import views.composable.Progress

@Composable
fun StandardProductCarouselItemImage(
    url: String,
    modifier: Modifier = Modifier,
    testTag: String = ""
) {
    val context = LocalContext.current
    val asyncImagePainter = rememberAsyncImagePainter(
        ImageRequest.Builder(context).apply {
            data(url)
            // Requests the image at its source dimensions rather than the size of the layout it is
            // drawn into.
            size(Size.ORIGINAL)
        }.build()
    )
    // Collecting the painter's state as Compose state makes the box recompose when loading moves
    // on, for example from loading to success.
    val state by asyncImagePainter.state.collectAsState()

    Box(
        modifier = modifier.then(Modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // Progress is always composed first; while loading, or if loading never succeeds, it is
        // the only content shown.
        Progress()
        if (state is AsyncImagePainter.State.Success) {
            Image(
                painter = asyncImagePainter,
                contentDescription = null,
                modifier = Modifier
                    .testTag(testTag)
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}
