/*
 * Loads a ScrollModel and shows its items as a single row of images that scrolls sideways, with a
 * title and an optional secondary button. retrieveData posts an empty BaseModuleRequest to dataUrl
 * and registers this module as both response and display callback. bindData later receives the
 * model and copies its list into the adapter, which loads each image with Picasso. The adapter's
 * items list is shared: bindData replaces its contents, and source reads the action of every item
 * from it. trackView and InstagramScrollListener both work from this same RecyclerView and its
 * horizontal LinearLayoutManager.
 */
package com.norralix.android.homescreen.modules

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.framework.core.base.AppContextProvider
import app.util2.gone
import app.util2.show
import com.framework.core.ui.SpacingItemDecoration
import com.framework.core.ui.requests.HomescreenRequest
import app.util2.orZero
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.norralix.android.R
import com.norralix.android.homescreen.models.BaseModuleRequest
import com.norralix.android.homescreen.models.ScrollModel
import com.norralix.android.views.SFTextView
import com.shop.app.databinding.ItemInstagramBinding
import com.shop.app.homescreen.modules.InstagramButtonClickListener
import com.shop.app.homescreen.modules.InstagramImageCallback
import com.shop.app.homescreen.modules.InstagramItemClickListener
import com.shop.app.homescreen.modules.InstagramScrollListener
import com.shop.app.homescreen.modules.TrackableModule
import com.squareup.picasso.Picasso

/**
 * Homescreen module which displays a single line scrolling list of images.
 */
class SFInstagramView(
    context: Context,
    dataBaseUrl: String,
    actionCallback: (String) -> Unit
) : BaseModule<ScrollModel>(context, dataBaseUrl, actionCallback), TrackableModule {

    private val instagramList: RecyclerView
    private val buttonLayout: View
    private val adapter = InstagramAdapter()
    override val trackedItems: MutableSet<Map<String, Any?>> = mutableSetOf()
    /**
     * Recomputed on every read from the adapter's current items, so it is empty until a non-empty
     * bind has happened.
     */
    override val source: List<String>
        get() = adapter.items.map { it.action() }
    /**
     * Gives "" when there is no module or no description, so tracking calls never receive null.
     */
    override val description: String
        get() = module?.description.orEmpty()

    init {
        inflateLayout(R.layout.module_sf_instagram)

        buttonLayout = findViewById(R.id.instagram_button_layout)
        instagramList = findViewById(R.id.instagram_list)
        instagramList.addItemDecoration(SpacingItemDecoration(6, 0, 6, 0, 10))
        // The layout manager is horizontal and not reversed, and it is built with the application
        // context rather than the view's context.
        instagramList.layoutManager = LinearLayoutManager(AppContextProvider.appContext, RecyclerView.HORIZONTAL, false)
        instagramList.adapter = adapter
        // The listener holds this module, so scroll events can reach the module's tracking.
        instagramList.addOnScrollListener(InstagramScrollListener(this))
    }

    // <editor-fold desc="Overrides">

    override fun trackView() = trackCarouselView(description, instagramList.layoutManager as? LinearLayoutManager)

    /**
     * The cache time is the module's reload interval passed through orZero, which covers the case
     * where the module or its interval is absent.
     */
    override fun retrieveData() {
        HomescreenRequest.Builder(ScrollModel::class.java)
            .setUrl(dataUrl)
            .post(BaseModuleRequest())
            .setResponseCallback(this)
            .setDisplayCallback(this)
            .setModule(module)
            .setCacheTime(module?.reloadTimeMillis.orZero())
            .go()
    }

    override fun bindData(moduleData: ScrollModel): Boolean {
        (moduleData as ScrollModel).apply {
            // An empty list returns false before anything is touched, so the title, the adapter
            // rows and the button keep whatever an earlier bind set.
            if (list.isEmpty()) return false

            findViewById<SFTextView>(R.id.instagram_title).text = title
            // The same list instance is cleared and refilled instead of being replaced, so source
            // and the adapter keep reading one shared object; notifyDataSetChanged then redraws
            // every row.
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()

            // Both title and action must be non-empty, for example a title with an empty action
            // hides the button.
            if (secondaryButtonTitle.isNotEmpty() && secondaryButtonAction.isNotEmpty()) {
                findViewById<SFTextView>(R.id.instagram_button).text = secondaryButtonTitle
                buttonLayout.show()
                // Inside apply, this is the ScrollModel, so the listener gets both the view and
                // the model.
                buttonLayout.setOnClickListener(InstagramButtonClickListener(this@SFInstagramView, this))
            } else {
                buttonLayout.gone()
            }

            return true
        }
    }

    override fun actionToDetail(action: String) = com.shop.app.helpers.actionToDetail(action)

    // </editor-fold>

    // <editor-fold desc="Adapter and view holder">

    /**
     * Adapter used to display the Instagram images.
     */
    inner class InstagramAdapter : RecyclerView.Adapter<InstagramViewHolder>() {

        // Filled only by bindData; rows index into it by adapter position.
        var items: MutableList<ScrollModel.Item> = mutableListOf()

        override fun getItemCount() = items.size.orZero()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstagramViewHolder {
            val binding = ItemInstagramBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return InstagramViewHolder(binding)
        }

        override fun onBindViewHolder(holder: InstagramViewHolder, position: Int) {
            val item = items[position]

            // The spinner is shown before every bind, because a recycled holder may still have it
            // hidden from an earlier row.
            holder.binding.instagramImageProgress.show()
            if (item.imageURL.isNotEmpty()) {
                Picasso.with(AppContextProvider.appContext)
                    .load(item.imageURL)
                    .into(holder.binding.instagramImage, InstagramImageCallback(holder))
            } else {
                // Clearing the drawable stops a recycled holder from showing the image of a
                // previous item when this item has no URL.
                holder.binding.instagramImage.setImageDrawable(null)
                holder.binding.instagramImageProgress.gone()
            }

            // The listener is rebuilt on each bind, so it always holds the item and position this
            // holder currently shows.
            holder.binding.instagramImage.setOnClickListener(InstagramItemClickListener(this, item, position))
        }

    }

    /**
     * View holder used for each Instagram image.
     */
    class InstagramViewHolder(val binding: ItemInstagramBinding) : RecyclerView.ViewHolder(binding.root)

    // </editor-fold>

}
