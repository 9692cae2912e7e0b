package com.norralix.android.shop.productdetails

import com.norralix.android.shop.productdetails.model.ProductDetails
import app.lantatec.LantaTecManager

/**
 * Suspend work for registering a PDP stock notification with [LantaTecManager]. On success it calls
 * [reloadProduct] and tracks the request; otherwise it sends a failure event.
 */
internal suspend fun ProductDetailsViewModel.addToLantaTecSuspend(productDetails: ProductDetails) {
    // Read the selection once so the registration and tracking use the colour and variant as they
    // were when the request started.
    val colour = selectedColour
    val variant = selectedVariant
    if (LantaTecManager.addPDPStockNotification(productDetails, colour, variant)) {
        reloadProduct()
        trackNotifyMe(productDetails, true)
    } else {
        // trySend never suspends; if the channel cannot take the event, it is dropped.
        actionChannel.trySend(ProductDetailsEvent.ShowLantaTecFailureToast)
    }
}
