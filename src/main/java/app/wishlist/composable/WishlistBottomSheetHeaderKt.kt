/*
 * Renders the top of the wishlist bottom sheet. It shows a product card built from the product
 * together with the UI state's selected colour and variant. For multi-variant products only, it
 * adds a colour/size tab row underneath. Tab clicks leave only as WishlistEvent values through the
 * optional onEvent callback, so with a null callback taps change nothing.
 */
@file:JvmName("WishlistBottomSheetHeaderKt")

package app.wishlist.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.wishlist.EntryEnum
import com.norralix.android.views.bottomSheets.model.BottomSheetProductCard
import com.norralix.android.wishlist.SheetType
import com.norralix.android.wishlist.WishlistEvent
import com.norralix.android.wishlist.WishlistUIState
import com.norralix.android.wishlist.model.WishlistProduct
import settings.compose.rememberSettingString
import views.bottomSheets.composable.BottomSheetProductCardContent

@Composable
fun WishlistBottomSheetHeader(product: WishlistProduct, wishlistUIState: WishlistUIState, onEvent: ((WishlistEvent) -> Unit)? = null) {
    Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        BottomSheetProductCardContent(bottomSheetProductCard = BottomSheetProductCard(product, wishlistUIState.selectedColour, wishlistUIState.selectedVariant))
        // Any other variantsType shows the card alone, so no SetSelectorPage event can come from
        // this header.
        if (product.variantsType == SheetType.MultiVariantType)
            WishlistBottomSheetTabs(wishlistUIState, onEvent)
    }
}

@Composable
fun WishlistBottomSheetTabs(wishlistUIState: WishlistUIState, onEvent: ((WishlistEvent) -> Unit)?) {
    // Both tab labels are read from settings keys, not hard-coded text.
    val colourHeader = rememberSettingString("WishlistMultiTabColourHeader")
    val sizeHeader = rememberSettingString("WishlistMultiTabSizeHeader")
    // Only nullness counts here: any non-null selectedColour enables the size tab, whatever colour
    // it is.
    val hasColour = wishlistUIState.selectedColour != null

    // The size tab is only enabled once a colour has been selected
    val tabs = remember(hasColour) {
        EntryEnum.entries.map {
            // The when is used as a value over the enum without an else branch, so it must cover
            // every entry. Adding an EntryEnum value means adding a tab here.
            when (it) {
                // The colour tab is passed true, so it is always enabled.
                EntryEnum.COLOUR -> TextTabItem(colourHeader, true, "WISHLIST_BOTTOMSHEET_COLOUR_TAB")
                EntryEnum.SIZE -> TextTabItem(sizeHeader, hasColour, "WISHLIST_BOTTOMSHEET_SIZE_TAB")
            }
        }
    }

    // The highlighted tab comes from bottomSheetVariantType.index. A click only sends
    // SetSelectorPage, so the selection changes only when the state does.
    WishlistTabs(tabs, wishlistUIState.bottomSheetVariantType.index, { index: Int -> onEvent?.invoke(WishlistEvent.SetSelectorPage(EntryEnum.entries.firstOrNull { it.index == index })) })
}
