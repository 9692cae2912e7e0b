/*
 * Lists the promotions applied to one basket summary entry, one row per promotion. Each row has a
 * fixed 32dp slot that may hold a remove button, then an optional description, then an optional
 * adjustment shown as a price. A removal click is routed through a PromoClickInvoker built from
 * the entry index, the onRemove callback and that promotion.
 */
package basket.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.compose.extensions.toPriceText
import app.theme.mText16
import app.theme.typography
import app.util2.orTrue
import com.norralix.android.R
import com.norralix.android.basket.model.BasketPromoItem
import views.composable.IconButtonColor
import views.composable.IconButtonSmall

internal class BasketSummaryAppliedPromosContent(
	private val promoItems: List<BasketPromoItem>?,
	private val index: Int,
	private val onRemove: (Int) -> Unit
) {
	@Composable
	operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
		Column {
			// A null list renders an empty Column, the same as an empty list.
			if (promoItems != null) {
				for (promotion in promoItems) {
					Row(
						modifier = Modifier
							.padding(top = 8.dp),
						verticalAlignment = Alignment.CenterVertically
					){

						// The 32dp box is drawn even when the promotion cannot be removed, so
						// descriptions stay aligned from row to row.
						Box(
							modifier = Modifier.size(32.dp)
						){
							// Promotions are removable unless explicitly marked otherwise
							if (promotion.promoRemovable.orTrue()) {
								// The remember is keyed on index, onRemove and promotion. The
								// invoker is rebuilt only when one of these changes, so it never
								// holds an outdated promotion or callback.
								val onClick = remember(index, onRemove, promotion) {
									PromoClickInvoker(index, onRemove, promotion)
								}

								IconButtonSmall(
									icon = R.drawable.icn_cross,
									iconColor = IconButtonColor.WHITE,
									onClick = { onClick.invoke() }
								)
							}
						}

						val textDescription = promotion.promoDescription
						if (textDescription != null) {
							// Weight 1 gives the description the space left after the button slot
							// and the price text.
							Text(modifier = Modifier.weight(1f), text = textDescription, style = typography.mText16, fontSize = TextUnit.Unspecified, textDecoration = null)
						}
						val promoAdjustment = promotion.promoAdjustment
						if (promoAdjustment != null) {
							// The adjustment is converted through Double to Float because
							// toPriceText is called on a Float. If the adjustment is missing, the
							// row shows no price.
							Text(modifier = Modifier.padding(start = 8.dp), text = promoAdjustment.toDouble().toFloat().toPriceText(), style = typography.mText16, fontSize = TextUnit.Unspecified, textDecoration = null)
						}

					}
				}
			}
		}
	}
}
