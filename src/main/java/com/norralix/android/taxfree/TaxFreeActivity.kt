/*
 * Loads the tax-free menu from a configured URL and shows it as a vertical list. While the request
 * runs, a spinner is displayed. On success, the list is filled from response.flatList only when
 * response.sections is non-empty, and the spinner is hidden either way. On failure, the error is
 * logged and the activity closes. Row actions come back through the SocialCallback processAction
 * override, which hands them to ActionManager.
 */
package com.norralix.android.taxfree

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.app.core.Globals
import settings.NNSettingsInt
import settings.NNSettingsUrl
import lib.app.core.base.helpers.showSpinner
import lib.app.core.logging.ErrorLogger
import lib.app.core.taxfree.adapters.TaxFreeAdapter
import lib.framework.core.config.callbacks.SocialCallback
import lib.framework.core.network.api.ErrorCallback
import lib.framework.core.network.api.ResponseCallback
import lib.framework.core.network.api.requests.RequestBuilder
import lib.framework.core.tools.actions.ActionManager
import com.norralix.android.R
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.taxfree.model.TaxFreeListModel

class TaxFreeActivity : SFBridgeActivity(), SocialCallback {

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tax_free)
        showSpinner()

        RequestBuilder.Builder(TaxFreeListModel::class.java).apply {
            url = NNSettingsUrl("TaxFreeMenuFileURL")
            responseCallback = ResponseCallback<TaxFreeListModel> { response ->

                response.sections?.let { sections->

                    if(sections.isNotEmpty()){

                        // When sections is null or empty, the RecyclerView gets no adapter and
                        // stays blank.
                        findViewById<RecyclerView>(R.id.tax_free_landing_page_list).apply {

                            layoutManager = LinearLayoutManager(this@TaxFreeActivity)
                            // The activity is passed to the adapter as its SocialCallback, so row
                            // actions reach processAction.
                            adapter = TaxFreeAdapter(response.flatList, this@TaxFreeActivity)
                        }
                    }

                }

                hideSpinner()
            }
            errorCallback = ErrorCallback {
                ErrorLogger.logException(it)
                finish()
            }
            // The request is given the menu file's hash constant and a configured file date.
            fileVersion = Globals.taxFreeMenuFileHashConstant
            fileDate = NNSettingsInt("TaxFreeMenuFileDate").toLong()
        }.go()

    }

    override fun processAction(action: String) {
        // Runs the action string with this activity as its context.
        ActionManager.processAction(action, activity = this)
    }
}
