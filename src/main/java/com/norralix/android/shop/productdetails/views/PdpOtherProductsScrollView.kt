/*
 * Shows a paged carousel of product cards with previous and next arrows. Each bind method maps its
 * input into SwipeProduct items, installs a new adapter on the ViewPager2 and then calls
 * setupPager, so the arrows follow the current page. The adapter fills each card with text, an
 * optional image, a wishlist heart and, in RECENT mode, a remove cross. Taps go back to the host
 * only through the three nullable callbacks, and refresh rebinds the visible cards.
 */
package com.norralix.android.shop.productdetails.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.util2.then
import app.util2.gone
import app.util2.goneIf
import app.util2.show
import app.util2.showIf
import com.norralix.android.R
import com.norralix.android.animation.LottieManager
import com.norralix.android.databinding.ItemPdpOtherProductsCellBinding
import com.norralix.android.databinding.PdpOtherProductsScrollViewBinding
import settings.NNSettingsBool
import settings.NNSettingsString
import com.norralix.android.shop.productdetails.model.ListItemImage
import com.norralix.android.shop.productdetails.model.SwipeProduct
import com.norralix.android.shop.recentlyviewed.model.RecentItem
import com.norralix.android.wishlist.WishlistManager
import com.squareup.picasso.Picasso

class PdpOtherProductsScrollView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * The binding is inflated with this view as parent on first access, so the child layout is
     * attached the first time anything reads binding.
     */
    private val bindingLazy: Lazy<PdpOtherProductsScrollViewBinding> = lazy {
        PdpOtherProductsScrollViewBinding.inflate(LayoutInflater.from(context), this)
    }
    val binding: PdpOtherProductsScrollViewBinding
        get() = bindingLazy.value

    /**
     * Both callbacks get the card's part number, or an empty string when it is null. If a callback
     * is unset, the tap does nothing.
     */
    var removeCallback: ((String) -> Unit)? = null
    var actionCallback: ((String) -> Unit)? = null
    /**
     * Gets true when the tap should add the product and false when it should remove it. The view
     * never updates WishlistManager itself, so the host must do it.
     */
    var wishListCallback: ((Boolean) -> Unit)? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * These flags are used as plain booleans and are read once, when the view is constructed.
     */
    val hideYMALWishlistIcon = NNSettingsBool("HideYouMayAlsoLikeWishlist")
    val hideRecentsWishlistIcon = NNSettingsBool("HideRecentlyViewedWishlist")

    fun bindYmal(ymalItems: List<ListItemImage>) {
        binding.otherProductLayoutTitle.text = NNSettingsString("NewProductDetailsYMALTitle")

        val otherProducts = ymalItems.map { SwipeProduct(it) }
        binding.otherProductPager.adapter = OtherProductsAdapter(otherProducts.toMutableList(), OtherProductsMode.YMAL)

        setupPager(otherProducts)
    }

    fun bindRecentlyViewed(recentItems: List<RecentItem>) {
        binding.otherProductLayoutTitle.text = NNSettingsString("NewProductDetailsRecentlyViewedTitle")

        val otherProducts = recentItems.map { SwipeProduct(it) }
        binding.otherProductPager.adapter =
            OtherProductsAdapter(otherProducts.toMutableList(), OtherProductsMode.RECENT)

        setupPager(otherProducts)
    }

    /**
     * Buttons start at page 0. For 3 items, lastIndex is 2, so at page 0 only next is enabled and
     * at page 2 only previous is. An empty list gives lastIndex -1, which disables both.
     */
    private fun setupPager(items: List<SwipeProduct>) {
        setupNextButton(0, items.lastIndex)
        setupPreviousButton(0)

        val listener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                setupNextButton(position, items.lastIndex)
                setupPreviousButton(position)
            }
        }

        // Only one page listener may stay registered. A listener left from an earlier bind would
        // still hold the old list's lastIndex and would overwrite the arrow state.
        pageChangeCallback?.let { binding.otherProductPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = listener
        binding.otherProductPager.registerOnPageChangeCallback(listener)

        // The arrows only move one page at a time. A disabled arrow takes no clicks, so
        // currentItem stays within 0..lastIndex.
        binding.otherProductNext.setOnClickListener {
            binding.otherProductPager.setCurrentItem(binding.otherProductPager.currentItem + 1, true)
        }

        binding.otherProductPrevious.setOnClickListener {
            binding.otherProductPager.setCurrentItem(binding.otherProductPager.currentItem - 1, true)
        }
    }

    /**
     * When hasNext holds, the arrow uses the black icon and is enabled; otherwise it uses the grey
     * icon and is disabled.
     */
    fun setupNextButton(position: Int, lastIndex: Int) {
        val hasNext = position < lastIndex
        binding.otherProductNext.setImageResource(
            then(hasNext) { R.drawable.icn_pdp_arrow_right_black } ?: R.drawable.icn_pdp_arrow_right_grey
        )
        binding.otherProductNext.isEnabled = hasNext
    }

    private fun setupPreviousButton(position: Int) {
        val hasPrevious = position != 0
        binding.otherProductPrevious.setImageResource(
            then(hasPrevious) { R.drawable.icn_pdp_arrow_left_black } ?: R.drawable.icn_pdp_arrow_left_grey
        )
        binding.otherProductPrevious.isEnabled = hasPrevious
    }

    enum class OtherProductsMode { RECENT, YMAL }

    inner class OtherProductsAdapter(
        val otherProducts: List<SwipeProduct>,
        val mode: OtherProductsMode
    ) : RecyclerView.Adapter<OtherProductsAdapter.ProductViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Inflated without a parent and then given MATCH_PARENT in both dimensions, because
            // ViewPager2 requires each page to fill the pager.
            val view = layoutInflater.inflate(R.layout.item_pdp_other_products_cell, null, false)
            val viewBinding = ItemPdpOtherProductsCellBinding.bind(view)

            viewBinding.root.apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            }

            return ProductViewHolder(viewBinding)
        }

        override fun getItemCount(): Int = otherProducts.size

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            // The wishlist heart is hidden for a mode when that mode's setting is on. It is also
            // hidden for any card without a part number.
            val hideWishListIcon =
                (mode == OtherProductsMode.YMAL && hideYMALWishlistIcon)
                        || (mode == OtherProductsMode.RECENT && hideRecentsWishlistIcon)
            val swipeProduct = otherProducts[position]

            // Holders are recycled, so every listener is set again on each bind to capture this
            // position's product.
            holder.binding.root.setOnClickListener { actionCallback?.invoke(swipeProduct.partNumber ?: "") }

            holder.binding.pdpOtherProductBrand.text = swipeProduct.brand ?: ""
            holder.binding.pdpOtherProductName.text = swipeProduct.description ?: ""
            holder.binding.pdpOtherProductPrice.text = swipeProduct.price ?: ""

            holder.binding.pdpOtherProductTag.showIf { !swipeProduct.flagText.isNullOrEmpty() }
            holder.binding.pdpOtherProductTag.text = swipeProduct.flagText ?: ""

            // With a URL, Picasso loads it and the progress view is hidden. Without a URL, the
            // progress container stays visible in place of the image.
            if (!swipeProduct.imageUrl.isNullOrEmpty()) {
                Picasso.with(holder.binding.root.context)
                    .load(swipeProduct.imageUrl)
                    .into(holder.binding.pdpOtherProductImage, null)
                holder.binding.pdpOtherProductImageProgress.gone()
                holder.binding.pdpOtherProductImage.show()
            } else {
                holder.binding.pdpOtherProductImageProgressContainer.show()
                holder.binding.pdpOtherProductImage.gone()
            }

            LottieManager.loadManagedLottie(holder.binding.pdpOtherProductWishlistLottie, "WishlistButtonAnimation", false, true)
            holder.binding.pdpOtherProductWishlistLottie.apply {
                goneIf { hideWishListIcon || swipeProduct.partNumber.isNullOrEmpty() }
                pauseAnimation()
                // Filled heart when the product is already in the wishlist
                progress = then(WishlistManager.isInWishlist(swipeProduct.partNumber ?: "")) { 1f } ?: 0f
                setOnClickListener {
                    // Membership is read again at tap time, so a change made elsewhere since the
                    // bind is respected. Adding plays the animation forward; removing snaps back
                    // to the empty frame.
                    val addToWishlist = !WishlistManager.isInWishlist(swipeProduct.partNumber ?: "")
                    if (addToWishlist) playAnimation() else progress = 0f
                    wishListCallback?.invoke(addToWishlist)
                }
            }

            holder.binding.pdpOtherProductCrossIcon.apply {
                showIf { mode == OtherProductsMode.RECENT }
                setOnClickListener { removeCallback?.invoke(swipeProduct.partNumber ?: "") }
            }
        }

        inner class ProductViewHolder(val binding: ItemPdpOtherProductsCellBinding)
            : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Rebinds every card, so hearts match the current wishlist state. The item list and the arrow
     * state stay as they are.
     */
    fun refresh() {
        binding.otherProductPager.adapter?.notifyDataSetChanged()
    }
}
