/*
 * Turns three untyped captured values into one of five pieces of Compose UI, picked by an integer
 * fixed at construction. The instance is itself a one-argument composable function. Each branch
 * casts the captures to the types it expects, so whoever builds the instance must pass them in
 * that exact order and with those types, or composition fails with a ClassCastException. Branches
 * either hand the captures to another composable or build a small layout. Callbacks are wrapped in
 * remember, so they keep their identity across recompositions until their keys change.
 */
package app.callbacks

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import basket.composable.ComposeLambdaWrapper
import views.bottomSheets.composable.QRCodeBottomSheetContent
import app.ui.lambda.t_2
import com.norralix.android.R
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productdetails.model.BundleProduct
import app.device.DeviceTypeExtractor
import membership.MembershipManager
import productdetails.ProductDetailsCallback
import app.productdetails.ProductDetailsUiState
import shop.productdetails.composable.AddToBagErrorDialog
import shop.productdetails.composable.BundlesBottomSheetContent
import settings.compose.rememberSettingString
import app.telnora.MenuItemStyle
import app.telnora.WalletUiState
import tagging.TestTag

/**
 * Composable content whose captured values and layout depend on [branchId]:
 * 0 - QR code sheet, 1 - rewards image header sheet body, 2 - bundles sheet,
 * 3 - add to bag error dialog, anything else - toolbar dropdown menu items.
 */
class ComposableLambda(
    private val firstCapture: Any?,
    private val secondCapture: Any?,
    private val thirdCapture: Any?,
    private val branchId: Int
) : @Composable (Any) -> Unit {

    /**
     * No branch reads the source argument, so the output depends only on the three captures and
     * branchId.
     */
    @Composable
    override fun invoke(source: Any) {
        when (branchId) {
            // This branch passes the three captures straight through, unchanged and in the same
            // order.
            0 -> {
                val tier = firstCapture
                val qrData = secondCapture
                val onClick = thirdCapture
                QRCodeBottomSheetContent(tier as MembershipManager.MembershipState, qrData as WalletUiState, onClick as () -> Unit)
            }
            1 -> {
                val viewModel = firstCapture as MutableFloatState
                val content = secondCapture as @Composable () -> Unit
                val ref = thirdCapture as MutableState<Dp>

                // Reading floatValue here makes this branch recompose when the state changes. The
                // pixel value is turned into Dp at the current density, so 300f at density 2.0
                // gives a 150.dp top spacer.
                Spacer(
                    modifier = Modifier
                        .then(TestTag.of("RewardsImageHeaderBottomSheet\$lambda\$8\$2\$0\$0"))
                        .height(with(LocalDensity.current) { viewModel.floatValue.toDp() })
                )
                // The column fills the width on a white background. It is inset by the navigation
                // bar first, then padded 20.dp horizontally and 24.dp vertically, so the content
                // never sits under the system bar.
                Column(
                    modifier = DeviceTypeExtractor
                        .fillMaxWidthWithTag("RewardsImageHeaderBottomSheet\$lambda\$8\$2\$0\$0", Modifier)
                        .background(colorResource(R.color.background_white))
                        .navigationBarsPadding()
                        .padding(horizontal = 20.dp, vertical = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The caller's composable is placed inside the padded column, top-aligned and
                    // start-aligned.
                    content()
                }
                // The bottom gap is read from a mutable state, so writing a new Dp to it resizes
                // the spacer on the next recomposition.
                Spacer(
                    modifier = Modifier
                        .then(TestTag.of("RewardsImageHeaderBottomSheet\$lambda\$8\$2\$0\$0"))
                        .height(ref.value)
                )
            }
            2 -> {
                val item = firstCapture as BundleProduct
                val state = secondCapture as ProductDetailsUiState
                val activity = thirdCapture as ProductDetailsActivity
                // The callback object is built once per activity instance and is rebuilt only when
                // a different activity is passed in.
                BundlesBottomSheetContent(item, state, remember(activity) { ProductDetailsCallback(activity, 1) })
            }
            3 -> {
                val state = firstCapture as ProductDetailsUiState
                val action = secondCapture as (Boolean) -> Unit
                val context = thirdCapture as Context
                // The message is looked up by its setting key. The button appears only when the
                // product is not in the wishlist.
                AddToBagErrorDialog(
                    message = rememberSettingString("PDPOutOfStockDialogMessage"),
                    showButton = !state.isInWishlist,
                    onDismiss = remember(state, action, context) { t_2(state, action, context, 10) }
                )
            }
            else -> {
                // An empty list emits no menu items at all.
                val opts = firstCapture as List<MenuItemStyle>
                val onClick = secondCapture as (MenuItemStyle) -> Unit
                val ref = thirdCapture as MutableState<*>
                // One item is emitted per option, in list order. Each click handler is remembered
                // per pair of onClick and option, so it is rebuilt only when one of those two
                // changes.
                for (option in opts) {
                    DropdownMenuItem(
                        onClick = remember(onClick, option) { t_2(onClick, option, ref, 12) },
                        content = ComposeLambdaWrapper(option, 11)
                    )
                }
            }
        }
    }
}
