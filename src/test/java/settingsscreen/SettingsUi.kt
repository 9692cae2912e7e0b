package settingsscreen

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import start.StartHarness
import start.Ui

/**
 * What start.Ui does not do: draw the window before reading its texts (until it is drawn, the
 * screen's Compose content shows none of its later state: no LazyColumn rows, no loaded page), find
 * a form's text field by its label and a node by its description.
 */
object SettingsUi {
    private val frame = java.io.File.createTempFile("settings-frame", ".png").apply { deleteOnExit() }

    fun texts(activity: Activity): List<String> {
        StartHarness.writePng(activity, frame)
        return StartHarness.texts(activity)
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** A required field's label carries a marker after it ("Town*"). */
    private fun SemanticsNode.hasText(text: String) =
        all().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith(text) } == true }

    /** The text field labelled [label]: the nearest ancestor of an editable node that holds the label. */
    fun field(activity: Activity, label: String): SemanticsNode =
        Ui.nodes(activity).filter { SemanticsActions.SetText in it.config }.firstOrNull { edit ->
            generateSequence(edit) { it.parent }.take(4)
                .firstOrNull { up -> up.all().count { SemanticsActions.SetText in it.config } == 1 && up.hasText(label) } != null
        } ?: error("no field labelled $label among ${StartHarness.texts(activity)}")

    fun described(activity: Activity, description: String): SemanticsNode =
        Ui.nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
            ?: error("no node described $description among ${StartHarness.texts(activity)}")
}
