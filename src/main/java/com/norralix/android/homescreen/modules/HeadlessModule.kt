/*
 * Base for homescreen modules whose data a subclass fetches, making sure only data arriving after
 * a fetch is handed to bindModuleData. bindModule sets the layout weight, then either forces a
 * fetch or binds cached data and refetches it once stale; retrieveData arms the flag that bindData
 * consumes.
 */
package com.norralix.android.homescreen.modules

import android.content.Context
import android.widget.LinearLayout
import com.cyrolor.framework.nnhomescreens.model.HomescreenModule
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import app.util2.setWidth

abstract class HeadlessModule<DataType>(
    context: Context,
    dataBaseUrl: String,
    actionCallback: (String) -> Unit
) : BaseModule<DataType>(context, dataBaseUrl, actionCallback), ImpressionTrackable {

    // Set when a fetch starts, so fetched data is bound once and later calls keep the current state
    private var awaitingData = false

    /**
     * Only the first delivery after retrieveData reaches bindModuleData; any other call returns
     * moduleShown and leaves the views as they are.
     */
    override fun bindData(moduleData: DataType): Boolean {
        return if (awaitingData) {
            awaitingData = false
            bindModuleData(moduleData)
        } else {
            moduleShown
        }
    }

    abstract fun retrieveModuleData()

    abstract fun bindModuleData(moduleData: DataType): Boolean

    override fun bindModule(module: HomescreenModule) {
        this.module = module
        if (module.aspectRatio <= 0) {
            wrapContentHeight = true
        }
        // A zero width with a weight lets the LinearLayout parent share its width by module.width.
        view.setWidth(0)
        (view.layoutParams as LinearLayout.LayoutParams).weight = module.width

        // forceUpdate is reset before fetching so the forced refresh happens once.
        if (module.forceUpdate) {
            module.forceUpdate = false
            retrieveData()
        } else {
            cacheData?.apply {
                handleBindResult(bindData(this))

                // A reloadTimeMillis of -1000 skips the staleness check; otherwise, with 60000 and
                // lastLoad 1000, a refetch starts once the clock passes 61000.
                if (module.reloadTimeMillis != -1000L) {
                    if (module.reloadTimeMillis + lastLoad < System.currentTimeMillis()) {
                        retrieveData()
                    }
                }
            } ?: retrieveData()
        }
    }

    override fun getModuleId(): Int? = module?.id

    override fun retrieveData() {
        // Set before the request so its response is bound by bindData.
        awaitingData = true
        retrieveModuleData()
    }
}
