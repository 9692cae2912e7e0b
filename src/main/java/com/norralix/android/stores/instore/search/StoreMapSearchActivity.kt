/*
 * Runs search for points of interest on an in-store map. Typed text, voice results, suggestion
 * events and category taps all end in performSearch. It asks PointrSearchHelper for matches and
 * hands searchAdapter either the matches or the raw query, showing or hiding the horizontal
 * category list. Toolbar listeners are attached only when the toolbar view stub inflates, so
 * toolbarBinding is null until then and every use is null-checked. Event bus handlers receive
 * events only between onStart and onStop, and picking a suggestion stores the selected point,
 * saves history and finishes with RESULT_OK.
 */
package com.norralix.android.stores.instore.search

import settings.NNSettingsInt
import settings.NNSettingsString
import app.util2.gone
import app.util2.goneIf
import app.util2.show
import app.util2.showIf
import com.norralix.android.searchhistory.SearchManager
import com.norralix.android.searchhistory.suggestions.events.SuggestionClickEvent
import com.norralix.android.storemaps.pointr.helpers.PointrSearchHelper
import com.norralix.android.storemaps.pointr.search.PoiListAdapter
import com.norralix.android.storemaps.pointr.search.PoiListAdapter.PointOfInterestClickEvent
import com.norralix.android.storemaps.pointr.search.SearchAdapter
import com.norralix.android.storemaps.pointr.search.SearchSuggestions.SearchSuggestionEvent
import com.norralix.android.analytics.Analytics
import com.norralix.android.ui.speech.SpeechDialog
import com.norralix.android.databinding.ActivityStoreMapSearchBinding
import com.norralix.android.databinding.ToolbarSearchBinding
import permissions.PermissionCallback as PermissionListener
import permissions.PermissionsManager as PermissionManager
import app.util2.DisplayUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabevel.core.poi.models.PoiContainer
import com.norralix.android.R
import com.norralix.android.base.TelnoRa
import com.norralix.android.search.model.Result
import com.norralix.android.stores.instore.InstoreMapActivity

class StoreMapSearchActivity : TelnoRa(),
    TextView.OnEditorActionListener, View.OnClickListener, TextWatcher, SpeechDialog.SpeechResultListener
{
    private val TAG: String = StoreMapSearchActivity::class.java.simpleName
    private lateinit var binding: ActivityStoreMapSearchBinding
    private var toolbarBinding: ToolbarSearchBinding? = null

    private var searchAdapter: SearchAdapter = SearchAdapter()
    private var poiAdapter: PoiListAdapter = PoiListAdapter()

    // One recognizer is shared by every speech dialog: onResetSpeech restarts it, the dialog's
    // cancel listener cancels it, and onDestroy releases it.
    private val speechRecognizer: SpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.dropBreadCrumb(TAG, "Entered Store Mode Search", "")

        binding = ActivityStoreMapSearchBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        with(binding) {
            toolbarContainer.toolbarInitialBinding?.root?.gone()
            // This listener has to be registered before inflate() is called below; otherwise
            // toolbarBinding is never bound and none of the toolbar listeners get attached.
            toolbarContainer.toolbarInitialCategoryTree.viewStub?.setOnInflateListener { _, inflated ->
                toolbarBinding = DataBindingUtil.bind(inflated)
                toolbarBinding?.run {

                    toolbarBack.setOnClickListener(this@StoreMapSearchActivity)
                    toolbarSearchClear.setOnClickListener(this@StoreMapSearchActivity)
                    searchInput.addTextChangedListener(this@StoreMapSearchActivity)
                    searchInput.setOnEditorActionListener(this@StoreMapSearchActivity)
                    // Mode 0 runs a search on the current text without saving history.
                    searchInput.setOnClickListener(SearchFieldClickListener(0, this@StoreMapSearchActivity))

                    searchInput.clearFocus()
                    // Gaining focus resets the adapter's focus state and sets the category
                    // selection to -1, so no category stays selected.
                    searchInput.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) return@setOnFocusChangeListener

                        searchAdapter.onSearchFocusChanged()
                        poiAdapter.selectedPosition = -1
                        poiAdapter.notifyDataSetChanged()
                    }

                    searchInput.hint = NNSettingsString("StoreMapSearchPlaceholderText")

                    // Mode 1 starts the voice flow through the audio permission request.
                    searchClose.setOnClickListener(SearchFieldClickListener(1, this@StoreMapSearchActivity))
                    toolbarHamburger.gone()
                    toolbarBack.show()
                    toolbarSearchClear.gone()
                }
            }

            toolbarContainer.toolbarInitialCategoryTree.viewStub?.inflate()

            with(storeMapResults) {
                layoutManager = LinearLayoutManager(this@StoreMapSearchActivity, RecyclerView.VERTICAL, false)
                adapter = searchAdapter
            }

            with(storeMapFilterList) {
                layoutManager = LinearLayoutManager(this@StoreMapSearchActivity, RecyclerView.HORIZONTAL, false)
                adapter = poiAdapter
            }

            // The extra holds the enum name written by createIntent; in voice mode the permission
            // flow starts right away, with no tap needed.
            val inputType = InstoreMapActivity.InputType.valueOf(intent.getStringExtra("com.norralix.android.stores.instore.key_search_type"))
            if (inputType == InstoreMapActivity.InputType.TYPE_VOICE) {
                searchAdapter.onSearchFocusChanged()
                requestAudioPermission()
            }
        }
    }

    // mode selects the action: 0 searches, 1 starts voice input, and any other value throws
    // IllegalStateException on click.
    class SearchFieldClickListener(private val mode: Int, private val activity: StoreMapSearchActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            when (mode) {
                0 -> {
                    activity.performSearch(activity.toolbarBinding?.searchInput?.text.toString().trim(), false)
                }
                1 -> {
                    activity.requestAudioPermission()
                }
                else -> throw IllegalStateException()
            }
        }
    }

    private fun requestAudioPermission() {
        PermissionManager.requestPermission(Manifest.permission.RECORD_AUDIO, PermissionCallback(this))
    }

    class PermissionCallback(private val activity: StoreMapSearchActivity) : PermissionListener {
        /**
         * Once granted, hides the keyboard, shows the dialog, routes its results to the activity
         * and its cancel to the recognizer, then starts listening. A denial does nothing.
         */
        override fun onPermissionsGranted() {
            DisplayUtils.hideKeyboard(activity, activity.binding.storeMapResults)
            SpeechDialog(activity).let { speechDialog ->
                speechDialog.showSpeechDialog()
                speechDialog.resultListener = activity
                speechDialog.cancelListener = SpeechCancelListener(this)
                activity.onResetSpeech(speechDialog)
            }
        }

        override fun onPermissionsDenied() { }

        class SpeechCancelListener(private val permissionCallback: PermissionCallback) :
            DialogInterface.OnCancelListener {
            override fun onCancel(di: DialogInterface?) {
                // Cancelling the dialog stops the shared recognizer so it does not keep delivering
                // results.
                permissionCallback.activity.speechRecognizer.cancel()
            }
        }
    }

    /**
     * Speech recognition
     */
    override fun onResetSpeech(dialog: RecognitionListener) {
        // The dialog itself receives the recognition callbacks; each call starts listening again
        // with the free-form language model.
        speechRecognizer.setRecognitionListener(dialog)
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, packageName)
        speechRecognizer.startListening(intent)
    }

    override fun onResults(bundle: List<String>) {
        // Only the first hypothesis is used. An empty list gives null, which performSearch
        // ignores; otherwise the search counts as explicit, so history is saved.
        performSearch(bundle.firstOrNull(), true)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toolbar_back -> {
                onBackPressed()
            }
            R.id.toolbar_search_clear -> {
                // Setting the text to null fires afterTextChanged with empty text, which also
                // resets the adapter.
                toolbarBinding?.searchInput?.text = null
                binding.storeMapFilterList.show()
                searchAdapter.reset()
                DisplayUtils.hideKeyboard(this, toolbarBinding?.searchInput)
            }
            R.id.toolbar_search_close -> {
                DisplayUtils.hideKeyboard(this, toolbarBinding?.searchInput)
                finish()
            }
        }
    }

    // Only the keyboard's search action is consumed; other actions return false so default
    // handling still runs.
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val searchText: String = v.text.toString()
            performSearch(searchText, true)
            handled = true
        }
        return handled
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }

    override fun afterTextChanged(s: Editable) {
        with(toolbarBinding) {
            if (this == null) return@with
            // These two lines switch the clear and close buttons against each other, depending on
            // whether the field is empty.
            toolbarSearchClear.goneIf { s.isEmpty() } ?: toolbarSearchClear.show()
            searchClose.showIf { s.isEmpty() } ?: searchClose.gone()
        }
        if (s.isEmpty()) {
            searchAdapter.globalReset()
            searchAdapter.reset()
        }

        // With the value 2, typing "a" runs no search, while "ab" runs a live search that saves no
        // history.
        val minimumText = NNSettingsInt("StoreMapsGetSuggestionsAfterCount", 2)
        if (s.length >= minimumText)
            performSearch(s.toString(), false)
    }

    // forceNavigate marks an explicit submission as opposed to a live search while typing.
    private fun performSearch(queryValue: String?, forceNavigate: Boolean) {
        val query = queryValue.orEmpty()
        // A null or empty query returns before any adapter, history or analytics change.
        if (query.isEmpty()) return

        val results = PointrSearchHelper.instance.poiForSearch(query)

        when {
            // With no match, the adapter is given the query string itself and the category list is
            // hidden.
            results.isEmpty() -> {
                searchAdapter.submitList(query)
                binding.storeMapFilterList.gone()
            }
            else -> {
                binding.storeMapFilterList.show()
                searchAdapter.reset()

                // This shadows the outer results; the checks below still read the outer, unmapped
                // list.
                val results = results.map { Result.Item(it) }
                searchAdapter.submitList(results)
            }
        }

        if (forceNavigate) {
            // Only explicit submissions are saved under "maps_search_history" and close the
            // keyboard.
            SearchManager.saveSearch("maps_search_history", query)
            DisplayUtils.hideKeyboard(this, toolbarBinding?.searchInput)
        }
        // Explicit searches are always logged; live searches are logged only when they find
        // nothing. Typing "xy" with no hits logs once per keystroke past the threshold. The level
        // falls back to 0 when the extra is missing.
        if (forceNavigate || results.isEmpty()) {
            Analytics.trackStoreMapsView(
                intent.getStringExtra("com.norralix.android.stores.instore.key_name"),
                intent.getIntExtra("com.norralix.android.stores.instore.key_level", 0),
                query,
                results.isEmpty()
            )
        }
    }

    @Subscribe fun onSuggestionClickEvent(event: SuggestionClickEvent) {
        // setText fires afterTextChanged, which may run a live search before this explicit one.
        toolbarBinding?.searchInput?.setText(event.text)
        performSearch(event.text, true)
    }

    @Subscribe fun onSearchSuggestionSelected(event: SearchSuggestionEvent) {
        // The current selection is kept as the previous one before being replaced. The new
        // selection is set only when both pointr and poiManager are non-null.
        PointrSearchHelper.previousSelectedPoi = PointrSearchHelper.instance.selectedPoi
        PointrSearchHelper.instance.pointr?.poiManager?.let { it.selectedPoi = PoiContainer(event.poi) }
        SearchManager.saveSearch("maps_search_history", event.poi?.name)

        Analytics.trackStoreMapsView(
            intent.getStringExtra("com.norralix.android.stores.instore.key_name"),
            intent.getIntExtra("com.norralix.android.stores.instore.key_level", 0),
            event.poi?.name,
            false)

        // RESULT_OK tells the caller that a point was chosen.
        setResult(RESULT_OK)
        finish()
    }

    @Subscribe
    fun onHistoryClearedEvent(event: SearchManager.HistoryClearedEvent) {
        searchAdapter.removeHistory()
        DisplayUtils.hideKeyboard(this, toolbarBinding?.searchInput)
    }

    @Subscribe
    fun onPointOfIntListClickEvent(event: PointOfInterestClickEvent) {
        toolbarBinding?.searchInput?.let { input ->
            input.clearFocus()
            input.text = null
        }

        searchAdapter.submitList(event.result)
        searchAdapter.notifyDataSetChanged()
        DisplayUtils.hideKeyboard(this, toolbarBinding?.searchInput)
    }

    override fun onResume() {
        super.onResume()

        // Show the points of interest of the first category by default
        val types = PointrSearchHelper.instance.categoriesList[0].pointrPOITypes.orEmpty()
        val result = Result.SinglePointOfInterest(types)

        onPointOfIntListClickEvent(PointOfInterestClickEvent(result))
    }

    public override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps handlers from running while the
        // activity is not visible.
        EventBus.getDefault().register(this)
    }

    public override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        // The recognizer is released before the superclass tears down the activity.
        speechRecognizer.destroy()
        super.onDestroy()
    }

    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        // Any requested transition is replaced by none, to match the no-animation flag set in
        // createIntent.
        super.overridePendingTransition(0, 0) // no animation;
    }

    companion object {
        /**
         * Writes the three extras that onCreate and the analytics calls read; the input type is
         * stored by enum name so onCreate can restore it with valueOf.
         */
        fun createIntent(context: Context, name: String, level: Int, type: InstoreMapActivity.InputType): Intent {
            return Intent(context, StoreMapSearchActivity::class.java).apply {
                putExtra("com.norralix.android.stores.instore.key_name", name)
                putExtra("com.norralix.android.stores.instore.key_level", level)
                putExtra("com.norralix.android.stores.instore.key_search_type", type.name)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
        }
    }
}
