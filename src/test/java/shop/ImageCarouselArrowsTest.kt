package shop

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.norralix.android.shop.productdetails.ProductDetailsActivity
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
 * The details' image carousel: on the first of the colour's two images only the next arrow
 * shows, at the carousel's right edge.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ImageCarouselArrowsTest : StandInTest() {
    @Test
    fun nextArrowSitsAtTheRightEdge() {
        StubServer.start()
        val product = StubServer.catalogue().product("100001")

        val activity = StartHarness.open("NN4MSF::GOTO_PRODUCT::${product.id}", ProductDetailsActivity::class)

        // The arrows are the untagged buttons beside the image pager (the wishlist heart is tagged).
        fun besidePager(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
                n.config.getOrNull(SemanticsProperties.TestTag).isNullOrEmpty() &&
                n.parent?.children?.any { SemanticsProperties.HorizontalScrollAxisRange in it.config } == true
        lateinit var arrows: List<SemanticsNode>
        assertTrue(Ui.waitFor { Ui.nodes(activity).filter(::besidePager).also { arrows = it }.isNotEmpty() })
        assertEquals(arrows.map { it.boundsInRoot }.toString(), 1, arrows.size)
        val carousel = arrows[0].parent!!.boundsInRoot
        assertTrue("$carousel ${arrows[0].boundsInRoot}", arrows[0].boundsInRoot.center.x > carousel.center.x)
        UncaughtExceptionsPlugin.assertNone()
    }
}
