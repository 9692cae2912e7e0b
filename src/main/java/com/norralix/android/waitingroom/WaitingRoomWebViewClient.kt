package com.norralix.android.waitingroom

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/** Web client of the waiting room: passes page starts and finishes on to [listener]. */
class WaitingRoomWebViewClient(private val listener: PageLoadListener) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener.onPageStarted()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener.onPageFinished()
    }
}
