/*
 * Shows a personalisation or gift-message overlay for a product, with subclasses supplying the
 * title, icon, input filter, text watcher and texts. onCreateView inflates the binding and hands
 * it the product and this fragment as presenter. onViewCreated then wires the message field, the
 * close actions, the image and the price labels. getTotalCostText turns the cost rule and the
 * current message length into a label.
 */
package com.norralix.android.shop.productdetails.personalisation

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.app.shop.currency.CurrencyManager
import com.app.shop.databinding.FragmentPersonalisationGiftMessageBinding
import com.app.shop.delegation.arguments.ArgumentDelegate
import com.app.shop.helpers.AppHelper
import app.util2.color
import app.util2.orZero
import app.util2.then
import app.util2.hideKeyboard
import app.util2.showIf
import com.cyrolor.framework.nnviews.imaging.NNImageView
import com.norralix.android.R
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.personalisation.PersonaliseCostType
import settings.NNSettings

abstract class BasePersonalisationFragment : Fragment() {

    internal val productDetails: ProductDetails by ArgumentDelegate
    internal val productPrice: String by ArgumentDelegate
    internal val productWasPrice: String by ArgumentDelegate
    internal val productWasWasPrice: String by ArgumentDelegate

    /**
     * Set in onCreateView; onViewCreated, onClose and getTotalCostText read it, so calling them
     * earlier throws because the property is lateinit.
     */
    lateinit var binding: FragmentPersonalisationGiftMessageBinding
    var listener: PersonalisationListener? = null
    /**
     * Read once when the fragment instance is created and not refreshed afterwards.
     */
    var currencySymbol: String = CurrencyManager.getCurrencySymbol()

    /**
     * Each subclass supplies these texts and the icon, plus the filter and watcher for the message
     * field.
     */
    abstract val titleText: String
    abstract val colourText: String
    abstract val fontText: String
    abstract val titleIcon: Drawable
    abstract val messageInputFilter: InputFilter
    abstract val textWatcher: TextWatcher
    abstract val message: String?
    abstract val characterCountText: String
    abstract val singleLine: Boolean

    interface PersonalisationListener {
        fun personalisationApplied()
        fun giftMessageApplied()
    }

    enum class PersonalisationType {
        PERSONALISATION, GIFT_MESSAGE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host does not implement PersonalisationListener, so every hosting
        // activity must.
        listener = context as PersonalisationListener
    }

    fun onClose() {
        // The keyboard is hidden before going back; with no activity attached, nothing is popped.
        hideKeyboard(activity, binding.fragmentPersonalisationMessage)
        activity?.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated unattached, because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_personalisation_gift_message, container, false)
        binding.apply {
            setDetails(productDetails)
            setPresenter(this@BasePersonalisationFragment)
        }

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the detached fragment keeps no reference to its former host.
        listener = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        binding.apply {
            fragmentPersonalisationMessage.apply {
                hint = NNSettings.NNSettingsString("AddPersonalMessagePlaceholderText")
                addTextChangedListener(textWatcher)
                // Replaces any filters already on the field with the subclass's single filter.
                filters = arrayOf(messageInputFilter)
            }

            fragmentPersonalisationCloseButton.setOnClickListener { onClose() }
            fragmentPersonalisationBackground.setOnClickListener { onClose() }
        }

        // A blank altImage falls back to the first displayed image, then to an empty id; for
        // example, altImage "" with images [a, b] gives a.
        val imageId = productDetails.run {
            altImage.takeUnless { it.isBlank() }
                ?: imagesToDisplay?.firstOrNull()
                ?: ""
        }

        // Width and height come from the layout params, which hold the sizes declared in the
        // layout rather than a measured size.
        val imageUrl = NNSettings.NNSettingsUrl("BaseImageUrl", mapOf(
            "{IMAGEIDALT}" to imageId,
            "{IMAGEID}" to (productDetails.imagesToDisplay?.firstOrNull() ?: ""),
            "{WIDTH}" to binding.fragmentPersonalisationImage.layoutParams.width.toString(),
            "{HEIGHT}" to binding.fragmentPersonalisationImage.layoutParams.height.toString()
        ))
        // The postponed enter transition resumes only when the image load calls back.
        NNImageView.with(binding.fragmentPersonalisationImage)
            .load(imageUrl)
            .callback { startPostponedEnterTransition() }
            .into()

        binding.fragmentPersonalisationPrice.apply {
            text = productPrice
            // Sale prices are shown in red when there is a previous price
            setTextColor(color(context, productWasPrice.isEmpty() then { R.color.black } ?: R.color.textview_red_prices))
        }
        // Both previous-price labels are struck through and shown only when their price string is
        // not empty.
        binding.fragmentPersonalisationWasPrice.apply {
            text = AppHelper.strikeThroughPrice(productWasPrice)
            showIf { productWasPrice.isNotEmpty() }
        }
        binding.fragmentPersonalisationWasWasPrice.apply {
            text = AppHelper.strikeThroughPrice(productWasWasPrice)
            showIf { productWasWasPrice.isNotEmpty() }
        }

        binding.fragmentPersonalisationTitleIcon.setImageDrawable(titleIcon)
    }

    /**
     * For per-keystroke and per-character costs, multiplies the price by the current message
     * length, so 0.5 with "Hello" gives the symbol plus 2.50; a fixed fee ignores the length.
     * Returns an empty string when there is no personalisation or no cost type. Formatting follows
     * the default locale, so the decimal separator may differ.
     */
    fun getTotalCostText(): String {
        if (productDetails.personalisation == null) return ""

        return productDetails.personalisation?.cost?.run {
            when (this) {
                PersonaliseCostType.PER_KEYSTROKE, PersonaliseCostType.PER_CHARACTER -> NNSettings.NNSettingsString("PersonaliseTotalCostLabel", AppHelper.mapOf("{TOTALCOST}" to currencySymbol + String.format("%.02f", productDetails.personalisation?.price.orZero() * binding.fragmentPersonalisationMessage.text?.length.orZero())))
                // The fixed fee does not depend on the length of the entered message
                PersonaliseCostType.FIXED_FEE -> NNSettings.NNSettingsString("PersonaliseTotalCostLabel", AppHelper.mapOf("{TOTALCOST}" to currencySymbol + String.format("%.02f", productDetails.personalisation?.price)))
            }
        }.orEmpty()
    }
}
