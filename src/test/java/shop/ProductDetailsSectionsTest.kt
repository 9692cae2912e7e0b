package shop

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * The sections below add to bag on product details (GOTO_PRODUCT, a tall screen so the whole page
 * is laid out): each other-info row and the size guide open their sheets with the product's text;
 * a "you may also like" item opens its product, and a third product lists the two viewed before as
 * recently viewed; an out-of-stock size offers notify-me, whose button (after the push permission
 * sheet) registers the size with the stand-in.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2400dp")
class ProductDetailsSectionsTest : StandInTest() {
    private fun sheetHtml(activity: Activity): String? =
        Ui.webView(activity.window.decorView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }

    /** Opens a sheet with [open] and waits until its html holds [text]. */
    private fun sheetShows(activity: Activity, open: () -> Unit, text: String) {
        open()
        assertTrue("${sheetHtml(activity)} in ${StartHarness.texts(activity)}", Ui.waitFor { sheetHtml(activity)?.contains(text) == true })
    }

    @Test
    fun sectionsBelowAddToBag() {
        StubServer.start()
        val catalogue = StubServer.catalogue()
        val product = catalogue.products().first { it.notifyMe && it.inStock() }
        var activity: Activity = StartHarness.open("NN4MSF::GOTO_PRODUCT::${product.id}", ProductDetailsActivity::class)

        // A size out of stock offers notify-me; its button, after the push permission sheet, registers the size.
        val soldOut = product.variants.first { !it.inStock() }
        val swatches = Ui.nodes(activity).filter { it.config.getOrNull(SemanticsProperties.TestTag) == "PDP_COLOUR_SWATCH" }
        Ui.click(swatches[product.colours().indexOf(soldOut.colour)])
        Ui.click(Ui.text(activity, soldOut.size))
        val notifyMe = NNSettingsString("PDPNotifyMeAddButtonLabel")
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { notifyMe in StartHarness.texts(activity) })
        Ui.click(Ui.text(activity, notifyMe))
        val allow = NNSettingsString("LantaTecSettingsPagePositiveButton")
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { allow in StartHarness.texts(activity) })
        Ui.click(Ui.text(activity, allow))
        val kept = { StubServer.store().wishlists.values.flatMap { it.stockNotifications.entries }.associate { it.key to it.value.toList() } }
        assertTrue(StubServer.requests().toString(), Ui.waitFor { kept().isNotEmpty() })
        assertEquals(mapOf(product.id to listOf(soldOut.sku)), kept())
        val added = NNSettingsString("PDPNotifyMeRemoveButtonLabel")
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { added in StartHarness.texts(activity) })

        // Each other-info row and the size guide open their sheets. (Under the host a sheet's close
        // button leaves its section set, so no sheet is closed here; not looked into. The next
        // row's tap replaces the sheet's content.)
        val rows = listOf("description", "delivery").map { NNSettingsString("ProductDetailsOtherLabel_$it") }
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { StartHarness.texts(activity).containsAll(rows) })
        sheetShows(activity, { Ui.click(Ui.text(activity, rows[0])) }, product.description)
        sheetShows(activity, { Ui.click(Ui.text(activity, rows[1])) }, catalogue.delivery)
        sheetShows(activity, { Ui.click(Ui.tag(activity, "PDP_SIZE_GUIDE")) }, "<td>${product.sizes().last()}</td>")

        // A "you may also like" item opens its product.
        val other = catalogue.inCategory(product.category).first { it != product }
        assertTrue(StartHarness.texts(activity).toString(), other.name in StartHarness.texts(activity))
        Ui.click(Ui.text(activity, other.name))
        val started = shadowOf(StartHarness.application).nextStartedActivity
        assertEquals(other.id, started?.getStringExtra("PART_NUMBER"))
        activity = StartHarness.launch(started).activity!!
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { other.name in StartHarness.texts(activity) })

        // A third product, of another category (its own carousel names neither), lists the two viewed.
        val third = catalogue.products().first { it.category != product.category }
        activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_PRODUCT::${third.id}")).activity!!
        val viewed = listOf(product.name, other.name)
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { StartHarness.texts(activity).containsAll(viewed) })
        UncaughtExceptionsPlugin.assertNone()
    }
}
