/*
 * Shows the ballot-to-buy information screen, where all text comes from settings keys. The view
 * binding is inflated once from the fragment's layoutInflater and its root is returned from
 * onCreateView. onViewCreated then fills the title and subtitle, builds a numbered list of text
 * rows and wires the call-to-action, which asks the hosting ProductDetailsActivity to go to the
 * terms.
 */
package com.norralix.android.shop.productdetails.ballottobuy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import common.app.core.utils.NNUtils
import common.app.core.databinding.FragmentBallotInfoBinding

import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productdetails.ballottobuy.model.BallotToBuyInfo
import com.norralix.android.shop.productdetails.ballottobuy.view.BallotInfoView
import settings.NNSettings

class BallotInfoFragment : Fragment() {

    /**
     * The NNUtils.lazy delegate inflates this binding from the fragment's layoutInflater when it
     * first evaluates the block.
     */
    val binding: FragmentBallotInfoBinding by NNUtils.lazy {
        FragmentBallotInfoBinding.inflate(layoutInflater)
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ballotInfoTitle.text = NNSettings.NNSettingsString("BTBInfoPageTitle")

        binding.ballotInfoSubtitle.text = NNSettings.NNSettingsString("BTBInfoPageSubtitle")

        // Numbering only advances for items that are actually added
        var index = 0
        // Clearing the rows first stops a second onViewCreated on this binding from adding the
        // rows again.
        binding.ballotInfoTextList.removeAllViews()
        // Each entry in textList is itself a settings key, and its resolved string becomes one
        // row; keys [a, b] give rows numbered "1" and "2". If the object or its textList is null,
        // no rows are added.
        NNSettings.NNSettingsObject("BTBInfoPageTextList", BallotToBuyInfo::class.java)?.textList?.let { listItems ->
            listItems.forEach { key ->
                context?.let { context ->
                    binding.ballotInfoTextList.addView(
                        BallotInfoView(context).apply { bind((++index).toString(), NNSettings.NNSettingsString(key)) }
                    )
                }
            }
        }

        binding.ballotInfoCta.text = NNSettings.NNSettingsString("BTBInfoPageCta")
        // If the host is not a ProductDetailsActivity, the safe cast yields null and the tap does
        // nothing.
        binding.ballotInfoCtaClickable.setOnClickListener {
            (activity as? ProductDetailsActivity)?.performAction("GOTO_TERMS") 
        }


    }


}
