/*
 * Sets the bundle status to OOS and holds it for AddedToBagErrorPersistDurationInMillis (4000 ms
 * by default). It then returns the status to READY.
 */
package com.norralix.android.shop.productdetails

import app.productdetails.BundleAddToBagStatus
import settings.NNSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.milliseconds

// Flip to OOS, hold for `AddedToBagErrorPersistDurationInMillis`, then reset to READY.
internal suspend fun ProductDetailsViewModel.bundlesOutOfStock() {
    _state.update { it.copy(bundleAddToBagStatus = BundleAddToBagStatus.OOS) }
    delay(NNSettings.NNSettingsLong("AddedToBagErrorPersistDurationInMillis", 4000L).milliseconds)
    // This only runs after the full delay has elapsed.
    _state.update { it.copy(bundleAddToBagStatus = BundleAddToBagStatus.READY) }
}
