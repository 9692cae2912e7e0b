/*
 * Holds two helpers for rewards-page composables. spotlightBannerEffect is the body of a
 * DisposableEffect: it uses caller-owned MutableState values to request the banner video once and
 * to cache whether an image exists, then resets both to null on dispose so the next run of the
 * effect repeats the work. RewardsPageLambdas is a content draw step that draws the content and
 * then a vertical text-cursor line at the selection start, snapped to the pixel grid.
 */
package rewards.composable

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import com.norralix.android.rewards.RewardsSideEffect
import com.norralix.android.rewards.model.RewardsPageSpotlightBanner
import j0.DefaultCursorThickness
import kotlin.math.floor
import kotlin.math.round

// Requests the banner video once and records whether an image is available
fun DisposableEffectScope.spotlightBannerEffect(
    banner: RewardsPageSpotlightBanner,
    videoRequested: MutableState<Boolean?>,
    callback: (RewardsSideEffect) -> Unit,
    context: Context,
    hasImage: MutableState<Boolean?>,
): DisposableEffectResult {
    val videoUrl = banner.videoUrl
    // Null means "not yet requested". Setting true before the callback keeps later runs of this
    // effect from loading the video again until onDispose clears the flag.
    if (videoUrl != null && videoRequested.value == null) {
        videoRequested.value = true
        callback(RewardsSideEffect.Video.Load(context, videoUrl))
    }
    if (hasImage.value == null) {
        // This is worked out once per effect lifetime, from whether imageUrl is non-null.
        hasImage.value = banner.imageUrl != null
    }
    return onDispose {
        videoRequested.value = null
        hasImage.value = null
    }
}

fun ContentDrawScope.RewardsPageLambdas(state: j0.i1_2, cursorState: s0.n_2, fieldState: TextFieldValue, offsetMapping: OffsetMapping, colour: Brush) {
    drawContent()

    // An alpha of 0 is the hidden phase of the blink, so nothing is drawn over the content then.
    if (cursorState.cursorAlpha != 0f) {
        // The selection start is mapped into transformed-text coordinates, which the layout result
        // uses.
        val offset = offsetMapping.originalToTransformed(fieldState.selection.start)
        // Before any layout exists, Rect.Zero is used, which gives a zero-height line at the
        // top-left.
        val cursorRect = state.layoutResult?.value?.getCursorRect(offset) ?: Rect.Zero
        val cursorBrushWidth = floor(DefaultCursorThickness.toPx()).coerceAtLeast(1f)
        val x = (cursorRect.left + cursorBrushWidth / 2)
            .coerceAtMost(size.width - cursorBrushWidth / 2) // preventing it from overflow in words end
            .coerceAtLeast(cursorBrushWidth / 2) // preventing it from overflow in words beginning
            .let { if (cursorBrushWidth.toInt() % 2 == 1) floor(it) + 0.5f else round(it) }
        drawLine(
            brush = colour,
            start = Offset(x, cursorRect.top),
            end = Offset(x, cursorRect.bottom),
            strokeWidth = cursorBrushWidth,
            alpha = cursorState.cursorAlpha
        )
    }
}
