/*
 * Shows one hotspot image with tappable regions laid over it as buttons placed by percentage.
 * retrieveData requests HotspotData with this module as both listeners, so the base class's
 * onResponse caches the result and calls bindData. bindData takes the first image that passes
 * content filtering, loads it into imageView and passes its reversed actions to
 * createRemoteButtons, which rebuilds the buttons on the inflated ConstraintLayout root. Height
 * always wraps content, so the module's aspect ratio never sizes it.
 */
package com.cyrolor.framework.nnhomescreens.modules

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import builders.RequestFactory
import clicks.ActionClickListener
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import com.cyrolor.framework.nnhomescreens.R
import com.cyrolor.framework.nnhomescreens.model.Action
import com.cyrolor.framework.nnhomescreens.model.HotspotData
import com.cyrolor.framework.nnhomescreens.model.Image
import app.util2.ContextColors
import app.util2.orZero
import app.util2.show
import images.ImageLoader
import listeners.ImageLoadListener
import requests.ModelRequestType
import settings.NNSettingsUrl

@SuppressLint("ViewConstructor")
open class HotspotModule(context: Context, dataBaseUrl: String = "", actionCallback: (String) -> (Unit))
    : BaseModule<HotspotData>(context, dataBaseUrl, actionCallback) {

    val imageView: ImageView

    init {
        // Set before inflation so showModule and onMeasure size the module to its content, the
        // loaded image, instead of using the aspect ratio.
        wrapContentHeight = true
        inflateLayout(R.layout.hotspot_module_view)
        imageView = findViewById(R.id.hotspot_image)
    }

    /**
     * Create guideline from a /100 percentage
     */
    fun createGuideline(percentage: Float, gravity: Int): Guideline {
        return Guideline(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                orientation = gravity
                guidePercent = percentage
            }
        }
    }

    /**
     * Last list given to createRemoteButtons; when it comes from bindData it is in reversed order.
     */
    var actions = listOf<Action>()

    /**
     * Method to create remote buttons for external hotspot points
     */
    fun createRemoteButtons(actions: List<Action>, parentLayout: ConstraintLayout) {
        this.actions = actions

        // Remove previous buttons except imageview
        parentLayout.removeViews(1, parentLayout.childCount - 1)

        // Child 0 is kept as the image, so the layout's first child must be the image view;
        // earlier buttons and guidelines are removed before the set is cloned.
        val set = ConstraintSet()

        // Start from the current constraints of the layout
        set.clone(parentLayout)

        // Add a button for each action to the view
        for (action in actions) {
            val actionButton = Button(context).apply {

                // Remote button layout
                id = View.generateViewId()
                background = ContextColors.drawable(context, R.drawable.background_full_image)
                layoutParams = ConstraintLayout.LayoutParams(0, 0)
                setOnClickListener(ActionClickListener(this@HotspotModule, action))
            }
            parentLayout.addView(actionButton)

            // Constrain end and bottom to parent
            set.connect(actionButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.connect(actionButton.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            // toInt truncates, so an x of 12.7 gives a guideline at 0.12 of the width, and an x of
            // 0 or less anchors to the parent start. With end tied to the parent and horizontal
            // bias 0, the button sits flush on its start anchor: x 25 and width 30 cover 25% to
            // 55% of the width.
            val actionX = action.x.toInt()
            // Position building
            actionX.takeIf { it > 0 }?.let {

                val guideline = createGuideline(it / 100f, ConstraintLayout.LayoutParams.VERTICAL)

                parentLayout.addView(guideline)

                set.connect(actionButton.id, ConstraintSet.START, guideline.id, ConstraintSet.END)
            } ?: set.connect(actionButton.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)


            // Same scheme vertically: y 40 and height 20 cover 40% to 60% of the layout height.
            val actionY = action.y.toInt()
            actionY.takeIf { it > 0 }?.let {
                // Only do it when there is padding
                val guideline = createGuideline(it / 100f, ConstraintLayout.LayoutParams.HORIZONTAL)

                parentLayout.addView(guideline)

                set.connect(actionButton.id, ConstraintSet.TOP, guideline.id, ConstraintSet.BOTTOM)
            } ?: set.connect(actionButton.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

            // Set button width as a percentage of the layout
            set.constrainPercentWidth(actionButton.id, action.width / 100f)

            // Set button height as a percentage of the layout
            set.constrainPercentHeight(actionButton.id, action.height / 100f)

            // Bias top and left by default
            set.setHorizontalBias(actionButton.id, 0f)
            set.setVerticalBias(actionButton.id, 0f)
        }

        // Apply constraints
        set.applyTo(parentLayout)
    }

    /**
     * Binds the given data with no request; the result skips handleBindResult and nothing is
     * cached, so a later bindModule still fetches.
     */
    fun init(data: HotspotData) {
        bindData(data)
    }

    override fun retrieveData() {

        // The cache time is the module's reload time, or 0 when no module is bound.
        val builder = RequestFactory
                .url(ModelRequestType.init(HotspotData::class.java), getDataUrl())
                .listener(this)
                .errorListener(this)

        builder
                .cache(module?.reloadTimeMillis.orZero())
                .go()
    }

    override fun bindData(moduleData: HotspotData): Boolean {
        if (moduleData.images.isEmpty()) {
            return false
        }

        // If no image passes the filter, false is returned and handleBindResult hides the module.
        val filteredImages = ContentFilterStore.getInstance().filterContent(moduleData.images)

        return if (!filteredImages.isEmpty()) {
            val image: Image = filteredImages.first()
            val url = NNSettingsUrl("ImageHotspotUrl", mapOf("{ID}" to image.imageId))

            // Reversed because later children draw above earlier ones, so the first action ends up
            // on top where buttons overlap; the cast below needs a ConstraintLayout as the layout
            // root.
            val actions: List<Action> = image.actions

            // Show the module view first
            show(this)

            // Set image, then populate the actions
            ImageLoader.load(imageView, url, imageLoadListener = ImageLoadListener(this))

            // Reverse order of actions
            createRemoteButtons(actions.reversed(), view as ConstraintLayout)

            true
        } else {
            false
        }
    }

    companion object {
        const val DEFAULT_OFFSET = 0
    }
}
