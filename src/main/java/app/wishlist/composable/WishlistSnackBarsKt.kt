/*
 * Shows the wishlist's single snackbar while showSnackBar is set and fills it according to
 * snackBarType. Basket, Delete and Sync each get their own content. Actions taken from the
 * snackbar reach the caller through two channels. Bag, undo and close actions go to
 * uiEventCallback as wishlist events. The sync link asks for the login sheet through
 * bottomSheetCallback.
 */
@file:JvmName("WishlistSnackBarsKt")

package app.wishlist.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.norralix.android.wishlist.BottomSheetCallback
import com.norralix.android.wishlist.WishlistAction
import com.norralix.android.wishlist.WishlistEvent
import com.norralix.android.wishlist.WishlistUIState
import com.norralix.android.wishlist.WishlistRoute
import settings.compose.rememberSettingString
import views.composable.PrimaryCtaLoadingFinishedSnackbarContent
import views.composable.SnackbarLinkContent
import views.composable.StandardSnackbar

/**
 * snackBarType must not be an AddRemoveRequest while the snackbar content is composed, because
 * that branch throws.
 */
@Composable
fun WishlistSnackBars(
    wishlistUIState: WishlistUIState,
    uiEventCallback: (WishlistEvent) -> Unit,
    bottomSheetCallback: (BottomSheetCallback) -> Unit,
) {
    // Visibility depends only on showSnackBar, while the content and the dismiss action read
    // snackBarType. The two fields need to agree whenever the snackbar is shown.
    StandardSnackbar(
        visible = wishlistUIState.showSnackBar,
        content = {
            Box(
                modifier = Modifier.testTag("WishListSnackBar"),
                contentAlignment = Alignment.Center,
            ) {
                // The AddRemoveRequest branch calls error, which throws an IllegalStateException
                // naming the action, so composition fails if that type ever reaches a visible
                // snackbar.
                when (val snackBarType = wishlistUIState.snackBarType) {
                    // Added to the bag: the product's details and a link to the bag.
                    is WishlistAction.Basket -> PrimaryCtaLoadingFinishedSnackbarContent(
                        snackBarType.brand.orEmpty(),
                        snackBarType.name.orEmpty(),
                        snackBarType.colour.orEmpty(),
                        snackBarType.size.orEmpty(),
                        viewBagCallback = { uiEventCallback(WishlistEvent.GoToBag) },
                    )
                    // A deleted product can be restored from the link. Products of a board get
                    // the board's text.
                    is WishlistAction.Delete -> SnackbarLinkContent(
                        rememberSettingString(
                            if (snackBarType.deletedProduct.type is WishlistRoute.WishlistBoardDetailRoute) "WishlistBoardItemDeleteText" else "WishlistDeleteText"
                        ),
                        rememberSettingString("WishlistDeleteCTA"),
                        { uiEventCallback(WishlistEvent.UndoDeleteProduct(snackBarType.deletedProduct)) },
                        twoLines = true,
                    )
                    // The sync link opens the login sheet.
                    WishlistAction.Sync -> SnackbarLinkContent(
                        rememberSettingString("WishlistSyncText"),
                        rememberSettingString("WishlistSyncCTA"),
                        { bottomSheetCallback(BottomSheetCallback.WishlistLoginBottomSheetCallback) },
                        showLink = true,
                    )
                    is WishlistAction.AddRemoveRequest -> error("No snackbar for $snackBarType")
                }
            }
        },
        // Only the sync snackbar can be dismissed.
        onDismissAction = wishlistUIState.snackBarType
            .takeIf { it == WishlistAction.Sync }
            ?.let {
                { uiEventCallback(WishlistEvent.CloseSyncSnackBar) }
            }
    )
}
