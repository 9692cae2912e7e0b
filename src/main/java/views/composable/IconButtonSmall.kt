/*
 * Draws a 32 dp round icon button whose fill colour comes from an IconButtonColor resource, with a
 * test tag, button semantics and a click without ripple.
 */
package views.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable

@Composable
fun IconButtonSmall(icon: Int, contentPadding: PaddingValues = PaddingValues(0.dp), iconColor: IconButtonColor = IconButtonColor.WHITE, contentDescription: String? = null,
                    testTag: String = "", onClick: () -> Unit) {
    // Modifier order matters here. Clickable comes before padding, so contentPadding widens the
    // touch area without enlarging the circle. Clip comes before background, so 16 dp corners on a
    // 32 dp box make the fill a circle.
    Box(modifier = Modifier
        .testTag(testTag)
        .noRippleClickable { onClick() }
        .semantics { role = Role.Button }
        .padding(contentPadding)
        .size(32.dp)
        .clip(RoundedCornerShape(16.dp))
        .background(colorResource(iconColor.colourInt)), contentAlignment = Alignment.Center) {
        // The icon is drawn centred at its own size; iconColor sets only the background, not a
        // tint.
        Image(painter = painterResource(icon), contentDescription = contentDescription)
    }
}
