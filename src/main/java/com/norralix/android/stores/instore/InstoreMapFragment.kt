/*
 * Hosts an indoor store map inside a fragment, using a map view and a level badge from the layout,
 * and redraws both whenever the indoor mapping SDK reports configuration, map, POI or level
 * changes. It only builds its views while that SDK is in the RUNNING state, and it registers
 * itself with the configuration manager, data manager, map manager and scale manager. The first
 * global layout selects the per-store default level and fits the map to the view. Callbacks that
 * touch views are posted to the main looper, and listeners are removed in onPause and
 * onDestroyView.
 */
package com.norralix.android.stores.instore

import app.shared.core.ui.utils.ViewUtils
import app.shared.core.stores.pointr.LevelSelectionHost
import app.shared.core.stores.pointr.search.PointrSearchHelper
import app.shared.core.analytics.Analytics
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.crashlytics.android.answers.CustomEvent
import com.brabevel.core.dataaccess.models.DataType
import com.brabevel.core.dataaccess.models.poi.Poi
import com.brabevel.core.management.ConfigurationManagerBase
import com.brabevel.core.management.MapManager
import com.brabevel.core.management.PointrBase
import com.brabevel.core.management.interfaces.DataManager
import com.brabevel.core.management.models.ErrorMessage
import com.brabevel.core.management.models.Facility
import com.brabevel.core.management.models.Venue
import com.brabevel.core.map.interfaces.MapView
import com.brabevel.core.map.interfaces.MapViewProvider
import com.brabevel.core.map.model.MapMode
import com.brabevel.core.map.ui.BasePointrMapView
import com.brabevel.core.map.ui.DrawablePointView
import com.brabevel.core.map.ui.MapDrawable
import com.brabevel.core.nativecore.wrappers.Plog
import com.jalralio.tileview.detail.DetailLevelManager
import com.jalralio.tileview.paths.BasicPathView
import com.norralix.android.R
import kotlinx.android.synthetic.main.fragment_instore_map.*
import kotlin.math.floor
import kotlin.math.log2
import kotlin.math.pow
import settings.NNSettings

/**
 * Implements several SDK listener interfaces, many as empty bodies, so that one fragment instance
 * can be registered with each manager.
 */
class InstoreMapFragment : Fragment(), MapViewProvider, MapManager.Listener, ConfigurationManagerBase.Listener, MapView.Listener, DataManager.Listener, DetailLevelManager.ScaleChangeListener {

    /**
     * Null when the attached context is not a LevelSelectionHost, in which case badge taps do
     * nothing.
     */
    var listener: LevelSelectionHost? = null
    /**
     * Duration in milliseconds for badge fade animations, read from settings with a default of
     * 350.
     */
    val levelFadeTime = NNSettings.NNSettingsInt("InstoreMapsLevelSelectionFadeTime", 350).toLong()
    /**
     * Read once at construction, with a settings key that includes the current store id and falls
     * back to level 0.
     */
    val defaultLevel : Int = NNSettings.NNSettingsInt("storeMapDefaultLevel" + PointrSearchHelper.storeId, 0)


    /**
     * Custom analytics event type that every Crashlytics log call in this fragment uses, with
     * differing keys and values.
     */
    class InstoreMapEvent: CustomEvent("InstoreMapConfig")

    /**
     * Builds a pin view only for Poi drawables while the fragment still has an activity, and
     * returns null otherwise.
     */
    override fun viewForDrawable(mapDrawable: MapDrawable?): View? {
        val activity = ViewUtils.safeActivity(this)
        return if (activity != null && mapDrawable is Poi) {
            InstoreMapPoiPinView(activity).also { it.setupWithPoi(mapDrawable) }
        } else null
    }

    fun isPointrNotRunning() = PointrSearchHelper.pointr?.state != PointrBase.State.RUNNING

    fun runOnMainThread(action: () -> Unit) {
        // A new Handler is created for each call and the action is always posted, so it runs later
        // even when the caller is already on the main thread.
        Handler(Looper.getMainLooper()).post { action() }
    }

    fun refreshPoiDrawables() {
        // Only POIs of the included types, plus the selected POI, are drawn
        val poiTypeInclusionList = NNSettings.NNSettingsList("PointrPOITypeInclusionList", String::class.java)

        // filterNot of "not included and not selected" keeps a POI if its type is in the inclusion
        // list or if it is the selected POI.
        PointrSearchHelper.poiForLevel(instore_map_view.currentLevel)
                .filterNot { !poiTypeInclusionList.contains(it.getType()) && it != PointrSearchHelper.selectedPoi }
                .forEach { instore_map_view.addDrawable(it) }

        // Drawables are realigned and the view is refreshed only after all POIs for the level have
        // been added.
        instore_map_view.realignDrawables()
        instore_map_view.refreshView()
    }

    override fun lineViewForDrawable(mapDrawable: MapDrawable?): BasicPathView.CustomDrawablePath? {
        return null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Safe cast: a host activity that does not implement LevelSelectionHost leaves listener
        // null instead of throwing.
        listener = context as? LevelSelectionHost
    }

    override fun onConfigurationUpdate() {

        ViewUtils.logToCrashlytics(InstoreMapEvent(), "configUpdateSuccess", true.toString())

        runOnMainThread {
            // A null level list ends the block without changes or logging, while an empty list
            // logs a warning first.
            val levels = PointrSearchHelper.levelList ?: return@runOnMainThread
            if (levels.isEmpty()) {
                Plog.w("Levels are empty, map view cannot update maps")
                return@runOnMainThread
            }

            if (instore_map_view.currentLevel in levels) {
                /* If the current level is present in the level list, then update map for the current level */
                instore_map_view.updateMapForCurrentLevel()
            } else {
                /* If the current level is not present in the level list, then select the first level in the list */
                instore_map_view.currentLevel = levels[0]
                // level is the getter declared below, so it already returns levels[0], which was
                // assigned on the line above.
                instore_map_level_selection_view.applyContentAsView(level)
            }

            // Refresh the map view
            instore_map_view.refreshView()
        }
    }

    override fun onConfigurationUpdateFail() {
        // Uses the same key as the success path in onConfigurationUpdate, with the value "false".
        ViewUtils.logToCrashlytics(InstoreMapEvent(), "configUpdateSuccess", false.toString())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_instore_map, container, false)
        if (isPointrNotRunning()) {
            Plog.e("Pointr SDK is not running yet, cannot initialize the instore_map_view. Please start the Pointr SDK.")
            // Returning null means there is no view, so the framework skips onViewCreated, and
            // later lifecycle methods must check for view == null.
            return null
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without a view the synthetic map references cannot be resolved, and no listeners were
        // registered here.
        if (view == null) return
        instore_map_view.setMapViewProvider(null)
        instore_map_view.removeListener(this)
        instore_map_view.destroy()
        unregisterListeners()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun didReceiveDoubleFingerTap(pointrMapView: BasePointrMapView?, event: MotionEvent?) {
        with (instore_map_view) {
            // Worked numbers: scale 1 gives log2(2)=1 and new scale 0.5, scale 0.5 gives 1.0,
            // scale 0.25 gives 2.0, and scale 0.75 gives floor(log2 1.5)=0, which is 1.0.
            val newScale = 0.5.pow(floor(log2(2.0 * scale))).toFloat()
            // Turns the tap position into map coordinates by adding scroll and removing the view
            // offset, and uses 0 when the event is null.
            val x = (scrollX + (event?.x ?: 0f) - offsetX).toInt()
            val y = (scrollY + (event?.y ?: 0f) - offsetY).toInt()

            smoothScaleFromFocalPoint(x, y, newScale)
        }
    }

    override fun onMapLevelChangedTo(pointrMapView: BasePointrMapView?, newLevel: Int) {
        // The data manager is told about the level change right away, while the POI redraw is
        // posted to the main thread.
        PointrSearchHelper.pointr?.dataManager?.handleMapViewLevelChange(newLevel)
        runOnMainThread {
            refreshPoiDrawables()
        }
    }

    override fun onMapsUpdated() {
        ViewUtils.logToCrashlytics(InstoreMapEvent(), "mapsUpdated", "General")
    }

    override fun onPause() {
        super.onPause()
        // Matches onDestroyView: if onCreateView returned null, there is nothing to pause.
        if (view == null) return

        unregisterListeners()

        instore_map_view.pause()
        // Pauses the shared SDK instance as well as this map view, and onResume resumes both.
        PointrSearchHelper.pointr?.pause()

    }

    fun onPoiUpdated() {
        ViewUtils.logToCrashlytics(InstoreMapEvent(), "poiUpdated", "General")

        runOnMainThread {
            refreshPoiDrawables()
        }
    }

    override fun onResume() {
        super.onResume()
        // Returns before any view access when the SDK is not running, so listeners stay
        // unregistered.
        if (isPointrNotRunning()) {
            return
        }

        // Resume the map view and reload the map for the current level
        instore_map_view.resume()
        // Reloads the current level's map each time the fragment resumes, not only on first
        // display.
        instore_map_view.updateMapForCurrentLevel()

        PointrSearchHelper.pointr?.resume()
        registerListeners()
    }

    override fun onScaleChanged(scale: Float) {
        // The level description label is shown only while the zoom scale is below the threshold
        // read from settings.
        instore_map_level_selection_view.showDescriptionLablel(scale < NNSettings.NNSettingsFloat("StoreMapsZoomLevelToHideLevelLabel"))
    }

    override fun didReceiveSingleFingerTap(p0: BasePointrMapView?, p1: MotionEvent?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isPointrNotRunning()) {
            Plog.e("Pointr SDK is not running yet, cannot initialize the instore_map_view. Please start the Pointr SDK.")
            return
        }

        instore_map_view.setMapViewProvider(this)
        instore_map_view.addListener(this)

        instore_map_view.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes itself first, so this block runs once, after the first layout pass.
                instore_map_view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                instore_map_level_selection_view.apply {
                    applyContentAsView(defaultLevel, true)
                    setOnClickListener {
                        listener?.showLevelSelection(instore_map_view.currentLevel)
                        // Tapping fades the badge out, and the badge becomes visible again when
                        // selectLevel fades it back to alpha 1.
                        animate().alpha(0f).setDuration(levelFadeTime)
                    }
                }

                // Select initial level, setup level badge
                selectLevel(defaultLevel, true)
                // Scaling to fill runs after the default level is selected, inside the same
                // first-layout callback.
                instore_map_view.setScaleForFill()
            }
        })

        registerListeners()
        // The level reported here is the one the map view holds before the deferred layout
        // callback selects the default level.
        Analytics.trackStoreMapsView(PointrSearchHelper.storeName, instore_map_view.currentLevel, null, false)
    }

    override fun onDataManagerBeginProcessingDataForVenue(p0: Venue?, p1: Facility?, p2: DataType?, p3: Boolean) {}

    override fun onDataManagerBeginProcessingMapUpdateForVenue(p0: Venue?, p1: Facility?, p2: Int, p3: DataType?, p4: Boolean) {}

    override fun onDataManagerCompleteAllForVenue(p0: Venue?, p1: Facility?, p2: Boolean, p3: Boolean, p4: MutableList<ErrorMessage>?) {}

    override fun onDataManagerEndProcessingDataForVenue(p0: Venue?, p1: Facility?, p2: DataType?, p3: Boolean, p4: Boolean, p5: MutableList<ErrorMessage>?) {}

    override fun onDataManagerEndProcessingMapUpdateForVenue(p0: Venue?, p1: Facility?, p2: Int, p3: DataType?, p4: Boolean, p5: Boolean, p6: MutableList<ErrorMessage>?) {}

    override fun onDataManagerStartDataManagementForVenue(p0: Venue?, p1: Facility?, p2: Boolean) {}

    override fun onDrawablePointViewTouched(p0: BasePointrMapView?, p1: DrawablePointView?) {}

    override fun onMapModeChangedTo(p0: BasePointrMapView?, mode: MapMode?) {}

    override fun onMapsUpdated(p0: Venue?, facility: Facility?, level: Int, p3: DataType?) {
        ViewUtils.logToCrashlytics(InstoreMapEvent(), "mapsUpdated", "Facility: " + facility?.facilityId)
        runOnMainThread {
            val levels = PointrSearchHelper.levelList ?: return@runOnMainThread
            if (levels.isNotEmpty()) {

                // If the first map hasn't been shown yet and the default level exists
                val level2 = NNSettings.NNSettingsInt("storeMapDefaultLevel" + PointrSearchHelper.storeId, 0)
                // Example: if the first map is not shown yet and levels contain the default level
                // 2, the view jumps to level 2 whatever level was updated.
                if (!instore_map_view.isFirstMapShown && level2 in levels) {

                    // Set to map for default level
                    instore_map_view.currentLevel = level2
                    instore_map_level_selection_view.applyContentAsView(level2, true)
                } else {

                    // Else if the current level is the updated level, then update map for the current level
                    if (instore_map_view.currentLevel == level) {
                        instore_map_view.updateMapForCurrentLevel()
                        instore_map_level_selection_view.applyContentAsView(instore_map_view.currentLevel)
                    }
                }
            }
        }
    }

    override fun onVenueReady(p0: Venue?) {}

    // *******************************
    // ********* UI Helpers **********
    // *******************************

    val level get() = instore_map_view.currentLevel

    /**
     * Order: the data manager is notified, the badge is updated and faded in from 0, and then the
     * map view's level is set and the view is tracked.
     */
    fun selectLevel(level: Int, firstLoad: Boolean = false) {

        // Notify the data manager of the level change
        PointrSearchHelper.pointr?.dataManager?.handleMapViewLevelChange(level)

        // Setup the level badge with the label of the new level
        instore_map_level_selection_view.apply {

            // Change values
            applyContentAsView(level, firstLoad)

            // Fade the new badge in
            alpha = 0f
            animate().alpha(1f).setDuration(levelFadeTime)
        }

        instore_map_view.currentLevel = level
        Analytics.trackStoreMapsView(PointrSearchHelper.storeName, level, null, false)
    }

    // *****************************
    // ********* Listeners *********
    // *****************************

    fun registerListeners() {
        // Each manager is optional through safe calls, but the scale listener needs the map view
        // to exist.
        PointrSearchHelper.pointr?.configurationManager?.addListener(this)
        PointrSearchHelper.pointr?.dataManager?.addListener(this)
        PointrSearchHelper.mapManager?.addListener(this)
        instore_map_view.detailLevelManager.addScaleChangeListener(this)
    }

    /**
     * Must remove exactly the registrations made in registerListeners, and it is called from both
     * onPause and onDestroyView.
     */
    fun unregisterListeners() {
        PointrSearchHelper.pointr?.configurationManager?.removeListener(this)
        PointrSearchHelper.pointr?.dataManager?.removeListener(this)
        PointrSearchHelper.mapManager?.removeListener(this)
        instore_map_view.detailLevelManager.removeScaleChangeListener(this)
    }
}
