/*
 * Shows a ballot product's image, brand, name and optional size and colour, with texts taken from
 * settings, and hands the product back to the host when continue is tapped. newInstance puts the
 * product into the arguments and onCreate reads it back, so onViewCreated relies on that order.
 * The host is kept as a listener only if it implements BallotFlowListener, and only between
 * onAttach and onDetach. With no product, the image and names are left alone and the size and
 * colour groups are hidden.
 */
package com.norralix.android.ballottobuy

import app.util2.gone
import app.util2.show
import databinding.FragmentBallotConfirmationBinding
import base.BaseFragment
import imaging.ImageLoader
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norralix.android.ballottobuy.model.BallotProduct
import settings.NNSettingsString
import settings.NNSettingsUrl
import compat.BundleUtils
import imagecallbacks.ImageLoadListener

/**
 * The [BallotConfirmationFragment] is responsible for displaying the user what they have entered e.g. product details
 * and choice of size/colour.
 */
class BallotConfirmationFragment : BaseFragment() {

    /**
     * The binding belongs to the fragment instance, so if the view is created again, onCreateView
     * returns the same root.
     */
    private val binding by lazy { FragmentBallotConfirmationBinding.inflate(layoutInflater) }

    /**
     * This stays null when there are no arguments or they hold no product.
     */
    private var ballotProduct: BallotProduct? = null

    private var ballotFlowListener: BallotFlowListener? = null

    // region Lifecycle
    // --------------------------------------------------

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that doesn't implement the interface leaves this null, and then the continue
        // button does nothing.
        if (context is BallotFlowListener) ballotFlowListener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The product is read only here, once, before any view code runs.
        arguments?.let { args -> ballotProduct = BundleUtils.getParcelable(args, "ballotProduct", BallotProduct::class.java) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to a host it has left.
        ballotFlowListener = null
    }

    // endregion

    // region Public
    // --------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the text
        binding.headerText.text = NNSettingsString("BallotToBuyConfirmEntryHeaderText")
        binding.informationText.text = NNSettingsString("BallotToBuyConfirmEntryInformationText")

        // Format the URL for the image
        ballotProduct?.let { product ->
            val url = NNSettingsUrl("BallotImageUrl").replace("{IMAGEID}", product.imageCode.orEmpty())
            // The progress indicator is shown first and hidden at once when the URL is empty;
            // otherwise the load is handed to ImageLoader with a listener made from this fragment.
            // For example, "img/{IMAGEID}" with image code "A1" gives "img/A1", and a null code is
            // replaced by an empty string.
            binding.productImage.progress.show()

            if (url.isEmpty()) binding.productImage.progress.gone()
            else ImageLoader.with(context)
                .load(url)
                .into(binding.productImage.image, ImageLoadListener(this))

            // A null brand or name is shown as blank text.
            binding.productImage.brand.text = product.brand.orEmpty()
            binding.productImage.name.text = product.name.orEmpty()

        }

        // Set the size if there is one
        if (ballotProduct?.size.orEmpty().isNotEmpty()) {
            // The size group is shown only for a non-empty size, so both null and "" hide it.
            binding.sizeLabel.text = NNSettingsString("BallotToBuySuccessSizeTag")
            binding.sizeValue.text = ballotProduct?.size
            binding.sizeGroup.show()
        } else binding.sizeGroup.gone()

        // Set the colour if there is one
        if (ballotProduct?.colour.orEmpty().isNotEmpty()) {
            // As with size, a null or empty colour hides the colour group.
            binding.colourLabel.text = NNSettingsString("BallotToBuySuccessColourTag")
            binding.colourValue.text = ballotProduct?.colour
            binding.colourGroup.show()
        } else binding.colourGroup.gone()

        // Handle continue button
        binding.continueButton.text = NNSettingsString("BallotToBuyConfirmEntryButtonText")
        // A tap does nothing if either the product or the listener is null.
        binding.continueButton.setOnClickListener {
            ballotProduct?.let { ballotFlowListener?.onConfirmEntry(it) }
        }
    }

    // endregion

    // region Companion
    // --------------------------------------------------

    companion object {
        /**
         * @param product        [BallotProduct] to display.
         *
         * @return [BallotConfirmationFragment]
         */
        fun newInstance(product: BallotProduct?): BallotConfirmationFragment = BallotConfirmationFragment().apply {
            // The product may be null, and it is stored under the same key that onCreate reads.
            arguments = Bundle().apply { putParcelable("ballotProduct", product) }
        }
    }

    // endregion
}
