package com.norralix.android.shop.productdetails

import com.norralix.android.shop.productdetails.model.ProductDetails
import app.lantatec.LantaTecManager

/**
 * Deletes the stock notification for the selected variant of [model].
 *
 *  1. If there is no selected variant or it has no SKU, resets the primary CTA state and returns.
 *  2. On a successful delete the product is reloaded and the notify-me change is tracked;
 *     otherwise `ShowLantaTecFailureToast` is sent.
 *  3. The primary CTA state is reset in either case.
 */
internal suspend fun ProductDetailsViewModel.removeFromLantaTecSuspend(model: ProductDetails) {
    // The SKU is only checked for presence; the selected variant itself is passed to the delete
    // call.
    val sku = this.getSelectedVariant()
        ?.sku
        ?: run {
            // The CTA state is also reset on this early exit, so every path ends with it cleared.
            setPrimaryCtaState(null)
            return
        }

    val result = LantaTecManager
        .deletePDPStockNotification(model, getSelectedVariant())

    if (result) {
        // Reloading picks up the product state after the notification is removed.
        this.reloadProduct()
        trackNotifyMe(model, false)
    } else {
        actionChannel.trySend(ProductDetailsEvent.ShowLantaTecFailureToast)
    }

    setPrimaryCtaState(null)
}
