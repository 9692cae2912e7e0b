/*
 * Shows a full-width image and lays transparent clickable boxes over it, one per hotspot action,
 * each passing that action's url to actionCallback when tapped. Box positions and sizes are
 * computed from the outer Box's measured size, which onSizeChanged writes into state. The first
 * composition therefore sees IntSize.Zero and gives every box zero width and height until layout
 * reports a real size and triggers recomposition.
 */
package compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.times
import com.cyrolor.framework.nnhomescreens.model.Image
import zentera.compose.NNImage
import settings.compose.rememberSettingUrl
import kotlinx.collections.immutable.persistentMapOf

@Composable
fun HotspotModule(
    hotspot: Image,
    actionCallback: (String) -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    // Pixel size of the outer Box, remembered across recompositions; it stays zero until the first
    // onSizeChanged callback.
    var size by remember { mutableStateOf(IntSize.Zero) }

    val density = LocalDensity.current

    Box(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { size = it },
        contentAlignment = Alignment.TopStart
    ) {
        // The image address comes from the "ImageHotspotUrl" setting, with the hotspot's imageId
        // supplied under the "{ID}" key of the namespace map.
        val url = rememberSettingUrl(key = "ImageHotspotUrl",
            settingsNamespace = persistentMapOf("{ID}" to hotspot.imageId))

        NNImage(
            model = url,
            modifier = Modifier.fillMaxWidth(),
            contentDescription = contentDescription,
            contentScale = ContentScale.FillWidth
        )

        // Action positions and sizes are percentages of the measured image size.
        hotspot.actions.forEach { action ->
            val x = with(density) { (action.x.toFloat() / 100f * size.width.toDp()) }
            // toDp turns the measured pixels into dp before scaling, so with height 800 px at
            // density 2 (400 dp), action.y = 25 gives 0.25 × 400 = 100 dp from the top.
            val y = with(density) { (action.y.toFloat() / 100f * size.height.toDp()) }
            val width = with(density) { (action.width.toFloat() / 100f * size.width.toDp()) }
            val height = with(density) { (action.height.toFloat() / 100f * size.height.toDp()) }

            Box(
                modifier = Modifier
                    .offset(x, y)
                    .width(width)
                    .height(height)
                    .clickable {
                        // Each overlay box captures its own action, so a tap reports only that
                        // action's url.
                        actionCallback(action.url)
                    }
            )
        }
    }
}
