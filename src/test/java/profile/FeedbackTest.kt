/*
 * Sends typed feedback from the feedback screen as a signed-in user and reads it back from
 * ProfileHandler's record of received bodies. The matching body is parsed as JSON so its email
 * field can be compared with the seeded user.
 */
package profile

import com.norralix.android.profile.ProfileFeedbackActivity
import start.SignedInUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.ProfileHandler
import stub.backend.StubServer

/** Feedback (GOTO_FEEDBACK): the reasons from the settings; typed feedback is sent, with the signed-in user's e-mail, and the stand-in keeps it. */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FeedbackTest : StandInTest() {
    @Test
    fun typedFeedbackReachesTheBackend() {
        StubServer.start()
        val user = SignedInUser.seed()

        val activity = StartHarness.open("NN4MSF::GOTO_FEEDBACK", ProfileFeedbackActivity::class)
        assertTrue(StartHarness.texts(activity).toString(), NNSettingsString("AppFeedbackReasonsTitle") in StartHarness.texts(activity))
        // The text field is found by its SetText action, not by a tag or a visible text.
        val field = Ui.nodes(activity).first { n -> n.config.contains(androidx.compose.ui.semantics.SemanticsActions.SetText) }
        Ui.type(field, "The bag page is slow")
        Ui.click(Ui.text(activity, NNSettingsString("AppFeedbackSubmitCTA")))
        // Waits until a recorded body holds the typed text; the line below takes the last such
        // body if several were recorded.
        assertTrue(StubServer.requests().toString(), Ui.waitFor { ProfileHandler.feedback().any { "The bag page is slow" in it } })
        val sent = org.json.JSONObject(ProfileHandler.feedback().last { "The bag page is slow" in it })
        assertEquals(user.email, sent.getString("email"))
        UncaughtExceptionsPlugin.assertNone()
    }
}
