/*
 * A product-details card for one bundle item, showing its image, brand, name, price, action text,
 * a wishlist Lottie toggle, a select row and two optional variant selectors. bind fills the views
 * and sets the selected state; when that state changes, the refresh runs through
 * refreshDrawableState, which swaps the select text and icon. After showOOSMessage sets
 * outOfStock, that refresh leaves the select row alone, so the message stays. The wishlist
 * listener derives the toggled state from the animation progress instead of keeping a flag.
 */
package com.norralix.android.shop.productdetails.views

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import app.util2.color
import app.util2.drawable
import app.util2.then
import app.util2.gone
import app.util2.show
import com.norralix.android.R
import com.norralix.android.common.AppHelper
import com.norralix.android.databinding.PdpBundleBinding
import com.norralix.android.lottie.LottieManager
import com.norralix.android.ui.views.bindings.LazyBindingInitializer
import com.squareup.picasso.Picasso
import settings.NNSettings

class PdpBundleView(context: Context) : ConstraintLayout(context) {
    /**
     * Set only by showOOSMessage and never cleared, so a later bind does not bring the select text
     * and icon back.
     */
    private var outOfStock = false

    /**
     * binding reads through this lazy holder, so the bound views are obtained on first access and
     * reused afterwards.
     */
    private val bindingLazy = AppHelper.lazy(LazyBindingInitializer(this))

    private val binding: PdpBundleBinding
        get() = bindingLazy.value

    fun bind(
        imageUrl: String,
        brand: String,
        name: String,
        price: String,
        action: String,
        isInWishlist: Boolean,
        wishListCallback: (Boolean) -> Unit,
        isSelected: Boolean,
        selectedCallback: () -> Unit
    ) {
        background = drawable(context, R.drawable.border_pdp_grey)

        // The animation is loaded before its progress and speed are set below.
        LottieManager.loadManagedLottie(binding.bundleItemWishlist, "WishlistButtonPdpAnimation", false, false)

        // Picasso loads the image asynchronously with no completion callback.
        Picasso.with(context).load(imageUrl).into(binding.bundleItemImage, null)
        binding.bundleItemBrand.text = brand
        binding.bundleItemName.text = name
        binding.bundleItemPrice.text = price
        binding.bundleItemAction.text = action
        setSelected(isSelected)

        // An item already in the wishlist starts at full progress 1 with speed -1, so playing it
        // runs back to empty. Any other item starts at progress 0 with speed 1.
        binding.bundleItemWishlist.progress = isInWishlist.then(WishlistProgressSupplier.PROGRESS) ?: 0F
        binding.bundleItemWishlist.speed = isInWishlist.then(WishlistProgressSupplier.SPEED) ?: 1F
        // Each bind installs fresh listeners, replacing those from an earlier bind.
        binding.bundleItemWishlist.setOnClickListener(WishlistClickListener(binding.bundleItemWishlist, isInWishlist, wishListCallback))

        binding.bundleItemSelect.setOnClickListener(SelectedClickListener(selectedCallback))
    }

    fun getWishlistLottie(): LottieAnimationView {
        return binding.bundleItemWishlist
    }

    /**
     * Runs whenever the drawable state refreshes, including after a change to the selected state,
     * so the select row tracks isSelected.
     */
    override fun refreshDrawableState() {
        super.refreshDrawableState()

        // The out-of-stock message replaces the selection state
        if (outOfStock) {
            return
        }

        // Selected items show the text for the key PDPBundleCheckBoxSelectedText. Unselected items
        // use the unselected key.
        binding.bundleItemSelectText.text = NNSettings.NNSettingsString(
            isSelected.then(CheckboxTextSupplier.instance) ?: "PDPBundleCheckBoxUnselectedText"
        )
        binding.bundleItemSelectIcon.setImageDrawable(
            drawable(
                context,
                isSelected.then(CheckboxIconSupplier.instance) ?: R.drawable.icn_follow
            )
        )
    }

    /**
     * The select click listener is removed, so an out-of-stock item cannot be toggled. The icon is
     * hidden and the text is recoloured red.
     */
    fun showOOSMessage(message: String) {
        outOfStock = true
        binding.bundleItemSelectText.setTextColor(color(context, R.color.textview_red_prices))
        binding.bundleItemSelectText.text = message
        binding.bundleItemSelect.setOnClickListener(null)
        binding.bundleItemSelectIcon.gone()
    }

    /**
     * Binds and shows the primary selector, then returns it as a View for the caller.
     */
    fun showPrimarySelector(
        title: String,
        value: String,
        imageUrl: String?,
        messageIndex: Int,
        isSingleSelection: Boolean
    ): View {
        binding.bundleItemPrimarySelector.bind(title, messageIndex, value, imageUrl, isSingleSelection)
        binding.bundleItemPrimarySelector.show()

        return binding.bundleItemPrimarySelector
    }

    fun showPrimarySelectorError(message: String) {
        binding.bundleItemPrimarySelector.showError(message)
    }

    /**
     * Same as showPrimarySelector, but for the secondary selector view.
     */
    fun showSecondarySelector(
        title: String,
        value: String,
        imageUrl: String?,
        messageIndex: Int,
        isSingleSelection: Boolean
    ): View {
        binding.bundleItemSecondarySelector.bind(title, messageIndex, value, imageUrl, isSingleSelection)
        binding.bundleItemSecondarySelector.show()

        return binding.bundleItemSecondarySelector
    }

    fun showSecondarySelectorError(message: String) {
        binding.bundleItemSecondarySelector.showError(message)
    }

    private class WishlistClickListener(val lottieView: LottieAnimationView, isInWishlist: Boolean, val callback: (selected: Boolean) -> Unit) : View.OnClickListener {
        override fun onClick(v: View) {
            // At progress 0 the item is not wishlisted, so the callback gets true (add). At
            // progress 1 it gets false.
            callback(lottieView.progress == 0F)
        }
    }

    private class SelectedClickListener(val callback: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View) = callback.invoke()
    }

    /**
     * Index 0 supplies progress 1 and index 1 supplies speed -1. Only the PROGRESS and SPEED
     * instances below are created.
     */
    private class WishlistProgressSupplier(val index: Int) : () -> Float {
        override fun invoke(): Float {
            return when (index) {
                0 -> 1F // Progress
                1 -> -1F // Speed
                else -> throw NullPointerException()
            }
        }

        companion object {
            val PROGRESS = WishlistProgressSupplier(0)
            val SPEED = WishlistProgressSupplier(1)
        }
    }

    /**
     * Supplies the settings key used for the selected checkbox text.
     */
    private class CheckboxTextSupplier : () -> String {
        override fun invoke(): String = "PDPBundleCheckBoxSelectedText"

        companion object {
            val instance = CheckboxTextSupplier()
        }
    }

    /**
     * Supplies the tick icon shown while the item is selected.
     */
    private class CheckboxIconSupplier : () -> Int {
        override fun invoke(): Int = R.drawable.icn_bundle_tick

        companion object {
            val instance = CheckboxIconSupplier()
        }
    }
}
