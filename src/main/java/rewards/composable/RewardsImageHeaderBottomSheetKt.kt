/*
 * Renders a sheet with rounded top corners. A square network image sits behind a lazy list and
 * moves up at half the list's scroll speed. A close button is pinned to the top right, and an
 * optional call-to-action is pinned to the bottom. The list's first item is a spacer sized from
 * the image's measured height, and its last item is a spacer sized from the CTA's measured height,
 * so content starts below the image and can scroll clear of the CTA. Both heights live in
 * remembered state that onSizeChanged callbacks write, so each layout pass feeds the next
 * recomposition.
 */
@file:JvmName("RewardsImageHeaderBottomSheetKt")

package rewards.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import coil3.compose.rememberAsyncImagePainter
import coil3.compose.AsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.norralix.android.R
import com.norralix.android.homescreen.models.FeatureLink
import app.compose.extensions.testTagModifier
import views.composable.CtaPrimaryButton
import views.composable.ButtonType
import views.composable.IconButtonSmall
import views.composable.IconButtonColor

/**
 * A bottom sheet with an image header that scrolls with the content.
 *
 * The sheet height is limited by the window height, and the image
 * scrolls away when the content is scrolled up.
 *
 * @param imageUrl The URL of the image to display.
 * @param content The content to display below the image.
 * @param dismissCallback Callback to dismiss the bottom sheet.
 */
@Composable
internal fun RewardsImageHeaderBottomSheet(
    imageUrl: String?,
    content: @Composable () -> Unit,
    dismissCallback: () -> Unit,
    link: FeatureLink? = null,
    ctaType: String? = null,
    onLinkClick: ((String) -> Unit)? = null
) {
    val density = LocalDensity.current

    // Caps the sheet at 78.5% of the window height, measured in pixels and then converted: a 2000
    // px window gives 1570 px, which at density 2.5 is 628 dp.
    val maxHeight = with(density) {
        val windowHeight = LocalWindowInfo.current.containerSize.height
        (windowHeight * 0.785).toInt().toDp()
    }

    val scrollState = rememberLazyListState()
    // Stays at 0 dp until the CTA reports its size, and stays there when no CTA is shown, so the
    // bottom spacer then takes no room.
    var ctaHeight by remember { mutableStateOf(0.dp) }

    // Holds pixels, not dp. It starts at 28 dp converted to pixels, so the top spacer reserves a
    // small gap before the image loads. The image's measured height replaces it once the image
    // lays out, and it keeps the initial value if loading never succeeds.
    var imageHeight by remember {
        mutableFloatStateOf(with(density) { 28.dp.toPx() })
    }

    // Size.ORIGINAL asks Coil for the image at its source dimensions instead of the layout size;
    // ContentScale.Crop does the cropping to the square.
    val imagePainter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .size(Size.ORIGINAL)
            .build()
    )
    // Reading the painter state as Compose state makes the sheet recompose when loading moves to
    // success or failure.
    val painterState by imagePainter.state.collectAsState()

    Box(
        modifier = Modifier
            .heightIn(max = maxHeight)
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(colorResource(R.color.background_white))
    ) {
        // Only a successful load draws the image; while it is loading or after a failure, the list
        // begins after the 28 dp spacer.
        if (painterState is AsyncImagePainter.State.Success) {
            // 1:1 square image header, drawn behind the list and moved by its scroll position
            Image(
                painter = imagePainter,
                contentDescription = null,
                modifier = Modifier
                    .onSizeChanged { imageHeight = it.height.toFloat() }
                    .testTagModifier("BENEFITS_IMAGE")
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .offset {
                        // While the spacer item is still visible, the image moves up by half the
                        // scroll distance, so a 300 px scroll shifts it 150 px. Once the spacer
                        // has scrolled off, firstVisibleItemScrollOffset refers to a later item,
                        // so the offset is held at half the image height instead.
                        IntOffset(
                            0,
                            if (scrollState.firstVisibleItemIndex == 0) {
                                -scrollState.firstVisibleItemScrollOffset / 2
                            } else {
                                -imageHeight.toInt() / 2
                            }
                        )
                    },
                contentScale = ContentScale.Crop
            )
        }

        LazyColumn(
            state = scrollState,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Leaves room for the image header
            item {
                // Converts the stored pixel height back to dp so the content starts at the image's
                // bottom edge.
                Spacer(modifier = Modifier.height(with(LocalDensity.current) { imageHeight.toDp() }))
            }

            item { content() }

            // Leaves room for the CTA overlaying the bottom of the sheet
            item { Spacer(modifier = Modifier.height(ctaHeight)) }
        }

        // Declared after the list so it draws on top of both the image and the scrolling content.
        RewardsImageHeaderCloseButton(dismissCallback)

        // The CTA needs a non-blank label and a non-blank action; otherwise nothing is drawn and
        // ctaHeight keeps its last value.
        if (link != null && link.text.isNotBlank() && !link.action.isNullOrBlank()) {
            // Fills the sheet so that BottomCenter alignment pins the CTA to the sheet's bottom
            // edge, drawn over the list.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                // When onLinkClick is null, a tap on the CTA does nothing.
                RewardsImageHeaderCta(
                    ctaType = ctaType,
                    text = link.text,
                    onSizeChanged = {
                        ctaHeight = with(density) { it.toDp() }
                    },
                    onClick = { onLinkClick?.invoke(link.action.orEmpty()) },
                )
            }
        }
    }
}

/**
 * Being a BoxScope extension gives access to align, which places the button in the sheet's
 * top-right corner.
 */
@Composable
private fun BoxScope.RewardsImageHeaderCloseButton(
    dismissCallback: () -> Unit,
) {
    Box(
        modifier = Modifier
            .align(Alignment.TopEnd)
    ) {
        // The padding insets the icon 14 dp from the top edge and 16 dp from the right edge.
        IconButtonSmall(
            icon = R.drawable.icn_cross,
            contentPadding = PaddingValues(
                top = 14.dp,
                end = 16.dp
            ),
            iconColor = IconButtonColor.GREY,
            onClick = dismissCallback,
            contentDescription = "BENEFITS_CLOSE",
        )
    }
}

/**
 * Reports its measured pixel height to the caller so the list can add matching space at its end.
 */
@Composable
private fun RewardsImageHeaderCta(
    ctaType: String?,
    text: String,
    onSizeChanged: (Int) -> Unit,
    onClick: () -> Unit,
) {
    // The opaque background hides list content scrolling underneath. onSizeChanged comes before
    // navigationBarsPadding, so the reported height includes the navigation bar inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.background_white))
            .onSizeChanged { onSizeChanged(it.height) }
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // When ButtonType.toCtaType yields null, the button falls back to the yellow style.
        CtaPrimaryButton(
            text = text,
            type = ButtonType.toCtaType(ctaType) ?: ButtonType.YELLOW,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            onClick = onClick
        )
    }
}
