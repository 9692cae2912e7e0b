package com.norralix.android.shop.productdetails

import app.productdetails.PrimaryCtaState
import settings.NNSettings
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

// Shows the added state on the primary button and a success snackbar,
// then clears personalisation after `AddedToBagButtonPersistDurationInMillis`
internal suspend fun ProductDetailsViewModel.addedToBasketPersist() {
    setPrimaryCtaState(PrimaryCtaState.ADDED_TO_BASKET)
    updateSnackbarState(ProductDetailsSnackbarState.AddedResult.AddedToBasket)
    // The button is not reset here. Only personalisation is cleared, after the hold, which
    // defaults to 4000 ms.
    delay(NNSettings.NNSettingsLong("AddedToBagButtonPersistDurationInMillis", 4000L).milliseconds)
    clearPersonalisation()
}
