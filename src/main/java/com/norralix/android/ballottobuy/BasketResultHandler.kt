package com.norralix.android.ballottobuy

import com.norralix.android.basket.BasketActivity
import com.norralix.android.basket.model.RemoteBasket
import app.util2.orTrue

/**
 * Opens the basket when it holds a Ballot To Buy item, otherwise continues the ballot flow.
 */
class BasketResultHandler(private val fragment: BallotSuccessFragment) : (RemoteBasket?, Throwable?) -> Unit {

    /**
     * Called with the fetched basket or an error. The error itself is not read.
     */
    override fun invoke(basket: RemoteBasket?, e: Throwable?) {

        // Opens the basket when the response reports success and it holds a Ballot To Buy item.
        // Otherwise the flow continues to SUCCESS.
        if(basket?.success.orTrue() && basket?.response?.items?.any { it.isBtb }.orTrue()) {
            // When the fragment is no longer attached to an activity, nothing happens.
            val activity = fragment.activity ?: return

            val intent = BasketActivity.createIntent(activity, true)
            fragment.startActivity(intent)

        } else {
            fragment.listener?.handleBallotFlow(BallotToBuyActivity.BallotFlowStep.SUCCESS)
        }
    }
}
