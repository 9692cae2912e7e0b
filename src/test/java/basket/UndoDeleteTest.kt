package basket

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import com.norralix.android.basket.BasketAction
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.Catalogue
import stub.backend.StubServer

/**
 * Rule: undo after a delete puts the deleted line back in the stand-in's bag, with its quantity.
 * A finger's swipe that deletes the first line leaves the next line in place on the screen and in
 * the bag; undone, the swiped line comes back and stays.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class UndoDeleteTest : StandInTest() {
    @Test
    fun undoRestoresTheDeletedLine() {
        val bag = Bag.open("100001-BLA-8" to 1, "300001-GRE-OneSize" to 2)
        val vm = Bag.viewModel(bag)
        vm.onUIEvent(BasketAction.DeleteItem(Bag.product(bag, "300001-GRE-OneSize")))
        assertTrue(Bag.why(bag), Ui.waitFor { Bag.basket.lines.none { it.sku == "300001-GRE-OneSize" } && Bag.skus(bag) == listOf("100001-BLA-8") })
        vm.onUIEvent(BasketAction.UndoDelete)
        assertTrue(Bag.why(bag), Ui.waitFor { Bag.skus(bag).contains("300001-GRE-OneSize") })
        assertEquals(2, Bag.basket.lines.first { it.sku == "300001-GRE-OneSize" }.quantity)

        // A finger swipes the first line's card from the right edge to the left edge.
        StartHarness.settle(2000)
        val name = { sku: String -> StubServer.catalogue().sku(sku).product.name }
        val root = bag.window.decorView
        val y = Ui.text(bag, name("100001-BLA-8")).boundsInWindow.center.y
        val down = SystemClock.uptimeMillis()
        val x = { step: Int -> root.width - 20f - step * (root.width - 40f) / 10 }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x(0), y, 0))
        for (step in 1..10) root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16L, MotionEvent.ACTION_MOVE, x(step), y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 176L, MotionEvent.ACTION_UP, x(10), y, 0))
        assertTrue(Bag.why(bag), Ui.waitFor { Bag.basket.lines.none { it.sku == "100001-BLA-8" } && Bag.skus(bag) == listOf("300001-GRE-OneSize") })
        StartHarness.settle(1000)
        val next = Ui.text(bag, name("300001-GRE-OneSize"))
        assertTrue("the next line is at ${next.positionInWindow}", next.positionInWindow.x >= 0f && next.positionInWindow.x + next.size.width <= root.width)
        assertEquals(listOf("300001-GRE-OneSize"), Bag.basket.lines.map { it.sku })

        vm.onUIEvent(BasketAction.UndoDelete)
        assertTrue(Bag.why(bag), Ui.waitFor { Bag.skus(bag).contains("100001-BLA-8") })
        val list = Ui.nodes(bag).first { SemanticsActions.ScrollToIndex in it.config }
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(Bag.skus(bag).indexOf("100001-BLA-8"))
        StartHarness.settle(3000)
        assertTrue(Bag.why(bag), Bag.basket.lines.any { it.sku == "100001-BLA-8" } && Bag.skus(bag).contains("100001-BLA-8"))
        UncaughtExceptionsPlugin.assertNone()
    }
}
