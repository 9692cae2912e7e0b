/*
 * Handles a click on the ballot info page by the action fixed at construction: popping the
 * fragment back stack or opening the terms and conditions URL through the action processor.
 */
package com.norralix.android.ballotToBuy.infoPage

import android.view.View
import shared.app.core.ActionBuilder
import app.bridge.ActionProcessor

class BallotInfoClickListener(private val action: Int, val fragment: BallotInfoFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any other action value does nothing.
        when(action) {
            GO_BACK -> {
                fragment.fragmentManager?.popBackStack()
            }

            TERMS_AND_CONDITIONS -> {
                ActionProcessor.processAction(
                    ActionBuilder.buildAction("GOTO_URL", "BallotToBuyTermsAndConditionsURL"),
                    fragment.activity
                )
            }
        }
    }

    companion object {
        const val GO_BACK = 0
        const val TERMS_AND_CONDITIONS = 1
    }
}
