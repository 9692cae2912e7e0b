package com.norralix.android.stores.instore

import app.base.core.utils.view.ViewUtils
import app.base.core.stores.maps.LevelSelectionHost
import app.base.core.stores.maps.LevelSelectionListener
import app.base.core.stores.maps.StoreMapsEventListener
import app.base.core.stores.maps.pointr.PointrSearchHelper
import app.base.core.logging.Analytics
import app.base.core.databinding.InstoreToolbarSearchBinding
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.brabevel.core.map.ui.PointrMapView
import com.norralix.android.R
import com.norralix.android.base.TelnoRa
import com.norralix.android.stores.instore.search.StoreMapSearchActivity

/**
 * Hosts the [InstoreMapFragment] and holds logic that cannot be held by the fragment alone.
 */
class InstoreMapActivity : TelnoRa(), LevelSelectionHost, LevelSelectionListener, StoreMapsEventListener {

    // region Variables
    //================================================================================
    private var searchBarBinding: InstoreToolbarSearchBinding? = null
    /** The search [InputType] waiting for the POIs to load, if any. */
    private var pendingSearchType: InputType = InputType.TYPE_NONE
    //endregion

    // region Overrides
    //================================================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The spinner stays up until onDisplayMap hides it, even if adding the map fails there.
        showSpinner()

        //Check the store ID is valid for the map
        val storeId = intent.getIntExtra("storeId", 1)
        // A missing extra falls back to store ID 1. If initialisation cannot complete, the
        // activity closes before any UI setup.
        if (!PointrSearchHelper.activityInitialisationCanComplete(this, storeId)) {
            finish()
            return
        }

        //Hide toolbar title then setup search bar
        ViewUtils.gone(baseBinding.toolbar.root)
        // The inflate listener must be registered before inflate() below, otherwise
        // searchBarBinding is never bound.
        baseBinding.toolbarSearchBar.viewStub?.setOnInflateListener { _, view ->
            searchBarBinding = DataBindingUtil.bind(view)
            searchBarBinding?.apply {
                backBtn.setOnClickListener { onBackPressed() }
                textBar.setOnClickListener { startSearch(InputType.TYPE_TEXT) }
                textIcon.setOnClickListener { startSearch(InputType.TYPE_TEXT) }
                voiceIcon.setOnClickListener { startSearch(InputType.TYPE_VOICE) }
            }
        }
        baseBinding.toolbarSearchBar.viewStub?.inflate()
    }

    override fun onResume() {
        super.onResume()
        // Map events are only received while resumed. onPause unregisters this activity.
        PointrSearchHelper.setStoreMapsEventListener(this)
    }

    override fun onPause() {
        super.onPause()
        PointrSearchHelper.setStoreMapsEventListener(null)
    }

    override fun onStop() {
        super.onStop()

        //Deselect current POI (if any)
        PointrSearchHelper.selectedPoi = null
    }

    override fun onDisplayMap() {
        try {
            // commitNow makes the fragment findable straight away, which the refresh check below
            // relies on.
            supportFragmentManager.beginTransaction()
                    .add(R.id.base_content, InstoreMapFragment())
                    .commitNow()
        } catch (e: Exception) {
            Analytics.logException(e)
            PointrSearchHelper.showUnrecoverableErrorAlert(this)
        }

        //If POIs already loaded then refresh map
        val areLoaded = PointrSearchHelper.allPois?.isNotEmpty() ?: false
        // If POIs arrived before the fragment existed, onPoiUpdated found no fragment to refresh,
        // so the refresh is done here.
        if (areLoaded) {
            findMapFragment()?.onPoiUpdated()
        }

        hideSpinner()
    }

    override fun onPoiUpdated() {
        //Start the pending search if any
        if (pendingSearchType != InputType.TYPE_NONE) {
            // Resumes a search that startSearch deferred because the POI list was still empty.
            startSearch(pendingSearchType)
            pendingSearchType = InputType.TYPE_NONE
            hideSpinner()
        }

        //Refresh pois if map fragment is loaded
        findMapFragment()?.run {
            ViewUtils.logToCrashlytics(InstoreMapFragment.InstoreMapEvent(), "poiUpdated", "General")
            runOnMainThread(RefreshPoisAction(this))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 5769 is the request code startSearch uses for the store map search.
        if (requestCode == 5769) {
            if (resultCode == Activity.RESULT_OK) {
                val mapFragment = findMapFragment() ?: return
                val poi = PointrSearchHelper.selectedPoi
                if (poi != null) {
                    //Remove and re-add previously cleared POI, if any exists
                    PointrSearchHelper.previouslySelectedPoi?.let {
                        mapFragment.requireView().findViewById<PointrMapView>(R.id.instore_map_view).run {
                            removeDrawable(it)
                            addDrawable(it)
                        }
                    }

                    //Get level to slide to
                    val level = poi.level
                    mapFragment.requireView().findViewById<LevelSelectionView>(R.id.instore_map_level_selection_view).applyContentAsView(level)

                    //Remove the POI from the level and bring it back in with the positioning
                    mapFragment.requireView().findViewById<PointrMapView>(R.id.instore_map_view).run {
                        removeDrawable(poi)

                        // The level is switched before sliding, so the centred position is on the
                        // POI's level.
                        currentLevel = level
                        slideToAndCenterWithScale(poi.position.x, poi.position.y, minZoomScale)

                        addDrawable(poi)
                        realignDrawables()
                    }
                }
            }
        }
    }

    override fun selectedLevel(level: Int) {
        findMapFragment()?.selectLevel(level)
    }

    override fun showLevelSelection(currentLevel: Int?) {
        // A null current level creates no dialog, so nothing is shown.
        InstoreLevelSelectionDialogFragment.createInstance(currentLevel)?.show(supportFragmentManager, null)
    }

    override fun showSpinner() {
        super.showSpinner()
        // searchBarBinding is still null during onCreate's first showSpinner call, so the mic icon
        // is only toggled once the search bar has been inflated.
        searchBarBinding?.let { ViewUtils.hide(it.micIconCallback) }
    }

    override fun hideSpinner() {
        super.hideSpinner()
        searchBarBinding?.let { ViewUtils.show(it.micIconCallback) }
    }
    //endregion

    // region Private functions
    /**
     * Opens the store map search, or defers it until the POIs are loaded.
     *
     * @param searchType The selected [InputType].
     */
    private fun startSearch(searchType: InputType) {
        val pois = PointrSearchHelper.poiTypes.poiList
        // A null or empty POI list defers the search. The spinner stays visible until onPoiUpdated
        // starts it.
        if (pois.isNullOrEmpty()) {
            pendingSearchType = searchType
            showSpinner()

        } else {
            val store = PointrSearchHelper.storeName ?: ""
            val map = findMapFragment()?.requireView()?.findViewById<PointrMapView>(R.id.instore_map_view)
            // Without a map view the search opens on level 0.
            val level = map?.currentLevel ?: 0

            val intent = StoreMapSearchActivity.createIntent(this, store, level, searchType)
            startActivityForResult(intent, 5769)
        }
    }

    /**
     * Attempts to get the current [InstoreMapFragment].
     *
     * @return The [InstoreMapFragment], if it exists.
     */
    private fun findMapFragment(): InstoreMapFragment? {
        return supportFragmentManager.fragments.firstOrNull { fragment -> fragment is InstoreMapFragment } as? InstoreMapFragment
    }
    //endregion

    // region Companion object
    //================================================================================
    /**
     * Creates a new [Intent] for this activity.
     *
     * @param context The [Context] to create the [Intent] from.
     * @param actionParts Optional parameters; when more than two are given, the first is the store ID.
     * @return The created [Intent].
     */
    companion object COMPANION {
        @JvmStatic
        fun createIntent(context: Context, vararg actionParts: String) = Intent(context, InstoreMapActivity::class.java).apply {
            // The store ID is only set with three or more parts. For example, ("12", "a", "b")
            // gives storeId 12, while two parts give none and onCreate falls back to 1. A
            // non-numeric first part makes toInt throw NumberFormatException.
            if (actionParts.isNotEmpty() && actionParts.size > 2) putExtra("storeId", actionParts[0].toInt())
        }
    }
    //endregion

    // region Enum class
    //================================================================================
    /**
     * Holds all possible input types for the store map search.
     */
    enum class InputType {
        TYPE_NONE, TYPE_TEXT, TYPE_VOICE
    }
    // endregion
}
