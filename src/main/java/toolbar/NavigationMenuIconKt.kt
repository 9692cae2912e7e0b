/*
 * Draws a navigation icon as three lines that morph between a menu pose and an arrow pose, and
 * spins the whole icon by half-turns when the open state changes. NavigationMenuIcon owns one
 * Boolean transition that every Line reads to spring its two endpoints between rest and arrow
 * offsets. It also owns a rotation Animatable whose live angle is mirrored into a float state, and
 * that mirrored angle both gates taps and decides whether a new turn may start.
 */
@file:JvmName("NavigationMenuIconKt")

package toolbar

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateOffset
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import app.compose.extensions.noRippleClickable
import app.session.AppUtils
import settings.compose.rememberSettingString
import app.ui.TestTagModifier
import app.telnora.NavigationIconMode

@Composable
internal fun NavigationMenuIcon(isOpen: Boolean, isBack: Boolean, iconMode: NavigationIconMode, onClick: () -> Unit) {
    // Open and back share one target, so the lines take the arrow pose in either case.
    val baseTransition = updateTransition(targetState = isBack || isOpen, label = "nav icon state")
    // Mirrors the rotation angle; it grows by 180 per turn without wrapping, which is why the
    // checks use modulo.
    val defaultRotationState = remember { mutableFloatStateOf(0f) }
    // Read only on first composition: a back icon starts turned by 180 while the mirrored angle
    // stays at 0.
    val rotationState = remember { Animatable(if (isBack) 180f else defaultRotationState.floatValue) }

    // The menu label is used only when neither flag is set, and a missing setting yields an empty
    // description.
    val description = rememberSettingString(if (!isOpen && !isBack) "A11yDrawerIconMenu" else "A11yDrawerIconBack").orEmpty()
    Box(
        modifier = Modifier
            .then(TestTagModifier.of("NavigationMenuIcon"))
            .semantics { contentDescription = description }
            .size(48.dp)
            .rotate(rotationState.value)
            .noRippleClickable(onClick = {
                // Ignore taps while the icon is mid-rotation
                if (defaultRotationState.floatValue % 180f == 0f) onClick()
            }),
        contentAlignment = Alignment.TopStart
    ) {
        // Every Line fills the same 48dp box and shares the one transition.
        NavigationLineType.entries.forEach { Line(it, baseTransition, iconMode) }
    }

    // Re-runs on each change of isOpen and cancels a turn in progress.
    LaunchedEffect(isOpen) {
        // Only rotate when the icon rests in the pose of the previous state
        val shouldReturn = (isOpen && (defaultRotationState.floatValue % 360) != 0f) || (!isOpen && (defaultRotationState.floatValue % 360) != 180f) || isBack
        if (shouldReturn) return@LaunchedEffect

        // Copying each frame's value lets taps be ignored at angles such as 90 and lets the next
        // check see where the turn stopped.
        rotationState.animateTo(defaultRotationState.floatValue + 180f, animationSpec = tween(375)) {
            defaultRotationState.floatValue = value
        }
    }
}

@Composable
private fun BoxScope.Line(line: NavigationLineType, baseTransition: Transition<Boolean>, iconMode: NavigationIconMode) {
    // The rest pose is three 16dp horizontal lines from x=16 to 32 at y=19, 24 and 29.
    val (firstStart, secondStart) = when (line) {
        NavigationLineType.TOP ->
            Offset(AppUtils.dpToPx(16), AppUtils.dpToPx(19)) to Offset(AppUtils.dpToPx(32), AppUtils.dpToPx(19))

        NavigationLineType.MIDDLE ->
            Offset(AppUtils.dpToPx(16), AppUtils.dpToPx(24)) to Offset(AppUtils.dpToPx(32), AppUtils.dpToPx(24))

        NavigationLineType.BOTTOM ->
            Offset(AppUtils.dpToPx(16), AppUtils.dpToPx(29)) to Offset(AppUtils.dpToPx(32), AppUtils.dpToPx(29))
    }
    // In the arrow pose the top and bottom lines meet at (32,24), and the middle line ends at
    // x=31.
    val (firstEnd, secondEnd) = when (line) {
        NavigationLineType.TOP ->
            Offset(AppUtils.dpToPx(26), AppUtils.dpToPx(18)) to Offset(AppUtils.dpToPx(32), AppUtils.dpToPx(24))

        NavigationLineType.MIDDLE ->
            Offset(AppUtils.dpToPx(16), AppUtils.dpToPx(24)) to Offset(AppUtils.dpToPx(31), AppUtils.dpToPx(24))

        NavigationLineType.BOTTOM ->
            Offset(AppUtils.dpToPx(26), AppUtils.dpToPx(30)) to Offset(AppUtils.dpToPx(32), AppUtils.dpToPx(24))
    }

    // The first point springs through startTransition and the second through endTransition.
    val startTransition by baseTransition.animateOffset(
        transitionSpec = { spring() },
        label = "start line ${line.name}"
    ) { if (it) firstEnd else firstStart }

    val endTransition by baseTransition.animateOffset(
        transitionSpec = { spring() },
        label = "end line ${line.name}"
    ) { if (it) secondEnd else secondStart }

    // Standard draws white lines and Inverted draws black lines.
    val lineColor = colorResource(
        when (iconMode) {
            NavigationIconMode.Standard -> R.color.textview_white
            NavigationIconMode.Inverted -> R.color.textview_black
        }
    )

    Spacer(
        modifier = Modifier
            .then(TestTagModifier.of("Line"))
            .matchParentSize()
            .drawBehind {
                // Offsets are in px relative to the box's top-left, because matchParentSize makes
                // each spacer span the whole box.
                drawLine(
                    color = lineColor,
                    start = startTransition,
                    end = endTransition,
                    strokeWidth = 2.dp.toPx()
                )
            }
    )
}
