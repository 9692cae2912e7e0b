/*
 * Draws a square checkbox that shows a tick when checked. The caller owns the checked state and
 * must flip it in onCheckedChange, because the box never changes it itself.
 */
package views.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import com.norralix.android.R

@Composable
fun StandardCheckbox(checked: Boolean, size: Dp = 24.dp, layoutPadding: PaddingValues = PaddingValues(), onCheckedChange: (() -> Unit)? = null) {
    // run adds the click handler only when onCheckedChange is non-null and returns the modifier
    // unchanged otherwise. Padding comes before size, so layoutPadding lies outside both the box
    // and its click area.
    Box(modifier = Modifier.padding(layoutPadding).size(size).run { if (onCheckedChange != null) noRippleClickable { onCheckedChange() } else this }
        .border(if (checked) 1.dp else 0.dp, colorResource(R.color.standard_checkbox_border))
        .background(colorResource(if (checked) R.color.standard_checkbox_border else R.color.standard_checkbox_fill)), contentAlignment = Alignment.TopStart) {
        if (checked) {
            // The tick fills the box width and is aligned to the top-start corner.
            Image(painter = painterResource(R.drawable.icn_filter_checkbox_tick), contentDescription = null,
                modifier = Modifier.fillMaxWidth())
        }
    }
}
