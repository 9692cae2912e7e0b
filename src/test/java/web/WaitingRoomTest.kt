/*
 * Opens the waiting-room screen through the GOTO_WAITING_ROOM launcher action, whose third segment
 * carries the queue URL. It checks that the screen stays open and that its WebView loaded exactly
 * that URL.
 */
package web

import com.norralix.android.waitingroom.WaitingRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/** GOTO_WAITING_ROOM with the queue's URL from the launcher: the waiting-room screen loads the queue page. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WaitingRoomTest : StandInTest() {
    @Test
    fun waitingRoomActionLoadsTheQueuePage() {
        val base = StubServer.start()
        val activity = StartHarness.open("NN4MSF::GOTO_WAITING_ROOM::$base/waitingroom/shop", WaitingRoomActivity::class)
        // Checked first, so that a screen that closes itself on start fails here rather than at
        // the WebView lookup.
        assertFalse(activity.isFinishing)
        assertEquals("$base/waitingroom/shop", shadowOf(Ui.webView(activity.window.decorView)!!).lastLoadedUrl)
        UncaughtExceptionsPlugin.assertNone()
    }
}
