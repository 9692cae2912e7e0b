/*
 * Handles a failed request for a checkout web view. It clears the owning client's loading flag,
 * logs the URL with analytics, and then loads that same URL straight into the WebView.
 */
package app.webview;

import android.webkit.WebView;

import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks;

import kotlin.jvm.internal.Intrinsics;

import app.network3.ErrorCallback;
import app.tracking.AnalyticsTrackingDelegate;

public final class WebViewErrorHandler implements ErrorCallback {
    public final CheckoutWebViewClient owner;
    public final String url;
    public final WebView webView;

    public WebViewErrorHandler(CheckoutWebViewClient checkoutWebViewClient, String str, WebView webView2) {
        this.owner = checkoutWebViewClient;
        this.url = str;
        this.webView = webView2;
    }

    @Override
    public final void onErrorResponse(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "it");
        // Cleared first, so the owner is no longer marked as loading even if tracking or loading
        // below throws.
        this.owner.loading = false;
        // On error, track the URL and load it directly in the web view
        AnalyticsTrackingDelegate.instance.trackWebViewUrl(CheckoutWebViewClient.class.getSimpleName(), this.url);
        // Called just before loadUrl, so the instrumentation is told of the load it is about to
        // make.
        WebViewInstrumentationCallbacks.loadUrlCalled(this.webView);
        this.webView.loadUrl(this.url);
    }
}
