/*
 * Shows the details of a ballot product whose entry failed: a warning icon, texts from settings,
 * the product image, brand and name, and size and colour when present. newInstance puts the
 * product into the arguments and onCreate reads it back before onViewCreated fills the views. The
 * host is kept as a BallotFlowListener between onAttach and onDetach. The continue button sends an
 * analytics event and then asks the listener to move the flow to BUMMER.
 */
package com.norralix.android.ballottobuy

import app.util2.gone
import app.util2.show
import tracking.SFApplication
import databinding.FragmentBallotFailureBinding
import base.BaseFragment
import imaging.ImageLoader
import mappings.AnalyticsManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norralix.android.R
import com.norralix.android.ballottobuy.model.BallotProduct
import settings.NNSettingsString
import settings.NNSettingsUrl
import compat.BundleUtils
import imagecallbacks.ImageLoadErrorListener

/**
 * The [BallotFailureFragment] shows the details of a [BallotProduct] whose ballot entry was unsuccessful.
 */
class BallotFailureFragment : BaseFragment() {

    /**
     * The binding is inflated once per fragment, so if the view is created again, the same root is
     * reused.
     */
    private val binding by lazy { FragmentBallotFailureBinding.inflate(layoutInflater) }

    /**
     * Null when the arguments are missing or hold no product; then only the texts and icon are
     * filled and both optional groups are hidden.
     */
    private var ballotProduct: BallotProduct? = null

    private var ballotFlowListener: BallotFlowListener? = null

    // region Lifecycle
    // --------------------------------------------------

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host isn't a BallotFlowListener, this stays null and continuing only sends the
        // analytics event.
        if (context is BallotFlowListener) ballotFlowListener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onViewCreated, which reads the product but never loads it itself.
        arguments?.let { args ->
            ballotProduct = BundleUtils.getParcelable(args, "ballotProduct", BallotProduct::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the host here stops a detached fragment from reaching it.
        ballotFlowListener = null
    }

    // endregion

    // region Public
    // --------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup texts
        binding.headerText.text = NNSettingsString("BallotToBuyUnsuccessfulTag")
        // The icon is a fixed drawable, unlike the texts, which come from settings.
        binding.icon.setImageResource(R.drawable.pdp_stock_warning)
        binding.descriptionText.text = NNSettingsString("BallotToBuyUnsuccessfulInformationTag")
        binding.altDescriptionText.text = NNSettingsString("BallotToBuyUnsuccessfulAltInformationTag")

        // Format the URL for the image
        ballotProduct?.let { product ->
            val url = NNSettingsUrl("BallotImageUrl").replace("{IMAGEID}", product.imageCode.orEmpty())
            // The progress indicator is shown and then hidden at once if the built URL is empty;
            // otherwise ImageLoader gets an error listener made from this fragment. For example,
            // "img/{IMAGEID}" with image code "B7" loads "img/B7".
            binding.productImage.progress.show()

            if (url.isEmpty()) binding.productImage.progress.gone()
            else ImageLoader.with(context)
                .load(url)
                .into(binding.productImage.image, ImageLoadErrorListener(this))

            // Brand and name are passed straight to the views, without the empty-string fallback
            // the confirmation screen uses.
            binding.productImage.brand.text = product.brand
            binding.productImage.name.text = product.name
        }

        // Set the size if there is one
        if (ballotProduct?.size.orEmpty().isNotEmpty()) {
            // Shown only for a size that is neither null nor empty.
            binding.sizeLabel.text = NNSettingsString("BallotToBuySuccessSizeTag")
            binding.sizeValue.text = ballotProduct?.size
            binding.sizeGroup.show()
        } else binding.sizeGroup.gone()

        // Set the colour if there is one
        if (ballotProduct?.colour.orEmpty().isNotEmpty()) {
            // The colour group follows the same rule as size: null or empty hides it.
            binding.colourLabel.text = NNSettingsString("BallotToBuySuccessColourTag")
            binding.colourValue.text = ballotProduct?.colour
            binding.colourGroup.show()
        } else binding.colourGroup.gone()

        // Setup continue button
        binding.continueButton.text = NNSettingsString("BallotToBuyUnsuccessfulContinueShoppingTag")
        binding.continueButton.setOnClickListener {
            onContinueShopping()
        }
    }

    // endregion

    // region Private
    // --------------------------------------------------

    private fun onContinueShopping() {
        // The event is tracked before the flow step, so it is sent even when no listener is
        // attached.
        SFApplication.tealiumTrackEvent(
            NNSettingsString("BallotToBuyEventTitle"),
            this,
            AnalyticsManager.delegate.map<String, Any>("BallotToBuyFailedDataLayer")
        )
        // Does nothing when no listener is attached.
        ballotFlowListener?.handleBallotFlow(BallotToBuyActivity.BallotFlow.BUMMER)
    }

    // endregion

    // region Companion
    // --------------------------------------------------

    companion object {
        /**
         * @param product        [BallotProduct] to display.
         *
         * @return [BallotFailureFragment]
         */
        fun newInstance(product: BallotProduct?): BallotFailureFragment = BallotFailureFragment().apply {
            // The key must match the one read in onCreate, or the product comes back as null.
            arguments = Bundle().apply {
                putParcelable("ballotProduct", product)
            }
        }
    }

    // endregion
}
