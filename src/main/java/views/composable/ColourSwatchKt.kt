/*
 * Shows a square colour swatch whose image is loaded from a URL, and can mark it as out of stock.
 * Coil loads the image at its original size, and its painter state is collected as Compose state.
 * The image is only shown once loading succeeds, so while loading or after a failure the box stays
 * empty. When outOfStock is true, a tinted overlay and a white diagonal line are drawn over
 * whatever the box holds.
 */
@file:JvmName("ColourSwatchKt")

package views.composable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import app.compose.extensions.dpToPx
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.norralix.android.R

/**
 * Width of the out-of-stock diagonal line, converted to pixels at composition time.
 */
val strokeWidth = 2.dp

@Composable
fun ColourSwatch(url: String, outOfStock: Boolean = false, contentPadding: PaddingValues = PaddingValues()) {

    // Canvas drawing works in pixels, so the dp width is converted before the draw lambda uses it.
    val strokePx = strokeWidth.dpToPx()
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(url)
            .size(Size.ORIGINAL)
            .build()
    )
    // Collecting the state recomposes the swatch whenever loading moves between states, which
    // drives the Success check below.
    val imageState by painter.state.collectAsState()

    // With fillMaxHeight and aspectRatio matching height first, the width follows the height, so a
    // 40dp tall slot gives a 40dp square after padding.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .padding(contentPadding)
            .aspectRatio(1f, true),
        contentAlignment = Alignment.Center
    ) {
        // Test tag reflects whether the swatch is out of stock
        val swatchTag = remember(outOfStock) { if(outOfStock) "COLOUR_SWATCH_OOS" else "COLOUR_SWATCH" }

        // Loading, error and empty states show no image and no test tag.
        if(imageState is AsyncImagePainter.State.Success)
            Image(painter = painter, modifier = Modifier.fillMaxSize().testTagModifier(swatchTag), contentDescription = null, contentScale = ContentScale.Crop)

        // Box children draw in order, so the overlay and line cover the image.
        if(outOfStock) {
            Box(modifier = Modifier.fillMaxSize().background(colorResource(id = R.color.pdp_item_selector_oos_swatch_overlay)))
            // Draws from the top-left corner to the bottom-right corner; on a 40 by 40 pixel
            // canvas that runs from (0, 0) to (40, 40).
            Canvas(
                modifier = Modifier
                    .fillMaxSize(),
                onDraw = {
                    // Draw a negative diagonal line
                    drawLine(
                        start = Offset(0f, 0f),
                        end = Offset(x = size.width, y = size.height),
                        color = Color.White,
                        strokeWidth = strokePx
                    )
                }
            )
        }
    }
}
