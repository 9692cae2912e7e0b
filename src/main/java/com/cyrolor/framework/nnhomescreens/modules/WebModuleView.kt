/*
 * Shows a web page in a WebView, taking the page address from getDataUrl rather than from fetched
 * data, hence the Unit data type. retrieveData loads the address and shows the module directly.
 * LinkInterceptClient turns NN4M links into module actions, mailto links into a send-mail chooser
 * and tel links into the dialler. It hides the module when the main page fails to load.
 */
package com.cyrolor.framework.nnhomescreens.modules

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.AppContext
import com.cyrolor.framework.nnhomescreens.R
import settings.NNSettingsString

@SuppressLint("ViewConstructor")
open class WebModuleView(context: Context, dataBaseUrl: String, actionCallback: (String) -> (Unit))
    : BaseModule<Unit>(context, dataBaseUrl, actionCallback) {

    /**
     * The lookup runs on first use, in init after inflateLayout has added the layout; any earlier
     * access would find nothing.
     */
    private val webViewLazy = lazy {
        findViewById<WebView>(R.id.web_module_view)
    }

    private val webView by webViewLazy

    init {
        inflateLayout(R.layout.web_module_view)
        webView.webViewClient = LinkInterceptClient()
    }

    /**
     * onResponse is never reached here, so cacheData stays null and every bindModule call reloads
     * the page; the module is shown even when bindData finds no address.
     */
    override fun retrieveData() {
        bindData(Unit)
        showModule()
    }

    /**
     * @return if module is initialised with a url
     */
    override fun bindData(moduleData: Unit): Boolean {
        return if (getDataUrl().isNotEmpty()) {
            webView.loadUrl(getDataUrl())
            true
        } else {
            false
        }
    }

    /**
     * Inner class for handling link interception
     */
    inner class LinkInterceptClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            // Matched case-insensitively; the whole address goes to performAction and the WebView
            // does not load it.
            return if (url.startsWith("NN4M", ignoreCase = true)) {
                performAction(url)
                true
            } else if (MailTo.isMailTo(url)) {
                // The chooser is started from the application context, not the view's context.
                val context = AppContext.getContext()
                val mt = MailTo.parse(url)
                val i = Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_EMAIL, arrayOf(mt.to))
                    .putExtra(Intent.EXTRA_TEXT, mt.body)
                    .putExtra(Intent.EXTRA_SUBJECT, mt.subject)
                    .putExtra(Intent.EXTRA_CC, mt.cc)
                    .setType("message/rfc822")
                context.startActivity(Intent.createChooser(i, NNSettingsString("SendMailText", "Send email...")))
                true
            } else {
                if (url.startsWith("tel:")) {
                    val context = AppContext.getContext()
                    val call = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    context.startActivity(call)
                }
                // A tel: link opens the dialler and is consumed; every other URL loads in the WebView.
                url.startsWith("tel:")
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // A load error on the main page hides the whole module.
            if (request?.isForMainFrame == true) {
                hideModule()
            }
        }
    }

}
