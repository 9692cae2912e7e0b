/*
 * Wraps a coroutine scope, a ModalBottomSheetState and an integer selector into a function with no
 * arguments. Each call launches one of four suspend blocks in that scope, picked by the selector,
 * and hands the block the sheet state.
 */
package app.ui.lambdas

import androidx.compose.material.ModalBottomSheetState
import com.norralix.android.basket.BasketActivity
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productlist.ProductListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CoroutineLauncher : Function0<Unit> {
    val scope: CoroutineScope
    val handle: ModalBottomSheetState
    /**
     * Fixed at construction: 0, 1 and 2 each map to their own block, and every other value,
     * negative ones included, falls to the last branch.
     */
    val type: Int

    constructor(scope: CoroutineScope, handle: ModalBottomSheetState, type: Int) {
        this.scope = scope
        this.handle = handle
        this.type = type
    }

    override fun invoke(): Unit {
        when (type) {
            0 -> {
                // invoke returns as soon as the launch is made, so the caller never waits for the
                // block to run.
                scope.launch(block = BasketActivity.HideBottomSheetSuspend(handle, null))
            }
            1 -> {
                scope.launch(block = BasketActivity.BottomSheetHide(handle, null))
            }
            2 -> {
                scope.launch(block = ProductDetailsActivity.HideSheetCoroutine(handle, null))
            }
            else -> {
                scope.launch(block = ProductListActivity.BottomSheetHideContinuation(handle, null))
            }
        }
    }
}
