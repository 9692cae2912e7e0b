package drawer

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.norralix.android.base.TelnoRa
import org.junit.Assert.assertTrue
import start.Ui
import ui.binding.ActivityContainerBinding

/** The base screen's side drawer as a user works it. */
object DrawerUi {
    /** Taps the toolbar's menu icon and waits until the drawer is open and shows its rows. */
    fun open(activity: TelnoRa<*, *>): ActivityContainerBinding {
        val binding = activity.baseBinding
        // The toolbar's menu icon, by its description (A11yDrawerIconMenu).
        Ui.click(Ui.nodes(activity).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Menu") == true })
        assertTrue(texts(binding).toString(), Ui.waitFor { isOpen(binding) && texts(binding).isNotEmpty() })
        return binding
    }

    /** Whether the drawer is open (its slide ends in the frames that StartHarness.settle gives). */
    fun isOpen(binding: ActivityContainerBinding): Boolean = binding.drawerLayout.isDrawerOpen(binding.drawerContainer)

    /** The texts the drawer shows. */
    fun texts(binding: ActivityContainerBinding): List<String> =
        Ui.nodes(binding.drawerContainer).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
}
