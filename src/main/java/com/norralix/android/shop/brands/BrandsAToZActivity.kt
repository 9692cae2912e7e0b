/*
 * Shows the brands A-to-Z screen in Compose and links it to the view model. The SEO key comes from
 * the launching intent or a settings default. It is passed to the view model whenever the activity
 * resumes. An error action from the view model shows a toast and closes the screen.
 */
package com.norralix.android.shop.brands

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import com.norralix.android.base.SFBridgeActivity
import settings.NNSettingsString
import app.util2.observeFlow
import app.util2.toast
import brands.atoz.BrandsAToZViewModel
import brands.atoz.BrandsAToZAction

class BrandsAToZActivity : SFBridgeActivity() {
    
    private val viewModel by viewModels<BrandsAToZViewModel>()
    /**
     * Set in onCreate, read in onResume and cleared in onPause, so only the first resume after
     * creation sees the chosen key.
     */
    private var seoKey: String? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        seoKey = intent.getStringExtra(SEO_KEY) ?: NNSettingsString("BrandsAtoZDefaultSeoKey")

        // Subscribed before the content is set, so error actions are already handled once the view
        // model starts loading.
        observeFlow(viewModel.actions, ::executeAction)
        setContentView(ComposeView(this).apply {
            setContent {
                BrandsAToZScreen(
                    onBrandSelect = { performAction(it) },
                    onBackPressed = { finish() }
                )
            }
        })
    }
    
    override fun onPause() {
        super.onPause()
        // Any later resume, such as returning from another screen, therefore calls loadCategories
        // with null.
        seoKey = null //Clear.
    }
    
    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once, so categories reload each time the screen comes
        // back.
        viewModel.loadCategories(seoKey)
    } 

    private fun executeAction(action: BrandsAToZAction) {
        when (action) {
            is BrandsAToZAction.Error -> {
                toast(NNSettingsString("BrandAtoZErrorMessage"))
                // Closes the screen, because the error leaves nothing to show.
                finish()
            }
            // The other actions are list events handled inside BrandsAToZUI.
            else -> Unit
        }
    }
    
    companion object {
        
        /**
         * Creates intent to launch the [BrandsAToZActivity].
         * @param actionParts action parts; the third one, if present, is used as the SEO key
         */
        fun createIntent(activity: Activity?, vararg actionParts: String): Intent = Intent(activity, BrandsAToZActivity::class.java)
            .putExtra(SEO_KEY, actionParts.getOrNull(2))
        /**
         * With fewer than three action parts, for example ("a", "b"), getOrNull(2) stores null
         * here and onCreate falls back to the settings default.
         */
        private const val SEO_KEY = "SEO_KEY"
    }
}
