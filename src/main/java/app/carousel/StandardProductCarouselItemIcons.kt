/*
 * Draws one small white icon button for a carousel item: a remove button in the recently viewed
 * section, otherwise a wishlist button whose on or off icon shows whether the item's part number
 * is in the given set. Both buttons call the same callback, so the caller decides what a click
 * does.
 */
package app.carousel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import views.composable.IconButtonSmall
import views.composable.IconButtonColor
import com.norralix.android.R
import com.norralix.android.views.model.StandardProductCarouselProduct

@Composable
internal fun StandardProductCarouselItemIcons(
    productCarouselType: HomescreenSection,
    item: StandardProductCarouselProduct,
    set: Set<String>?,
    callback: () -> Unit,
) {
    if (productCarouselType == HomescreenSection.RecentlyViewed) {
        IconButtonSmall(
            icon = R.drawable.icn_remove_button,
            iconColor = IconButtonColor.WHITE,
            contentPadding = PaddingValues(8.dp),
            onClick = { callback() },
        )
    } else {
        // Without a set, no button is drawn outside the recently viewed section.
        set ?: return

        // The result is remembered per set and part number, so the scan reruns only when either
        // one changes.
        val isWishlisted = remember(set, item.partNumber) { set.any { it == item.partNumber } }

        IconButtonSmall(
            icon = if (isWishlisted) R.drawable.icn_wishlist_pdp_on else R.drawable.icn_wishlist_pdp_off,
            contentPadding = PaddingValues(8.dp),
            onClick = { callback() },
            testTag = "PRODUCT_CAROUSEL_CELL_WISHLIST_VIEW",
            iconColor = IconButtonColor.WHITE,
        )
    }
}
