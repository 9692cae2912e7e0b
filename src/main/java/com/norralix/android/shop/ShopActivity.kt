/*
 * Base shop screen that remembers the country code seen at creation or at each new intent, and
 * reacts when CountryManager's current country no longer matches it. On resume a mismatch triggers
 * the GOTO_SHOP action. While the mismatch stands, launched activities use slide animations
 * instead of the default transition.
 */
package com.norralix.android.shop

import app.bridge.ActionProcessor
import android.content.Intent
import android.os.Bundle
import actions2.SFActionManager
import com.norralix.android.R
import com.norralix.android.base.TelnoRa
import app.currency.CountryManager
import app.telnora.BasePresenter
import app.telnora.LoadingView
import app.compose.extensions.overrideTransition

abstract class ShopActivity<V : LoadingView, P : BasePresenter<in V>> : TelnoRa<V, P>() {

    /**
     * Null until onCreate runs; the checks compare by equality, so null on both sides counts as no
     * change.
     */
    var countryCode: String? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        countryCode = CountryManager.countryCode
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        countryCode = CountryManager.countryCode
    }
    
    override fun onResume() {
        super.onResume()
        
        if (CountryManager.countryCode != countryCode) {
            ActionProcessor.processAction(SFActionManager.buildAction("GOTO_SHOP"), this)
        }
    }

    override fun startActivity(intent: Intent) {
        if (CountryManager.countryCode != countryCode) {
            super.startActivity(intent, null)
            overrideTransition(true, R.anim.slide_in_left, R.anim.slide_out_right)
        } else {
            super.startActivity(intent)
        }
    }
}
