package wishlist

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.BasketHandler
import stub.backend.StubServer

/**
 * GOTO_WISHLIST from the launcher: an item saved without a size offers its options; the variant
 * sheet's size, then its add-to-bag button, put that variant in the stand-in's bag. An item saved
 * with its size, whose whole stock is in the bag already, is refused by the stand-in when added
 * from the list: the screen shows the stand-in's message, and the bag keeps what it had.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WishlistVariantAddToBagTest : StandInTest() {
    @Test
    fun chosenSizeGoesToTheBag() {
        StubServer.start()
        StartHarness.seedReturningUser()
        StandInWishlist.lists().items.add(StandInWishlist.item("100004"))
        StandInWishlist.lists().items.add(StandInWishlist.item("100003", "100003-RED-8"))
        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_WISHLIST")).activity!!
        val options = NNSettingsString("WishlistSelectOptionsCta")
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { options in StartHarness.texts(activity) })

        Ui.click(Ui.text(activity, options))
        assertTrue(Ui.waitFor { runCatching { Ui.windowText("38") }.isSuccess })
        Ui.click(Ui.windowText("38"))
        val add = NNSettingsString("WishlistBottomSheetAddToBagCta")
        assertTrue(Ui.waitFor { runCatching { Ui.windowText(add) }.isSuccess })
        Ui.click(Ui.windowText(add))

        assertTrue(StubServer.requests().toString(), Ui.waitFor { StubServer.requests().any { it.startsWith("POST /api/APIBasketAdd") } })
        val lines = BasketHandler.current().deviceSession().basket.lines
        assertEquals(listOf("100004-BLA-38" to 1), lines.map { it.sku to it.quantity })

        // The bag holds the 5 in stock of the other item already (the stand-in's catalogue); its add is refused.
        assertTrue(StubServer.store().addToBasket(BasketHandler.current().deviceSession().basket, "100003-RED-8", 5))
        val adds = StubServer.requests().count { it.startsWith("POST /api/APIBasketAdd") }
        Ui.click(Ui.text(activity, NNSettingsString("WishlistAddToBagCta")))
        assertTrue(StubServer.requests().toString(), Ui.waitFor { StubServer.requests().count { it.startsWith("POST /api/APIBasketAdd") } > adds })
        assertTrue(Ui.waitFor { ShadowToast.showedToast("Only 5 of this item are available.") })
        assertEquals(listOf("100004-BLA-38" to 1, "100003-RED-8" to 5), lines.map { it.sku to it.quantity })
        UncaughtExceptionsPlugin.assertNone()
    }
}
