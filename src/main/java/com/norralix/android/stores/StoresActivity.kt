package com.norralix.android.stores

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import actions2.SFActionManager
import app.mapping.RemoteConfig
import com.norralix.android.base.SFBridgeActivity
import settings.NNSettingsString
import storelist.StoresViewModel
import stores.ui.StoresListUI

class StoresActivity : SFBridgeActivity() {

    private val viewModel by viewModels<StoresViewModel>()

    /**
     * Read once when the activity is constructed, so later config changes are not seen by this
     * instance.
     */
    private val storesIdToInfoUrlMapping: Map<String, String> = RemoteConfig.delegate.map(
        "StoreIdToStoreInfoUrlMapping", emptyMap<String, String>(), emptyMap<String, String>(),
        String::class.java, String::class.java
    )

    private val defaultStoreId = NNSettingsString("StoreDefaultId")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ComposeView(this).apply {
            setContent {
                StoresView(viewModel)
            }
        })
        setToolbarTitle(NNSettingsString("StoresListTitle1"))
        val storeId = intent.getStringExtra("store_id")

        // A store page opens only when the launching intent named a store. createIntent may put a
        // null id.
        storeId?.let {
            openStoreUrl(it)
        }
    }

    /** The store list; a tap on a store opens its page. */
    @Composable
    private fun StoresView(viewModel: StoresViewModel) {
        val state by viewModel.storesUIState.collectAsStateWithLifecycle()
        StoresListUI(state) { storeId -> openStoreUrl(storeId) }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only on creation. Each result the view model reports goes
        // through performAction.
        viewModel.fetchStores { performAction(it) }
    }

    /**
     *  Opens store URL.
     *
     * @param storeId The store ID used to determine the appropriate URL.
     */
    fun openStoreUrl(storeId: String) {
        // An unmapped id falls back to the default store's URL. If that is also unmapped, the URL
        // is an empty string and GOTO_URL is still dispatched.
        val url = storesIdToInfoUrlMapping[storeId] ?: storesIdToInfoUrlMapping[defaultStoreId] ?: ""

        performAction(SFActionManager.buildAction("GOTO_URL", url))
    }

    companion object {

        /**
         * Creates an Intent to start the store activity.
         *
         * @param activity that context current activity.
         * @param storeId the store-id to open.
         * @return intent
         * */
        fun createIntent(activity: Activity, storeId: String?) = Intent(activity, StoresActivity::class.java)
            .putExtra("store_id", storeId)
    }
}
