package orders

import com.norralix.android.orders.OrdersActivity
import start.SignedInUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.Catalogue
import stub.backend.StubServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * The orders list from the program's start (GOTO_ORDERS) of a returning signed-in user: an order
 * placed through the stand-in's checkout for that user shows, with its number and total.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OrdersTest : StandInTest() {
    @Test
    fun placedOrderShowsInTheList() {
        StubServer.start()
        val store = StubServer.store()
        val user = store.user("u1")
        // The order: the user's bag checked out through the stand-in's checkout page form.
        val session = store.signIn(user.email, user.password)
        assertTrue(store.addToBasket(session.basket, "300001-GRE-OneSize", 2))
        val place = URL(StubServer.baseUrl() + "/checkout/place").openConnection() as HttpURLConnection
        place.requestMethod = "POST"
        place.setRequestProperty("Authorization", session.token)
        place.doOutput = true
        place.outputStream.use { it.write("orderid=${session.basket.id}".toByteArray()) }
        assertEquals(200, place.responseCode)
        val order = store.orders(user.id).single()
        // Signed in earlier with "remember me": the app signs in again at start.
        SignedInUser.seed()

        val activity = StartHarness.open("NN4MSF::GOTO_ORDERS", OrdersActivity::class)
        val total = Catalogue.priceText(110.0)
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { StartHarness.texts(activity).let { t -> t.any { it.contains(order.id) } && t.contains(total) } })
        assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.contains("/api/APIAccountOrders") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
