/*
 * Lets concurrent callers share one wishlist fetch through a pending Deferred kept in
 * WishlistManager. A caller that finds one waits on it. Otherwise it starts the fetch in the given
 * scope, publishes it, awaits it and clears it.
 */
package app.wishlist

import com.norralix.android.wishlist.WishlistManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class RetrieveWishlistAsyncCoroutine(
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke() {
        val pendingRef = WishlistManager.pendingWishlistResult
        // A joining caller leaves the shared reference alone; only the caller that started the
        // fetch clears it.
        if (pendingRef != null) {
            pendingRef.await()
            return
        }
        val newRef = scope.async { WishlistManager.fetchWishlist("", null, null) }
        WishlistManager.pendingWishlistResult = newRef
        val deferred = WishlistManager.pendingWishlistResult
        if (deferred == null) {
            WishlistManager.pendingWishlistResult = null
            return
        }
        try {
            deferred.await()
            withContext(Dispatchers.Main) { }
        } finally {
            // Cleared even if the fetch throws or the caller is cancelled, so a later call starts
            // a fresh fetch.
            WishlistManager.pendingWishlistResult = null
        }
    }
}
