/*
 * Loads basket state at startup. A logged-in user gets the wishlist and the remote basket count
 * fetched, while stored credentials trigger a login check first. With neither, the callback is
 * never called.
 */
package app.notifications

import app.session.CredentialsStore
import app.ui.lambdas.BasketService2
import com.norralix.android.wishlist.WishlistManager
import account.login.AccountRestClient

object BasketLoader {

    fun begin(isLoggedIn: Boolean, callback: () -> Unit) {
        if (isLoggedIn) {
            WishlistManager.retrieveWishlist()
            BasketService2.getRemoteBasketCount(callback)
        } else if (CredentialsStore.hasCredentials()) {
            AccountRestClient.isUserLoggedIn { _ -> callback() }
        }
    }
}
