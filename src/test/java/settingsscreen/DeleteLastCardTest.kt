/*
 * Seeds a user with exactly one stored card and opens the payment cards sheet from settings. The
 * test marks that card for removal and applies. It checks that the backend dropped the card, that
 * the delete call carried its stored id, and that the sheet stops listing it after the cards are
 * fetched again.
 */
package settingsscreen

import start.SignedInUser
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
 * Settings, payment cards, rule 'deleting the last card': the signed-in user removes the only
 * stored card in the cards sheet and applies; the backend deletes it and the sheet no longer lists it.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class DeleteLastCardTest : StandInTest() {
    @Test
    fun theLastCardIsDeleted() {
        StubServer.start()
        val user = SignedInUser.seed()
        // single() makes this the last card, which is the case under test.
        val card = user.cards.single()

        val activity = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SETTINGS")).activity!!
        val texts = { SettingsUi.texts(activity) }
        val row = NNSettingsString("SettingsRowPaymentCardsTitle")
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { row in texts() })
        Ui.click(Ui.text(activity, row))
        // The sheet's card label has {NUMBER} replaced by the card's last digits.
        val number = NNSettingsString("SettingsBottomSheetPaymentCardNumber", mapOf("{NUMBER}" to card["cardLastDigits"]!!))
        assertTrue(texts().toString() + StubServer.requests(), Ui.waitFor { number in texts() })

        // The remove control is found by its accessibility description.
        Ui.click(SettingsUi.described(activity, NNSettingsString("A11ySettingsRemovePaymentCard")))
        Ui.click(Ui.text(activity, NNSettingsString("SettingsPaymentCardApplyButtonLabel")))

        assertTrue(StubServer.requests().toString(), Ui.waitFor { user.cards.isEmpty() })
        // The stored card id is sent in the query string of the delete POST.
        assertTrue(StubServer.requests().any { it.startsWith("POST /api/APIDeletePaymentCard?id=${card["storedCardId"]}") })
        // Waits for a second card-list POST, so the sheet has re-read the cards before the next
        // check.
        assertTrue(texts().toString(), Ui.waitFor { StubServer.requests().count { it.startsWith("POST /api/APIPaymentCards") } == 2 })
        assertTrue(texts().toString(), Ui.waitFor { number !in texts() })
        UncaughtExceptionsPlugin.assertNone()
    }
}
