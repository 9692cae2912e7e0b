/*
 * Shows a horizontal carousel of event cards loaded from the module's data URL. retrieveData first
 * needs the store list. It uses StoresCache when that is filled and otherwise requests the stores.
 * Either way StoresLoadCallback then runs the module request, which is built as either a
 * store-specific EventPost or a plain body. bindData fills the title, the optional "show all"
 * button and the item width, then swaps in the adapter's items. The nested adapter and view holder
 * size each card from that width and a configured aspect ratio. Scroll, click and view tracking
 * are routed through the TrackableModule helpers.
 */
package com.norralix.android.homescreen.modules

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norralix.android.ApiRequest
import settings.NNSettingsFloat
import settings.NNSettingsInt
import settings.NNSettingsUrl
import app.compose.extensions.appContext
import com.app.core.databinding.ItemStoreEventBinding
import com.app.core.databinding.ModuleScrollBinding
import com.app.core.homescreen.modules.EventClickListener
import com.app.core.homescreen.modules.ImageLoadCallback
import com.app.core.homescreen.modules.ScrollListener
import com.app.core.homescreen.modules.ShowAllClickListener
import com.app.core.homescreen.modules.TrackableModule
import com.app.core.stores.StoresCache
import com.app.core.stores.StoresCache.StoresErrorListener
import com.app.core.stores.StoresCache.StoresLoadCallback
import com.app.core.stores.StoresCache.StoresResponseListener
import com.mobile.framework.components.SpacingItemDecoration
import com.mobile.framework.components.requests.NetworkRequest.ModuleRequestBuilder
import app.mapping.SettingsManager
import app.core.KeyboardUtils
import app.util2.show
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.norralix.android.homescreen.models.BaseModuleRequest
import com.norralix.android.homescreen.models.EventPost
import com.norralix.android.homescreen.models.ScrollModel
import com.norralix.android.stores.models.Store
import com.norralix.android.stores.models.Stores
import com.squareup.picasso.Picasso
import app.util2.orZero
import java.util.concurrent.TimeUnit

class EventsModule(
    context: Context,
    dataBaseUrl: String,
    actionCallback: (String) -> Unit,
) : BaseModule<ScrollModel>(context, dataBaseUrl, actionCallback), TrackableModule {

    private val binding: ModuleScrollBinding = ModuleScrollBinding.inflate(LayoutInflater.from(context), this, false)
    private val adapter: EventsAdapter
    private val trackedItems = mutableSetOf<Map<String, Any>>()

    /**
     * Lists each current adapter item's action in adapter order; it is empty before bindData
     * succeeds.
     */
    override fun getSource(): List<String> = adapter.items.map { it.action() }
    override fun getTrackedItems(): MutableSet<Map<String, Any>> = trackedItems


    init {

        setLayout(binding.root)

        binding.storeEventsList.apply {
            addItemDecoration(SpacingItemDecoration(7, 0, 7, 0, 10))
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Scroll events are forwarded to this module through ScrollListener.
            addOnScrollListener(ScrollListener(this@EventsModule))
        }

        adapter = EventsAdapter()
        binding.storeEventsList.adapter = adapter
    }


    override fun retrieveData() {
        // When a store match is requested, the body carries the store's id, which is null if no
        // store was passed; otherwise a plain BaseModuleRequest is posted. The response comes back
        // to this module as listener, cached for the module's reload time.
        val callback: (Boolean, Store?) -> Unit = { shouldMatchStore, storeByPlcc ->

            val data = if (shouldMatchStore) EventPost(storeByPlcc?.id) else BaseModuleRequest()

            val request = ModuleRequestBuilder(ScrollModel::class.java)
            request.dataUrl = dataUrl
            request.post(data)
            request.module = this
            request.listener = this
            request.homescreenModule = module
            request.cacheMillis = module?.reloadTimeMillis.orZero()
            request.go()
        }

        // Use the cached stores when present, otherwise load them first
        val storesCallback: (Stores) -> Unit = StoresLoadCallback(callback)
        val cachedStores = StoresCache.stores
        if (cachedStores != null) {
            storesCallback(cachedStores)
        } else {
            val storesRequest = ApiRequest(Stores::class.java)
            storesRequest.dataUrl = NNSettingsUrl("StoresURL")
            storesRequest.responseListener = StoresResponseListener(storesCallback)
            storesRequest.errorListener(StoresErrorListener(storesCallback))
            // StoresCacheTime is in seconds; for example, 300 becomes 300000 ms.
            storesRequest.cacheMillis = TimeUnit.SECONDS.toMillis(NNSettingsInt("StoresCacheTime").toLong())
            storesRequest.go()
        }
    }

    override fun bindData(moduleData: ScrollModel): Boolean {
        // Always a `ScrollModel`, the type requested in retrieveData.
        moduleData as ScrollModel

        // A null or empty list returns false before any view is touched, so the previous title and
        // items stay as they were.
        val items = moduleData.getList() ?: return false
        if (items.isEmpty()) return false

        binding.storeEventsTitle.text = moduleData.getTitle()

        // The button is shown only when both its title and its action are non-empty; this method
        // never hides it again.
        if (moduleData.getSecondaryButtonTitle().isNotEmpty() && moduleData.getSecondaryButtonAction().isNotEmpty()) {
            binding.storeEventsButtonText.text = moduleData.getSecondaryButtonTitle()
            binding.storeEventsButton.show()
            binding.storeEventsButton.setOnClickListener(ShowAllClickListener(this, moduleData))
        }

        module?.let { module ->
            val widthPercent = module.getWidth()
            // The width is the module's percentage of the screen width minus 35 dp converted to
            // pixels.
            adapter.itemWidth = SettingsManager.getInstance().screenWidth / 100 * widthPercent - KeyboardUtils.convertDpToPixel(35f)
        }

        // All visible cards are rebound after the item list is replaced wholesale.
        adapter.items = moduleData.getList()
        adapter.notifyDataSetChanged()

        return true
    }

    inner class EventsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Read only when a view holder is created, so holders made before a width change keep
         * their old width.
         */
        var itemWidth = 0
        var items = emptyList<ScrollModel.Item>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return EventViewHolder(ItemStoreEventBinding.inflate(LayoutInflater.from(parent.context), parent, false), itemWidth)
        }

        override fun getItemCount(): Int = items.size.orZero()

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as EventViewHolder
            val data = items[position]

            holder.binding.storeEventTitle.text = data.getTitle()

            // The progress view is shown before every bind because recycled holders may have
            // hidden it.
            holder.binding.storeEventImageProgress.show()
            if (data.getImageURL().isNotEmpty()) {
                Picasso.with(appContext())
                    .load(data.getImageURL())
                    .into(holder.binding.storeEventImage, ImageLoadCallback(holder))
            } else {
                // Clears any image left from a recycled holder and hides the progress view, since
                // no load callback will do it.
                holder.binding.storeEventImage.setImageResource(0)
                holder.binding.storeEventImageProgress.visibility = View.GONE
            }
            // The listener gets the adapter, the item and its position.
            holder.binding.root.setOnClickListener(EventClickListener(this, data, position))
        }
    }

    class EventViewHolder(val binding: ItemStoreEventBinding, width: Int) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Size the image container to the item width and the configured aspect ratio
            val layoutParams = binding.storeEventImageContainer.layoutParams
            layoutParams.width = width
            // Height is width divided by the ratio and truncated; for example, a width of 600 and
            // a ratio of 1.5 give 400.
            layoutParams.height = (width / NNSettingsFloat("HomescreenEventsImageAspectRatio")).toInt()

            binding.storeEventImageContainer.requestLayout()
        }
    }

    override fun actionToDetail(action: String): String = super.actionToDetail(action)

    override fun trackView(): List<Map<String, Any>> =
        trackCarouselView(module?.description ?: "", binding.storeEventsList.layoutManager as? LinearLayoutManager)

    override fun trackClick(description: String, location: String?, index: Int?) =
        super.trackClick(description, location, index)

    override fun trackCarouselView(description: String, manager: LinearLayoutManager?, index: Int?) =
        super.trackCarouselView(description, manager, index)

    override fun getDescription(): String = module?.description ?: ""
}
