package com.norralix.android.webview

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.norralix.android.tracking.trackers.TealiumTracker
import com.tealium.dispatcher.TealiumEvent
import com.tealium.dispatcher.TealiumView
class WebViewTrackingBridge {

    @JavascriptInterface
    fun trackEvent(eventName: String, data: String) {
        try {
            val eventData: MutableMap<String, Any> = ObjectMapper().readValue(data)
            TealiumTracker.instance.tealium?.track(TealiumEvent(eventName, eventData))
        } catch (e: JsonProcessingException) {
            // Malformed data is ignored
        }
    }

    @JavascriptInterface
    fun trackView(viewName: String, data: String) {
        try {
            val viewData: MutableMap<String, Any> = ObjectMapper().readValue(data)
            TealiumTracker.instance.tealium?.track(TealiumView(viewName, viewData))
        } catch (e: JsonProcessingException) {
            // Malformed data is ignored
        }
    }

    companion object {

        /**
         * Add the [WebView] interface that allows for a JS bridge to call [trackEvent]/[trackView]
         * @param [this@addTealiumTrackingWebViewInterface] is the [WebView] used for adding the JS interface
         */
        fun WebView.addTealiumTrackingWebViewInterface() {
            addJavascriptInterface(WebViewTrackingBridge(), "WebViewInterface")
        }
    }
}
