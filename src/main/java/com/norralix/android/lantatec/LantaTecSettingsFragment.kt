package com.norralix.android.lantatec

import app.util2.gone
import F9.PushPermissionHelper
import F9.ProductImageTarget
import F9.LantaTecListener
import L9.ImageScale
import M8.FragmentLantaTecSettingsBinding
import N1.BaseFragment
import Y9.ImageLoader
import settings.NNSettingsString
import settings.NNSettingsUrl
import app.fragment.FragmentArgumentDelegate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productdetails.model.Colour
import com.norralix.android.shop.productdetails.model.ProductDetails

/**
 * A [Fragment][LantaTecSettingsFragment] for displaying Stock Notifications' settings.
 */
class LantaTecSettingsFragment : BaseFragment() {

    /**
     * Inflated once and kept, so every onCreateView call returns the same root view.
     */
    val binding: FragmentLantaTecSettingsBinding
            by lazy { FragmentLantaTecSettingsBinding.inflate(layoutInflater) }

    private var stockNotificationProduct: ProductDetails by FragmentArgumentDelegate()
    private var stockNotificationProductSelectedColour: Colour by FragmentArgumentDelegate()

    private var listener: LantaTecListener? = null
    private var pushCheckPending = false

    /**
     * @suppress
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the listener, it stays null and every listener call does
        // nothing.
        if (context is LantaTecListener) listener = context
    }

    /**
     * @suppress
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    /**
     * @suppress
     */
    override fun onDetach() {
        super.onDetach()
        // Cleared so that callbacks do not reach a host this fragment has left.
        listener = null
    }

    /**
     * @suppress
     */
    override fun onResume() {
        super.onResume()

        // The flag is set by the button's permission check; the next resume repeats that check
        // once with the same navigation callback and clears the flag.
        if (pushCheckPending) PushPermissionHelper.checkPushPermissions({
            pushCheckPending = false
        }, {
            pushCheckPending = false
            listener?.handlePushSettingsCta()
            (activity as? ProductDetailsActivity)?.backPressed()
        })
    }

    /**
     * @suppress
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listener?.tealiumView(this)

        binding.c.text = NNSettingsString("LantaTecSettingsPageHeaderText")
        binding.d.text = NNSettingsString("LantaTecSettingsPageHeaderSubText")
        binding.e.text = NNSettingsString("LantaTecSettingsPageLargeText")

        stockNotificationProductSelectedColour.run {
            // Only the selected colour's first image is shown. With no image, null is passed,
            // which hides the image bar.
            image.imgList.firstOrNull()?.let { imageId ->
                val scaledWidth = ImageScale.getScaledWidth(true)
                val placeHolderUrl = NNSettingsUrl("ProductDetailImageURL", mapOf("{IMAGEID}" to imageId, "{WIDTH}" to scaledWidth))
                loadProductImage(placeHolderUrl)
            } ?: loadProductImage(null)
        }

        binding.f.e.text = stockNotificationProduct.brand
        binding.f.d.text = stockNotificationProduct.name

        binding.b.run {
            text = NNSettingsString("LantaTecSettingsPagePositiveButton")
            setOnClickListener {
                PushPermissionHelper.checkPushPermissions({
                    pushCheckPending = true
                }, {
                    listener?.handlePushSettingsCta()
                    (activity as? ProductDetailsActivity)?.backPressed()
                })
            }
        }
    }

    /**
     * Method [loadProductImage] loads a product image in our header from an image [url] (and if there isn't one then hide the bar).
     */
    fun loadProductImage(url: String?) {
        // A null or empty url hides the bar instead of loading.
        if (!url.isNullOrEmpty()) {
            ImageLoader.with(context)
                .load(url)
                .into(binding.f.b, ProductImageTarget(this))
        } else binding.f.c.gone()
    }

    companion object {

        /**
         * Method [newInstance] creates a new instance of [LantaTecSettingsFragment] to act as this
         * fragment.
         */
        fun newInstance(productDetails: ProductDetails, selectedColour: Colour): LantaTecSettingsFragment {
            val myFragment = LantaTecSettingsFragment()
            // Both are kept in the fragment's arguments, so a fragment that the system recreates
            // still has them when onViewCreated reads them.
            myFragment.stockNotificationProduct = productDetails
            myFragment.stockNotificationProductSelectedColour = selectedColour
            return myFragment
        }
    }

}
