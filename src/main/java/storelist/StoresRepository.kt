package storelist

import com.norralix.android.SFRequest
import com.norralix.android.stores.models.Store
import com.norralix.android.stores.models.Stores
import settings.NNSettingsInt
import settings.NNSettingsUrl
import java.util.concurrent.TimeUnit

/**
 * The stores for the store list and map screens (setting "StoresURL", cached for "StoresCacheTime"
 * seconds, as [StoresViewModel] loads them). A failed load calls back nothing.
 */
object StoresRepository {

    fun getStores(callback: (Stores) -> Unit) {
        SFRequest.init(Stores::class.java)
            .url(NNSettingsUrl("StoresURL"))
            .cache(TimeUnit.SECONDS.toMillis(NNSettingsInt("StoresCacheTime").toLong()))
            .listener { stores -> callback(stores) }
            .go()
    }

    /** The store with [id], or null when the stores hold none. */
    fun getStoreById(id: String, callback: (Store?) -> Unit) = getStores { stores ->
        callback(stores.firstOrNull { it.id == id })
    }
}
