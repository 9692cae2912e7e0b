/*
 * Shows a full-screen image viewer: the current image fills the space above a 120 dp strip of
 * thumbnails, can be pinched and panned, and has a close button and previous/next arrows.
 * ZoomImageUI owns the selected index and a fade alpha. ZoomImage sends taps, its measured size
 * and image loads back as CheckoutEvent values. ZoomImageUI answers by finishing, storing the
 * size, fading in or moving the index. Each change of image first snaps the alpha to 0, and the
 * ImageLoad event fades it back to 1 over 800 ms, while the stored size flows back into ZoomImage
 * to bound panning.
 */
@file:JvmName("ZoomImageUIKt")

package app.checkout.action

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.size.Size
import com.norralix.android.R
import app.compose.extensions.pxToDp
import app.util2.then
import kotlinx.coroutines.launch
import app.compose.extensions.noRippleClickable
import views.composable.IconButtonSmall

@Composable
fun ZoomImageUI(imageUrlList: List<String>, startIndex: Int, isDark: Boolean, finishCallback: () -> Unit) {
    // Size of the main image area as last reported by ZoomImage. It stays zero until the first
    // layout, which gives pan limits of 0, so no panning is possible before then.
    val imageSize = remember { mutableStateOf(IntSize.Zero) }
    val coroutineScope = rememberCoroutineScope()
    // Index into imageUrlList of the image being shown; both the arrow buttons and thumbnail taps
    // write it.
    val selectedIndex = remember { mutableIntStateOf(startIndex) }
    // Starts fully transparent, so the first image stays hidden until its ImageLoad event fades
    // it in.
    val alpha = remember { Animatable(0f) }
    val carouselListState = rememberLazyListState(startIndex)
    // Whether the previous and next arrows show. With three images, index 0 gives (false, true)
    // and index 2 gives (true, false); a list of one or zero images gives (false, false).
    val navigationEnabled by remember {
        derivedStateOf { Pair(selectedIndex.intValue > 0, selectedIndex.intValue < imageUrlList.lastIndex) }
    }
    // Remembered without a key, so the color is fixed by isDark at the first composition.
    val backgroundColor = remember { isDark.then { R.color.colorPrimary } ?: R.color.zoom_carousel_background }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(backgroundColor))
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // getOrNull gives null for an empty list or an out-of-range index, and ZoomImage then
        // shows only its empty, tappable area.
        ZoomImage(imageUrlList.getOrNull(selectedIndex.intValue), navigationEnabled, imageSize.value, alpha = alpha.value) { event ->
            when (event) {
                CheckoutEvent.Finish -> finishCallback()
                is CheckoutEvent.MainImageSize -> imageSize.value = event.size
                CheckoutEvent.ImageLoad -> coroutineScope.launch { ZoomScaleResetEffect(alpha) }
                is CheckoutEvent.OnClick -> {
                    // Moves by one. An arrow only shows when a neighbor exists on that side, so
                    // from index 0 only +1 is offered.
                    selectedIndex.intValue += if (event.isClickRight) 1 else -1
                    // Hides the image, then scrolls the strip so the new thumbnail is visible; the
                    // next ImageLoad fades the image back in.
                    coroutineScope.launch { ZoomPageScrollEffect(alpha, carouselListState, selectedIndex) }
                }
            }
        }

        LazyRow(
            state = carouselListState,
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
        ) {
            itemsIndexed(imageUrlList) { index, image ->
                ZoomCarouselImage(image, index == selectedIndex.intValue) {
                    // Here the alpha snaps to 0 before the index changes, so the new image starts
                    // hidden. The strip is not scrolled, because the tapped thumbnail is already
                    // on screen.
                    coroutineScope.launch {
                        // Tapping the current thumbnail does nothing, so the image is not hidden
                        // when nothing changes.
                        if (selectedIndex.intValue == index) return@launch
                        alpha.snapTo(0f)
                        selectedIndex.intValue = index
                    }
                }
            }
        }
    }
}

/**
 * Draws one zoomable image that fills the remaining column height, with a close button at the top
 * right and the previous/next arrows across the middle. Scale and offset are local state that sits
 * at the same place in the composition, so it is kept when the image changes. Pinch gestures write
 * this state through transformableState, and animatedScale can drive scale through the
 * LaunchedEffect at the end. Every user action and size change goes out through callback.
 */
@Composable
@JvmName("ZoomImage")
fun ColumnScope.ZoomImage(
    image: String?,
    showNavigation: Pair<Boolean, Boolean>,
    imageSize: IntSize,
    alpha: Float,
    callback: (CheckoutEvent) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()

    val scale = remember { mutableFloatStateOf(1f) }
    // Starts true and is only handed to CheckoutStateHandler here.
    val isDoubleTap = remember { mutableStateOf(true) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    // Animated source for scale; the LaunchedEffect below copies each value it takes into scale.
    val animatedScale = remember { Animatable(1f) }

    // Keyed on imageSize, so the transform handler is rebuilt with the current container size
    // whenever it changes.
    // Zoom multiplies the scale, held between 1 and 3.5; pan (times the new scale) moves the
    // offset, held within half of the extra size gained by zooming on each axis.
    val transformableState = rememberTransformableState(remember(imageSize) {
        { zoomChange: Float, panChange: Offset, _: Float ->
            scale.floatValue = (zoomChange * scale.floatValue).coerceIn(1f, 3.5f)
            // With scale 2 and a width of 1000 px, maxX = (2 − 1) × 1000 / 2 = 500, so the image
            // can shift 500 px either way, exactly to its zoomed edge. At scale 1 the limit is 0.
            val maxX = (scale.floatValue - 1f) * imageSize.width / 2
            val maxY = (scale.floatValue - 1f) * imageSize.height / 2
            // The pointer input sits inside the graphicsLayer, so pan arrives in scaled-down local
            // units; multiplying by scale turns it back into screen pixels before adding it to the
            // offset.
            val x = panChange.x * scale.floatValue + offset.value.x
            val y = panChange.y * scale.floatValue + offset.value.y
            offset.value = Offset(
                x.coerceIn(-maxX, maxX),
                y.coerceIn(-maxY, maxY)
            )
        }
    })
    // weight(1f) gives this box all the column height left after the 120 dp strip. clipToBounds
    // keeps a zoomed image from drawing over the strip, and a tap on the box closes the viewer
    // unless a button inside takes it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .weight(1f)
            .clipToBounds()
            .noRippleClickable { callback(CheckoutEvent.Finish) }
            .onSizeChanged { callback(CheckoutEvent.MainImageSize(it)) },
        contentAlignment = Alignment.TopEnd
    ) {
        // Nothing below is shown, and no effect is started, until there is an image to show
        if (image == null) return

        // Size.ORIGINAL loads the image at its own dimensions rather than the view size.
        val request = ImageRequest.Builder(LocalContext.current)
            .data(image)
            .size(Size.ORIGINAL)
            .build()
        // Built again only when a key changes. It gets the same offset, isDoubleTap, animatedScale
        // and scale holders that this composable draws from, so whatever it writes shows on the
        // next frame.
        val onImageState = remember(coroutineScope, animatedScale, callback) {
            CheckoutStateHandler(coroutineScope, callback, offset, isDoubleTap, animatedScale, scale)
        }
        // Modifier order matters here: graphicsLayer applies zoom and pan, transformable below it
        // reads gestures in the transformed space, and alpha fades the already transformed image.
        AsyncImage(
            model = request, contentDescription = null, contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(
                    scaleX = scale.floatValue,
                    scaleY = scale.floatValue,
                    translationX = offset.value.x,
                    translationY = offset.value.y
                )
                .transformable(transformableState)
                .alpha(alpha),
            onState = onImageState
        )

        // Moves the close button below the status bar; the outer box's TopEnd alignment places it
        // at the top right.
        Box(
            Modifier
                .padding(top = pxToDp(WindowInsets.statusBars.getTop(LocalDensity.current)))) {
            IconButtonSmall(icon = R.drawable.zoom_image_close, contentPadding = PaddingValues(12.dp)) {
                callback(CheckoutEvent.Finish)
            }
        }

        // Declared last, so the arrows draw over the image and get taps first.
        ZoomImageNavigation(showNavigation) { isClickRight -> callback(CheckoutEvent.OnClick(isClickRight)) }
    }

    // Keyed on the animated value, so scale follows every frame of an animatedScale animation.
    LaunchedEffect(animatedScale.value) {
        // A pinch writes scale directly and is not overwritten here, because the effect only
        // reruns when animatedScale.value changes.
        scale.floatValue = animatedScale.value
    }
}

/**
 * Draws the previous and next arrows across the vertical middle of the image box; a false in
 * showNavigation hides the button on that side.
 */
@Composable
fun BoxScope.ZoomImageNavigation(showNavigation: Pair<Boolean, Boolean>, clickCallback: (Boolean) -> Unit) {
    Row(modifier = Modifier
        .align(Alignment.Center)
        .fillMaxWidth()
        .padding(horizontal = 12.dp)) {

        // false means previous and true means next, matching OnClick.isClickRight.
        if (showNavigation.first) IconButtonSmall(icon = R.drawable.icn_pdp_carousel_left, contentPadding = PaddingValues(8.dp)) { clickCallback(false) }
        // The weighted spacer keeps the right arrow at the right edge even when the left arrow is
        // hidden.
        Spacer(modifier = Modifier.weight(1f))
        if (showNavigation.second) IconButtonSmall(icon = R.drawable.icn_pdp_carousel_right, contentPadding = PaddingValues(8.dp)) { clickCallback(true) }
    }
}

/**
 * Draws one thumbnail of the strip and, when it is selected, a rounded 2 dp outline sized to the
 * loaded image.
 */
@Composable
fun ZoomCarouselImage(
    imageUrl: String,
    selected: Boolean,
    clickCallback: () -> Unit
) {
    val context = LocalContext.current
    // Measured from the image itself, so the outline matches the thumbnail rather than the whole
    // box.
    val thumbnailSize = remember { mutableStateOf(IntSize.Zero) }
    Box {

        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .size(Size.ORIGINAL)
            .build()

        AsyncImage(
            model = request, contentDescription = null,
            modifier = Modifier
                .noRippleClickable(onClick = clickCallback)
                .onSizeChanged { thumbnailSize.value = it }
        )

        if (selected) Canvas(modifier = Modifier.fillMaxSize()) {
            // The stroke width is 2 dp in pixels, for example 6 px at density 3; the stroke is
            // centered on the rectangle's edge, so half of it lies outside.
            drawRoundRect(
                color = Color(0xFFcce141),
                size = thumbnailSize.value.toSize(),
                style = Stroke(width = 2 * context.resources.displayMetrics.density),
                cornerRadius = CornerRadius(10.dp.toPx())
            )
        }
    }
}
