/*
 * Shows one store on a Google map. onCreate sets up the layout and the close button, hands the
 * saved state to the MapView, asks for the map asynchronously and reads the Store from the
 * "storeid" intent extra. When the map is ready, onMapReady fetches the store from
 * StoresRepository by that id and places a pin with the camera centred on it. The pause, resume,
 * save and destroy overrides each pass their event on to the same MapView.
 */
package com.norralix.android.stores

import app.util2.orZero
import storelist.StoresRepository
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import ui.binding.ActivityStoreMapBinding

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.norralix.android.R
import com.norralix.android.stores.models.Store

import androidx.core.content.IntentCompat

/**
 * A basic [FragmentActivity][MapActivity] used for viewing a map of a given store.
 */
class MapActivity : FragmentActivity(), OnMapReadyCallback {

    val binding: ActivityStoreMapBinding by lazy { ActivityStoreMapBinding.inflate(layoutInflater) }

    private var storeModel: Store? = null
    private var googleMap: GoogleMap? = null
    /**
     * Assigned only in onCreate, so every later lifecycle override depends on onCreate having run
     * first.
     */
    private lateinit var mapView: MapView

    /**
     * @suppress
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        with(binding) {
            storeMapClose.setOnClickListener { finish() }

            mapView = storeMap
            // The MapView needs onCreate with the saved state before getMapAsync, and it needs the
            // later lifecycle events that the overrides below pass on.
            mapView.onCreate(savedInstanceState)
            mapView.getMapAsync(this@MapActivity)
        }

        // storeModel stays null if the intent is null or has no Store under this key.
        intent?.run {
            storeModel = IntentCompat.getParcelableExtra(this, "storeid", Store::class.java)
        }
        MapsInitializer.initialize(this)
    }

    /**
     * @suppress
     */
    public override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    /**
     * @suppress
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        with(googleMap.uiSettings) {
            isCompassEnabled = false
            isMyLocationButtonEnabled = false
        }

        // The result comes back in a callback, so the map is read again from the field instead of
        // the parameter.
        StoresRepository.getStoreById(storeModel?.id.orEmpty()) {
            // A null store still produces a marker, at the coordinates given by orZero.
            val storeLocation = LatLng(it?.latDouble.orZero(), it?.lngDouble.orZero())
            this.googleMap?.run {
                addMarker(MarkerOptions().position(storeLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_store_map_pin)))
                // moveCamera jumps to the pin without animation and sets zoom level 15 in the same
                // step.
                moveCamera(CameraUpdateFactory.newLatLngZoom(storeLocation, 15f))
            }
        }
    }

    /**
     * @suppress
     */
    public override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * @suppress
     */
    public override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    /**
     * @suppress
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    companion object {
        private const val ZERO = 0
    }

}
