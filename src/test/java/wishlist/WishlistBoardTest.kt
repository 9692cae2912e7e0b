package wishlist

import com.norralix.android.wishlist.WishlistActivity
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
 * GOTO_WISHLIST_BOARD::<board id> from the launcher: the wishlist screen opens that board and shows
 * the products the stand-in holds on it (the boards query, then the board's products query).
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WishlistBoardTest : StandInTest() {
    @Test
    fun boardActionShowsTheBoardsProducts() {
        StubServer.start()
        val lists = StandInWishlist.lists()
        lists.items.addAll(listOf(StandInWishlist.item("100001"), StandInWishlist.item("100004")))
        lists.boards["s1"] = StandInWishlist.board("s1", "Party Looks", "100004")

        val activity = StartHarness.open("NN4MSF::GOTO_WISHLIST_BOARD::s1", WishlistActivity::class)
        // The board page is open with the stand-in's board name; its product list is the board's
        // first page from the stand-in.
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { "Party Looks" in StartHarness.texts(activity) })
        val state = (activity as WishlistActivity).viewModel.viewModelState
        assertTrue(Ui.waitFor { state.value.wishlistBoards.singleOrNull { it.id == "s1" }?.uiProducts?.map { it.product.name } == listOf("Leather Ankle Boots") })
        assertEquals("s1", (state.value.selectedPageType as com.norralix.android.wishlist.WishlistBoardProductsRoute.BoardProductsRoute).boardId)
        UncaughtExceptionsPlugin.assertNone()
    }
}
