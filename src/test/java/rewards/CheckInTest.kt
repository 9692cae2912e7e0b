package rewards

import com.norralix.android.rewards.RewardsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import settingsscreen.SettingsUi
import start.SignedInUser
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * Rewards check-in (NN4MSF::GOTO_UNLOCKED::<token>, the link of a store's check-in point): the
 * signed-in member's rewards page opens and the app registers the check-in with that token
 * (SuperGraph RewardsCheckIn), which the backend keeps for the member.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class CheckInTest : StandInTest() {
    @Test
    fun theCheckInIsRegistered() {
        StubServer.start()
        val user = SignedInUser.seed()
        val token = "store-42-door"
        // As RewardsTest: the app takes the user as a guest until its re-login with the stored
        // credentials ends; the member's page comes with the next start.
        StartHarness.launch(StartHarness.launcherIntent())

        val activity = StartHarness.open("NN4MSF::GOTO_UNLOCKED::$token", RewardsActivity::class)
        assertTrue(SettingsUi.texts(activity).toString() + StubServer.requests(), Ui.waitFor { user.checkIns.any { token in it } })
        assertEquals(1, user.checkIns.size)
        UncaughtExceptionsPlugin.assertNone()
    }
}
