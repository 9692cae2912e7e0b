package account

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.greenrobot.eventbus.Subscribe
import sessionreset.LoginSuccessEvent
import start.StartHarness
import start.Ui

/** A form's text field by its label (start.Ui finds nodes by tag or text only). */
object AccountUi {
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** The text field labelled [label] (a required row's label carries a trailing "*"). */
    fun field(activity: Activity, label: String): SemanticsNode =
        Ui.nodes(activity).filter { SemanticsActions.SetText in it.config }.firstOrNull { edit ->
            generateSequence(edit) { it.parent }.take(4).any { up ->
                up.all().count { SemanticsActions.SetText in it.config } == 1 &&
                    up.all().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.removeSuffix("*") == label } == true }
            }
        } ?: error("no field labelled $label among ${StartHarness.texts(activity)}")
}

/** Counts the LoginSuccessEvents posted on the app's EventBus (SFApplication.onLogInEvent's event). */
class LoginEvents {
    @Volatile var posted = 0
    @Subscribe fun on(event: LoginSuccessEvent) { posted++ }
}
