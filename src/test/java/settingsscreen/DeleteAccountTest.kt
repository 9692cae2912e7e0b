package settingsscreen

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.SignedInUser
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * Settings, account deletion: the signed-in user opens the deletion sheet, confirms in the alert;
 * the app asks the backend (AccountDeletion) with the user's e-mail and the sheet shows the
 * request as sent. The request is remembered: the sheet, closed and opened again, shows it as
 * sent with no apply button.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class DeleteAccountTest : StandInTest() {
    @Test
    fun theDeletionIsRequested() {
        StubServer.start()
        val user = SignedInUser.seed()

        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SETTINGS")).activity!!
        val texts = { SettingsUi.texts(activity) }
        val row = NNSettingsString("SettingsRowDeleteAccountTitle")
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { SettingsUi.scrollDown(activity); row in texts() })
        Ui.click(Ui.text(activity, row))
        val apply = NNSettingsString("SettingsAccountDeletionApplyButtonLabel")
        assertTrue(texts().toString(), Ui.waitFor { apply in texts() })
        Ui.click(Ui.text(activity, apply))
        val confirm = NNSettingsString("AccountDeletionAlertPositiveButton")
        assertTrue(texts().toString(), Ui.waitFor { confirm in texts() })
        SettingsUi.clickInDialog(confirm)

        assertTrue(texts().toString(), Ui.waitFor { NNSettingsString("SettingsAccountDeletionSuccessButtonLabel") in texts() })
        val email = java.net.URLEncoder.encode(user.email, "UTF-8")
        assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.startsWith("GET /api/AccountDeletion?email=") && (user.email in it || email in it) })

        val sent = NNSettingsString("SettingsAccountDeletionSuccessButtonLabel")
        (activity as com.norralix.android.settings.SettingsActivity).settingsViewModel.updateBottomSheetState(null)
        assertTrue(texts().toString(), Ui.waitFor { sent !in texts() })
        // A click while the sheet still slides away can be undone by its hiding, so it is repeated.
        assertTrue(texts().toString(), Ui.waitFor { if (sent !in texts() && apply !in texts()) Ui.click(Ui.text(activity, row)); sent in texts() || apply in texts() })
        assertTrue(texts().toString(), sent in texts() && apply !in texts())
        UncaughtExceptionsPlugin.assertNone()
    }
}
