package queue

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.caldatra.QueueViewModel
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
 * GOTO_PRODUCT of a product behind a release queue (the stand-in's data/caldatra.json): the app
 * reads the stand-in's queue configuration, runs the queue SDK for the product's event and, once
 * the queue lets the user through, shows the product's details.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class QueuedProductTest : StandInTest() {
    @Test
    fun queuedProductLoadsOnceTheQueuePasses() {
        StubServer.start()
        val product = StubServer.catalogue().product("200003")

        val activity = StartHarness.open("NN4MSF::GOTO_PRODUCT::${product.id}", ProductDetailsActivity::class)
        assertTrue(StubServer.requests().toString(), "GET /api/CaldaTraConfiguration" in StubServer.requests())
        assertEquals("courttrainersrelease", queueEvent(activity))
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { product.name in StartHarness.texts(activity) })
        UncaughtExceptionsPlugin.assertNone()
    }
}

/** The event the screen's queue view model had the queue SDK run (its currentEventId), or null when no queue ran. */
fun queueEvent(activity: ComponentActivity): String? {
    val model = ViewModelProvider(activity)[QueueViewModel::class.java]
    return QueueViewModel::class.java.getDeclaredField("currentEventId").apply { isAccessible = true }.get(model) as String?
}
