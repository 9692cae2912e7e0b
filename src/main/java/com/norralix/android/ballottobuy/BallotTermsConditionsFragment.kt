/*
 * Shows a ballot product's terms and conditions and hands control back to the host activity when
 * the user continues. newInstance stores the product under "ballotProduct", onCreate reads it
 * back, and onViewCreated fills texts from settings and the product's image, brand and name. The
 * host is kept as flowHandler only while attached and only if it implements BallotFlowListener;
 * onResume and the continue button both report the TERMS_AND_CONDITIONS step to it.
 */
package com.norralix.android.ballottobuy

import app.util2.gone
import app.util2.show
import databinding.BallotTermsConditionsBinding
import fragments.BaseFragment
import images.ImageLoader
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import config.ConfigStore
import settings.NNSettingsString
import settings.NNSettingsUrl
import com.norralix.android.ballottobuy.model.BallotProduct
import app.SFApplication
import callbacks.ProductImageListener

class BallotTermsConditionsFragment: BaseFragment() {

    companion object {
        fun newInstance(product: BallotProduct) = BallotTermsConditionsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ballotProduct", product)
            }
        }
    }

    /**
     * Inflated on first access, so onCreateView and onViewCreated share one binding instance.
     */
    val binding by lazy { BallotTermsConditionsBinding.inflate(layoutInflater) }
    var flowHandler: BallotFlowListener? = null
    var ballotProduct: BallotProduct? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BallotFlowListener) flowHandler = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written in newInstance; with no arguments ballotProduct stays
        // null and the product section is left unfilled.
        arguments?.let { ballotProduct = BundleCompat.getParcelable(it, "ballotProduct", BallotProduct::class.java) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        flowHandler = null
    }

    override fun onResume() {
        super.onResume()
        // The check against false also passes on null, but with no handler the safe call does
        // nothing, so the step is reported on resume unless the handler answers false.
        if (flowHandler?.hasSeenSystemSettings() != false) flowHandler?.handleBallotFlow(BallotToBuyActivity.BallotFlowStep.TERMS_AND_CONDITIONS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.termsTitle.text = NNSettingsString("BallotToBuyTermsAndConditionsTitleText")
        binding.termsInformation.text = NNSettingsString("BallotToBuyTermsAndConditionsInformationTag")
        binding.termsAltInformation.text = NNSettingsString("BallotToBuyTermsAndConditionsAltInformationTag")

        ballotProduct?.apply {
            // A product with no imageCode puts an empty string in place of {IMAGEID}.
            val imageUrl = NNSettingsUrl("BallotImageUrl").replace("{IMAGEID}", imageCode ?: "")
            binding.productDetails.fragmentProductImageProgress.show()
            // The spinner is shown first and hidden straight away for an empty URL, so it is only
            // left visible when a load starts.
            if (imageUrl.isEmpty()) {
                binding.productDetails.fragmentProductImageProgress.gone()
            } else {
                ImageLoader.with(context).load(imageUrl).into(binding.productDetails.fragmentProductImage, ProductImageListener(this@BallotTermsConditionsFragment))
            }

            binding.productDetails.fragmentProductBrand.text = brand ?: ""
            binding.productDetails.fragmentProductName.text = name ?: ""
        }

        binding.termsButton.apply {
            text = NNSettingsString("BallotToBuyTermsAndConditionsButtonText")
            setOnClickListener { onContinueClicked() }
        }
    }

    private fun onContinueClicked() {
        // The event is tracked before the flow step is reported to the host.
        SFApplication.tealiumTrackEvent(NNSettingsString("BallotToBuyEventTitle"), this, ConfigStore.delegate.map("BallotToBuyNotificationsDataLayer", emptyMap<String, String>(), emptyMap(), String::class.java, Any::class.java))
        flowHandler?.handleBallotFlow(BallotToBuyActivity.BallotFlowStep.TERMS_AND_CONDITIONS)
    }
}
