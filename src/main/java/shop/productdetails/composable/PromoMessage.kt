/*
 * Holds the colors and texts for a promotion row and renders them as a rounded badge followed by a
 * discount text. Rendering happens through an invoke operator declared on AnimatedVisibilityScope,
 * so an instance can be called directly inside an animated visibility content block.
 */
package shop.productdetails.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import app.theme.sText14
import app.theme.sTextBold14
import app.theme.typography

class PromoMessageContent(
    val backgroundColor: Color,
    val description: String,
    val badgeText: String,
    val textColor: Color,
    val discountText: String
) {
    /**
     * As an extension on AnimatedVisibilityScope it can only be called where such a scope is the
     * receiver; the scope's members are not used here.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                .clearAndSetSemantics { contentDescription = description },
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = badgeText,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(backgroundColor)
                    .padding(horizontal = 12.dp)
                    .testTagModifier("PDP_PROMO_DISCOUNT_BADGE"),
                textAlign = TextAlign.Center,
                style = typography.sTextBold14.copy(color = textColor)
            )

            // Uses sText14's own color; textColor applies only to the badge.
            Text(
                text = discountText,
                modifier = Modifier.testTagModifier("PDP_PROMO_DISCOUNT"),
                style = typography.sText14
            )
        }
    }
}
