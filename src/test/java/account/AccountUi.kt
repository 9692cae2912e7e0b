package account

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsNode
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertTrue
import sessionreset.LoginSuccessEvent
import settings.NNSettingsString
import start.StartHarness
import start.Ui

/** A form's text field by its label, and the sign-in screen's stages. */
object AccountUi {
    /** The text field labelled [label] (a required row's label carries a trailing "*"). */
    fun field(activity: Activity, label: String): SemanticsNode = Ui.field(activity, label)

    /** Types [email] in the sign-in screen's first stage and sends it to the e-mail check. */
    fun enterEmail(login: Activity, email: String) {
        Ui.type(Ui.tag(login, "LOGIN_EMAIL_ADDRESS_ENTRY"), email)
        Ui.click(Ui.text(login, NNSettingsString("LoginRegistrationPrimaryCtaText")))
    }

    /** Enters a known [email], waits for the password stage and signs in with [password]. */
    fun signIn(login: Activity, email: String, password: String) {
        enterEmail(login, email)
        assertTrue(StartHarness.texts(login).toString(), Ui.waitFor { NNSettingsString("LoginPrimaryCtaText") in StartHarness.texts(login) })
        Ui.type(Ui.tag(login, "LOGIN_PASSWORD_ENTRY"), password)
        Ui.click(Ui.text(login, NNSettingsString("LoginPrimaryCtaText")))
    }
}

/** Counts the LoginSuccessEvents posted on the app's EventBus (SFApplication.onLogInEvent's event). */
class LoginEvents {
    @Volatile var posted = 0
    @Subscribe fun on(event: LoginSuccessEvent) { posted++ }
}
