/*
 * Activity that inflates its layout through view binding, logs a breadcrumb and hands the "images"
 * string list from its launching intent to ImageListLoader. The loader is posted on the web view,
 * so it runs on the UI thread after onCreate returns. A WebViewClient shows the base activity's
 * spinner when a page starts and hides it when the page finishes.
 */
package com.norralix.android.shop.productdetails;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.retail.android.databinding.ActivityProduct360Binding;
import lib.app.core.logging.ErrorLogger;
import com.retail.android.shop.productdetails.ImageListLoader;

import com.norralix.android.base.SFBridgeActivity;

import java.util.ArrayList;

public class WebView360Activity extends SFBridgeActivity {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityProduct360Binding binding =  ActivityProduct360Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ErrorLogger.dropBreadCrumb(WebView360Activity.class.getSimpleName(), "Viewed 360", "");

        // Null when the launching intent carries no "images" extra.
        final ArrayList<String> imageList = getIntent().getStringArrayListExtra("images");

        // post queues the loader rather than running it now, so the remaining setup in onCreate
        // happens first.
        binding.webView.post(new ImageListLoader(imageList, binding));

        // Set after the loader is posted but before it can run, so the first page load already
        // reaches this client and shows the spinner.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showDefaultSpinner();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideSpinner();
            }
        });
    }
}
