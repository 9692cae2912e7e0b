/*
 * Shows a titled, expandable info cell whose body is HTML rendered in a WebView. bind fills in the
 * title and loads the HTML, and the given callback handles its links. bindSfPlus instead styles
 * the cell with an icon and a chevron angle read from settings. collapseWebView and expandWebView
 * toggle the body and animate the chevron to 90 or 270 degrees.
 */
package com.norralix.android.shop.productdetails.views

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout

import com.app.android.Constants
import com.app.android.databinding.ViewOtherInfoBinding
import com.app.android.utils.NNUtils
import com.app.android.web.CallbackWebViewClient
import com.app.android.web.WebViewCallback
import app.util2.drawable
import app.util2.layoutInflater
import app.util2.gone
import app.util2.show

import com.norralix.android.R
import settings.NNSettings

class OtherInfoView(context: Context) : ConstraintLayout(context) {

    /**
     * Inflated into this layout on first use, attaching its views as children of this view.
     */
    private val binding by NNUtils.lazy { ViewOtherInfoBinding.inflate(layoutInflater(), this, true) }

    fun bind(title: String, html: String, webViewCallback: WebViewCallback) {
        background = context.drawable(R.drawable.border_tappable_cell)

        binding.otherInfoTitle.text = title

        binding.otherInfoWebview.webViewClient = CallbackWebViewClient(webViewCallback)
        binding.otherInfoWebview.isVerticalScrollBarEnabled = false
        // The asset base URL lets relative links and images in the HTML resolve against the app's
        // bundled assets.
        binding.otherInfoWebview.loadDataWithBaseURL("file:///android_asset/", html, "text/html", Constants.ENCODING, null)
    }

    fun bindSfPlus() {
        background = context.drawable(R.drawable.border_tappable_cell)
        binding.otherInfoIcon.setImageDrawable(context.drawable(R.drawable.icn_norralix_plus))
        binding.otherInfoIcon.show()
        binding.otherInfoChevron.rotation = NNSettings.NNSettingsFloat("PDPNorralixPlusChevronRotation")
    }

    fun collapseWebView() {
        binding.otherInfoWebview.gone()

        binding.otherInfoChevron.animate().rotation(90f)
    }

    fun expandWebView() {
        binding.otherInfoWebview.show()

        binding.otherInfoChevron.animate().rotation(270f)
    }

}
