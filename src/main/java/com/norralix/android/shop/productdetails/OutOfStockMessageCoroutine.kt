package com.norralix.android.shop.productdetails

import app.logging.CompositeLogger
import app.productdetails.PrimaryCtaState
import settings.NNSettings
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

// Shows the failed state on the primary button, then resets it after `AddedToBagErrorPersistDurationInMillis`
internal suspend fun ProductDetailsViewModel.outOfStockMessage() {
    CompositeLogger.logEvent("PDP Out of stock error message shown")
    setPrimaryCtaState(PrimaryCtaState.ADD_TO_BASKET_FAILED)
    // The default hold is 4000 ms. Passing null afterwards clears the failed state instead of
    // choosing a new one.
    delay(NNSettings.NNSettingsLong("AddedToBagErrorPersistDurationInMillis", 4000L).milliseconds)
    setPrimaryCtaState(null)
}
