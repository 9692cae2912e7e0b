/*
 * Displays HTML offer content passed in the launching Intent inside a WebView, and turns taps on
 * links in that content into an item dialog plus a tracking request. onCreate reads the CONTENT,
 * ITEMS and CallBackModel extras into the activity's fields. LuxuryWebViewClient later reads those
 * fields when a link is tapped, matches the link against item ids, shows the matching item in a
 * PositiveLuxuryDialog and calls trackLuxuryEvent. Entry and exit use paired slide animations set
 * in onCreate and finish.
 */
package com.norralix.android.shop.productdetails.luxury;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lib.app.core.Constants;
import lib.app.core.databinding.ActivityLuxuryWebviewBinding;
import lib.app.core.logging.ErrorLogger;
import lib.app.core.ui.product.luxury.CloseClickListener;
import lib.app.core.views.dialogs.PositiveLuxuryDialog;
import lib.app.core.web.WebViewUtils;
import lib.framework.analytics.DeviceInfo;
import lib.framework.base.network.request.RequestMethod;
import lib.framework.base.network.request.builder.RequestBuilder;
import lib.framework.base.network.request.builder.WebRequest;
import lib.framework.base.settings.AppSettings;
import lib.utils.common.helpers.view.ViewUtils;

import com.norralix.android.R;
import com.norralix.android.shop.productdetails.model.positiveluxury.CallbackUrl;
import com.norralix.android.shop.productdetails.model.positiveluxury.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the positive luxury offer in a webview
 */
public class LuxuryWebViewActivity extends Activity {

    public static final String TAG = LuxuryWebViewActivity.class.getSimpleName();
    /**
     * Filled from the CallBackModel extra in onCreate and left null when the Intent has no CONTENT
     * extra.
     */
    public CallbackUrl callbackUrl;
    /**
     * Link ids are matched against these items; stays null until onCreate reads the ITEMS extra.
     */
    public ArrayList<Item> items = null;
    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the screen slides out to the right while the one below stays
        // put, mirroring the entry animation in onCreate.
        overridePendingTransition(R.anim.stay, R.anim.activity_slide_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.stay);
        final ActivityLuxuryWebviewBinding binding = ActivityLuxuryWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ErrorLogger.dropBreadCrumb(TAG, "Viewed positive luxury", "");
        // The WebView's default user agent string is passed through WebViewUtils and the result
        // replaces it.
        binding.webView.getSettings().setUserAgentString(WebViewUtils.getWebViewUserAgent(binding.webView.getSettings().getUserAgentString()));

        binding.webView.setWebViewClient(new LuxuryWebViewClient());

        Intent intent = getIntent();
        // The items, callback, title, content and close listener are all set only when a CONTENT
        // extra exists; without it the page stays blank and the close button gets no listener.
        if (null != intent && intent.hasExtra("CONTENT")) {
            items     = intent.getParcelableArrayListExtra("ITEMS");
            callbackUrl = intent.getParcelableExtra("CallBackModel");
            binding.title.setText(AppSettings.string("PDPOverlayPositiveLuxuryTitle"));
            // A null or empty CONTENT string skips loading and leaves the WebView blank.
            if (!TextUtils.isEmpty(intent.getStringExtra("CONTENT")))
                binding.webView.loadDataWithBaseURL("http://luxuryurl.com//", intent.getStringExtra("CONTENT"), "text/html", Constants.ENCODING, null);

            binding.closeButton.setOnClickListener(new CloseClickListener(this));
        }
    }

    public class LuxuryWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String[] split  = url.split("//");
            if(split.length>2) {
                String itemId = split[2];
                if (!ViewUtils.isEmpty(items) && !TextUtils.isEmpty(url)) {
                    // Only the first item whose id equals the link id is shown and tracked,
                    // because break stops the loop.
                    for (Item item : items) {
                        if (itemId.equals(item.getId())) {

                            PositiveLuxuryDialog dialog = new PositiveLuxuryDialog(LuxuryWebViewActivity.this);
                            dialog.setImageUrl(item.getImageUrl());
                            dialog.setTitle(item.getTitle());
                            dialog.setText(item.getText());
                            dialog.setButtonText(AppSettings.string("DialogDefaultConfirmationButton"));
                            dialog.setCallback(null);

                            dialog.show(PositiveLuxuryDialog.Style.DEFAULT);

                            trackLuxuryEvent(callbackUrl, item.getTitle());

                            break;
                        }
                    }
                }
            }
            // Returning true for every URL keeps the WebView from navigating anywhere, so a tap
            // can at most open the dialog.
            return true;
        }
    }

    /**
     * Sends a tracking request to the positive luxury callback URL for the tapped item.
     */
    private void trackLuxuryEvent(CallbackUrl callbackUrl, String action) {
        // Nothing is sent when no callback was passed in or its URL is empty; the item title
        // arrives here as the action value.
        if (null != callbackUrl && !TextUtils.isEmpty(callbackUrl.getUrl())) {
            HashMap<String, String> extras = new HashMap<>();
            extras.put("action", action);

            Map authHeaders = AppSettings.object1("LuxuryTrackingHTTPHeaders", Map.class);

            RequestBuilder webRequest = new WebRequest.Builder<>(String.class);
            // The {MORELYTICSID} placeholder in the URL is replaced with the device id. The method
            // is POST only when the callback's method is exactly "POST", and GET otherwise,
            // including when it is null.
            webRequest.setPath(callbackUrl.getUrl().replace("{MORELYTICSID}", DeviceInfo.getDeviceId())).setMethod("POST".equals(callbackUrl.getMethod()) ? RequestMethod.POST : RequestMethod.GET).headers(authHeaders).put(extras);
            webRequest.go();
        }
    }
}
