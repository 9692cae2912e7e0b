package app.graph;

import android.view.View;
import android.webkit.WebView;
import app.network3.ErrorCallback;
import app.tracking.AnalyticsTrackingDelegate;
import app.webview3.CheckoutWebViewClient;
import com.airbnb.lottie.LottieAnimationView;
import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One error callback serving two unrelated uses. The constructor used fixes variant, and the casts
 * of target and view in each branch only hold for the matching constructor.
 */
public final class LottieErrorHandler implements ErrorCallback {

    // 0 falls back to the cached Lottie animation, 1 reloads the web view.
    public final int variant;

    public final Object target;

    public final String url;

    public final View view;

    public LottieErrorHandler(Function1 function1, LottieAnimationView lottieAnimationView, String str) {
        this.variant = 0;
        this.target = function1;
        this.view = lottieAnimationView;
        this.url = str;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        switch (this.variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(error, "it");
                Function1 function1 = (Function1) this.target;
                // With a null callback the error is ignored. Otherwise the callback gets whether
                // the cached animation for url could be shown instead.
                if (function1 != null) {
                    ManagedImageRequest.INSTANCE.getClass();
                    function1.invoke(Boolean.valueOf(ManagedImageRequest.loadCachedAnimation((LottieAnimationView) this.view, this.url)));
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(error, "it");
                ((CheckoutWebViewClient) this.target).tidyUpDone = false;
                AnalyticsTrackingDelegate.instance.trackWebViewUrl(CheckoutWebViewClient.class.getSimpleName(), this.url);
                WebView webView = (WebView) this.view;
                // The instrumentation hook is notified before the reload, not after it.
                WebViewInstrumentationCallbacks.loadUrlCalled(webView);
                webView.loadUrl(this.url);
                return;
            }
        }
    }

    public LottieErrorHandler(WebView webView, String str, CheckoutWebViewClient checkoutWebViewClient) {
        this.variant = 1;
        this.target = checkoutWebViewClient;
        this.url = str;
        this.view = webView;
    }
}
