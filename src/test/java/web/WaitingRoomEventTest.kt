package web

import com.norralix.android.SFRequest
import com.norralix.android.homescreen.HomescreenActivity
import com.norralix.android.waitingroom.WaitingRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import stub.backend.StubServer

/**
 * The rule: a request that the backend answers with the queue (WaitingRoomStatusCode and the
 * WaitingRoomHTMLSearchString marker) raises the WaitingRoomEvent, and the screen on show opens
 * the waiting room (WaitingRoomAction) on that request's URL.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WaitingRoomEventTest : StandInTest() {
    @Test
    fun aQueueAnswerOpensTheWaitingRoom() {
        val base = StubServer.start()
        StartHarness.open(null, HomescreenActivity::class)

        SFRequest.init(String::class.java).url("$base/waitingroom/shop").go()

        val app = shadowOf(StartHarness.application)
        var started: android.content.Intent? = null
        Ui.waitFor(15000) {
            started = generateSequence { app.nextStartedActivity }.firstOrNull {
                it.component?.className == WaitingRoomActivity::class.java.name
            }
            started != null
        }
        assertNotNull("no waiting room opened; requests: ${StubServer.requests()}", started)
        assertEquals("$base/waitingroom/shop", started!!.getStringExtra("url"))
    }
}
