/*
 * Delivers two pushes, id 7 with code SAVE10 and id 8 with code SAVE20, each with one promo-code
 * button. It then fires the button on the notification posted under id 7 and reads the clipboard.
 * The older push must copy SAVE10 even though the newer push was delivered after it.
 */
package push

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * Two pushes with a promo-code button each: the older notification's button still copies its own
 * code, not the newer one's.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NotificationButtonOfAnOlderPushTest : StandInTest() {
    @Test
    fun theOlderNotificationsButtonCopiesItsOwnCode() {
        StubServer.start()
        StartHarness.seedReturningUser()
        StartHarness.launch()
        // The pushes are delivered in list order, so push 8 arrives after push 7.
        for ((id, code) in listOf("7" to "SAVE10", "8" to "SAVE20")) {
            val fulldata = """{"ID":"$id","Title":"A code for you","Message":"Tap to copy","Expiry":0,"ImageURL":"",
                "Data":null,"Category":null,"Template":null,
                "buttons":[{"type":"NotificationButtonPROMO_CODE","data":"$code"}]}"""
            Pushes.deliver(mapOf("id" to id, "message" to "Tap to copy", "fulldata" to fulldata))
        }
        val manager = StartHarness.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification is fetched by id 7, the same id the first push carried.
        val older = shadowOf(manager).getNotification(7)
        older.actions.single().actionIntent.send()
        // Gives the broadcast half a second on the paused looper before the clipboard is read.
        StartHarness.settle(500)

        val clipboard = StartHarness.application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("SAVE10", clipboard.primaryClip?.getItemAt(0)?.text?.toString())
        UncaughtExceptionsPlugin.assertNone()
    }
}
