/*
 * Shows the user's wishlist products from WishlistRepository in a horizontal RecyclerView, or an
 * empty-state layout when there are none. Every entry point (init, retrieveData, bindModule and
 * bindData) ends in refreshContent, which reloads the list and switches between the two layouts.
 * The wishListProducts setter notifies the inner adapter, so rows always read the latest list. The
 * TrackableModule overrides hand this module, its description and the recycler's layout manager to
 * AppHelper.NNUtils.
 */
package com.norralix.android.homescreen.modules

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.android.utils.helpers.ViewUtils
import app.util2.gone
import app.util2.show
import com.cyrolor.framework.decorations.SpacingItemDecoration
import com.cyrolor.framework.nnhomescreens.model.HomescreenModule
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.cyrolor.framework.nnviews.imaging.NNImageView
import com.norralix.android.ActionHelper
import com.norralix.android.R
import com.norralix.android.analytics.InteractionTracker
import com.norralix.android.data.WishlistRepository
import com.norralix.android.databinding.ItemWishListModuleBinding
import com.norralix.android.databinding.ModuleWishListBinding
import com.norralix.android.helpers.AppHelper
import com.norralix.android.home.common.TrackableModule
import com.norralix.android.homescreen.models.ScrollModel
import com.norralix.android.wishlist.model.WishlistProduct
import settings.NNSettings

/**
 * The implemented view for a Wishlist Module.
 */
@SuppressLint("ViewConstructor")
class WishListModule(context: Context, dataBaseUrl: String, actionCallback: ((action: String) -> Unit)) : BaseModule<ScrollModel>(context, dataBaseUrl, actionCallback), TrackableModule {
    /**
     * Inflated without attaching to this view; init hands the root to setLayout instead.
     */
    private val binding: ModuleWishListBinding = ModuleWishListBinding.inflate(LayoutInflater.from(context), this, false)
    private val adapter = WishListAdapter()

    /**
     * Position reported for the view-all click tracking, which has no row index of its own.
     */
    companion object { val defaultPosition = 0 }

    private var wishListProducts = listOf<WishlistProduct>()
        set(value) {
            field = value
            // Every assignment rebinds all rows, even when the new list equals the old one.
            adapter.notifyDataSetChanged()
        }

    /**
     * Returned by reference from getTrackedItems, so callers fill it directly; being a set, equal
     * maps are stored once.
     */
    private val trackedItems = mutableSetOf<Map<String, Any>>()

    init {
        setLayout(binding.root)

        val itemDecoration: RecyclerView.ItemDecoration = SpacingItemDecoration(8, 0, 7, 0, 10)

        binding.moduleWishListRecyclerView.apply {
            this.addItemDecoration(itemDecoration)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {})
            // trackView relies on this being a LinearLayoutManager.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@WishListModule.adapter
        }

        binding.wishlistEmptyLayout.setOnClickListener { }

        // Runs after the recycler has its adapter, so the setter's notify reaches an attached
        // adapter.
        refreshContent()
    }

    private fun sendHomePageTrackingWithAction(action: String, type: String, position: Int) {
        // Reports the click with this class's simple name as the module name.
        AppHelper.NNUtils.sendHomePageTrackingInfoWith(position, WishListModule::class.java.simpleName, type, action, false, module)
    }

    private fun getEmptyWishListMessage(): SpannableString {
        val spannable = SpannableString(NNSettings.NNSettingsString("HomeScreenEmptyWishListMessage"))
        val iconPlaceHolderString = NNSettings.NNSettingsString("EmptyWishlistIconPlaceHolder")
        // indexOf gives -1 when the placeholder is missing; then no drawable is loaded and the
        // text is returned without a span.
        val start = spannable.toString().indexOf(iconPlaceHolderString)
        val end = start + iconPlaceHolderString.length
        val img: Drawable? = if (start >= 0) ViewUtils.drawable(context, R.drawable.icn_wishlist_add_off) else null
        img?.let {
            // The icon is a square as tall as one subtitle line, e.g. a lineHeight of 48 gives a
            // 48x48 box, so it sits inline with the text.
            it.setBounds(0, 0, binding.wishlistEmptySubtitle.lineHeight, binding.wishlistEmptySubtitle.lineHeight)
            // The image span covers the placeholder's characters from start up to end.
            spannable.setSpan(ImageSpan(it), start, end, 0)
        }

        return spannable
    }

    //--------------------------------------
    // Override Methods
    //--------------------------------------

    override fun retrieveData() = refreshContent()

    override fun bindModule(module: HomescreenModule) {
        super.bindModule(module)

        binding.wishlistEmptyLayout.setOnClickListener { }

        // Rebinding to another module reloads the products and rebuilds the visible layout.
        refreshContent()
    }

    override fun bindData(moduleData: ScrollModel): Boolean {
        // The type argument already makes this a `ScrollModel`, so the cast checks nothing. The
        // products themselves always come from WishlistRepository.
        moduleData as ScrollModel

        refreshContent()

        // Always reports a successful bind.
        return true
    }

    //--------------------------------------
    // Public Methods
    //--------------------------------------

    /** Refreshes content for current module. */
    fun refreshContent() {
        // take keeps at most the configured count; a larger count keeps the whole list, and 0
        // leads to the empty state.
        wishListProducts = WishlistRepository.getProducts().take(NNSettings.NNSettingsInt("HomeScreenMaxWishListItems"))

        if (wishListProducts.isEmpty()) {
            binding.moduleWishListLayout.visibility = View.GONE
            binding.wishlistEmptyLayout.show()
            // The message is rebuilt on each empty refresh so the icon matches the current
            // subtitle line height.
            binding.wishlistEmptySubtitle.text = getEmptyWishListMessage()
        } else {
            binding.moduleWishListLayout.show()
            binding.wishlistEmptyLayout.gone()

            // Set again on each non-empty refresh, replacing the previous listener.
            binding.wishlistViewAllButton.setOnClickListener {
                val action = ActionHelper.buildAction("GOTO_WISHLIST")
                performAction(action)

                // Inside this lambda `this` is the module, so the simple name is WishListModule.
                InteractionTracker.trackInteraction(this::class.java.simpleName, "INTERACTION_WISH_LIST_HOME_SCREEN_VIEW_ALL_CLICKED", "INTERACTION_FEATURE_WISHLIST_HOMESCREEN_MODULE", "")
                sendHomePageTrackingWithAction(NNSettings.NNSettingsString("HomepageTrackingWishlistViewWishlist"), NNSettings.NNSettingsString("HomepageTrackingWishlistEmptyType"), defaultPosition)

                // Passes null as the position because the click is not on a row.
                AppHelper.NNUtils.trackClick(this, module?.description.orEmpty(), action, null)
            }
        }
    }

    private inner class WishListAdapter : RecyclerView.Adapter<WishListViewHolder>() {
        override fun getItemCount(): Int = wishListProducts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishListViewHolder {
            val binding = ItemWishListModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return WishListViewHolder(binding)
        }

        override fun onBindViewHolder(holder: WishListViewHolder, position: Int) {
            // Indexes the list that the setter last announced to the adapter.
            val product = wishListProducts[position]

            // A null image leaves imageURL null. An image starting with "http" is used as is.
            // Otherwise the settings URL template gets the image id, the alt image (falling back
            // to the image), and the image view's layout width and height, e.g. a width of 200
            // fills {WIDTH} with "200".
            var imageURL = product.image?.let { image ->
                if (ViewUtils.orFalse(product.image?.startsWith("http"))) {
                    product.image
                } else {
                    NNSettings.NNSettingsUrl("BaseImageUrl", mapOf(
                        Pair("{IMAGEID}", image),
                        Pair("{IMAGEIDALT}", AppHelper.NNUtils.orDefault(product.altImage, image)),
                        Pair("{WIDTH}", holder.binding.wishListRecyclerViewImage.layoutParams.width.toString()),
                        Pair("{HEIGHT}", holder.binding.wishListRecyclerViewImage.layoutParams.height.toString()),
                    ))
                }
            }
            // Recycled holders may still be hiding the bar from an earlier load, so it is shown
            // again before each load and hidden only in onSuccess.
            holder.binding.wishListRecyclerViewImageProgressBar.show()

            if (!imageURL.isNullOrEmpty()) {
                NNImageView.with(holder.binding.wishListRecyclerViewImage) {
                    load(imageURL)
                    onClick { AppHelper.NNUtils.sendProductClick(product, position) }
                    onSuccess { holder.binding.wishListRecyclerViewImageProgressBar.gone() }
                }
            } else {
                // Clearing the drawable keeps a recycled holder from showing the previous
                // product's image.
                holder.binding.wishListRecyclerViewImage.setImageDrawable(null)
                holder.binding.wishListRecyclerViewImageProgressBar.gone()
            }
        }


    }

    /**
     * Holds only the row binding; all binding logic is in the adapter.
     */
    private class WishListViewHolder(val binding: ItemWishListModuleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getDescription(): String = module?.description.orEmpty()

    /**
     * Products without a name contribute an empty string, so the list stays the same length as
     * wishListProducts.
     */
    override fun getSource(): List<String> = wishListProducts.map { it.name.orEmpty() }

    override fun trackView(): List<Map<String, Any>> {
        // The safe cast yields null if the recycler ever has a different layout manager.
        val layoutManager: LinearLayoutManager? = binding.moduleWishListRecyclerView.layoutManager as? LinearLayoutManager

        return AppHelper.NNUtils.trackCarouselView(this, module?.description.orEmpty(), layoutManager)
    }

    /**
     * Passes the caller's description and selection straight through, together with this module.
     */
    override fun trackCarouselView(description: String, layoutManager: LinearLayoutManager?, selectedPosition: Int?): List<Map<String, Any>> = AppHelper.NNUtils.trackCarouselView(this, description, layoutManager, selectedPosition)

    override fun trackClick(description: String, action: String?, position: Int?) = AppHelper.NNUtils.trackClick(this, description, action, position)

    override fun actionToDetail(action: String): String = AppHelper.NNUtils.actionToDetail(action)

    override fun getTrackedItems(): MutableSet<Map<String, Any>> = trackedItems
}
