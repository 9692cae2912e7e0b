package account

import com.norralix.android.account.password.ResetPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.Screens
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * The reset link's form while its reset is being sent: the screen shows its spinner over the
 * form, so a second tap on the submit button (a finger's, through the window) lands on the
 * spinner; one APIAccountResetPassword request is sent and its success message shows.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class ResetPasswordInFlightTest : StandInTest() {
    @Test
    fun aSecondTapWhileTheResetIsSentSendsNoSecondRequest() {
        StubServer.start()
        val user = StubServer.store().userByEmail("shopper@example.com")
        user.resetToken = "tok-42"

        val activity = StartHarness.open("NN4MSF::GOTO_RESET_PASSWORD::tok-42", ResetPasswordActivity::class)
        val texts = { StartHarness.texts(activity) }
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { "ResetPasswordFormNewPasswordLabel*" in texts() })
        Ui.type(AccountUi.field(activity, "ResetPasswordFormEmailLabel"), user.email)
        Ui.type(AccountUi.field(activity, "ResetPasswordFormNewPasswordLabel"), "Fresh-456")
        val submit = Ui.text(activity, "ResetPasswordFormSubmitButton").boundsInWindow
        val root = activity.window.decorView
        assertTrue("$submit in ${root.width}x${root.height}", submit.left >= 0 && submit.top >= 0 && submit.right <= root.width && submit.bottom <= root.height)
        // The stand-in answers once the test lets go of its store: until then the reset is in flight.
        synchronized(StubServer.store()) {
            Ui.click(Ui.text(activity, "ResetPasswordFormSubmitButton"))
            Screens.tap(root, submit.center.x, submit.center.y)
        }

        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { NNSettingsString("AccountResetPasswordSuccessMessage") in texts() })
        assertEquals(StubServer.requests().toString(), 1, StubServer.requests().count { it.startsWith("POST /api/APIAccountResetPassword") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
