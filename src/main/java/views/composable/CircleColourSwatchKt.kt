/*
 * Shows a colour name on one ellipsized line, preceded by a 20dp circular image that Coil loads
 * from imageURL. Nothing is drawn for a null or blank colour. The image appears only after its
 * load succeeds, so a missing or failing URL leaves the name alone in the row.
 */
@file:JvmName("CircleColourSwatchKt")

package views.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.text.TextStyle
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import app.compose.extensions.testTagModifier
import app.theme.AppTypography

/** Small circular colour swatch image followed by the colour name; shows nothing when the colour is blank */
@Composable
fun CircleColourSwatch(
    imageURL: String?,
    colour: String?,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = AppTypography.getMText16(AppTypography.typography)
){
    // Returning here, before any remember call, means no painter is created and the caller's
    // modifier is never applied.
    if (colour.isNullOrBlank()) return

    // Size.ORIGINAL requests the image at its own dimensions; at draw time it is scaled and
    // cropped into the 20dp circle.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current).data(imageURL).size(Size.ORIGINAL).build())
    val painterState = painter.state

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top){

        // While the image is loading or after an error, the Image is skipped entirely, so the text
        // starts at the row's edge rather than after an empty slot.
        if (painterState is AsyncImagePainter.State.Success) {
            Image(painter = painter,
                contentDescription = null,
                modifier = Modifier.size(20.dp).clip(CircleShape),
                contentScale = ContentScale.Crop)
        }

        // colour is non-null here because isNullOrBlank returned false above.
        Text(text = colour,
            modifier = Modifier.testTagModifier("BAG_PRODUCT_COLOUR"),
            style = textStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1)
    }
}
