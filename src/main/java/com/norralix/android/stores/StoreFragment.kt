/*
 * Loads one store by id and fills its detail screen with image and name, plus a managed map image
 * when Google Play Services are missing. In the same callback it hands the device's last known
 * location, or null without fine-location permission, to a distance callback for that store. The
 * binding exists only between onCreateView and onDestroyView, so the store callback reaches views
 * through safe calls that do nothing once it has been cleared.
 */
package com.norralix.android.stores

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.gms.location.LocationServices
import com.squareup.picasso.Picasso

import core.app.shared.SFConstants
import core.app.shared.databinding.FragmentStoresDetailsBinding
import core.app.shared.helpers.AppHelper
import core.app.shared.media.images.LottieManager
import core.app.shared.stores.StoreDistanceCallback
import core.app.shared.stores.StoreMapRunnable
import core.app.shared.stores.StoresRepository
import core.app.shared.utils.PlayServicesUtils
import core.app.shared.utils.delegates.PropertyDelegate
import core.lib.android.access.permissions.PermissionHelper

import timber.log.Timber
import settings.NNSettings

class StoreFragment : Fragment() {

    companion object

    /**
     * Must be set before onViewCreated, which looks the store up by it.
     */
    private var storeId: String by PropertyDelegate

    private var binding: FragmentStoresDetailsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentStoresDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the destroyed view from being held and turns later binding
        // calls into no-ops.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        StoresRepository.getStoreForId(storeId, { store ->
            // Hands the last known location to the callback, or null when location permission is missing
            val distanceCallback: (Location?) -> Unit = StoreDistanceCallback(this, store)
            // Without permission the callback gets null at once; with it, the fused provider's
            // lastLocation can also deliver null, so the callback handles both cases.
            if (!PermissionHelper.checkGrantedPermission("android.permission.ACCESS_FINE_LOCATION")) {
                Timber.d("Require location permission to sort stores")
                distanceCallback(null)
            } else {
                LocationServices.getFusedLocationProviderClient(AppHelper.appContext())
                    .lastLocation
                    .addOnSuccessListener(distanceCallback)
            }

            // The distance lookup above runs even when detached; all view work below needs the
            // fragment attached.
            if (isAdded) {
                // A null store or image URL counts as empty here, so Picasso is only asked to load
                // a real URL.
                if (!store?.imageUrl.isNullOrEmpty()) {
                    Picasso
                        .with(activity)
                        .load(store?.imageUrl)
                        .into(binding?.storeImage)
                }

                binding?.storeName?.text = store?.formattedName.orEmpty()

                // The map image is only loaded when Play Services are unavailable, named from the
                // store id and fetched from the StoreMaps URL with that id in place of
                // {STORE_NAME}.
                if (!PlayServicesUtils.isGooglePlayServicesAvailable(context)) {
                    binding?.storeMap?.let {
                        LottieManager.loadManagedImage(
                            it,
                            String.format(SFConstants.STORE_MAPS_FILE_FORMAT, store?.id.toString()),
                            NNSettings.NNSettingsUrl(
                                "StoreMaps",
                                mapOf("{STORE_NAME}" to store?.id.toString())
                            ),
                            NNSettings.NNSettingsInt("StoreMapsDate")
                        )
                        // Posting queues StoreMapRunnable on the map view's message queue, so it
                        // runs after the current work, not during the image load call.
                        binding?.storeMap?.post(StoreMapRunnable(this,store))
                    }
                }
            }
        })
    }
}
