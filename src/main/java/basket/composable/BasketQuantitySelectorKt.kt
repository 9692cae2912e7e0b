/*
 * Offers a bottom sheet for choosing a basket product's quantity. The entry point caps the choices
 * from the product's stock and passes that cap to the content. The content lays out one
 * QuantityItem per quantity. Choosing a row reports QuantityChanged through callback and then
 * dismisses the sheet.
 */
@file:JvmName("BasketQuantitySelectorKt")

package basket.composable

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.mText16
import app.theme.mTextBold16
import views.bottomSheets.composable.BottomSheetContent
import app.compose.extensions.noRippleClickable
import app.util2.orZero
import com.norralix.android.R
import com.norralix.android.basket.BasketAction
import com.norralix.android.basket.model.BasketProduct

/**
 * Worked values: a maxStock of 3 gives 3 rows, 25 gives 10, and 0 gives none. remember has no key,
 * so the cap stays as first computed even if basketProduct later changes.
 */
@Composable
fun BasketQuantitySelectorBottomSheet(
    basketProduct: BasketProduct,
    callback: (BasketAction) -> Unit,
    dismissCallback: () -> Unit
) {
    // No more than 10 quantities are offered
    val maxStock = remember { minOf(basketProduct.maxStock.orZero(), 10) }
    BottomSheetContent(
        title = "BasketQuantitySelectorTitle",
        content = { BasketQuantitySelectorContent(maxStock, basketProduct, callback, dismissCallback) },
        closeTag = "BAG_PRODUCT_QTY_CLOSE",
        onDismiss = dismissCallback
    )
}

/**
 * One row per quantity from 1 to maxQuantity, 4dp apart, then a 16dp bottom spacer (drawn even
 * when there are no rows). A row sends QuantityChanged with its quantity, then closes the sheet.
 */
@Composable
fun BasketQuantitySelectorContent(
    maxQuantity: Int,
    basketProduct: BasketProduct,
    callback: (BasketAction) -> Unit,
    dismissCallback: () -> Unit
) {
    // When maxQuantity is below 1 the range is empty and the loop runs zero times.
    for (quantity in 1..maxQuantity) {
        QuantityItem(basketProduct, quantity) {
            callback(BasketAction.QuantityChanged(basketProduct, quantity))
            dismissCallback()
        }
        // Skipping the gap after the last row keeps it from stacking onto the 16dp bottom spacer.
        if (quantity != maxQuantity) Spacer(Modifier.height(4.dp))
    }
    Spacer(Modifier.height(16.dp))
}

@Composable
fun QuantityItem(product: BasketProduct, quantity: Int, onQuantityChange: () -> Unit) {
    // If the product's current quantity is above the cap, no row is marked selected.
    val isSelectedQuantity = quantity == product.quantity

    // The current quantity gets a border, the others are clickable
    val itemModifier: Modifier = Modifier
        .height(56.dp)
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .let {
            // The selected row has no click handler, so choosing the current quantity sends
            // nothing and leaves the sheet open.
            if (isSelectedQuantity)
                it.border(width = 2.dp, color = colorResource(R.color.bottomsheet_selected_item_border))
            else
                it.noRippleClickable { onQuantityChange() }
        }

    // This padding comes after the border in the chain. The text therefore sits 12dp inside the
    // bordered area, which is itself 16dp from the row edges, for 28dp in total.
    Box(modifier = itemModifier
        .padding(horizontal = 12.dp),contentAlignment = Alignment.CenterStart) {
        Text(
            text = quantity.toString(),
            style = if (isSelectedQuantity) AppTypography.mTextBold16 else AppTypography.mText16
        )
    }
}
