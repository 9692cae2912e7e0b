package com.cyrolor.framework.nnhomescreens.modules

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.cyrolor.framework.nnhomescreens.model.HomescreenModule
import display.ScreenMetrics
import events.ModuleActionEvent
import app.util2.layoutInflater
import app.util2.orZero
import app.util2.setHeight
import app.util2.setWidth
import network.ModuleLifecycle
import network.ResponseListener
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

/**
 * base class for modules
 */
abstract class BaseModule<DataType : Any>(context: Context, private val dataBaseUrl: String, private val actionCallback: (String) -> (Unit))
    : LinearLayout(context), ResponseListener<DataType>, ModuleLifecycle {

    /**
     * Must be set through inflateLayout or setLayout before bindModule, which reads its layout
     * params.
     */
    lateinit var view: View

    var wrapContentHeight = false

    var module: HomescreenModule? = null

    var lastLoad = 0L

    var cacheData: DataType? = null

    var moduleShown = true

    init {
        // FrameLayout
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }

        // Module container
        gravity = Gravity.CENTER_HORIZONTAL

        // weightSum to support weights
        weightSum = 100f
    }

    /**
     * Bind a (new) Module to the current moduleView
     * @param module the module to load in this moduleView
     */
    open fun bindModule(module: HomescreenModule) {

        // Set the module for this view
        this.module = module
        // Give ratio zero will mean wrap content height
        if (module.aspectRatio <= 0.0) {
            this.wrapContentHeight = true
        }

        // Reset width
        setWidth(this.view, 0)

        // Set width weight (for calculating height later)
        (view.layoutParams as LinearLayout.LayoutParams).apply {
            // With the width zeroed and weightSum 100, module.width is a percentage of the row, so
            // a width of 50 takes half.
            weight = module.width
        }

        // The flag is cleared before fetching so that later binds of the same module use the cache
        // again.
        if (module.forceUpdate) {
            module.forceUpdate = false
            retrieveData()
        } else {
            val moduleCacheData = cacheData
            if (moduleCacheData != null) {
                handleBindResult(bindData(moduleCacheData))
                // Cached data is shown at once and refetched only when stale. With
                // reloadTimeMillis 60000 and lastLoad 1000, a bind after 61000 fetches again.
                if (module.reloadTimeMillis + lastLoad < System.currentTimeMillis()) {
                    retrieveData()
                }
            } else {
                retrieveData()
            }
        }
    }

    override fun onResponse(response: DataType) {
        cacheData = response

        // Staleness is measured from when the response arrived, not from when it was requested.
        lastLoad = System.currentTimeMillis()
        handleBindResult(bindData(response))
    }

    override fun onErrorResponse(error: Throwable) {
        // cacheData is kept, so a later bind still shows the last good data.
        hideModule()
    }

    /**
     * Retrieve the data for this module
     */
    abstract fun retrieveData()

    /**
     * Bind the (past) data to the module
     * @param moduleData : the data to be displayed
     * @return if [moduleData] is valid in the module
     */
    abstract fun bindData(moduleData: DataType): Boolean

    /**
     * @return calculate height based on module aspect ratio
     */
    fun calculateHeight(): Int {
        // Calculate height
        return module?.let {
            // Height is the module's share of the screen width divided by the aspect ratio. Width
            // 50, screen 1080 and ratio 2.0 give 270. With no module the height is 0.
            val screenWidth = ScreenMetrics.getInstance().screenWidth
            (it.width / 100 * screenWidth / it.aspectRatio).roundToInt()
        }.orZero()
    }

    /**
     * Data starting with "http" is used as is. Otherwise it fills {REPLACE} in dataBaseUrl, so a
     * base of "a/{REPLACE}/b" with data "x" gives "a/x/b". No module or no data gives "".
     */
    open fun getDataUrl(): String {
        val module = module
        var url: String? = null
        if (module != null) {
            var data: String? = module.data

            if (data != null) {
                if (data.startsWith("http")) {
                    url = data
                }
                if (url == null) {
                    data = dataBaseUrl.replace("{REPLACE}", data.toString())
                    url = data
                }
            }
        }
        return url ?: ""
    }

    /**
     * Handle result of [bindData]
     */
    fun handleBindResult(result: Boolean) {
        // This acts only on a change of state, so repeated binds with the same outcome leave the
        // height alone.
        if (result && !moduleShown) {
            showModule()
        } else if (!result && moduleShown) {
            hideModule()
        }
    }

    /**
     *  Call to create the view for this module
     */
    fun inflateLayout(@LayoutRes layoutRes: Int) {
        val layoutInflater = layoutInflater(this)
        // Passing this as the parent without attaching gives the view LinearLayout.LayoutParams,
        // which bindModule casts to.
        val moduleView = layoutInflater.inflate(layoutRes, this, false)
        setLayout(moduleView)
    }

    /**
     * Call to set the view for this module
     */
    fun setLayout(layout: View) {
        // Save moduleView for later use
        this.view = layout

        // Add the view
        addView(this@BaseModule.view)
    }

    /**
     * Ensure the module is visible on screen
     */
    open fun showModule() {
        moduleShown = true
        if (wrapContentHeight) {
            setHeight(this, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            setHeight(this, calculateHeight())
        }
    }

    /**
     * Ensure the module is hidden on screen
     */
    open fun hideModule() {
        setHeight(this, 0)
        moduleShown = false
    }

    /**
     * Perform action for a module
     * Passes the action to the action callback of the homescreen fragment
     * Send ModuleActionEvent so the action can be tracked
     *
     * @param action the action to pass
     */
    open fun performAction(action: String) {

        // Pass action to provided callback
        actionCallback(action)

        // Send event so the action can be tracked
        val moduleActionEvent = ModuleActionEvent(this.javaClass).apply {
            // The callback has already run by here. The event is posted on the default EventBus so
            // the action can be tracked.
            this.action = action
            trackingEventType = "HomeScreenModuleAction"
        }
        EventBus.getDefault().post(moduleActionEvent)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Hidden modules measure to exactly zero. Fixed-ratio modules take the calculated height
        // whatever the parent allows, and wrap-content modules use the parent's spec.
        if (!moduleShown) {
            // Set height to zero
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY))
        } else {

            if (!wrapContentHeight) {
                val height = calculateHeight()

                // Set height onto measure
                val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                super.onMeasure(widthMeasureSpec, heightSpec)
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }
}
