package account

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsNode
import org.greenrobot.eventbus.Subscribe
import sessionreset.LoginSuccessEvent
import start.Ui

/** A form's text field by its label. */
object AccountUi {
    /** The text field labelled [label] (a required row's label carries a trailing "*"). */
    fun field(activity: Activity, label: String): SemanticsNode = Ui.field(activity, label)
}

/** Counts the LoginSuccessEvents posted on the app's EventBus (SFApplication.onLogInEvent's event). */
class LoginEvents {
    @Volatile var posted = 0
    @Subscribe fun on(event: LoginSuccessEvent) { posted++ }
}
