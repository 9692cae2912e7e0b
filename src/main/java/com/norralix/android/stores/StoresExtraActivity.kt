/*
 * Shows a store's events or services page in a WebView, chosen by the integer "TYPE" extra, for
 * the store given by the "STORE_ID" extra. onCreate copies cookies for the configured secure paths
 * and looks the store up. In the lookup callback it enables JavaScript, registers WebBridge and
 * loads the URL for the type. The spinner stays until the page calls finishInjection, which after
 * a configured delay runs endLoadingRunnable to hide the spinner group and show the WebView.
 */
package com.norralix.android.stores

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.newrelic.agent.android.instrumentation.Instrumented
import com.norralix.android.R
import com.norralix.android.base.SFBridgeActivity
import gr.GrContext
import hp.ActivityStoresExtraBinding
import app.util2.gone
import app.util2.show
import pn.ConfigStore
import settings.NNSettingsInt
import settings.NNSettingsString
import settings.NNSettingsUrl
import app.telnora.BackgroundMode
import so.IconMode
import so.removeSpinner
import tr.WebViewCookieHelper
import yq.StoresRepository

/**
 * [SFBridgeActivity] showing extra web content for a single store, chosen by the "TYPE" extra.
 */
@Instrumented
class StoresExtraActivity : SFBridgeActivity() {

    private val binding: ActivityStoresExtraBinding by lazy { ActivityStoresExtraBinding.inflate(layoutInflater) }

    private lateinit var itemDecoration: DividerItemDecoration

    companion object {

        /** The default store id to use if store id is null. */
        private val defaultStoreId = NNSettingsString("StoreEventsDefaultStoreId")
        /**
         * Writes the same "STORE_ID" and "TYPE" keys that onCreate reads back.
         */
        fun createIntent(context: Context, storeId: String, type: Int): Intent = Intent(context, StoresExtraActivity::class.java).putExtra("STORE_ID", storeId).putExtra("TYPE", type)

        /**
         * Create Intent to start this activity.
         * Uses the following [actionParts]:
         * index2: [storeId]
         * index3: [type] as string which will be converted to an integer
         */
        fun createIntent(context: Context, vararg actionParts: String): Intent {
            // For example, ("x", "y", "12", "abc") gives id "12" and type 0, because "abc" does
            // not parse as an integer.
            val id = actionParts.getOrNull(2) ?: defaultStoreId
            val type = actionParts.getOrNull(3)?.toIntOrNull() ?: 0
            return createIntent(context, id, type)
        }
    }

    /**
     * Defaults to 0 when "TYPE" is absent; any value other than STORE_EVENTS loads the services
     * URL.
     */
    private var type = 0


    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBarLayout) { view, insets ->
            view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
            insets
        }

        val divider = ContextCompat.getDrawable(this, R.drawable.light_grey_divider)

        delegate.setContentView(binding.root)

        itemDecoration = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)

        // Copies cookies for the configured secure base paths into the WebView, using an empty
        // list when the setting has none, before any page loads.
        WebViewCookieHelper.copyCookiesIntoWebView(ConfigStore.delegate.list("CheckoutSecureBasePaths", emptyList<String>(), String::class.java))

        divider?.let {
            itemDecoration.setDrawable(it)
        }

        type = intent.getIntExtra("TYPE", 0)

        val storeId = intent.getStringExtra("STORE_ID") ?: ""
        StoresRepository.getStoreById(storeId) {
            binding.webView.apply {
                settings.javaScriptEnabled = true
                // The page reaches WebBridge under the package name plus "_bridge"; package "a.b",
                // for example, gives "a.b_bridge".
                addJavascriptInterface(WebBridge(), "${GrContext.appContext().packageName}_bridge")

                // Passing true also clears cached disk files, so the page is fetched again.
                clearCache(true)
                // Only the first store in the result is used; if there is none, no URL loads and
                // the spinner stays.
                it.stores.firstOrNull()?.let { store ->
                    if (type == STORE_EVENTS) {
                        // Fills {STORE_EVENTS_ID} with the store's eventsUrl and {SAIL_ID} with
                        // its id.
                        loadUrl(NNSettingsUrl("StoresEventsUrl", mapOf("{STORE_EVENTS_ID}" to store.eventsUrl, "{SAIL_ID}" to store.id)))
                    } else {
                        // Every type other than STORE_EVENTS, including STORE_RESTAURANTS and 0,
                        // loads this URL with the store's servicesUrl.
                        loadUrl(NNSettingsUrl("StoresServicesUrl", mapOf("{STORE_SERVICES_URL}" to store.servicesUrl)))
                    }

                    if (type == STORE_SERVICES) {
                        binding.plainText.text = NNSettingsString("StoresServicesEmptyMessage")
                    }
                }
            }

        }

        binding.plainText.text = NNSettingsString("StoresEventsEmptyMessage")
    }

    /**
     * JavaScript bridge; the page calls [finishInjection] once it is ready to be shown.
     */
    inner class WebBridge {
        @JavascriptInterface
        fun finishInjection() = binding.webView.postDelayed(endLoadingRunnable, NNSettingsInt("WebViewSpinnerDismissDelay", 300).toLong())
    }

    /**
     * Ends the loading state and shows the web page.
     */
    private val endLoadingRunnable: () -> Unit = {
        removeSpinner()

        binding.spinnerGroup.gone()
        binding.webView.show()
    }

    override fun setAppWideMessagingComposeView() = setAppWideMessages(binding.appWideMessagingComposeView)

    /**
     * Replaces the app bar's children with a Compose toolbar that has light icons on a transparent
     * background.
     */
    override fun setupToolbar() {
        binding.appBarLayout.removeAllViews()

        binding.appBarLayout.addView(
            ComposeView(this).apply {
                setContent { AppToolbar() }
            }
        )

        toolbarViewModel.updateIconMode(IconMode.LIGHT)
        toolbarViewModel.updateBackgroundMode(BackgroundMode.TRANSPARENT)
    }
}
