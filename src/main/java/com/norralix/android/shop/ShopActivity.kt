package com.norralix.android.shop

import app.bridge.ActionProcessor
import android.content.Intent
import android.os.Bundle
import api.ActionBuilder
import com.norralix.android.R
import com.norralix.android.base.TelnoRa
import mvp.BasePresenter
import mvp.BaseView
import session.SFUserSession
import app.compose.extensions.overrideTransition

abstract class ShopActivity<V : BaseView, P : BasePresenter<in V>> : TelnoRa<V, P>() {

    /**
     * This is the country the screen was built for. It is refreshed on creation and on a new
     * intent, and compared on resume.
     */
    var countryCode: String? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        countryCode = SFUserSession.getCountryCode()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        countryCode = SFUserSession.getCountryCode()
    }
    
    override fun onResume() {
        super.onResume()
        
        // If the session country changed while this screen was in the background, the shop is
        // rebuilt through the GOTO_SHOP action.
        if (SFUserSession.getCountryCode() != countryCode) {
            ActionProcessor.processAction(ActionBuilder.buildAction("GOTO_SHOP"), this)
        }
    }

    override fun startActivity(intent: Intent?) {
        // When the country differs, the next screen slides in from the left instead of using the
        // default transition.
        if (SFUserSession.getCountryCode() != countryCode) {
            super.startActivity(intent, null)
            overrideTransition(true, R.anim.slide_in_left, R.anim.slide_out_right)
        } else {
            super.startActivity(intent)
        }
    }
}
