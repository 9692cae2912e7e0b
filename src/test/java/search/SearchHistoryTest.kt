/*
 * Submits three terms, each from a fresh search screen, then opens one more screen to read its
 * recent searches. submit types into the first node that accepts text, fires its IME action, waits
 * for the screen to finish, and clears started activities so leftovers do not reach later checks.
 */
package search

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import com.norralix.android.search.SearchActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer

/**
 * Rule: the search history (Room) keeps each submitted term once, newest first; a term searched
 * again moves to the top. Searches "dress", "candle", "dress" from the search screen, then the
 * screen's recent searches read "dress", "candle".
 */
@RunWith(start.AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SearchHistoryTest : StandInTest() {
    private fun submit(term: String) {
        val screen = StartHarness.launch(Intent(StartHarness.application, SearchActivity::class.java))
        val activity = screen.activity!!
        Ui.type(Ui.nodes(activity).first { SemanticsActions.SetText in it.config }, term)
        // Calls the field's IME action directly, as the keyboard's search key would; the test
        // expects this to submit the term and close the screen.
        Ui.nodes(activity).first { SemanticsActions.OnImeAction in it.config }.config[SemanticsActions.OnImeAction].action!!.invoke()
        assertTrue("$term not searched", Ui.waitFor(20000) { activity.isFinishing })
        shadowOf(StartHarness.application).clearNextStartedActivities()
    }

    @Test
    fun aRepeatedTermIsKeptOnceAndComesFirst() {
        StubServer.start()
        StartHarness.seedReturningUser()
        // The launcher start runs first on a returning user's seeded state; the search screens
        // below are then launched directly.
        StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SEARCH"))

        listOf("dress", "candle", "dress").forEach(::submit)

        val screen = StartHarness.launch(Intent(StartHarness.application, SearchActivity::class.java))
        val activity = screen.activity!!
        // Keeps only the two terms, in screen order, so "dress" shown twice or below "candle"
        // fails the comparison.
        val recents = { StartHarness.texts(activity).filter { it == "dress" || it == "candle" } }
        assertTrue(StartHarness.texts(activity).toString(), Ui.waitFor { recents() == listOf("dress", "candle") })
        UncaughtExceptionsPlugin.assertNone()
    }
}
