package wishlist

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * GOTO_WISHLIST from the launcher: notify-me on an out-of-stock item (saved with its size) asks
 * for push permission first; once given, the app sends the item's sku and the stand-in keeps the
 * stock notification; the item's button then says the notification is on.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WishlistNotifyMeTest : StandInTest() {
    private fun kept() = StubServer.store().wishlists.values.flatMap { it.stockNotifications.entries }.associate { it.key to it.value.toList() }

    @Test
    fun notifyMeKeepsAStockNotification() {
        StubServer.start()
        StartHarness.seedReturningUser()
        StandInWishlist.lists().items.add(StandInWishlist.item("200004", "200004-GRE-9"))
        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_WISHLIST")).activity!!
        val notifyMe = NNSettingsString("WishlistNotifyMeCta")
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { notifyMe in StartHarness.texts(activity) })

        Ui.click(Ui.text(activity, notifyMe))
        val allow = NNSettingsString("LantaTecSettingsPagePositiveButton")
        assertTrue(Ui.waitFor { runCatching { Ui.windowText(allow) }.isSuccess })
        Ui.click(Ui.windowText(allow))

        assertTrue(StubServer.requests().toString(), Ui.waitFor { kept().isNotEmpty() })
        assertEquals(mapOf("200004" to listOf("200004-GRE-9")), kept())
        val added = NNSettingsString("WishlistNotificationAddedCta")
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { added in StartHarness.texts(activity) })
        UncaughtExceptionsPlugin.assertNone()
    }
}
