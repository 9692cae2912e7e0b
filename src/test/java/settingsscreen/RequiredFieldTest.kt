/*
 * Opens the edit form for the seeded address from the settings address book. Before any submit, it
 * checks in a rendered bitmap that no pixel of the required country dropdown carries the error
 * colour. It then empties the required town and submits, expecting the required message, no edit
 * request and the stored town unchanged.
 */
package settingsscreen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.ContextCompat
import com.norralix.android.R
import start.SignedInUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import settings.NNSettingsString
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * The forms engine, rule 'a required field left empty': in the address form (settings, address
 * book, edit) no field is marked before the submit (the required country dropdown included); the
 * user empties the required town and submits; the field shows the required message and nothing
 * is sent.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class RequiredFieldTest : StandInTest() {
    @Test
    fun anEmptyRequiredFieldStopsTheSubmit() {
        StubServer.start()
        val user = SignedInUser.seed()
        // single() requires the seeded user to have exactly one address.
        val address = user.addresses.single()
        // Captured now so the stored town can be compared after the failed submit.
        val town = address["town"]

        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SETTINGS")).activity!!
        val texts = { SettingsUi.texts(activity) }
        SettingsUi.openAddressBook(activity)
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { NNSettingsString("AddressBookEditButtonTitle") in texts() })
        Ui.click(Ui.text(activity, NNSettingsString("AddressBookEditButtonTitle")))
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { texts().any { it.startsWith("AddressFormCityLabel") } })

        // Before the submit no field is marked: the required country dropdown is drawn without
        // the error colour.
        StartHarness.settle(1000)
        // The country field's label is found by the prefix of its text key.
        val label = Ui.nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith("AddressFormCountryLabel") } == true }
        // The nearest clickable ancestor of the label is taken as the dropdown, and its window
        // bounds give the area to sample.
        val dropdown = generateSequence(label) { it.parent }.first { SemanticsActions.OnClick in it.config }.boundsInWindow
        val root = activity.window.decorView
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Draws the whole window into an ARGB bitmap so the dropdown's real colours can be read.
        root.draw(Canvas(screen))
        val error = ContextCompat.getColor(activity, R.color.dropdown_text_field_error)
        // A pixel counts as error-coloured when each RGB channel is within 8 of the error colour,
        // which allows for anti-aliasing; alpha is ignored.
        fun isError(pixel: Int) = listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(pixel) - it(error)) <= 8 }
        // The bounds are clamped to the bitmap so getPixel never reads outside it.
        val xs = dropdown.left.toInt().coerceAtLeast(0) until dropdown.right.toInt().coerceAtMost(root.width)
        val ys = dropdown.top.toInt().coerceAtLeast(0) until dropdown.bottom.toInt().coerceAtMost(root.height)
        // Empty ranges would make the zero count below pass without checking anything.
        assertTrue("dropdown at $dropdown", !xs.isEmpty() && !ys.isEmpty())
        assertEquals("error-coloured pixels of the country dropdown at $dropdown", 0, xs.sumOf { x -> ys.count { y -> isError(screen.getPixel(x, y)) } })

        // Typing an empty string clears the required town field.
        Ui.type(SettingsUi.field(activity, "AddressFormCityLabel"), "")
        Ui.click(Ui.text(activity, NNSettingsString("AddressBookEditAddressButtonTitle")))

        val required = NNSettingsString("FormValidationRequired")
        assertTrue(texts().toString(), Ui.waitFor { required in texts() })
        // No edit POST may reach the backend while a required field is empty.
        assertFalse(StubServer.requests().toString(), StubServer.requests().any { it.startsWith("POST /api/APIAddressBookEdit") })
        // The backend still holds the original town.
        assertEquals(town, address["town"])
        UncaughtExceptionsPlugin.assertNone()
    }
}
