/*
 * Delivers one push whose fulldata JSON holds a single PROMO_CODE button with the code SAVE10. The
 * test sends that button's PendingIntent and reads the first item of the primary clip. Calling
 * single() on the notifications and on the actions fails the test if more than one was posted.
 */
package push

import android.content.ClipboardManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * A push whose notification has a promo-code button: the button's broadcast reaches
 * SFNotificationBroadcastReceiver, which copies the code to the clipboard.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NotificationButtonTest : StandInTest() {
    @Test
    fun promoCodeButtonCopiesTheCode() {
        StubServer.start()
        StartHarness.seedReturningUser()
        StartHarness.launch()
        val fulldata = """{"ID":"7","Title":"A code for you","Message":"Tap to copy","Expiry":0,"ImageURL":"",
            "Data":null,"Category":null,"Template":null,
            "buttons":[{"type":"NotificationButtonPROMO_CODE","data":"SAVE10"}]}"""

        Pushes.deliver(mapOf("id" to "7", "message" to "Tap to copy", "fulldata" to fulldata))
        val button = Pushes.notifications().single().actions.single()
        // Sending the PendingIntent stands in for a tap on the button.
        button.actionIntent.send()
        StartHarness.settle(500)

        val clipboard = StartHarness.application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The null-safe reads give null on an empty clipboard, so a missing copy fails as a
        // mismatch rather than a crash.
        assertEquals("SAVE10", clipboard.primaryClip?.getItemAt(0)?.text?.toString())
        UncaughtExceptionsPlugin.assertNone()
    }
}
