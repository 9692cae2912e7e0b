/*
 * Opens the inbox from the launcher and compares its list with the messages in the stub's
 * inbox.json. Titles are compared as sets, so their order and any repeated titles do not matter.
 * The first title must also appear on screen.
 */
package push

import com.norralix.android.push.inbox.InboxActivity
import com.norralix.android.push.inbox.InboxAdapter
import org.json.JSONObject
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
import java.io.File

/** GOTO_INBOX from the launcher: the inbox lists the stand-in's messages for this device. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class InboxTest : StandInTest() {
    @Test
    fun inboxActionListsTheDevicesMessages() {
        val activity = StartHarness.open("NN4MSF::GOTO_INBOX", InboxActivity::class)
        assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.startsWith("GET /push/messages?device=") })
        val messages = JSONObject(File("stubs/backend/data/inbox.json").readText()).getJSONArray("messages")
        val titles = (0 until messages.length()).map { messages.getJSONObject(it).getString("title") }
        val list = activity.binding.inboxRecyclerView
        // This wait's result is not asserted; a count that never matches shows up in the set
        // comparison below.
        Ui.waitFor { list.adapter?.itemCount == titles.size }
        assertEquals(titles.toSet(), (list.adapter as InboxAdapter).notifications.map { it.title }.toSet())
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.texts(activity).contains(titles.first()))
        UncaughtExceptionsPlugin.assertNone()
    }
}
