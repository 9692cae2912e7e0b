/*
 * Opens the address edit form from the settings address book, then opens its postcode lookup
 * sheet. The test types a postcode the backend holds addresses for, then one it holds none for. It
 * checks that the first lists an address, that the second shows the no-matches text instead, and
 * that the lookup request carried the postcode and the country code.
 */
package settingsscreen

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertFalse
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
 * The address form's postcode lookup, rule 'a postcode with no address': in the lookup sheet a
 * postcode the backend holds addresses for lists them (data/forms.json "postcodeLookup"); a
 * postcode it holds none for shows the no-matches text instead of a list.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class PostcodeLookupTest : StandInTest() {
    /**
     * Flattens a semantics subtree depth first, with the node itself first.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    @Test
    fun aPostcodeWithNoAddressShowsNoMatches() {
        StubServer.start()
        SignedInUser.seed()

        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SETTINGS")).activity!!
        val texts = { SettingsUi.texts(activity) }
        SettingsUi.openAddressBook(activity)
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { NNSettingsString("AddressBookEditButtonTitle") in texts() })
        Ui.click(Ui.text(activity, NNSettingsString("AddressBookEditButtonTitle")))
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { texts().any { it.startsWith("AddressFormFindAddressLabel") } })
        // The find-address link is matched by the prefix of its text key, then clicked.
        Ui.click(Ui.nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith("AddressFormFindAddressLabel") } == true })

        // The close label marks the lookup sheet and is used to locate its search field.
        val close = NNSettingsString("AddressBookPostcodeBottomsheetClose")
        assertTrue(texts().toString(), Ui.waitFor { close in texts() })
        // Walks up from the close text through its ancestors. At each one it searches the subtree
        // for the first node that accepts SetText, so the nearest text field in the sheet is
        // found. It is a lambda so the search runs again on the current tree each time.
        val search = { generateSequence(Ui.text(activity, close)) { it.parent }.firstNotNullOf { up -> up.all().firstOrNull { SemanticsActions.SetText in it.config } } }

        Ui.type(search(), "LS1 6AB")
        val found = "10 Market Place, Leeds, LS1 6AB"
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { found in texts() })

        // Typing replaces the previous postcode, so this search starts from a clean field.
        Ui.type(search(), "ZZ9 9ZZ")
        val none = NNSettingsString("AddressBookPostcodeNoMatchesText")
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { none in texts() })
        // The earlier result must be gone, not shown alongside the no-matches text.
        assertFalse(texts().toString(), found in texts())
        // Matching only up to "ZZ9" makes the check independent of how the space is encoded;
        // iso=GBR is the country the lookup sent.
        assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.startsWith("GET /api/APIPostcodeLookup?postcode=ZZ9") && "iso=GBR" in it })
        UncaughtExceptionsPlugin.assertNone()
    }
}
