@file:JvmName("ListItemImageKt")

package views.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size

/**
 * Displays a product image in the context of a list item. This composable provides a container
 * for the image and can optionally include an icon button.
 *
 * @param productImageURL The URL of the image to be loaded with Coil.
 * @param onClick An optional action to be performed when the image is clicked. If provided, the image will be clickable.
 * @param iconRes An optional drawable resource ID for an icon to be displayed on top of the image.
 * @param onIconClick An optional action to be performed when the icon button is clicked.
 */
@Composable
fun ListItemImage(
    productImageURL: String,
    onClick: (() -> Unit)? = null,
    iconRes: Int? = null,
    onIconClick: (() -> Unit)? = null
) {
    // The same full-width base is used with or without a click handler, so the width is identical
    // in both cases.
    val modifier = Modifier.fillMaxWidth()
    // A root Box container to hold the image and an optional icon
    Box(
        modifier = if (onClick != null) {
            // Click handling is attached only when onClick is non-null, and it covers the whole
            // Box, image included.
            modifier.noRippleClickable(onClick = onClick)
        } else {
            modifier
        },
        contentAlignment = Alignment.TopEnd
    ) {
        // Sub-component that handles the image loading and content display
        ListItemImageContent(
            productImageURL = productImageURL
        )

        // Conditionally display the icon button only if an icon resource is provided
        if (iconRes != null) {
            // Declared after the image content so it is drawn above it, placed in the top-end
            // corner by the Box alignment. If iconRes is set but onIconClick is null, the button
            // still shows and a tap does nothing.
            IconButtonSmall(
                icon = iconRes,
                // Use a fixed padding for the icon
                contentPadding = PaddingValues(8.dp),
                // Display the icon in white
                iconColor = IconButtonColor.WHITE,
                testTag = "LIST_CARD_ICON",
                // Attach the onClick handler from the outer scope
                onClick = { onIconClick?.invoke() }
            )
        }
    }
}

/**
 * Loads and displays a single product image in a 3:4 box, with a progress indicator
 * behind it. The image is shown once it has loaded successfully.
 *
 * @param productImageURL The URL of the image to be loaded by Coil.
 */
@Composable
fun ListItemImageContent(
    productImageURL: String
) {
    // Obtain the current Android Context for Coil, which is required to build an ImageRequest.
    // The image is requested at its original size.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(productImageURL)
            .size(Size.ORIGINAL)
            .build())

    // Collect the current state of the painter to reactively show or hide content.
    val state by painter.state.collectAsState()

    // A Box to serve as the root container.
    Box(
        modifier = Modifier
            // Apply explicit aspect ratio
            .aspectRatio(0.75f),
        // Align children to the top-start corner.
        contentAlignment = Alignment.TopStart
    ) {
        // A progress indicator is displayed behind the image.
        Progress()
        // The Image composable is only shown if the painter is in the Success state.
        if (state is AsyncImagePainter.State.Success) {
            // Until the state is Success (loading, error or empty), only the progress indicator is
            // visible, and on failure it stays there. The 0.75 ratio is width to height, so a
            // 300-wide box is 400 tall. FillHeight scales the image to that height and lets its
            // width follow the source's own ratio. Size.ORIGINAL decodes at full resolution
            // whatever the box size.
            Image(
                // Use the painter provided by Coil.
                painter = painter,
                contentDescription = null,
                // Fill the entire bounds of the parent Box.
                modifier = Modifier.fillMaxSize().testTagModifier("LIST_CARD_IMAGE"),
                // Scale the image to the height of the available space.
                contentScale = ContentScale.FillHeight)
        }
    }
}
