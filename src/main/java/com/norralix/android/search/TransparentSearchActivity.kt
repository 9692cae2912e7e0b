/*
 * Shows a search screen over a transparent background, where the user types or speaks a query and
 * sees suggestions in a list. On each resume, the launch intent decides between starting voice
 * input and setting up keyboard entry. Text changes and IME search actions go to the
 * SearchPresenter, which calls back into the SearchView methods here to fill, clear or mark the
 * suggestions adapter. Voice input asks for the audio permission and shows a SpeechDialog that
 * also serves as the recognizer's listener, then sends the first recognized phrase to the
 * presenter's search. The single speechRecognizer is shared by the dialog wiring and the cancel
 * path, and is destroyed in onDestroy.
 */
package com.norralix.android.search

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.shop.app.search.SearchPresenter
import com.shop.app.search.SearchView
import com.shop.app.search.SearchManager
import com.shop.app.search.suggestions.SuggestionsAdapter
import com.shop.app.base.NNUtils
import ui.TextWatcherAdapter
import com.shop.app.databinding.ActivityTransparentSearchBinding
import com.shop.app.analytics.AnalyticsManager
import app.util2.hideKeyboard
import app.util2.then
import app.util2.gone
import app.util2.hide
import app.util2.show
import permissions.PermissionsManager as NNPermission
import permissions.PermissionCallback as NNPermissionListener
import com.shop.app.views.dialogs.SpeechDialog

import com.norralix.android.R
import com.norralix.android.base.TelnoRa
import com.norralix.android.search.model.SearchResult
import com.norralix.android.utils.ViewType
import com.norralix.android.views.SFEditText

import kotlinx.coroutines.launch
import settings.NNSettings

/**
 * Activity for rendering the transparent search screen
 */
class TransparentSearchActivity : TelnoRa(), SearchView {

    /**
     * onCreate passes this binding's root to setContentView, so every view used here is reached
     * through it.
     */
    val binding: ActivityTransparentSearchBinding by NNUtils.lazy { ActivityTransparentSearchBinding.inflate(layoutInflater) }
    /**
     * Shared by speechListener, which starts listening, and the dialog's cancel listener, which
     * cancels it; onDestroy releases it.
     */
    private val speechRecognizer: SpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
    /**
     * Set on the first voice-launched resume and never reset here, so later resumes do not reopen
     * the speech dialog.
     */
    private var speechPrompted = false
    private val suggestionsAdapter = SuggestionsAdapter(this, SuggestionsAdapter.Mode.TRANSPARENT)

    /**
     * Reports the adapter's full item count, not only the rows currently on screen.
     */
    override fun getVisibleItems(): Int = suggestionsAdapter.itemCount

    override fun createPresenter() = SearchPresenter()

    /**
     * Scrolls back to the top so a new result list is seen from its first entry.
     */
    override fun displaySuggestions(suggestions: List<ViewType>) {
        suggestionsAdapter.setSuggestions(suggestions)
        binding.recyclerView.smoothScrollToPosition(0)
    }

    override fun clearSuggestions() = suggestionsAdapter.clearSuggestions()
    override fun clearAdapterHistory() = suggestionsAdapter.clearHistory()
    override fun refreshAdapterHistory() = suggestionsAdapter.refreshHistory()

    /**
     * The keyboard is hidden and the fade-out transition is set after super.finish, so both apply
     * to this closing screen.
     */
    override fun finish() {
        super.finish()
        hideKeyboard(this)
        overridePendingTransition(R.anim.stay, R.anim.activity_fade_out)
    }

    /**
     * Passes the same query in both text slots and returns SearchManager's Boolean unchanged.
     */
    override fun getDidSearchManagerHandleResult(response: SearchResult, query: String): Boolean {
        return SearchManager.handleSearchResult(this, response, query, query, true)
    }

    override fun getSearchText(): String {
        return binding.stickySearchbar.stickySearchEditText.text.toString()
    }

    override fun showNoResultsFor(term: String) {
        suggestionsAdapter.setNoResults(term)
    }

    override fun showCloseView() {
        binding.closeView.show()
    }

    override fun hideCloseView() {
        binding.closeView.gone()
    }

    /**
     * An open drawer is closed first; only when it is already closed does back leave the screen,
     * with the sticky-search fade-out set after super returns.
     */
    override fun onBackPressed() {
        if (baseBinding.drawerLayout.isDrawerOpen(baseBinding.drawerContent.root)) {
            baseBinding.drawerLayout.closeDrawers()
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.stay, R.anim.sticky_search_fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.sticky_search_fade_in, R.anim.stay)
        setContentView(binding.root)
        // Clears the base layout's background so the screen underneath shows through.
        baseBinding.root.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@TransparentSearchActivity, RecyclerView.VERTICAL, false)
            adapter = suggestionsAdapter
        }
    }

    override fun onDestroy() {
        // The recognizer is released before super.onDestroy runs.
        speechRecognizer.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The cast holds because createPresenter always returns a SearchPresenter.
        with(presenter as SearchPresenter) {
            // Runs on every resume and the extra stays on the intent, so a voice launch prompts
            // for speech only on the first resume.
            if (intent.getBooleanExtra("VOICE_SEARCH_INTENT", false)) {
                if (!speechPrompted) {
                    speechPrompted = true
                    view?.promptSpeechInput()
                }

            } else {
                // The keyboard path reruns the view setup and the presenter refresh on every
                // resume.
                view?.showForKeyboard()
                refresh()
            }
        }
    }

    override fun promptSpeechInput() {
        // Hides the base layout and the search bar so only the permission prompt and speech dialog
        // are visible; a denied permission finishes the activity.
        baseBinding.root.hide()
        binding.stickySearchbar.searchContainer.hide()

        NNPermission.requestPermission(Manifest.permission.RECORD_AUDIO, object : NNPermissionListener {
            override fun onPermissionsDenied() = finish()

            override fun onPermissionsGranted() {
                hideKeyboard(this@TransparentSearchActivity)
                // The dialog takes speechListener for results; cancelling it stops the recognizer
                // and closes the screen.
                val dialog = SpeechDialog(this@TransparentSearchActivity).apply {
                    showSpeechDialog()
                    listener = speechListener
                    cancelListener = DialogInterface.OnCancelListener {
                        speechRecognizer.cancel()
                        finish()
                    }
                }
                // Binds the recognizer to this dialog as its RecognitionListener and starts
                // listening.
                speechListener.onResetSpeech(dialog)
            }
        })
    }

    /**
     * Show the views used to enter the search text manually with the keyboard
     */
    override fun showForKeyboard() {

        // Set click listeners
        with(SearchClickListener(1, this)) {
            // Mode 1 finishes the activity, so the back button and closeView both close the
            // screen.
            binding.stickySearchbar.backButton.apply {
                show()
                setOnClickListener(this@with)
            }

            binding.closeView.setOnClickListener(this@with)
        }

        // Get the main components
        with(binding.stickySearchbar.stickySearchEditText) {

            // Show the keyboard
            requestFocus()

            // On each edit, blank text clears the suggestions and text at or over the settings
            // threshold starts a fetch. For example, with a threshold of 3, "ab" fetches nothing
            // and "abc" launches one. Text below the threshold leaves the current suggestions in
            // place.
            addTextChangedListener(object : TextWatcherAdapter() {

                override fun afterTextChanged(s: Editable?) {
                    with(presenter as SearchPresenter) {
                        val text = s.toString()

                        // The previous fetch is cancelled before deciding, so only a fetch for the
                        // latest text can finish.
                        searchJob?.cancel()
                        when {
                            text.isBlank() -> view?.clearSuggestions()
                            text.length >= NNSettings.NNSettingsInt("SearchGetSuggestionsAfterCount") -> searchJob = scope.launch { fetchSuggestions(text) }
                        }

                        // Shows the cross while any text exists and the microphone when the field
                        // is empty.
                        view?.showCancelIcon(text.isNotEmpty())
                        refresh()
                    }
                }

                // Drops requests tagged SUGGESTION_TAG before the text changes, so stale
                // suggestion calls stop early.
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    with(presenter as SearchPresenter) {
                        cancelAllNetworkFor("SUGGESTION_TAG")
                    }
                }
            })


            // The IME search key is handled by EditorActionListener.
            setOnEditorActionListener(EditorActionListener(this, this@TransparentSearchActivity))

            requestFocus()
        }

        binding.recyclerView.requestLayout()

        with(SearchClickListener(0, this)) {
            // Mode 0 makes the icon either start voice input or clear the current text.
            binding.stickySearchbar.voiceIcon
                .apply { setOnClickListener(this@with) }
        }
    }

    /**
     * Created with the activity and used only after promptSpeechInput's permission grant.
     */
    private val speechListener = object : SpeechDialog.SpeechListener {
        override fun onResetSpeech(dialog: RecognitionListener) {
            speechRecognizer.setRecognitionListener(dialog)

            val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                // Asks for free-form speech and names this package as the caller.
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, packageName)
            }

            speechRecognizer.startListening(speechRecognizerIntent)
        }

        // Only the first recognition candidate is searched; an empty result list searches an empty
        // string.
        override fun onResults(bundle: List<String>) = (presenter as SearchPresenter).search(bundle.firstOrNull() ?: "")
    }

    /**
     * Listener for when the user uses the keyboard to search
     *
     */
    class EditorActionListener (
            private val editText: SFEditText,
            private val activity: TransparentSearchActivity
    ): TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Only the search action is handled. A blank query skips the search but the analytics
            // event is still tracked. Returning false leaves the event unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                with(activity.presenter as SearchPresenter) {
                    // The query is read through the presenter's view; a null view gives an empty
                    // query.
                    val query = view?.getSearchText() ?: ""
                    if (query.isNotBlank()) search(query)
                    AnalyticsManager.trackTealiumSearchClicked(editText, v.text.toString(), "freetext", "", mode = SuggestionsAdapter.Mode.TRANSPARENT)
                }
            }
            return false
        }
    }


    /**
     * Listener for when the user clicks the microphone / cancel icon or the back / close button
     *
     * Params:
     * mode - 0 for the microphone / cancel icon, 1 for the back / close button
     */
    class SearchClickListener(private val mode: Int, private val activity: TransparentSearchActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Only modes 0 and 1 are acted on; any other value does nothing.
            when(mode) {
                0 -> {
                    with(activity.presenter as SearchPresenter) {
                        // An empty field starts voice input. Otherwise the text is cleared, which
                        // fires afterTextChanged and clears the suggestions, and the icon goes
                        // back to the microphone.
                        if ((view?.getSearchText() ?: "").isBlank()) {
                            view?.promptSpeechInput()
                        } else {
                            view?.setSearchText("")
                            view?.showCancelIcon(false)
                        }
                    }
                }
                1 -> activity.finish()
            }
        }
    }

    override fun setSearchText(query: String) {
        binding.stickySearchbar.stickySearchEditText.setText(query)
    }

    override fun showCancelIcon(isCancel: Boolean) {
        // When isCancel is false, the elvis falls back to the microphone drawable.
        binding.stickySearchbar.voiceIcon.setImageDrawable(applicationContext.getDrawable(isCancel.then { R.drawable.icn_cross } ?: R.drawable.icn_microphone))
    }


}
