package settingsscreen

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import settings.NNSettingsString
import start.StartHarness
import start.Ui
import stub.backend.StubServer

/** The settings screens' texts, form fields (start.Ui's) and a node by its description. */
object SettingsUi {
    /** StartHarness.settle lays out each window as a frame does, so its later state shows. */
    fun texts(activity: Activity): List<String> = StartHarness.texts(activity)

    /** Waits for the settings screen's address-book row and opens it. */
    fun openAddressBook(activity: Activity) {
        val row = NNSettingsString("SettingsRowAddressBookTitle")
        assertTrue(texts(activity).toString() + StubServer.requests(), Ui.waitFor { row in texts(activity) })
        Ui.click(Ui.text(activity, row))
    }

    /** The text field labelled [label] (a required field's label carries a marker after it: "Town*"). */
    fun field(activity: Activity, label: String): SemanticsNode = Ui.field(activity, label)

    /** The text the field labelled [label] holds. */
    fun value(activity: Activity, label: String): String? =
        field(activity, label).config.getOrNull(SemanticsProperties.EditableText)?.text

    /** Scrolls each scrollable list of the screen down by [pixels] (a LazyColumn composes only the rows in view). */
    fun scrollDown(activity: Activity, pixels: Float = 5000f) {
        Ui.nodes(activity).filter { SemanticsActions.ScrollBy in it.config }
            .forEach { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, pixels) }
        StartHarness.settle(300)
    }

    /** Clicks the node showing [text] in the showing dialog's window (a Compose Dialog has its own window). */
    fun clickInDialog(text: String) {
        val root = StartHarness.showingDialog()?.window?.decorView ?: error("no dialog showing")
        Ui.click(Ui.withText(Ui.nodes(root), text) ?: error("no $text in the dialog"))
    }

    fun described(activity: Activity, description: String): SemanticsNode =
        Ui.nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
            ?: error("no node described $description among ${StartHarness.texts(activity)}")
}
