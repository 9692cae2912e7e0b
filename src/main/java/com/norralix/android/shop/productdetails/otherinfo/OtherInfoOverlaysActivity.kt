/*
 * Shows extra product information as HTML in a WebView overlay that slides in from the right.
 * createIntent stores the OtherInfo and an optional Variant as extras. onCreate reads them back,
 * records a Tealium view, sets the title, fills a settings HTML template with the info value and
 * SKU, and loads it.
 */
package com.norralix.android.shop.productdetails.otherinfo

import actions2.FilePaths
import settings.NNSettingsString
import com.norralix.android.tracking.trackers.TealiumTracker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import com.norralix.android.R
import com.norralix.android.shop.productdetails.model.OtherInfo
import com.norralix.android.shop.productdetails.model.Variant
import com.norralix.android.views.SFTextView

/**
 * Activity with a WebView on it, to show other information about a product.
 */
class OtherInfoOverlaysActivity : Activity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.stay)
        setContentView(R.layout.activity_other_info)
    
        val variant: Variant? = intent.getParcelableExtra("variant")
        // The otherInfoKey extra is required and the !! throws without it, while the variant extra
        // may be absent.
        val otherInfo: OtherInfo = intent.getParcelableExtra("otherInfoKey")!!
    
        TealiumTracker.tealiumTrackView(NNSettingsString("TealiumProductDetailsOverlayPageName"), this, otherInfo.dataLayer)
        
        val title = findViewById<SFTextView>(R.id.pdp_other_info_title)
        // Settings keys end with the info title, so each title needs its own label and HTML
        // template entries.
        title.text = NNSettingsString("ProductDetailsOtherLabel_" + otherInfo.title)
    
        findViewById<ImageView>(R.id.pdp_other_info_dismiss_button).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        // With no variant or an empty SKU this is an empty string, so {SKU} is simply removed.
        val SKU = if(variant != null && !TextUtils.isEmpty(variant.sku)) variant.sku!! else ""
        // {HTML} is replaced first, so the later placeholder and {SKU} replacements also apply to
        // text inside the inserted info value.
        val HTML = NNSettingsString("ProductDetailsOtherHTML_" + otherInfo.title)
                .replace("{HTML}", otherInfo.value ?: "")
                .replace(NNSettingsString("ProductDetailsOtherHTMLSKUPlaceholderString"), NNSettingsString("ProductDetailsOtherHTMLSKUSubstitution"))
                .replace("{SKU}", SKU)

        val wvHTML = findViewById<WebView>(R.id.pdp_other_info_webview)
        wvHTML.webViewClient = WebViewClient()
        // The assets base URL lets relative references in the HTML resolve to files bundled with
        // the app.
        findViewById<WebView>(R.id.pdp_other_info_webview).loadDataWithBaseURL("file:///android_asset/", HTML, "text/html", FilePaths.UTF_8, null)
    }
    
    override fun finish() {
        super.finish()
        // Called after super.finish so the slide-out animation replaces the default closing
        // transition.
        overridePendingTransition(R.anim.stay, R.anim.activity_slide_to_right)
    }
    
    companion object {
        @JvmStatic
        fun createIntent(activity: Activity,  otherInfo: OtherInfo, variant: Variant?): Intent {
            val intent = Intent(activity, OtherInfoOverlaysActivity::class.java)
            intent.putExtra("otherInfoKey", otherInfo)
            intent.putExtra("variant", variant)
            return intent
        }
    }
}
