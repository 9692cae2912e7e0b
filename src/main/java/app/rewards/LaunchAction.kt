/*
 * Launches a coroutine on the captured scope to act on a modal bottom sheet, with the coroutine
 * chosen by id. Most ids return Unit after launching. Id 1 launches only if the sheet's
 * confirmValueChange accepts Hidden, and returns true whether or not it launched.
 */
package app.rewards

import com.norralix.android.rewards.RewardsActivity
import com.norralix.android.wishlist.WishlistActivity
import kotlinx.coroutines.launch

class LaunchAction(val f1: kotlinx.coroutines.CoroutineScope, val f2: androidx.compose.material.ModalBottomSheetState, val id: Int) : () -> Any {

    /**
     * Takes the sheet first and fixes id at 1.
     */
    constructor(f2: androidx.compose.material.ModalBottomSheetState, f1: kotlinx.coroutines.CoroutineScope) :
            this(f1, f2, 1)

    override fun invoke(): Any {
        when (id) {
            0 -> {
                f1.launch(block = RewardsActivity.HideBottomSheetCoroutine(f2, null))
                return Unit
            }

            2 -> {
                f1.launch(block = toolbar.OfflineOverlayDismissEffect(f2, null))
                return Unit
            }

            1 -> {
                if (f2.anchoredDraggableState.confirmValueChange.invoke(
                        v0.k1_2.Hidden
                    ) as Boolean) {
                    f1.launch(block = androidx.compose.material.ModalBottomSheetKt.b(f2, null))
                }
                return true
            }

            else -> {
                f1.launch(block = WishlistActivity.HideBottomSheetEffect(f2, null))
                return Unit
            }
        }
    }

}
