/*
 * Shows the result screen for an unsuccessful ballot entry. It fills header texts and an icon from
 * NNSettings strings, shows the product passed in the arguments (image, brand, name, and optional
 * size and colour rows), and wires a continue-shopping button that sends an event and then asks
 * the host to advance the flow. onCreate reads the product, onCreateView triggers the lazy
 * binding, and onViewCreated then fills it. The host acts as the flow listener only if its context
 * implements BallotFlowListener, and that reference is dropped on detach.
 */
package com.norralix.android.ballottobuy

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import com.app.common.ballot.BallotFlowListener
import com.app.common.ballot.BallotImageLoadCallback
import com.app.common.databinding.BallotProductItemBinding
import com.app.common.databinding.FragmentBallotUnsuccessBinding
import lib.app.core.logging.ErrorLogger
import com.app.common.util.helper.NNUtils
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.type.MapType
import com.fasterxml.jackson.databind.type.TypeFactory
import settings.NNSettings
import app.util2.gone
import app.util2.show
import com.norralix.android.R
import com.norralix.android.ballottobuy.model.BallotProduct
import com.norralix.android.views.SFTextView
import com.squareup.picasso.Picasso

class BallotUnsuccessFragment : Fragment() {

    /**
     * Set in onAttach only when the host context implements the interface. The click handler uses
     * a safe call, so with no listener the event is still sent but no flow step happens.
     */
    private var flowListener: BallotFlowListener? = null

    /**
     * Reading `binding` goes through NNUtils.lazy, which runs BindingInflater to build the
     * binding.
     */
    private val bindingLazy: Lazy<FragmentBallotUnsuccessBinding> = NNUtils.lazy(BindingInflater())

    private val binding get() = bindingLazy.value

    /**
     * Stays null without arguments or without a "ballotProduct" parcelable. The product block in
     * onViewCreated is then skipped, and the size and colour groups are hidden.
     */
    private var ballotProduct: BallotProduct? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is BallotFlowListener) {
            flowListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The key must match the one the creator of this fragment puts in the arguments
            // bundle.
            ballotProduct = it.getParcelable("ballotProduct")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This first access to binding inflates the layout with no parent, and the returned root
        // is attached by the fragment's container.
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared here so a click arriving after detach does not reach the old host.
        flowListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.ballotUnsuccessImageHeaderText.text = NNSettings.NNSettingsString("BallotToBuyUnsuccessfulTag")
        binding.ballotUnsuccessHeaderImage.setImageResource(R.drawable.icn_thumb_down_yellow)

        binding.ballotUnsuccessItemHeaderText.text = NNSettings.NNSettingsString("BallotToBuyUnsuccessfulInformationTag")

        binding.ballotUnsuccessItemLargeText.text = NNSettings.NNSettingsString("BallotToBuyUnsuccessfulAltInformationTag")

        ballotProduct?.let {
            // The "{IMAGEID}" placeholder is replaced by the image code, or removed when the code
            // is null. For example, a template "img/{IMAGEID}.jpg" with code "A1" gives
            // "img/A1.jpg". An empty setting gives an empty URL.
            val imageUrl = NNSettings.url("BallotImageUrl").replace("{IMAGEID}", it.imageCode.orEmpty())

            // The spinner is shown first. An empty URL hides it at once; otherwise Picasso loads
            // the image with a BallotImageLoadCallback built from this fragment.
            binding.ballotUnsuccessProductItemContainer.productImageProgress.show()
            if (imageUrl.isNotEmpty()) Picasso.with(context).load(imageUrl)
                .into(binding.ballotUnsuccessProductItemContainer.productImage, BallotImageLoadCallback(this))
            else binding.ballotUnsuccessProductItemContainer.productImageProgress.gone()

            binding.ballotUnsuccessProductItemContainer.productItemTitleText.text = it.brand
            binding.ballotUnsuccessProductItemContainer.productItemSubtitleText.text = it.name
        }

        val productSize = ballotProduct?.size
        // isNullOrEmpty also covers a null product, so the whole size row is hidden then. The
        // label text reuses the success screen's size tag.
        if (productSize.isNullOrEmpty()) binding.ballotUnsuccessFragmentProductSizeGroup.gone()
        else {
            binding.ballotUnsuccessFragmentProductItemSizeLabel.text = NNSettings.NNSettingsString("BallotToBuySuccessSizeTag")
            binding.ballotUnsuccessFragmentProductItemSizeText.text = ballotProduct?.size
            binding.ballotUnsuccessFragmentProductSizeGroup.show()
        }

        val productColour = ballotProduct?.colour
        // Same rule as size: a null product or an empty colour hides the colour row, and the label
        // reuses the success screen's colour tag.
        if (productColour.isNullOrEmpty()) binding.ballotUnsuccessFragmentProductColourGroup.gone()
        else {
            binding.ballotUnsuccessFragmentProductItemColourLabel.text = NNSettings.NNSettingsString("BallotToBuySuccessColourTag")
            binding.ballotUnsuccessFragmentProductItemColourText.text = ballotProduct?.colour
            binding.ballotUnsuccessFragmentProductColourGroup.show()
        }

        // requireView returns the root given by onCreateView, so this finds the same button the
        // binding holds.
        requireView().findViewById<SFTextView>(R.id.ballot_continue_shopping_button).apply {
            text = NNSettings.NNSettingsString("BallotToBuyUnsuccessfulContinueShoppingTag")
            setOnClickListener {
                // The data layer comes from the "BallotToBuyFailedDataLayer" setting, with "{}" as
                // the default. The event is sent before the flow step below.
                NNUtils.sendTealiumEvent(NNSettings.NNSettingsString("BallotToBuyEventTitle"),  // NON-NLS
                    this@BallotUnsuccessFragment,
                    dataLayerFromJson(NNSettings["BallotToBuyFailedDataLayer", "{}"]) // NON-NLS
                )
                flowListener?.handleBallotFlow(BallotToBuyActivity.BallotFlowStep.BUMMER)
            }
        }
    }

    // Parses the data layer JSON; a blank string counts as "{}" and invalid JSON gives an empty map.
    private fun dataLayerFromJson(jsonString: String): Map<String?, Any?> {
        val json = if (jsonString.isBlank()) "{}" else jsonString
        // Builds a Map<String, Object> type so the parsed JSON object comes back as a plain map.
        val javaType: MapType = TypeFactory.defaultInstance()
            .constructMapType(Map::class.java, String::class.java, Any::class.java)
        return try {
            // Only JsonProcessingException is caught, so any other exception from reading
            // propagates into the click listener.
            NNSettings.get().readValue<Map<String?, Any?>>(json, javaType)
        } catch (e: JsonProcessingException) {
            // Removes the source location from the exception message before it is logged.
            e.clearLocation()
            ErrorLogger.logException(e)
            emptyMap()
        }
    }

    /**
     * Builds the binding by hand by inflating the layout without a parent and looking up each view
     * by id. The first id not found throws a NullPointerException that names the resource.
     */
    private inner class BindingInflater : Function0<FragmentBallotUnsuccessBinding> {
        override fun invoke(): FragmentBallotUnsuccessBinding {
            val root = layoutInflater.inflate(R.layout.fragment_ballot_unsuccess, null, false)

            // Fails on the first view missing from the layout.
            fun <T : View> findRequiredView(id: Int): T =
                root.findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

            val continueShoppingButton: SFTextView = findRequiredView(R.id.ballot_continue_shopping_button)
            val ballotUnsuccessButtonBackground: FrameLayout = findRequiredView(R.id.ballot_unsuccess_button_background)
            val ballotUnsuccessEndGuideline: Guideline = findRequiredView(R.id.ballot_unsuccess_end_guideline)
            val ballotUnsuccessFragmentProductColourGroup: Group = findRequiredView(R.id.ballot_unsuccess_fragment_product_colour_group)
            val ballotUnsuccessFragmentProductItemColourLabel: SFTextView = findRequiredView(R.id.ballot_unsuccess_fragment_product_item_colour_label)
            val ballotUnsuccessFragmentProductItemColourText: SFTextView = findRequiredView(R.id.ballot_unsuccess_fragment_product_item_colour_text)
            val ballotUnsuccessFragmentProductItemSizeLabel: SFTextView = findRequiredView(R.id.ballot_unsuccess_fragment_product_item_size_label)
            val ballotUnsuccessFragmentProductItemSizeText: SFTextView = findRequiredView(R.id.ballot_unsuccess_fragment_product_item_size_text)
            val ballotUnsuccessFragmentProductSizeGroup: Group = findRequiredView(R.id.ballot_unsuccess_fragment_product_size_group)
            val ballotUnsuccessHeaderImage: ImageView = findRequiredView(R.id.ballot_unsuccess_header_image)
            val ballotUnsuccessImageHeaderText: SFTextView = findRequiredView(R.id.ballot_unsuccess_image_header_text)
            val ballotUnsuccessItemHeaderText: SFTextView = findRequiredView(R.id.ballot_unsuccess_item_header_text)
            val ballotUnsuccessItemLargeText: SFTextView = findRequiredView(R.id.ballot_unsuccess_item_large_text)
            val ballotUnsuccessProductItemContainer: View = findRequiredView(R.id.ballot_unsuccess_product_item_container)
            // The product item container is wrapped in its own binding so that onViewCreated can
            // reach productImage, the progress view and the title texts.
            val ballotProductItemBinding: BallotProductItemBinding = BallotProductItemBinding.bind(ballotUnsuccessProductItemContainer)
            val ballotUnsuccessProductItemPadding: Space = findRequiredView(R.id.ballot_unsuccess_product_item_padding)
            val ballotUnsuccessStartGuideline: Guideline = findRequiredView(R.id.ballot_unsuccess_start_guideline)
            // The layout root must be a ConstraintLayout or this cast fails. The arguments are
            // passed by position, so their order must match the binding constructor's parameters.
            return FragmentBallotUnsuccessBinding(root as ConstraintLayout, continueShoppingButton, ballotUnsuccessButtonBackground,
                ballotUnsuccessEndGuideline, ballotUnsuccessFragmentProductColourGroup, ballotUnsuccessFragmentProductItemColourLabel,
                ballotUnsuccessFragmentProductItemColourText, ballotUnsuccessFragmentProductItemSizeLabel,
                ballotUnsuccessFragmentProductItemSizeText, ballotUnsuccessFragmentProductSizeGroup, ballotUnsuccessHeaderImage,
                ballotUnsuccessImageHeaderText, ballotUnsuccessItemHeaderText, ballotUnsuccessItemLargeText, ballotProductItemBinding,
                ballotUnsuccessProductItemPadding, ballotUnsuccessStartGuideline)
        }
    }
}
