package checkout

import android.webkit.WebView
import basket.Bag
import com.norralix.android.checkout.CheckoutActivity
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
import java.net.HttpURLConnection
import java.net.URL

/**
 * Checkout from the bag: the bag's checkout button opens CheckoutActivity, whose WebView loads the
 * checkout page of the bag's order. Robolectric renders no page, so the test does what the page
 * and the WebView do: the page's form places the order, the WebView starts the order-complete
 * page (the client injects CheckoutParseOrderJS) and that script hands the page html to HTMLOUT.
 * The app then has the page parsed and reacts to the order (its reminder dialog).
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CheckoutTest : StandInTest() {
    @Test
    fun checkoutPlacesTheBagsOrder() {
        val bag = Bag.open("100001-BLA-8" to 1, "300001-GRE-OneSize" to 2)
        val orderId = Bag.basket.id
        Ui.click(Ui.tag(bag, "BasketPrimaryCta"))
        val started = shadowOf(StartHarness.application).nextStartedActivity
        assertEquals(CheckoutActivity::class.java.name, started?.component?.className)
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, started).setup().get()
        StartHarness.settle()
        val webView: WebView = Ui.webView(checkout.window.decorView)!!
        val page = shadowOf(webView).lastLoadedUrl
        assertTrue(page, page.startsWith(StubServer.baseUrl() + "/checkout?orderid=$orderId"))

        // The page's form: place the order (the stand-in answers 303 to the order-complete page).
        val place = URL(StubServer.baseUrl() + "/checkout/place").openConnection() as HttpURLConnection
        place.requestMethod = "POST"
        place.doOutput = true
        place.outputStream.use { it.write("orderid=$orderId".toByteArray()) }
        val html = place.inputStream.bufferedReader().readText()
        val confirmation = place.url.toString()

        // The WebView starts the order-complete page; the client injects the parse script.
        shadowOf(webView).webViewClient.onPageStarted(webView, confirmation, null)
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.startsWith("javascript:HTMLOUT.processHTML("))
        // The script hands the page to HTMLOUT.
        (shadowOf(webView).getJavascriptInterface("HTMLOUT") as CheckoutActivity.HtmlOutInterface).processHTML(html)

        assertTrue(StartHarness.texts(checkout).toString(), Ui.waitFor { StartHarness.texts(checkout).contains("Click And Collect Reminder Message") })
        assertTrue(checkout.fromBasket)
        assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.contains("/api/APIParseOrderComplete") })
        assertTrue(Bag.basket.lines.isEmpty())
        UncaughtExceptionsPlugin.assertNone()
    }
}
