/*
 * Draws a vertical list of stores, each a tappable banner image with a half-transparent black
 * layer and the store name centred over it, and reports the tapped store's id through the
 * callback. The list's measured width is kept in state and fed back into each image's height, so
 * banners get shorter as the store count grows and are resized whenever the width changes.
 */
@file:JvmName("StoresListUiKt")

package stores.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.extensions.noRippleClickable
import app.theme.avalonBold18
import app.theme.typography
import com.norralix.android.R
import zentera.compose.NNImage
import state.StoresUiState
import app.ui.TagModifier
import app.compose.extensions.pxToDp

@Composable
fun StoresListUI(
    storesUIState: StoresUiState,
    callback: (storeId: String) -> Unit
) {
    // Holds the last measured inner width in pixels; it starts at 0 until the first layout reports
    // a size, and writing it recomposes the images that read it.
    val itemWidth = remember { mutableIntStateOf(0) }

    LazyColumn(
        modifier = Modifier.then(TagModifier.of("StoresListUI")).padding(horizontal = 16.dp).onSizeChanged {
            itemWidth.intValue = it.width
        },
        contentPadding = PaddingValues(
            top = 40.dp,
            bottom = 40.dp + WindowInsets.navigationBars.getBottom(LocalDensity.current).pxToDp()
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        items(storesUIState.stores) { store ->
            Box(modifier = Modifier.noRippleClickable { callback(store.id) }.semantics { role = Role.Button }, contentAlignment = Alignment.Center) {
                // For example, 1080px at density 3 gives 360.dp, less 80.dp is 280.dp, and four
                // stores get 70.dp each.
                NNImage(
                    model = store.imageUrl,
                    // The measured size, less 80.dp, is shared equally among the stores
                    modifier = Modifier.fillMaxWidth().height(((with(LocalDensity.current){itemWidth.intValue.toDp()}) - 80.dp) / storesUIState.stores.size),
                    contentScale = ContentScale.Crop,
                    contentDescription = store.name,
                )
                // matchParentSize takes the Box's size without changing how the Box is measured,
                // so the dimming layer covers the area set by the image and text.
                Box(modifier = Modifier.matchParentSize().background(colorResource(R.color.background_black).copy(0.5f)))
                Text(
                    text = store.name,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.widthIn(max = 190.dp),
                    style = typography.avalonBold18.copy(color = colorResource(R.color.textview_white),fontSize = 18.sp),
                )
            }
        }
    }
}
