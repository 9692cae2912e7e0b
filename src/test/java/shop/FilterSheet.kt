package shop

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import settings.NNSettingsString
import start.StartHarness
import start.Ui
import stub.backend.Catalogue

/** The product list and its filter and sort sheet, as the filter tests read and tap them. */
object FilterSheet {
    /** The names of [products] the list shows, in its order. */
    fun listed(activity: Activity, products: List<Catalogue.Product>): List<String> =
        StartHarness.texts(activity).filter { t -> products.any { it.name == t } }

    /** Taps the list's filter button (the header node: the product count and the button's label). */
    fun openSheet(activity: Activity) {
        Ui.click(Ui.nodes(activity).first { n ->
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it.endsWith(NNSettingsString("PlpFilterLabel")) } == true
        })
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { "Brand" in StartHarness.texts(activity) })
    }

    /** The sheet's option row (a check box or radio button) showing [name]. */
    fun option(activity: Activity, name: String): SemanticsNode? =
        Ui.nodes(activity).firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Role) != null && n.children.any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == name } == true }
        }
}
