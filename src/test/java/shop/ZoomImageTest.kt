package shop

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productdetails.zoom.ZoomImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * Image zoom: a tap on the details' image carousel opens the zoom screen with the images of the
 * chosen colour (the stand-in's image list), starting at the tapped one.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ZoomImageTest : StandInTest() {
    @Test
    fun carouselTapOpensZoomOnTheColoursImages() {
        StubServer.start()
        val product = StubServer.catalogue().product("100001")

        val activity = StartHarness.open("NN4MSF::GOTO_PRODUCT::${product.id}", ProductDetailsActivity::class)

        // The image carousel is the first horizontal pager on the screen with its images loaded.
        lateinit var carousel: androidx.compose.ui.semantics.SemanticsNode
        fun clickable(n: androidx.compose.ui.semantics.SemanticsNode): Boolean =
            SemanticsActions.OnClick in n.config || n.children.any(::clickable)
        assertTrue(Ui.waitFor { Ui.nodes(activity).firstOrNull { SemanticsProperties.HorizontalScrollAxisRange in it.config && clickable(it) }?.also { carousel = it } != null })
        Ui.click(carousel)

        val intent = shadowOf(StartHarness.application).nextStartedActivity
        assertEquals(ZoomImageActivity::class.java.name, intent?.component?.className)
        val urls = intent.getStringArrayListExtra("imageUrls")!!
        // The stand-in lists two images for each colour (imageCode and imageCode_2).
        assertEquals(urls.toString(), 2, urls.size)
        assertTrue(urls.toString(), urls.all { "${product.id}_" in it })
        assertEquals(0, intent.getIntExtra("imagePosition", -1))

        val zoom = Robolectric.buildActivity(ZoomImageActivity::class.java, intent).setup().get()
        StartHarness.settle(500)
        assertTrue(!zoom.isFinishing)
        UncaughtExceptionsPlugin.assertNone()
    }
}
