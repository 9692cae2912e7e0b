package com.norralix.android.ballottobuy

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import application.SFApplication
import ballot.ProductImageCallback
import com.norralix.android.R
import com.norralix.android.ballottobuy.model.BallotProduct
import com.squareup.picasso.Picasso
import databinding.FragmentBallotSuccessBinding
import app.util2.gone
import app.util2.show
import settings.NNSettingsString
import settings.NNSettingsUrl
import tracking.TealiumHelper

/**
 * Screen to show users after winning a ballot.
 */
class BallotSuccessFragment : Fragment() {

    //Variables
    /** The [BallotProduct] being won */
    var product : BallotProduct? = null

    /** The class's [BallotFlowListener], instantiated fresh everytime the fragment is attached */
    var listener : BallotFlowListener? = null

    /** The binding object for the class. */
    private val binding : FragmentBallotSuccessBinding by lazy { FragmentBallotSuccessBinding.inflate(layoutInflater) }

    /**
     * Lifecycle
     */
    /**
     * Retrieves the passed-through [BallotProduct].
     * @param savedInstanceState The application's state information.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Read back under the same "ballotProduct" key that newInstance writes. With no
            // arguments, product stays null: the image block is skipped and the size and colour
            // groups are hidden.
            product = BundleCompat.getParcelable(it, "ballotProduct", BallotProduct::class.java)
        }
    }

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
     * @param view The view created by onCreateView()
     * @param savedInstanceState Used to reinstantiate the layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            //Setup all texts
            tvBallotWinner.text = NNSettingsString("BallotToBuySuccessCongratulationsTag")
            tvBallotResult.setImageResource(R.drawable.tick)
            tvBallotMsg.text = NNSettingsString("BallotToBuySuccessSelectedTag")

            //Get image if possible
            product?.let {
                // A null imageCode substitutes an empty string. For example, a template
                // "…/{IMAGEID}.jpg" with imageCode "123" gives "…/123.jpg".
                val imageUrl = NNSettingsUrl("BallotImageUrl").replace("{IMAGEID}", it.imageCode ?: "")
                imageBallot.fragmentProductImageProgress.show()

                // The URL is empty only when the setting itself is empty. The progress view is
                // shown first and hidden again right away in that case.
                if(imageUrl.isEmpty()) imageBallot.fragmentProductImageProgress.gone()
                else Picasso.with(context).load(imageUrl).into(imageBallot.ivImage, ProductImageCallback(this@BallotSuccessFragment))

                // Brand and name are set whether or not an image load was started.
                imageBallot.tvBrand.text = it.brand
                imageBallot.tvSubtitle.text = it.name
            }

            //Size if applicable
            if(product?.size.isNullOrEmpty()) ballotFragmentProductSizeGroup.gone()
            else {
                tvBallotSizeTag.text = NNSettingsString("BallotToBuySuccessSizeTag")
                tvBallotSize.text = product?.size
                ballotFragmentProductSizeGroup.show()
            }

            //Colour if applicable
            if(product?.colour.isNullOrEmpty()) ballotFragmentProductColourGroup.gone()
            else {
                tvBallotColourTag.text = NNSettingsString("BallotToBuySuccessColourTag")
                tvBallotColour.text = product?.colour
                ballotFragmentProductColourGroup.show()
            }

            //Button
            tvProceedToCheckout.isEnabled = true
            tvProceedToCheckout.text = NNSettingsString("BallotToBuySuccessProceedToCheckoutTag")
            tvProceedToCheckout.setOnClickListener {
                onProceedToCheckoutClicked(tvProceedToCheckout, this@BallotSuccessFragment)
            }
        }
    }

    /**
     * Re-enables the CTA and its click listener when the fragment resumes.
     */
    override fun onResume() {
        // Re-enables the button that onProceedToCheckoutClicked disabled, so the user can tap it
        // again after coming back to this screen.
        binding.tvProceedToCheckout.run {
            isEnabled = true

            setOnClickListener {
                onProceedToCheckoutClicked(it, this@BallotSuccessFragment)
            }
        }

        // super.onResume runs only after the button has been restored.
        super.onResume()
    }

    /**
     * Binds fragment to the [listener].
     * @param context The [Context]
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is BallotFlowListener) this.listener = context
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
         * Creates a new [BallotSuccessFragment] instance with the specified [product].
         * @param product The passed-through [BallotProduct] to be saved as [BallotSuccessFragment.product].
         * @return The [BallotSuccessFragment] instance to be used.
         */
        fun newInstance(product: BallotProduct) : BallotSuccessFragment {
            val fragment = BallotSuccessFragment()
            val args = Bundle().apply {
                putParcelable("ballotProduct", product)
            }

            fragment.arguments = args

            return fragment
        }

        /**
         * Disables the clicked view, tracks the event and continues the ballot flow.
         * @param v The clicked view.
         * @param ballotSuccessFragment The fragment whose listener continues the flow.
         */
        private fun onProceedToCheckoutClicked(v: View, ballotSuccessFragment: BallotSuccessFragment) {
            // Disabled before tracking and the listener call, so repeated taps cannot send the
            // SUCCESS step twice. onResume enables it again.
            v.isEnabled = false

            // The tracking event is tied to the clicked view, not to the fragment.
            SFApplication.tealiumTrackEvent(NNSettingsString("BallotToBuyEventTitle"), v, TealiumHelper.delegate.map("BallotToBuySuccessDataLayer", emptyMap<String, String>(), emptyMap(), String::class.java, Any::class.java))
            ballotSuccessFragment.listener?.handleBallotFlow(BallotToBuyActivity.BallotFlowStep.SUCCESS)
        }
    }
}
