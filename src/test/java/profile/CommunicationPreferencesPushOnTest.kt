/*
 * Exercises the push switch on the communication preferences screen with POST_NOTIFICATIONS
 * already granted, so turning push on is expected to stay on. The switch is looked up again on
 * every read as the first semantics node that carries a toggleable state, because the Compose tree
 * is rebuilt after each click. The controller of the screen's last activity is kept so the test
 * can pause and resume it. The count of GetPushPreferences requests before and after the resume
 * shows that the screen reloaded.
 */
package profile

import android.Manifest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import app.push.PushNotifications
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity
import start.SignedInUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * Communication preferences (GOTO_COMMUNICATION_PREFERENCES): push turned on while the notification permission is granted stays on;
 * turned off again on the same visit, it is stored off and stays off when the screen comes back and reloads.
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CommunicationPreferencesPushOnTest : StandInTest() {
    @Test
    fun pushTurnedOnWithThePermissionGrantedStaysOn() {
        StubServer.start()
        SignedInUser.seed()
        // Granted before the screen opens, so enabling push does not have to ask for the
        // permission.
        shadowOf(StartHarness.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        val screen = StartHarness.openScreen("NN4MSF::GOTO_COMMUNICATION_PREFERENCES", CommunicationPreferencesActivity::class)
        val activity = screen.activity!!
        assertTrue(Ui.waitFor { NNSettingsString("CommunicationPreferencesNotifyMeLabel") in StartHarness.texts(activity) })
        val pushSwitch = { Ui.nodes(activity).first { SemanticsProperties.ToggleableState in it.config } }
        assertEquals(ToggleableState.Off, pushSwitch().config[SemanticsProperties.ToggleableState])

        Ui.click(pushSwitch())
        // Lets the paused looper run the click's work for half a second before the switch state is
        // read.
        StartHarness.settle(500)
        assertEquals(ToggleableState.On, pushSwitch().config[SemanticsProperties.ToggleableState])

        // The user turns push off on the same visit, then leaves and comes back.
        val reloads = { StubServer.requests().count { it.startsWith("GET /api/GetPushPreferences") } }
        val controller = screen.controllers.last()
        Ui.click(pushSwitch())
        StartHarness.settle(500)
        assertEquals(ToggleableState.Off, pushSwitch().config[SemanticsProperties.ToggleableState])
        // The stored status is checked as well as the switch, so the reload below is compared with
        // what was saved.
        assertEquals(PushNotifications.PushStatus.DISABLED, PushNotifications.pushStatus())
        val before = reloads()
        controller.pause().resume()
        // Waits for a fresh GetPushPreferences request, then settles so the reloaded value reaches
        // the switch before it is read.
        assertTrue(Ui.waitFor { reloads() > before })
        StartHarness.settle(500)
        assertEquals(ToggleableState.Off, pushSwitch().config[SemanticsProperties.ToggleableState])
        UncaughtExceptionsPlugin.assertNone()
    }
}
