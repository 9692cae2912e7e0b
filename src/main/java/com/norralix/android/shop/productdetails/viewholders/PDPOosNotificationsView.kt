/*
 * Renders the out-of-stock notification row on a product page. bind resets the switch, tints both
 * texts and the switch thumb according to the enabled flag, and wires up the row container. Clicks
 * go through OosClickListener, which posts an OosNotifyEvent with the out-of-stock colours and
 * sizes on the default EventBus, but only when the row is enabled. The container's visibility
 * comes from OutOfStockPredicate, which checks the product's variants; the container is hidden
 * with gone() when showIf yields null.
 */
package com.norralix.android.shop.productdetails.viewholders

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import com.norralix.android.R
import com.norralix.android.common.product.events.OosNotifyEvent
import com.norralix.android.common.product.utils.ProductDetailsUtils
import app.util2.color
import app.util2.gone
import app.util2.showIf
import app.util2.then
import com.norralix.android.databinding.ViewPdpOosNotificationsBinding
import com.norralix.android.shop.productdetails.model.Colour
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.Variant
import org.greenrobot.eventbus.EventBus

/**
 * Shows the out-of-stock notifications toggle switch
 */
class PDPOosNotificationsView : FrameLayout {

    private class OutOfStockPredicate(
        enabled: Boolean,
        oosColours: List<Colour>,
        oosSizes: List<Variant>,
        private val product: ProductDetails
    ) : (View) -> Boolean {

        /**
         * Returns true only when the product has at least one variant, at least one variant is out
         * of stock, and isLantaTecProduct is set. For example, three variants with one out of
         * stock on a product with isLantaTecProduct true gives true. An empty variant list, or all
         * variants in stock, gives false whatever the flag is.
         */
        override fun invoke(v: View): Boolean {
            val skuCount = ProductDetailsUtils.getAllVariants(product)
            if (skuCount.isEmpty()) {
                return false
            }

            val allInStock = skuCount.all { it.isInStock }
            if (allInStock) {
                return false
            }

            return product.isLantaTecProduct
        }
    }

    private class OosClickListener(
        private val enabled: Boolean,
        private val oosColours: List<Colour>,
        private val oosSizes: List<Variant>,
        productDetails: ProductDetails
    ) : View.OnClickListener {

        /**
         * The event is posted only when the row was bound as enabled, so taps on a disabled row do
         * nothing. Subscribers receive the same colour and size lists that were passed to bind.
         */
        override fun onClick(v: View?) {
            if (enabled) {
                EventBus.getDefault().post(OosNotifyEvent(oosColours, oosSizes))
            }
        }
    }

    /**
     * The view binding.
     */
    private val binding: ViewPdpOosNotificationsBinding =
        ViewPdpOosNotificationsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The switch used to show if the notification is active or not.
     */
    val toggle: SwitchCompat = binding.pdpLantaTecToggle

    /**
     * Binds the given data to the view.
     *
     * @param productDetails the product details
     * @param enabled whether the toggle is enabled
     * @param oosColours the out of stock product colours
     * @param oosSizes the out of stock product sizes
     */
    fun bind(
        productDetails: ProductDetails,
        enabled: Boolean,
        oosColours: List<Colour>,
        oosSizes: List<Variant>
    ) {
        // Reset to unchecked on every bind so a view bound again does not keep the previous
        // product's switch state.
        toggle.isChecked = false

        // Both text views and the thumb take the enabled colour when then yields a resource, and
        // fall back to the disabled colour otherwise.
        binding.oosTitleText.setTextColor(
            context.color(enabled.then(R.color.toggle_enabled_text)
                ?: R.color.toggle_disabled_text)
        )
        binding.title.setTextColor(
            context.color(enabled.then(R.color.toggle_enabled_text)
                ?: R.color.toggle_disabled_text)
        )
        toggle.thumbTintList = ColorStateList.valueOf(
            context.color(enabled.then(R.color.norralix_yellow)
                ?: R.color.pdp_disabled_toggle)
        )

        val container = binding.pdpLantaTecLayout
        // Clickability and the listener both follow enabled. The listener is replaced on each bind
        // so it holds the latest lists.
        container.isClickable = enabled

        container.setOnClickListener(OosClickListener(enabled, oosColours, oosSizes, productDetails))

        // If showIf returns null, the elvis branch hides the container with gone().
        container.showIf(OutOfStockPredicate(enabled, oosColours, oosSizes, productDetails))
            ?: container.gone()
    }


    constructor(
        context: Context,
    ) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(
        context, attrs
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context, attrs, defStyleAttr
    )
}
