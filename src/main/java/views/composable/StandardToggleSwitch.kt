/*
 * Wraps a Material Switch in fixed app colours, full-opacity tracks and an optional test tag,
 * while the caller owns the checked state.
 */
package views.composable

import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.compose.extensions.testTagModifier
import com.norralix.android.R

/**
 * The checked state is hoisted: the switch shows checked and reports taps through onCheckedChange,
 * so the caller must update checked for the toggle to move. Only the unchecked thumb colour can be
 * overridden, and by default it matches the checked thumb.
 */
@Composable
fun StandardToggleSwitch(
    checked: Boolean,
    enabled: Boolean = true,
    uncheckedThumbColor: Color = colorResource(R.color.enabled_thumb_color),
    testTag: String? = null,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Enabled tracks use one colour with alpha 1.0 in both states, so on and off differ only by
    // thumb position and thumb colour. Disabled switches use their own thumb and track colours
    // whether checked or not.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = Modifier
            .testTagModifier(testTag.orEmpty()),
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = colorResource(R.color.enabled_thumb_color),
            checkedTrackColor = colorResource(R.color.enabled_track_color),
            checkedTrackAlpha = 1.0f,
            uncheckedThumbColor = uncheckedThumbColor,
            uncheckedTrackColor = colorResource(R.color.enabled_track_color),
            uncheckedTrackAlpha = 1.0f,
            disabledCheckedThumbColor = colorResource(R.color.disabled_thumb_color),
            disabledCheckedTrackColor = colorResource(R.color.disabled_track_color),
            disabledUncheckedThumbColor = colorResource(R.color.disabled_thumb_color),
            disabledUncheckedTrackColor = colorResource(R.color.disabled_track_color)
        ),
    )
}
