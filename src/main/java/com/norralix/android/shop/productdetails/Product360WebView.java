/*
 * WebView that, when inflated from a layout, enables JavaScript, the app cache and form-data
 * saving, and overlays its scrollbars on the content.
 */
package com.norralix.android.shop.productdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.framework.core.settings.AppSettings;

public class Product360WebView extends WebView {

    /**
     * Read from AppSettings once, when the class is first loaded.
     */
    public static final String PRODUCT_360_IMG = AppSettings.string("Product360IMG");

    public Product360WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setSaveFormData(true);
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
    }

}
