/*
 * Bundles several click handlers into one class whose invoke casts its two captured values
 * according to `kind`. The handlers fire a social action, cancel a stock notification and then run
 * a callback, launch ActionSuspendEffect in a coroutine scope, or request deletion of a wishlist
 * board.
 */
package toolbar

import com.norralix.android.base.model.DrawerTealiumData
import com.norralix.android.base.model.Social
import com.norralix.android.wishlist.WishlistActivity
import com.norralix.android.wishlist.WishlistEvent
import app.wishlist.WishlistUiBoard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import productlist.ui.ActionSuspendEffect

// Shared no-arg callback; `kind` selects which action runs with the two captured values.
class ActionLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Calls the captured two-argument handler with the Social's action and a
            // DrawerTealiumData built from two nulls.
            0 -> {
                (first as (Any?, DrawerTealiumData) -> Unit).invoke(
                    (second as Social).action,
                    DrawerTealiumData(null, null)
                )
            }
            // Sends CancelStockNotification to the activity's view model first, and only then runs
            // the second callback.
            1 -> {
                (first as WishlistActivity).viewModel.onWishlistEvent(
                    WishlistEvent.CancelStockNotification
                )
                (second as () -> Unit).invoke()
            }
            2 -> {
                val scope = first as CoroutineScope
                val function = second as (Any?) -> Unit
                // Starts a new coroutine in the captured scope and passes that same scope on to
                // ActionSuspendEffect.
                scope.launch {
                    ActionSuspendEffect(
                        function = function,
                        scope = scope
                    )
                }
            }
            else -> {
                // Every kind other than 0, 1 or 2 lands here, and nothing is sent when the board
                // or its id is null.
                val board = first as WishlistUiBoard?
                val deleteAction = second as (Any?) -> Unit
                if (board != null) {
                    val id = board.id
                    if (id != null) {
                        deleteAction.invoke(WishlistEvent.DeleteBoard(id))
                    }
                }
            }
        }
    }
}
