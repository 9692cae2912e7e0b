package wishlist

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.norralix.android.wishlist.WishlistActivity
import com.norralix.android.wishlist.WishlistBoardMenuItem
import com.norralix.android.wishlist.WishlistBoardProductsRoute
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.SignedInUser
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * GOTO_WISHLIST_BOARDS from the launcher, signed in: the boards tab's create row opens the sheet,
 * and the name typed there becomes a board in the stand-in and a row on the tab; that board,
 * opened and deleted through its menu and the confirmation alert, leaves the stand-in.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WishlistBoardsCreateDeleteTest : StandInTest() {
    private fun boards() = StubServer.store().wishlists.values.flatMap { it.boards.values }.map { it.name }

    @Test
    fun createThenDeleteABoard() {
        StubServer.start()
        SignedInUser.seed()
        // As RewardsTest: the first start's logged-in check finds no session and signs in again with
        // the stored credentials; a screen opened before that ends takes the user as a guest. The
        // next start holds the sign-in.
        StartHarness.launch(StartHarness.launcherIntent())
        val activity = StartHarness.open("NN4MSF::GOTO_WISHLIST_BOARDS", WishlistActivity::class)
        val create = "Wishlist Boards Create Label"
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { create in StartHarness.texts(activity) })

        Ui.click(Ui.text(activity, create))
        val field = "WISHLIST_BOTTOMSHEET_BOARDS_INPUT_FIELD"
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { runCatching { Ui.tag(activity, field) }.isSuccess })
        Ui.type(Ui.tag(activity, field), "Weekend Trips")
        Ui.click(Ui.text(activity, "Add To Wishlist Bottom Sheet Create Board CTA Label"))
        assertTrue(boards().toString(), Ui.waitFor { boards() == listOf("Weekend Trips") })

        // The tab shows the stand-in's new board; its row opens the board.
        fun row() = Ui.nodes(activity).first { n ->
            SemanticsActions.SetText !in n.config &&
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Weekend Trips" } == true
        }
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { runCatching { row() }.isSuccess })
        Ui.click(row())
        assertTrue(Ui.waitFor { activity.viewModel.viewModelState.value.selectedPageType is WishlistBoardProductsRoute.BoardProductsRoute })

        activity.onToolbarMenuItemClicked(WishlistBoardMenuItem.Delete)
        val confirm = "Wishlist Boards Delete Confirmation Alert Primary Button"
        assertTrue(Ui.waitFor { runCatching { Ui.windowText(confirm) }.isSuccess })
        Ui.click(Ui.windowText(confirm))
        assertTrue(boards().toString(), Ui.waitFor { boards().isEmpty() })
        UncaughtExceptionsPlugin.assertNone()
    }
}
