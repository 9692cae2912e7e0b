/*
 * Renders a single HTML message in a WebView and passes its link handling to a callback the caller
 * supplies.
 */
package com.norralix.android.shop.productdetails.views

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.app.android.Constants
import com.app.android.databinding.ViewPdpMessageBinding
import com.app.android.utils.NNUtils
import com.app.android.web.CallbackWebViewClient
import com.app.android.web.WebViewCallback
import app.util2.layoutInflater
import app.util2.show

class PDPMessageView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Inflated into this layout on first use, attaching its views as children.
     */
    private val binding by NNUtils.lazy { ViewPdpMessageBinding.inflate(layoutInflater(), this, true) }

    fun bind(html: String, webViewCallback: WebViewCallback) {
        binding.pdpMessageWebview.webViewClient = CallbackWebViewClient(webViewCallback)
        binding.pdpMessageWebview.isVerticalScrollBarEnabled = false
        // With the asset base URL, relative references in the HTML load from the app's bundled
        // assets; the WebView is made visible only once loading has begun.
        binding.pdpMessageWebview.loadDataWithBaseURL("file:///android_asset/", html, "text/html", Constants.ENCODING, null)

        binding.pdpMessageWebview.show()
    }
}
