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
import stub.backend.BasketHandler
import stub.backend.StubServer

/**
 * GOTO_WISHLIST from the launcher: an item saved without a size offers its options; the variant
 * sheet's size, then its add-to-bag button, put that variant in the stand-in's bag.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WishlistVariantAddToBagTest : StandInTest() {
    @Test
    fun chosenSizeGoesToTheBag() {
        StubServer.start()
        StartHarness.seedReturningUser()
        StandInWishlist.lists().items.add(StandInWishlist.item("100004"))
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
        UncaughtExceptionsPlugin.assertNone()
    }
}
