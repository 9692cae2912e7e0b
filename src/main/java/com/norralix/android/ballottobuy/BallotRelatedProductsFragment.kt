package com.norralix.android.ballottobuy

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ballot.ImageCallback
import ballot.RelatedProductsService
import com.norralix.android.ballottobuy.model.BallotRelatedProductContent
import com.squareup.picasso.Picasso
import databinding.FragmentBallotRelatedProductsBinding
import delegates.ValueDelegate
import app.util2.gone
import app.util2.show
import language.LanguageSettings
import settings.NNSettingsString

/**
 * Screen that offers a product related to the ballot. Both of its buttons continue the flow to
 * SUCCESS.
 */
class BallotRelatedProductsFragment : Fragment() {

    /**
     * Variables
     */
    /** The class's [BallotFlowListener], instantiated fresh everytime the fragment is attached */
    var listener: BallotFlowListener? = null
    /**
     * Set only through newInstance, before the fragment is added. It is read in the fetch callback
     * in onViewCreated.
     */
    private var ballotProductId: Int by ValueDelegate()

    /**
     * The binding object for the class.
     */
    private val binding : FragmentBallotRelatedProductsBinding by lazy { FragmentBallotRelatedProductsBinding.inflate(layoutInflater) }

    /**
     * Lifecycle
     */
    /**
     * Creates the view
     * @param inflater Used to inflate the layout.
     * @param container The overall container for the layout.
     * @param savedInstanceState Used to reinstantiate the layout.
     * @return The layout to be inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    /**
     * Called immediately after onCreateView().
     * @param view The view created by onCreateView()..
     * @param savedInstanceState Used to reinstantiate the layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.headerText.text = NNSettingsString("BallotToBuyRelateProductsHeaderText")
        binding.description.text = NNSettingsString("BallotToBuyRelatedProductsItemText")

        // The related-product section is shown only when a draw matches ballotProductId and has
        // content whose language equals the current language code. Only the first match of each is
        // used, and with no match the section is never shown.
        RelatedProductsService.fetchRelatedProducts { btbRelatedProducts ->

            btbRelatedProducts.drawsList.find { relatedProduct ->
                relatedProduct.relatedProductID == ballotProductId
            }?.let { draw ->
                draw.relatedProductContent.find { it.contentLanguage == LanguageSettings.languageCode }?.let { content ->
                    displayRelatedProductContainer(content, draw.relatedProductImage)
                }
            }
        }

        binding.btnProceed.text = NNSettingsString("BallotToBuyRelateProductsButtonText")
        binding.btnProceed.setOnClickListener {
            listener?.handleBallotFlow(BallotToBuyActivity.BallotFlowStep.SUCCESS)
        }
    }

    fun displayRelatedProductContainer(relatedProductContent: BallotRelatedProductContent, imageUrl: String) {
        
        // All four text fields must be non-empty, or the method returns before
        // ballotRelatedProductsGroup is shown.
        if(relatedProductContent.contentTitle.isEmpty() || 
            relatedProductContent.contentBody.isEmpty() ||
            relatedProductContent.contentCTA.isEmpty() ||
            relatedProductContent.contentAction.isEmpty()) return

        with(binding) {
            productTitleText.text = relatedProductContent.contentTitle
            productDescriptionText.text = relatedProductContent.contentBody

            actionButton.run {
                text = relatedProductContent.contentCTA
                setOnClickListener {
                    // The call-to-action leads to the same SUCCESS step as btnProceed.
                    // contentAction is only checked for emptiness above.
                    listener?.handleBallotFlow(BallotToBuyActivity.BallotFlowStep.SUCCESS)
                }
            }

            ballotRelatedProductsGroup.show()

            // With no image URL the progress view is hidden and no load is started. Otherwise
            // ImageCallback receives this fragment.
            if(imageUrl.isEmpty()) {
                relatedProductsImageProgress.gone()
                return
            }

            Picasso.with(context).load(imageUrl).into(productImage, ImageCallback(this@BallotRelatedProductsFragment))
        }
    }

    /**
     * Binds fragment to the [listener].
     * @param context The [Context]
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the listener null when the host is not a BallotFlowListener.
        this.listener = context as? BallotFlowListener
    }

    /**
     * Unbinds fragment from the [listener].
     */
    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    /**
     * Companion object.
     */
    companion object {

        /**
         * Creates a fragment instance for the specified [ballotProductId].
         * @param ballotProductId The value to me set for the class's [ballotProductId].
         * @return The [BallotRelatedProductsFragment] to be used.
         */
        fun newInstance(ballotProductId: Int) : BallotRelatedProductsFragment {
            val fragment = BallotRelatedProductsFragment()
            fragment.ballotProductId = ballotProductId
            return fragment
        }
    }
}
