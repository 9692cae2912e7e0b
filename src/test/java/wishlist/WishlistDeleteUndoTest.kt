package wishlist

import org.junit.Assert.assertEquals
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
 * GOTO_WISHLIST from the launcher: an item's remove icon takes it off the screen and shows the undo
 * snackbar; the stand-in's list keeps it while the snackbar shows. Undo brings it back and no remove
 * is sent; removed again and left, it leaves the stand-in's list once the snackbar's time is up.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WishlistDeleteUndoTest : StandInTest() {
    private fun saved() = StandInWishlist.lists().items.map { it.productId }

    @Test
    fun deleteWithUndoThenDelete() {
        StubServer.start()
        StartHarness.seedReturningUser()
        StandInWishlist.lists().items.add(StandInWishlist.item("100001"))
        val name = StandInWishlist.name("100001")
        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_WISHLIST")).activity!!
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { name in StartHarness.texts(activity) })

        val undo = "Wishlist Delete CTA"
        Ui.click(Ui.tag(activity, "LIST_CARD_ICON"))
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { StartHarness.texts(activity).let { undo in it && name !in it } })
        assertEquals(listOf("100001"), saved())

        Ui.click(Ui.text(activity, undo))
        assertTrue(Ui.waitFor { name in StartHarness.texts(activity) })
        passTime(5000)
        assertEquals(listOf("100001"), saved())

        Ui.click(Ui.tag(activity, "LIST_CARD_ICON"))
        passTime(5000)
        assertTrue(saved().toString(), Ui.waitFor { saved().isEmpty() })
        UncaughtExceptionsPlugin.assertNone()
    }
}
