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
import views.composable.StandardSnackbar

@Composable
fun WishlistSnackBars(
    wishlistUIState: WishlistUIState,
    uiEventCallback: (WishlistEvent) -> Unit,
    bottomSheetCallback: (BottomSheetCallback) -> Unit,
) {
    StandardSnackbar(
        showSnackBar = wishlistUIState.showSnackBar,
        snackbarContent = {
            Box(
                modifier = Modifier.testTag("WishListSnackBar"),
                contentAlignment = Alignment.Center,
            ) {
                // Any action not listed here falls through to the plain snackbar.
                when (wishlistUIState.snackBarType) {
                    WishlistAction.AddToWishList -> {
                        // Sheet requests from this snackbar are passed straight out through
                        // bottomSheetCallback.
                        AddToWishListSnackBarComposable(
                            wishlistUIState,
                            uiEventCallback
                        ) { bottomSheetCallbackEvent ->
                            bottomSheetCallback(
                                bottomSheetCallbackEvent
                            )
                        }
                    }

                    WishlistAction.AddToBasket -> {
                        AddToBasketAlreadyInWishlistComposable(
                            uiEventCallback,
                            wishlistUIState
                        )
                    }

                    WishlistAction.RemoveFromWishlist -> {
                        RemoveFromWishlistSnackBarComposable(
                            wishlistUIState,
                            uiEventCallback
                        )
                    }

                    WishlistAction.Sync -> {
                        WishlistSyncSnackBarComposable(wishlistUIState)
                    }

                    else -> {
                        SimpleSnackBarComposable(
                            wishlistUIEvent = wishlistUIState,
                            uiEventCallback = uiEventCallback,
                        )
                    }
                }
            }
        },
        isDismissible = true,
        onDismiss = wishlistUIState.snackBarType
            .takeIf { it == WishlistAction.Sync }
            ?.let {
                { uiEventCallback(WishlistEvent.NavigateToHome) }
            }
    )
}
