/*
 * Renders the empty-basket state as a centred column: an animation, a label and a full-width
 * yellow button, with both texts read from settings by key. Tapping the button does not navigate
 * by itself. It passes the fixed key "BasketEmptyButtonAction" to the callback, and the caller
 * decides what that key triggers.
 */
package basket.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import app.compose.extensions.pxToDp
import animation.ManagedAnimations
import settings.compose.rememberSettingString
import app.theme.avalonBold16
import app.theme.avalonBook14
import app.theme.typography
import com.norralix.android.R

@Composable
fun BasketEmptyScreen(
	callback: (String) -> Unit
) {
	// The value 458 goes through pxToDp, and Modifier.size applies the result as both width and
	// height, so the animation is a square of that size.
	val screenHeight = 458.pxToDp()
	Column(
		modifier = Modifier.fillMaxWidth(),
		verticalArrangement = Arrangement.Center,
		horizontalAlignment = Alignment.CenterHorizontally
	){
		ManagedAnimations.ManagedLottie("EmptyBasketAnimation", Modifier.size(screenHeight))

		Text(
			modifier = Modifier.padding(top = 8.dp, bottom = 40.dp),
			text = rememberSettingString("BasketEmptyLabelText"),
			style = typography.avalonBold16,
			fontSize = TextUnit.Unspecified,
			textDecoration = null
		)

		// Keyed on callback, so the same lambda is reused across recompositions and is rebuilt
		// only when the caller passes a new callback. Without the key, a click could call an old
		// callback.
		val onClick = remember(callback) {
			{ callback("BasketEmptyButtonAction") }
		}

		// Modifier order sets the layout. The 45dp horizontal padding comes before clip and
		// background, so the yellow shape is inset on both sides. The 20dp vertical padding comes
		// after background, so it sits inside the yellow area.
		Text(
			text = rememberSettingString("BasketEmptyButtonTitleText"),
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 45.dp)
				.clip(
					RoundedCornerShape(10.dp)
				)
				.background(
					colorResource(
						R.color.norralix_yellow
					)
				)
				.padding(vertical = 20.dp)
				.noRippleClickable(
					onClick = onClick
				),
			style = typography.avalonBook14,
			fontSize = TextUnit.Unspecified,
			textAlign = TextAlign.Center,
			textDecoration = null
		)
	}
}
