/*
 * Draws module content in a centered box and, while loading is true, lays an opaque white layer
 * with a black spinner over it. The content stays composed under the overlay, so it keeps its
 * size.
 */
package app.homescreen.productcarousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norralix.android.R

@Composable
@JvmName("HomescreenModuleContainer")
fun HomescreenModuleContainer(
    loading: Boolean,
    modifier: Modifier = Modifier,
    placeHolderHeight: Dp = 200.dp,
    content: @Composable BoxScope.() -> Unit
) {
    // The minimum height comes before the caller's modifier, so with the default 200.dp an empty
    // module still takes up space.
    Box(
        modifier = Modifier
            .defaultMinSize(minHeight = placeHolderHeight)
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        content()
        // Covers the content with a loading indicator while loading
        if (loading) {
            // matchParentSize sizes the overlay to the box after the content is measured, so the
            // overlay adds no size of its own.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(colorResource(R.color.background_white)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = colorResource(R.color.black))
            }
        }
    }
}
