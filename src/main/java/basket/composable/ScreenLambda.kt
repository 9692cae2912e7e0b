/*
 * Three composables supply the content for a promo code entry field and for two bottom sheets. The
 * promo code field reads and writes a text value owned by the caller, enables its apply button
 * only when that value is non-empty, and hands the current value to onApply. It clears the value
 * whenever the error message changes to null or blank. The bundle sheet passes its arguments on to
 * BundlesSnackbars, and the wishlist sheet picks its content from uiState.bottomSheetType, handing
 * most user actions back to the activity.
 */
package basket.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.views.bottomSheets.model.BottomSheetProductCard
import com.norralix.android.wishlist.WishlistActivity
import com.norralix.android.wishlist.WishlistBottomSheetType
import com.norralix.android.wishlist.WishlistUIState
import app.productdetails.ProductDetailsUiState
import shop.productdetails.composable.BundlesSnackbars
import views.bottomSheets.composable.LoginBottomSheet
import settings.compose.rememberSettingString
import app.composables.StockNotificationPermissionBottomSheet
import views.composable.ButtonType
import views.composable.CtaPrimaryButton
import views.composable.StandardTextField

// Content of the promo code field shown inside BasketSummaryPromoCodeTextField's fade animation.
@Composable
fun AnimatedVisibilityScope.BasketSummaryPromoCodeTextFieldContent(
    errorMessage: String?,
    onApply: (String) -> Unit,
    promotionCodeInput: MutableState<String>,
) {
    Column(modifier = Modifier.padding(top = 16.dp)) {
        Row {
            // Each keystroke is written back into the caller's MutableState, so the value outlives
            // recomposition and the apply button sees it too; a null errorMessage shows no error
            // text.
            StandardTextField(
                promotionCodeInput.value,
                { promotionCodeInput.value = it },
                Modifier.weight(1f),
                48.dp,
                placeholder = { PromoCodePlaceholder() },
                singleLine = true,
                isError = !errorMessage.isNullOrEmpty(),
                errorMessage = errorMessage ?: "",
                testTag = "BAG_PROMOTIONS_TEXT",
            )
            // With an input of "SAVE10" the button is enabled and onApply receives "SAVE10"; with
            // an empty input it is disabled.
            CtaPrimaryButton(
                rememberSettingString("BasketAddPromoCodeAddButtonTitle"),
                ButtonType.BLACK,
                enabled = promotionCodeInput.value.isNotEmpty(),
                contentPadding = PaddingValues(start = 8.dp),
                height = 28.dp,
                testTag = "BAG_APPLY",
                onClick = { onApply(promotionCodeInput.value) },
            )
        }
        Spacer(Modifier.height(8.dp))
        // This is keyed on errorMessage, so it runs on first composition and again on each change;
        // a null or blank message then empties the input. A message of only spaces still marks the
        // field as an error above, yet clears the input here.
        LaunchedEffect(errorMessage) {
            if (errorMessage.isNullOrBlank()) {
                promotionCodeInput.value = ""
            }
        }
    }
}

// Content of the bundle bottom sheet on the product details screen.
@Composable
fun ProductDetailsBundleBottomSheetContent(
    uiState: ProductDetailsUiState,
    activity: ProductDetailsActivity,
    onDismiss: () -> Unit,
    hideSheet: () -> Unit,
) {
    BundlesSnackbars(
        uiState,
        activity,
        { activity.onBundleSnackbarAction(it) },
        {
            // The activity hides its bundle snackbar before the caller's dismiss callback runs.
            activity.hideBundleSnackbar()
            onDismiss()
        },
    )
}

// Content of the wishlist bottom sheet, chosen by the current bottom sheet type.
@Composable
fun ColumnScope.WishlistBottomSheetContent(
    uiState: WishlistUIState,
    activity: WishlistActivity,
    onDismiss: () -> Unit,
) {
    // Binding the type to a val lets the `is` branches smart-cast it and read wishlistUIProduct.
    when (val bottomSheetType = uiState.bottomSheetType) {
        WishlistBottomSheetType.Login -> LoginBottomSheet(activity.loginListener(), onDismiss)
        is WishlistBottomSheetType.VariantSelection ->
            activity.VariantSelectionBottomSheet(bottomSheetType.wishlistUIProduct, uiState, onDismiss)
        is WishlistBottomSheetType.StockNotification -> StockNotificationPermissionBottomSheet(
            BottomSheetProductCard(
                bottomSheetType.wishlistUIProduct.product,
                uiState.selectedColour,
                uiState.selectedVariant,
            ),
            {
                // The activity is told the stock notification sheet was dismissed before the
                // caller's onDismiss runs.
                activity.onStockNotificationDismissed()
                onDismiss()
            },
            { activity.subscribeToStockNotification(bottomSheetType.wishlistUIProduct) },
        )
        // Any other bottom sheet type falls to the else branch and draws nothing.
        WishlistBottomSheetType.Options -> activity.OptionsBottomSheet(uiState, onDismiss)
        else -> Unit
    }
}
