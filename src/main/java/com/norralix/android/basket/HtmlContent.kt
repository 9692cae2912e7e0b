package com.norralix.android.basket

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import actions2.FilePaths

/**
 * Shows [html] in a WebView; relative links resolve against the app's assets. A tapped link is
 * passed to [onAction] instead of being loaded.
 */
@Composable
internal fun HtmlContent(html: String, onAction: (String) -> Unit) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        onAction(request.url.toString())
                        return true
                    }
                }
            }
        },
        update = { it.loadDataWithBaseURL("file:///android_asset/", html, "text/html", FilePaths.UTF_8, null) },
    )
}
