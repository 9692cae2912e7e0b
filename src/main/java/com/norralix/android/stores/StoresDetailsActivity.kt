/*
 * Shows one store, identified by the "storeId" extra, as a map or static image with its address,
 * opening hours and buttons that open StoresExtraActivity. onCreate reads the id and, only when
 * Google Play services are available, creates the MapView and requests the map. onMapReady then
 * looks the store up through StoresRepository and centres the camera on it. onResume looks the
 * store up again, removes the spinner and fills the views, and firstLoad decides whether the
 * opening hours are drawn at once or after layout. The MapView's lifecycle calls are forwarded
 * from the matching activity callbacks.
 */
package com.norralix.android.stores

import an.ImageRequest
import an.load
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.stores.models.Store
import com.norralix.android.stores.models.Stores
import fr.PlayServicesHelper
import gr.GrContext
import hp.ActivityStoresDetailsBinding
import hp.ItemOpeningHoursBinding
import app.util2.gone
import app.util2.show
import settings.NNSettingsBool
import settings.NNSettingsLong
import settings.NNSettingsString
import settings.NNSettingsUrl
import app.telnora.BackgroundMode
import so.IconMode
import so.removeSpinner
import so.showSpinner
import yq.StoresRepository

/**
 * [SFBridgeActivity] which displays the details of a single store.
 */
class StoresDetailsActivity : SFBridgeActivity(), OnMapReadyCallback {

    /**
     * Inflated on first access; the insets listener in onCreate is the first use, before
     * setContentView attaches the root.
     */
    private val binding: ActivityStoresDetailsBinding by lazy { ActivityStoresDetailsBinding.inflate(layoutInflater) }

    /**
     * Set only in onMapReady, so before that the camera move in showStoreMap does nothing.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Assigned only when Play services are available; every lifecycle forwarding uses ?. so those
     * calls are skipped without it.
     */
    private var mapView: MapView? = null
    private var tabIndex = 0
    /**
     * Cache for getStores(); it is assigned only inside the repository callback.
     */
    private var stores: Stores? = null
    /**
     * Filled from the "storeId" extra in onCreate; both lookups and the services button use it.
     */
    private var storeId: String = ""

    /**
     * Reset to true on each onResume and cleared by the next fillStoreDetails, so only the first
     * fill after a resume defers the opening hours.
     */
    private var firstLoad: Boolean = true

    companion object {
        /**
         * Create Intent to start this activity.
         * Uses the following [actionParts]:
         * index2: [storeId]
         */
        fun createIntent(activity: Activity, vararg actionParts: String) = Intent(activity, StoresDetailsActivity::class.java).apply {
            // Only the third action part is used. For example, ("a", "b", "42") puts storeId "42",
            // while fewer than three parts set no extra and onCreate then calls finish().
            actionParts.getOrNull(2)?.let { storeId ->
                putExtra("storeId", storeId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pads the app bar by the status bar height so the toolbar sits below it, and returns the
        // insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBarLayout) { view, insets ->
            view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
            insets
        }
        delegate.setContentView(binding.root)
        showSpinner(true)
        // The elvis branch runs only when the extra is absent; finish() does not end onCreate, so
        // the setup below still runs.
        intent?.getStringExtra("storeId")?.let {
            storeId = it
        } ?: run {
            finish()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val playServicesAvailable = PlayServicesHelper.isGooglePlayServicesAvailable(applicationContext)
        if (playServicesAvailable) {
            mapView = binding.map
            mapView?.apply {
                // MapView needs its own onCreate before getMapAsync; the map is delivered to
                // onMapReady on this activity.
                onCreate(savedInstanceState)
                getMapAsync(this@StoresDetailsActivity)
            }
            MapsInitializer.initialize(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        googleMap.uiSettings.apply {
            isCompassEnabled = false
            isMyLocationButtonEnabled = false
            // The map is a fixed preview; tapping the map label opens an external map instead.
            setAllGesturesEnabled(false)
        }

        // If no store matches storeId, the camera is not moved.
        StoresRepository.getStores { stores ->
            stores.firstOrNull { it.id == storeId }?.let { showStoreMap(it) }
        }
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Set before the lookup so that the fill triggered by this resume posts the opening hours.
        firstLoad = true
        mapView?.onResume()
        StoresRepository.getStores { stores ->
            removeSpinner()
            // The spinner is removed even when no store matches, and the details then stay
            // unfilled.
            stores.firstOrNull { it.id == storeId }?.let { fillStoreDetails(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    /**
     * Fills the address, opening hours and the links to the store's extra pages.
     */
    private fun fillStoreDetails(store: Store) {
        binding.address.text = store.address
        binding.mapLabel.apply {
            text = NNSettingsString("ClickAndCollectMapLabelText")
            setOnClickListener {
                // Builds a geo: URI from the coordinates; for example, lat 48.85 and lng 2.35 give
                // "geo:48.85,2.35", which is passed to whichever app handles ACTION_VIEW.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:${store.latDouble},${store.lngDouble}")))
            }
        }
        // The seasonal-hours link is only ever shown here; when the setting is off, the view keeps
        // its inflated state.
        if (NNSettingsBool("DisplayStoresSeasonalHours")) {
            // The {STORENAME} placeholder in the configured URL is replaced by the store's name.
            val seasonalHoursUrl = NNSettingsUrl("StoreSeasonalOpeningHoursURL", mapOf("{STORENAME}" to store.name))
            binding.seasonalHours.apply {
                text = NNSettingsString("SeasonalOpeningHoursLabelText")
                show()
                setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(seasonalHoursUrl))) }
            }
        }
        binding.openingHoursTitle.text = NNSettingsString("StoreOpeningHoursTitle")
        // On the first load the container is filled once it has been laid out
        if (firstLoad) {
            // post delays the fill until the container has been laid out.
            binding.openingHours.post { showOpeningHours(store) }
            firstLoad = false
        } else {
            showOpeningHours(store)
        }
        binding.eventsButton.apply {
            text = NNSettingsString("StoreEventsButtonTitle")
            setOnClickListener {
                startActivity(StoresExtraActivity.createIntent(this@StoresDetailsActivity, store.id, STORE_EVENTS))
            }
        }
        binding.restaurantsButton.apply {
            text = NNSettingsString("StoreRestaurantsButtonTitle")
            setOnClickListener {
                startActivity(StoresExtraActivity.createIntent(this@StoresDetailsActivity, store.id, STORE_RESTAURANTS))
            }
        }
        binding.servicesButton.apply {
            text = NNSettingsString("StoreServicesButtonTitle")
            setOnClickListener {
                // Uses the storeId field rather than store.id; the two are equal because the store
                // was matched on that id.
                startActivity(StoresExtraActivity.createIntent(this@StoresDetailsActivity, storeId, STORE_SERVICES))
            }
        }
    }

    /**
     * With Play services, moves the live map to the store at zoom 15 and hides the static image.
     * Without them, it loads a static image whose URL has {STORE_NAME} replaced by the store id
     * and whose endPath is, for id 42, "store_maps/42.webp".
     */
    fun showStoreMap(store: Store) {
        if (PlayServicesHelper.isGooglePlayServicesAvailable(GrContext.appContext())) {
            // If onMapReady has not run yet, googleMap is null and the camera does not move, but
            // the image is still hidden.
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(store.latDouble, store.lngDouble), 15F))
            binding.mapImage.gone()
        } else {
            binding.mapImage.load(
                ImageRequest(
                    fullUrl = NNSettingsUrl("StoreMaps", mapOf("{STORE_NAME}" to store.id)),
                    endPath = "store_maps/%s.webp".format(store.id),
                    date = NNSettingsLong("StoreMapsDate")
                )
            )
            binding.mapImage.show()
        }
    }

    fun showOpeningHours(store: Store) {
        // Cleared first so that repeated resumes do not append duplicate rows.
        binding.openingHours.removeAllViews()

        store.openingHours.forEach { openingHour ->
            val date = mapOf("{START HOUR}" to openingHour.startHour, "{END HOUR}" to openingHour.endHour)
            val openingHoursItem = ItemOpeningHoursBinding.inflate(layoutInflater)
            openingHoursItem.date.text = NNSettingsString("OpeningHoursDayLabel_${openingHour.day}", openingHour.day)
            // The {START HOUR} and {END HOUR} placeholders in the display format are filled from
            // this entry.
            openingHoursItem.times.text = NNSettingsString("StoreOpeningHoursDisplayFormat", date)
            binding.openingHours.addView(openingHoursItem.root, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        }
    }

    /**
     * Returns the cached list. When the cache is null, it asks the repository and stores the
     * result from the callback, so this call returns the list only if that callback ran before the
     * return.
     */
    fun getStores(): List<Store>? {
        if(stores == null){
            StoresRepository.getStores {
                stores = it
            }
        }
        return stores
    }

    override fun setAppWideMessagingComposeView() = setAppWideMessages(binding.appWideMessagingComposeView)

    /**
     * Replaces the app bar's children with a Compose toolbar that has light icons on a transparent
     * background.
     */
    override fun setupToolbar() {
        binding.appBarLayout.removeAllViews()

        binding.appBarLayout.addView(
            ComposeView(this).apply {
                setContent { AppToolbar() }
            }
        )

        toolbarViewModel.updateIconMode(IconMode.LIGHT)
        toolbarViewModel.updateBackgroundMode(BackgroundMode.TRANSPARENT)
    }
}
