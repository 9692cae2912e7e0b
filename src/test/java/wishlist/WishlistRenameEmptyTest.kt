/*
 * Checks that the board rename sheet rejects an empty or blank name and accepts a real one. The
 * test seeds one board in StandInWishlist and opens it by deep link. It opens the rename sheet
 * from the toolbar menu, types each name into the tagged field, and reads the button's state from
 * its Compose semantics. The board's name is then read back from the same lists object.
 */
package wishlist

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.norralix.android.wishlist.WishlistActivity
import com.norralix.android.wishlist.WishlistBoardMenuItem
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
 * Rule: a board cannot be renamed to an empty (or blank) name: the rename sheet's button stays
 * disabled, and the stand-in keeps the name; a real new name goes through.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WishlistRenameEmptyTest : StandInTest() {
    /**
     * The label text sits on a child node, so this climbs the parents to the first node with an
     * OnClick action; the `!!` fails the test if no ancestor has one.
     */
    private fun button(activity: WishlistActivity): SemanticsNode {
        var n: SemanticsNode? = Ui.text(activity, "Add To Wishlist Bottom Sheet Create Board CTA Label")
        while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
        return n!!
    }

    /**
     * Compose marks a disabled control by adding the Disabled property, so its absence means
     * enabled.
     */
    private fun enabled(node: SemanticsNode) = SemanticsProperties.Disabled !in node.config

    @Test
    fun emptyNameCannotBeSent() {
        StubServer.start()
        val lists = StandInWishlist.lists()
        lists.items.add(StandInWishlist.item("100004"))
        lists.boards["s1"] = StandInWishlist.board("s1", "Party Looks", "100004")
        val activity = StartHarness.open("NN4MSF::GOTO_WISHLIST_BOARD::s1", WishlistActivity::class)
        assertTrue(Ui.waitFor { "Party Looks" in StartHarness.texts(activity) })

        activity.onToolbarMenuItemClicked(WishlistBoardMenuItem.Rename)
        val field = "WISHLIST_BOTTOMSHEET_BOARDS_INPUT_FIELD"
        // The sheet opens asynchronously, so this polls until the tag lookup stops throwing; on
        // failure the message lists the screen's texts.
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { runCatching { Ui.tag(activity, field) }.isSuccess })
        for (name in listOf("", "   ")) {
            Ui.type(Ui.tag(activity, field), name)
            assertFalse("button enabled for '$name'", enabled(button(activity)))
        }
        // Neither blank attempt may have changed the stored name.
        assertEquals("Party Looks", lists.boards.getValue("s1").name)

        Ui.type(Ui.tag(activity, field), "Weekend Trips")
        assertTrue(enabled(button(activity)))
        Ui.click(button(activity))
        // The rename reaches the lists object asynchronously, so the stored name is polled.
        assertTrue(Ui.waitFor { lists.boards.getValue("s1").name == "Weekend Trips" })
        UncaughtExceptionsPlugin.assertNone()
    }
}
