package app.rewards

import com.norralix.android.rewards.RewardsActivity.HideQrSheetCoroutine
import com.norralix.android.shop.productdetails.ProductDetailsActivity.HideBottomSheetCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import androidx.compose.material.ModalBottomSheetState

/**
 * Small action class that launches a sheet coroutine in a scope.
 *
 * [kind] determines which coroutine is launched:
 *  - 0: Rewards sheet coroutine
 *  - else: ProductDetails bottom sheet coroutine
 *
 * Constructor arguments:
 *  - [first]  → CoroutineScope used to launch the coroutine
 *  - [second] → sheet state handed to the coroutine
 */
class LaunchCoroutineAction(
    val first: CoroutineScope,  // Scope to launch coroutine
    val second: ModalBottomSheetState,   // Sheet state passed to the coroutine
    val kind: Int
) : () -> Unit {

    /**
     * Each call launches a new coroutine in first and returns straight away. The returned Job is
     * not kept.
     */
    override fun invoke() {
        // Any kind other than 0, negatives included, launches the ProductDetails coroutine. Both
        // coroutines receive the same sheet state.
        when (kind) {
            // ──────────────────────────────────────────────
            // 0 — Rewards sheet coroutine
            // ──────────────────────────────────────────────
            0 -> first.launch(block = HideQrSheetCoroutine(second, null))

            // ──────────────────────────────────────────────
            // else — ProductDetails bottom sheet coroutine
            // ──────────────────────────────────────────────
            else -> first.launch(block = HideBottomSheetCoroutine(second, null))
        }
    }
}
