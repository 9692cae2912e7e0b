/*
 * Lays out product-details UI pieces as two private composables. The first draws a carousel
 * product's image in a fixed 150 by 200 dp box, then passes the product and the UK-location flag
 * on to the shared item-details composable. The second is a back button placed at the start of a
 * full-height row; hiding it keeps its slot but turns off clicks and drops the icon.
 */
package shop.productdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.carousel.StandardProductCarouselItemDetails
import app.carousel.StandardProductCarouselItemImage
import com.norralix.android.R
import com.norralix.android.views.model.StandardProductCarouselProduct
import interaction.ClickInteractionSource
import androidx.compose.material.minimumInteractiveComponentSize

@Composable
private fun ProductDetailsProductCarouselItemContent(product: StandardProductCarouselProduct, isLocationUK: Boolean) {
    StandardProductCarouselItemImage(
        imageURL = product.imageUrl.toString(),
        modifier = Modifier.size(width = 150.dp, height = 200.dp)
    )
    StandardProductCarouselItemDetails(product, isLocationUK)
}

@Composable
private fun OnboardingAppBarButton(isHidden: Boolean, backClicked: () -> Unit) {
    Row(Modifier.fillMaxHeight(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        // The box keeps its minimum interactive size even when hidden, so the row's layout stays
        // the same in both states. Clicks are disabled through enabled rather than by removing the
        // box, and indication is null, so a press shows no visual feedback.
        Box(
            modifier = Modifier
                .minimumInteractiveComponentSize()
                .clickable(
                    interactionSource = ClickInteractionSource(),
                    indication = null,
                    role = Role.Button,
                    enabled = !isHidden
                ) { backClicked() },
            contentAlignment = Alignment.Center,
            content = {
                if (!isHidden) {
                    // The description is null because the Button role and the click handler are
                    // set on the surrounding box.
                    Image(
                        contentDescription = null,
                        painter = painterResource(R.drawable.icn_back)
                    )
                }
            }
        )
    }
}
