/*
 * Draws an expandable information block: a header row with the text, a chevron, and a fading body
 * that shows the title below the header. It keeps no state of its own. The caller owns the
 * rotation Animatable and the visible State. Both are read during composition, so changing them
 * recomposes this content.
 */
package basket.composable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.theme.typography
import app.theme.xsDisplay16
import app.theme.mText16
import com.norralix.android.R
import views.composable.AnimatedVisibilityVerticalFade

internal class BasketInformationDialogContent(
	private val expanded: Boolean,
	private val text: String,
	private val rotation: Animatable<Float, AnimationVector1D>,
	private val visible: State<Boolean>,
	private val title: String
) {
	@Composable
	operator fun invoke() {
		Column {
			Row(
				horizontalArrangement = Arrangement.spacedBy(4.dp),
				verticalAlignment = Alignment.CenterVertically
			){
				// Weight 1 lets the header text take the width left after the chevron and the 4dp
				// spacing.
				Text(modifier = Modifier.weight(1.0f), text = text, style = typography.xsDisplay16, fontSize = TextUnit.Unspecified, textDecoration = null)
				// The chevron appears only when expanded. Its angle is whatever value the caller's
				// Animatable holds at that moment.
				if (expanded) {
					Image(painter = painterResource(R.drawable.icn_dropdown_chevron_black), contentDescription = null, modifier = Modifier.rotate(rotation.value), colorFilter = null)
				}
			}
			// The body shows only when visible.value and expanded are both true. For example, with
			// expanded false it stays hidden even if visible.value is true.
			AnimatedVisibilityVerticalFade(visible.value && expanded, { Text(modifier = Modifier.padding(top = 8.dp), text = title, style = typography.mText16) })
		}
	}
}
