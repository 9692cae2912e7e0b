/*
 * Builds the map pin for one store point of interest. The constructor stacks a centred text view
 * over the base icon and takes the three label views the base class provides. setupWithPoi then
 * styles the labels from settings and picks the icon and label text. It checks whether the POI
 * equals PointrSearchHelper.selectedPoi and whether its type is in the bold-type list or in
 * pinOverrides. The look reflects the selection state at the moment setupWithPoi runs.
 */
package com.norralix.android.stores.instore

import app.common.core.stores.pointr.search.PointrSearchHelper
import app.common.core.utils.extensions.AppContext
import app.common.core.utils.extensions.AppResources
import settings.NNSettingsBool
import settings.NNSettingsInt
import settings.NNSettingsList
import app.common.core.utils.extensions.getTypefacea
import app.util2.gone
import app.util2.show
import app.util2.DisplayUtils

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.brabevel.core.dataaccess.models.poi.Poi
import com.brabevel.core.map.ui.POIView
import com.norralix.android.R

class InstoreMapPoiPinView(context: Context) : POIView(context) {

    private var initialView: TextView
    var bottomLabel: TextView
    var leftLabel: TextView
    var rightLabel: TextView

    init {

        initialView = TextView(context)
        // Aligning both edges to the icon's id makes the view exactly as wide as the icon, so with
        // centre gravity its single letter sits horizontally over the icon, 12dp down from the top
        // of this layout.
        initialView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.ALIGN_START, iconView.id)
            addRule(RelativeLayout.ALIGN_END, iconView.id)
            topMargin = DisplayUtils.convertDpToPixel(12f)
        }
        initialView.gravity = Gravity.CENTER
        addView(initialView)

        // Every label location gets identical styling in setupWithPoi, so the base class can show
        // whichever one it places without a visual difference.
        bottomLabel = getLabelView(POIView.LabelLocation.bottom)
        leftLabel = getLabelView(POIView.LabelLocation.left)
        rightLabel = getLabelView(POIView.LabelLocation.right)

    }

    fun setupWithPoi(poi: Poi) {

        // This setting is read on every call, and when it is absent names are shown in their
        // original case.
        val shouldCapataliseName = NNSettingsBool("StoreMapsShouldCapataliseName", false)

        val isBoldNeeded = boldTextPoiTypes.contains(poi.type)
        // The selected POI is bold even when its type is not in the bold list. Only bold-list
        // types get the larger 14sp size; everything else, the selected POI included, uses 12sp.
        val labelTypeface = if (isBoldNeeded || poi == PointrSearchHelper.selectedPoi)
            boldTypeface
        else
            normalTypeface

        val textSize = if (isBoldNeeded) 14f else 12f

        bottomLabel.typeface = labelTypeface
        bottomLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        bottomLabel.isAllCaps = shouldCapataliseName
        leftLabel.typeface = labelTypeface
        leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        leftLabel.isAllCaps = shouldCapataliseName
        rightLabel.typeface = labelTypeface
        rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        rightLabel.isAllCaps = shouldCapataliseName

        // The setting is in dp and is widened by half, so a setting of 100 gives a 150dp limit,
        // which is then converted to pixels for each label.
        val maxPoiWidth = NNSettingsInt("StoreMapsMaxWidthPOI").toFloat() * 1.5f
        bottomLabel.maxWidth = DisplayUtils.convertDpToPixel(maxPoiWidth)
        rightLabel.maxWidth = DisplayUtils.convertDpToPixel(maxPoiWidth)
        leftLabel.maxWidth = DisplayUtils.convertDpToPixel(maxPoiWidth)
        bottomLabel.gravity = Gravity.CENTER_HORIZONTAL
        rightLabel.gravity = Gravity.CENTER_HORIZONTAL
        leftLabel.gravity = Gravity.CENTER_HORIZONTAL

        bottomLabel.setTextColor(resources.getColor(R.color.textview_black))
        rightLabel.setTextColor(resources.getColor(R.color.textview_black))
        leftLabel.setTextColor(resources.getColor(R.color.textview_black))

        initialView.typeface = boldTypeface
        initialView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        // Only the first character of the name is shown, and a null or empty name yields an empty
        // string.
        initialView.text = poi.name?.firstOrNull()?.toString() ?: ""

        setDrawable(poi)

        // Being selected takes priority over a type override. An override holds a drawable name
        // that is resolved in the app package, and -1 marks "no custom icon".
        val resourceId = when {
            poi == PointrSearchHelper.selectedPoi -> R.drawable.icn_gps_notext
            PointrSearchHelper.pinOverrides.containsKey(poi.type) -> AppResources().getIdentifier(PointrSearchHelper.pinOverrides[poi.type], "drawable", AppContext().packageName)
            else -> -1
        }

        setLabelText(poi.name)

        // The letter is only visible on the selected POI's icon, so override and default pins
        // never show it.
        if (resourceId != R.drawable.icn_gps_notext)
            initialView.gone()
        else
            initialView.show()

        // Without a custom icon the icon view is set to transparent, leaving just the label.
        setIconViewImage(when (resourceId) {
            -1 -> android.R.color.transparent
            else -> resourceId
        })

        // Pins with an override icon lose their name label. Selected and default pins keep the
        // name set above.
        if (resourceId != -1 && resourceId != R.drawable.icn_gps_notext)
            setLabelText("")

        setAnchorPoints(-0.5f, -0.5f)

    }

    companion object {
        /**
         * These companion values are computed once per process, so later changes to the setting or
         * typefaces are not picked up.
         */
        private val boldTextPoiTypes = NNSettingsList("StoreMapsPOITypesWithBoldText", String::class.java)
        private val normalTypeface = AppContext().getTypefacea(0)
        private val boldTypeface = AppContext().getTypefacea(3)
    }

}
