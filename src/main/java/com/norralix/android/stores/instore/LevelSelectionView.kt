/*
 * Shows a floor's name and description from a shared layout that each constructor inflates.
 * applyContentAsItem styles the view as a list entry, switching font style, name colour and circle
 * background on the selected flag. applyContentAsView reuses the selected styling, then overrides
 * the description colour and name background for the current-level display. showDescriptionLablel
 * hides the description while keeping its space.
 */
package com.norralix.android.stores.instore

import app.common.core.stores.pointr.search.PointrSearchHelper
import settings.NNSettingsString

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.norralix.android.R
import com.norralix.android.views.SFTextView

class LevelSelectionView : FrameLayout {

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_level_selection, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.view_level_selection, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.view_level_selection, this)
    }

    /**
     * Both branches set the same four properties. Reusing a view for a different selection state
     * therefore never leaves styling from an earlier call behind.
     */
    fun applyContentAsItem(floorName: String, floorDescription: String, selected: Boolean) {

        findViewById<SFTextView>(R.id.store_level_name).text = floorName
        findViewById<SFTextView>(R.id.store_level_description).text = floorDescription

        if (selected) {

            findViewById<SFTextView>(R.id.store_level_name).setFontAndStyle(0, 3)
            findViewById<SFTextView>(R.id.store_level_name).setTextColor(ContextCompat.getColor(context, R.color.textview_grey))
            findViewById<SFTextView>(R.id.store_level_description).setFontAndStyle(0, 1)
            findViewById<SFTextView>(R.id.store_level_name).background = ContextCompat.getDrawable(context, R.drawable.background_white_circle_25dp)


        } else {

            findViewById<SFTextView>(R.id.store_level_name).setFontAndStyle(0, 0)
            findViewById<SFTextView>(R.id.store_level_name).setTextColor(ContextCompat.getColor(context, R.color.textview_grey_white))
            findViewById<SFTextView>(R.id.store_level_description).setFontAndStyle(0, 0)
            findViewById<SFTextView>(R.id.store_level_name).background = ContextCompat.getDrawable(context, R.drawable.background_white_circle_outline_25dp)

        }

    }

    /**
     * The name always comes from nameForLevel. On first load the description is the
     * InitialFloorMessage setting rather than the level's description.
     */
    fun applyContentAsView(currentLevel: Int, firstLoad: Boolean = false) {

        applyContentAsItem(
            floorName = PointrSearchHelper.nameForLevel(currentLevel),
            floorDescription = if (firstLoad) NNSettingsString("InitialFloorMessage") else PointrSearchHelper.descriptionForLevel(currentLevel),
            selected = true
        )

        // These two lines must stay after applyContentAsItem, because that call sets the name
        // background and would overwrite them.
        findViewById<SFTextView>(R.id.store_level_description).setTextColor(resources.getColor(R.color.textview_grey))
        findViewById<SFTextView>(R.id.store_level_name).background = ContextCompat.getDrawable(context, R.drawable.icn_level_outline)

    }

    fun showDescriptionLablel(show: Boolean) {
        // INVISIBLE rather than GONE keeps the description's space, so the name does not shift
        // when it is hidden.
        findViewById<SFTextView>(R.id.store_level_description).visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

}
