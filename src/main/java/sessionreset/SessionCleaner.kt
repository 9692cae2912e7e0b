package sessionreset

import account.login.AccountRestClient
import app.core.AppPreferences
import app.graph.SuperGraphManager
import app.longpress.LongPressShortcuts
import app.network3.HttpClientHolder
import app.orders.OrdersManager
import app.session.CredentialsStore

/**
 * Resets all auth/session state in a single, synchronous pass.
 *
 * Constructing this class performs the entire cleanup: log out, saved data
 * and cookie wipe, auth and order reset, removal of the pending account
 * deletion flag and disabling of long-press link handling.
 */
class SessionCleaner {
    /**
     * Steps run in sequence with no error handling, so an exception in any step skips every later
     * step.
     */
    init {
        AccountRestClient.logOut()
        CredentialsStore.deleteSavedData()
        HttpClientHolder.resetCookies()
        SuperGraphManager.clearAuth()
        OrdersManager.clearOrders()
        // The key must match the one used where the deletion flag is written.
        AppPreferences.remove("account_delete_requested")
        LongPressShortcuts.handleLongPressLinks(false)
    }
}
