package com.norralix.android.ballottobuy

import android.app.Activity
import android.content.Intent
import com.norralix.android.account.login.LoginActivity
import com.norralix.android.basket.BasketActivity

/**
 * The [BallotLoginActivity] is the [LoginActivity] used by the ballot to buy flow.
 */
class BallotLoginActivity : LoginActivity() {

    /**
     * returnToActivityIntent is always true. isBasket is true only when launched from a
     * BasketActivity, and loginType is passed through unchanged.
     */
    companion object {
        /**
         * The [BallotLoginActivity.Companion.createIntent] builds the [Intent] that starts this activity
         * with its required extras.
         *
         * @param activity              [Activity] to launch from.
         * @param loginType             [LoginActivity.LoginType]
         *
         * @return [Intent]
         */
        fun createIntent(activity: Activity, loginType: LoginActivity.LoginType): Intent =
            Intent(activity, BallotLoginActivity::class.java)
                .putExtra("returnToActivityIntent", true)
                .putExtra("loginType", loginType)
                .putExtra("isBasket", activity is BasketActivity)
    }
}
