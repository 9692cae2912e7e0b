/*
 * Shows a temporary add-to-bag status on the product details state, then resets it to READY.
 */
package app.productdetails

import settings.NNSettingsLong
import app.settings.NorralixPlusManager
import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AddedToBagResetCoroutine(private val viewModel: ProductDetailsViewModel) {

    suspend operator fun invoke(){
        // The status is ALREADY_SUBSCRIBED_ERROR paired with the subscription region, and stays
        // until the reset below.
        viewModel.state.update {
            it.copy(
                bundleAddToBagStatus = NorralixPlusAddToBagStatus.ALREADY_SUBSCRIBED_ERROR to  NorralixPlusManager.Companion.getSfPlusSubscriptionRegion(),
            )
        }

        // Keep the status for the configured duration before resetting it
        delay(NNSettingsLong("AddedToBagButtonPersistDurationInMillis", 4_000).toDuration(unit = DurationUnit.MILLISECONDS))

        // This is reached only if the coroutine is not cancelled during the delay; READY is paired
        // with no region.
        viewModel.state.update {
            it.copy(
                bundleAddToBagStatus = NorralixPlusAddToBagStatus.READY to null,
            )
        }
    }

}
