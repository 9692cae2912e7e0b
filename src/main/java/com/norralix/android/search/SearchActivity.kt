/*
 * Hosts the search screen as a Compose view and turns view-model effects into navigation, tracking
 * and voice input. UI events either go to the view model or, for cancel and voice, are handled
 * directly by the activity. The view model answers through its actions flow, which executeAction
 * handles on a composition coroutine scope. For voice search, the activity first asks for the
 * record-audio permission. A speech callback then connects the recognizer to a dialog's listener
 * and sends the first result back to the view model as a search.
 */
package com.norralix.android.search

import actions2.SFActionManager
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.shop.productlist.ProductListActivity
import com.norralix.android.tracking.trackers.TealiumTracker
import app.dialog.SpeechDialog
import app.composables2.SearchUI
import webproxy.RewardsTracker
import kotlinx.coroutines.launch
import permissions.PermissionsManager as PermissionRequester
import settings.NNSettingsString
import app.longpress.LongPressShortcuts
import app.longpress.LongPressShortcut as ShortcutType
import app.theme.BaseTheme
import app.tracking.AnalyticsTrackingDelegate
import app.util2.gone
import app.util2.observeFlow
import app.util2.toast

class SearchActivity : SFBridgeActivity() {

    /**
     * Read from the launch intent in onCreate and passed to viewModel.init on every resume; false
     * when the extra is absent.
     */
    private var voiceSearchIntent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard hidden when the window first shows; the Compose UI receives a
        // keyboard controller to manage it from there.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        setContentView(
            ComposeView(context = this).apply {
                setContent {
                    SearchComposable()
                }
            }
        )

        // Hides the toolbar container from the base layout, leaving the Compose content as the
        // visible screen.
        baseBinding.toolbarContainer.gone()
        toggleDrawerLock(true)

        AnalyticsTrackingDelegate.dropBreadCrumb("SearchActivity", "Entered Search")

        voiceSearchIntent = intent.getBooleanExtra(VOICE_SEARCH_INTENT, false)

        LongPressShortcuts.reportShortcut(ShortcutType.SEARCH)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only after creation, so returning to the screen re-initialises
        // the view model with the same voice flag.
        viewModel.init(voiceSearchIntent)
    }

    override fun onDestroy() {
        // Releases the recognizer before base teardown; it was created with this activity as
        // context when the activity was constructed.
        speechRecognizer.destroy()
        super.onDestroy()
    }

    /* ---------- Compose ----------------------------------------------------*/

    @Composable
    fun SearchComposable() {
        // Lifecycle-aware collection, so state updates pause while the activity is below the
        // started state.
        val uiState = viewModel.searchUIState.collectAsStateWithLifecycle()
        val keyboardController = LocalSoftwareKeyboardController.current
        val scope = rememberCoroutineScope()

        // Each emitted effect runs in a new coroutine on the composition scope; executeAction
        // itself does not suspend.
        observeFlow(viewModel.actions) { action ->
            scope.launch { executeAction(action) }
        }
        BaseTheme {
            SearchUI(
                searchUIState = uiState.value,
                keyboardController = keyboardController,
            ) { event ->
                when (event) {
                    is SearchEvent.SearchEventAction -> viewModel.onUIEvent(event)
                    SearchEvent.Cancel -> finish()
                    // Voice goes straight to executeAction rather than through the view model, so
                    // the permission request starts without a round trip.
                    SearchEvent.VoiceSearch -> executeAction(SearchEffect.VoiceSearch)
                }
            }
        }
    }

    /* ---------- Actions ----------------------------------------------------*/

    private fun executeAction(action: SearchEffect) {
        when (action) {
            is SearchEffect.Finish -> {
                // The generic error toast appears only when error is true; the activity closes
                // either way.
                if (action.error) toast(NNSettingsString("SearchGenericErrorMessage"))
                finish()
            }
            /** Performs the given action and closes search. */
            is SearchEffect.PerformAction -> {
                performAction(action.action)
                finish()
            }
            /** Opens the product list with the search results and closes search. */
            is SearchEffect.SendListToPlp -> {
                startActivity(ProductListActivity.createSearchIntent(this, action.searchData))
                finish()
            }
            /** Navigates to the given [url] and dismiss search activity. */
            is SearchEffect.SendUrl -> {
                // Wraps the URL and title in a GOTO_URL action so navigation uses the same
                // performAction path as PerformAction.
                performAction(SFActionManager.buildAction("GOTO_URL", action.url, action.title))
                finish()
            }
            /** Tracks the search response. */
            is SearchEffect.TrackSearchResponse -> {
                AnalyticsTrackingDelegate.trackSearchResponse(this, action.searchTerm, action.searchResponse)
            }
            is SearchEffect.TrackSearchRecentsClicked -> {
                // Tracking effects leave the activity open, unlike the navigation effects above,
                // which all call finish.
                TealiumTracker.instance.trackSearchRecentsClicked(action.searchTerm, action.suggestionTerm)
            }
            is SearchEffect.TrackSearchSuggestionClicked -> {
                TealiumTracker.instance.trackTealiumSearchClicked(
                    this,
                    action.searchTerm,
                    action.searchSuggestionType,
                    action.suggestionTerm,
                )
            }
            /** Requests the record audio permission for voice search. */
            is SearchEffect.VoiceSearch -> {
                // Asks for microphone access with a listener built around this activity;
                // executeAction itself never starts the recognizer.
                PermissionRequester.requestPermission(
                    Manifest.permission.RECORD_AUDIO,
                    SpeechPermissionListener(this)
                )
            }
        }
    }

    /* ---------- View Model --------------------------------------------*/

    private val viewModel: SearchViewModel by viewModels {
        // The factory supplies the shared repository instance and a new rewards tracker;
        // viewModels keeps the model across configuration changes.
        SearchViewModel.createSearchViewModelFactory(SearchRepository.instance, RewardsTracker())
    }

    /* ---------- Voice Search -----------------------------------------------*/

    val speechRecognizer: SpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)

    /**
     * Links the speech dialog to the platform recognizer: the dialog passes in its own
     * RecognitionListener to restart listening, and recognised text comes back through onResults.
     */
    internal val recognitionListener: SpeechDialog.SpeechCallback = object : SpeechDialog.SpeechCallback {
        override fun onResetSpeech(dialog: RecognitionListener) {
            // Setting the listener before startListening sends this session's callbacks to the
            // dialog; each reset replaces the previous listener.
            speechRecognizer.setRecognitionListener(dialog)
            // The free-form model suits open search phrases; the calling-package extra identifies
            // this app to the recognition service.
            val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, packageName)

            speechRecognizer.startListening(speechRecognizerIntent)
        }

        override fun onResults(results: List<String>) {
            // Only the first candidate is used; an empty result list still triggers a search, with
            // an empty query.
            viewModel.search(results.firstOrNull() ?: "")
        }
    }

    /* ---------- Companion -----------------------------------------------*/

    companion object {
        /**
         * Extra key read in onCreate; createVoiceSearchIntent sets it to true.
         */
        const val VOICE_SEARCH_INTENT = "VoiceSearchIntent"

        /**
         * Starts search with voice input requested, which reaches the view model through init on
         * resume.
         */
        fun createVoiceSearchIntent(activity: Activity): Intent = Intent(activity, SearchActivity::class.java)
            .putExtra(VOICE_SEARCH_INTENT, true)
    }
}
