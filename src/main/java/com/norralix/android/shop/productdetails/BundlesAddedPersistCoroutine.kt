package com.norralix.android.shop.productdetails

import app.productdetails.BundleAddToBagStatus
import settings.NNSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.milliseconds

// Flip to ADDED, fetch the details of the selected bundle product, then reset to READY once
// `AddedToBagButtonPersistDurationInMillis` elapses.
internal suspend fun ProductDetailsViewModel.bundlesAddedPersist() {
    // The bundle success event always reports a quantity of 1.
    actionChannel.trySend(ProductDetailsEvent.OnAddToBasketSuccess(1))
    _state.update { it.copy(bundleAddToBagStatus = BundleAddToBagStatus.ADDED) }
    // Read after ADDED is set. With no selected bundle product, a null part number is passed on.
    val bundleProduct = _state.value.selectedBundleProduct
    fetchProductDetailsForBundleProduct(
        bundleProduct?.partNumber,
        _state.value.selectedBundleProductVariant
    )
    // The hold starts only after the fetch call returns. The default is 4000 ms.
    delay(NNSettings.NNSettingsLong("AddedToBagButtonPersistDurationInMillis", 4000L).milliseconds)
    _state.update { it.copy(bundleAddToBagStatus = BundleAddToBagStatus.READY) }
}
