/*
 * Loads a hotspot definition from a JSON file cached under the app's files directory, in a folder
 * named by definitionKey, and hands it to the inherited onResponse. bindData then shows the first
 * image that passes the content filter, read from the same folder's images subfolder, with that
 * image's actions as buttons over it. If reading or parsing the definition fails, the error is
 * logged and the module is hidden.
 */
package com.cyrolor.framework.nnhomescreens.modules

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import lib.mobile.framework.core.NNApplication
import lib.mobile.framework.settings.modules.definitions.DefinitionModule
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import lib.mobile.framework.core.utils.LogUtils
import app.util2.ViewVisibilityUtils
import settings.NNSettings
import com.squareup.picasso.Picasso
import com.cyrolor.framework.nnhomescreens.model.HomescreenModule
import com.cyrolor.framework.nnhomescreens.model.HotspotData
import java.io.File

/** Hotspot module whose data and image are read from the local json cache of its [definitionKey]. */
@SuppressLint("ViewConstructor")
class DefaultModule constructor(
    context: Context, dataBaseUrl: String = "", actionCallback: ((String) -> Unit), val definitionKey: String
    ): HotspotModule(context, dataBaseUrl, actionCallback), DefinitionModule {

    /**
     * The width is set to 0 and the weight to module.width, so the parent LinearLayout shares its
     * width among modules in proportion to their weights. The cast requires the parent to be a
     * LinearLayout. An aspect ratio of zero or less makes the module wrap its content height.
     */
    override fun bindModule(module: HomescreenModule) {
        this.module = module
        if (module.aspectRatio <= 0) wrapContentHeight = true
        ViewVisibilityUtils.setWidth(view, 0)
        view.layoutParams.apply {
            (this as LinearLayout.LayoutParams).weight = module.width
        }
        retrieveData()
    }

    override fun retrieveData() {
        try {
            // For definitionKey "abc" this gives
            // json_cache/defaultHotspot/abc/definitionFile.json, relative to filesDir.
            val filePath = "json_cache/defaultHotspot/{DEFINITION_KEY}/definitionFile.json".replace("{DEFINITION_KEY}", definitionKey)
            val hotspotData = NNSettings.objectOrThrow(File(NNApplication.getContext().filesDir, filePath), HotspotData::class.java)
            onResponse(hotspotData)
        } catch (e: Exception) {
            LogUtils.logException(e)
            hideModule()
        }
    }

    override fun bindData(moduleData: HotspotData):Boolean {
        // Only the first filtered image is used, and an empty pool reports false.
        val imagePool = ContentFilterStore.getInstance().filterContent(moduleData.images)
        if(imagePool.isEmpty()) return false
        val imageId = imagePool.first().imageId
        // The image's actions become buttons over it, added in reverse as in HotspotModule, so the
        // first action is drawn above the others where they overlap.
        createRemoteButtons(imagePool.first().actions.reversed(), view as ConstraintLayout)
        val filePath = "${"json_cache/defaultHotspot/{DEFINITION_KEY}/images/".replace("{DEFINITION_KEY}", definitionKey)}$imageId.webp"
        val file = File(NNApplication.getContext().filesDir, filePath)
        // If the webp file is missing, the buttons are still added and true is returned, but the
        // module is not shown.
        if (file.exists()) {
            Picasso.with(context).load(file).into(imageView, null)
            ViewVisibilityUtils.show(this)
        }
        return true
    }
}
