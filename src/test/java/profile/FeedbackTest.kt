package profile

import org.junit.After
import start.SignedInUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.ProfileHandler
import stub.backend.StubServer

/** Feedback (GOTO_FEEDBACK): the reasons from the settings; typed feedback is sent, with the signed-in user's e-mail, and the stand-in keeps it. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FeedbackTest {
    @After fun stop() = StubServer.stop()

    @Test
    fun typedFeedbackReachesTheBackend() {
        StubServer.start()
        StartHarness.seedReturningUser()
        val user = SignedInUser.seed()

        val screen = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_FEEDBACK"))

        assertEquals("com.norralix.android.profile.ProfileFeedbackActivity", screen.name)
        val activity = screen.activity!!
        assertTrue(StartHarness.texts(activity).toString(), NNSettingsString("AppFeedbackReasonsTitle") in StartHarness.texts(activity))
        val field = Ui.nodes(activity).first { n -> n.config.contains(androidx.compose.ui.semantics.SemanticsActions.SetText) }
        Ui.type(field, "The bag page is slow")
        Ui.click(Ui.text(activity, NNSettingsString("AppFeedbackSubmitCTA")))
        assertTrue(StubServer.requests().toString(), Ui.waitFor { ProfileHandler.feedback().any { "The bag page is slow" in it } })
        val sent = org.json.JSONObject(ProfileHandler.feedback().last { "The bag page is slow" in it })
        assertEquals(user.email, sent.getString("email"))
        assertTrue(UncaughtExceptionsPlugin.CRASHES.toString(), UncaughtExceptionsPlugin.CRASHES.isEmpty())
    }
}
