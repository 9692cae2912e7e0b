/*
 * Applies a WebView configuration read from remote config under the given key, and changes nothing
 * if no config object is found. Each field is optional: a null value leaves the current WebView
 * setting as it is, so only fields present in the config take effect. The initial scale is set
 * only when a value is present.
 */
package app.webview2

import android.webkit.WebSettings
import android.webkit.WebView
import com.cyrolor.framework.nnviews.extensions.model.WebViewConfig
import app.mapping.RemoteConfig

fun WebView.configure(settingsKey: String) {

    val config = RemoteConfig.instance.delegate.obj(settingsKey, "", WebViewConfig::class.java)

    config?.also { webViewConfig ->

        with(settings) {
            useWideViewPort = webViewConfig.useWideViewPortEnabled ?: useWideViewPort
            loadWithOverviewMode = webViewConfig.overviewModeEnabled ?: loadWithOverviewMode
            builtInZoomControls = webViewConfig.allowZoomEnabled ?: builtInZoomControls
            displayZoomControls = webViewConfig.showZoomControlsEnabled ?: displayZoomControls
            javaScriptEnabled = webViewConfig.allowJavaScriptEnabled ?: javaScriptEnabled
            domStorageEnabled = webViewConfig.useDomStorageEnabled ?: domStorageEnabled
            userAgentString = webViewConfig.userAgent ?: userAgentString
            javaScriptCanOpenWindowsAutomatically =
                webViewConfig.allowJavaScriptOpenWindowsEnabled
                    ?: javaScriptCanOpenWindowsAutomatically
        }

        webViewConfig.initialScale?.also { setInitialScale(it) }

        // Only values from MIXED_CONTENT_ALWAYS_ALLOW through MIXED_CONTENT_COMPATIBILITY_MODE are
        // applied; any other number is ignored.
        webViewConfig.mixedContentMode
            ?.takeIf { it in WebSettings.MIXED_CONTENT_ALWAYS_ALLOW..WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE }
            ?.also { mode -> settings.mixedContentMode = mode }
    }
}
