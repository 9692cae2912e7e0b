package wishlist

import app.core.AppPreferences
import app.graph.SuperGraphManager
import com.norralix.android.wishlist.WishlistManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * Rule: at sign-in (SuperGraphManager.checkForAuth, as the sign-in calls it) a guest's wishlist,
 * kept under the guest id saved at the guest's sign-up, is merged into the signed-in list: the
 * stand-in moves the guest's products over (without doubling one saved in both), the app fetches the
 * merged list and forgets the guest.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WishlistMergeTest : StandInTest() {
    @Test
    fun signInMergesTheGuestsWishlist() {
        StubServer.start()
        StartHarness.seedReturningUser()
        StandInWishlist.lists().items.add(StandInWishlist.item("100001"))
        StandInWishlist.lists("guest:g77").items.addAll(listOf(StandInWishlist.item("100003"), StandInWishlist.item("100001")))
        StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_WISHLIST"))
        AppPreferences.putString("superGraphGuestUserId", "g77")
        AppPreferences.putString("superGraphGuestAuth", "guest=g77")

        SuperGraphManager.checkForAuth(false)

        assertTrue(Ui.waitFor { WishlistManager.isInWishlist("100003") })
        assertEquals(listOf("100001", "100003"), StandInWishlist.lists().items.map { it.productId })
        assertFalse(StubServer.store().wishlists.containsKey("guest:g77"))
        assertEquals("", AppPreferences.getString("superGraphGuestUserId"))
        assertEquals(listOf("100001", "100003"), WishlistManager.getUnsortedWishlistProducts().map { it.partNumber })
        UncaughtExceptionsPlugin.assertNone()
    }
}
