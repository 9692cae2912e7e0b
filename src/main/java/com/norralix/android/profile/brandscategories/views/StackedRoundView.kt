/*
 * Lays out overlapping RoundViews in one row, each shifted 13dp further by its start margin. The
 * number of circles is capped by a settings value. When the list is longer than that cap, the last
 * circle shows a count in place of an item. Both setters first clear earlier children, so they can
 * be called again to redraw.
 */
package com.norralix.android.profile.brandscategories.views

import app.util2.DisplayUtils
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import settings.NNSettingsInt
import com.norralix.android.profile.brandscategories.model.BrandData
import com.norralix.android.profile.brandscategories.model.Category
import kotlin.math.min

/**
 * Overlapping round views; when there are more items than circles, the last circle shows how many are left.
 */
class StackedRoundView @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0

) : FrameLayout(context, attrs, defStyleAttr) {

    fun setBrands(brands: List<BrandData>) {

        // With 2 brands and a cap of 4, two circles are drawn and no count is shown.
        val total = min(brands.size, NNSettingsInt("BrandsCategoriesNumberOfCircles"))
        val offset = DisplayUtils.dpToPx(13f)

        // Without this, each call would add its circles on top of the last call's circles.
        removeAllViews()

        for (i in 0 until total) {
            val startMargin = i * offset

            // The count includes the slot it replaces. With 7 brands and 4 circles, circles 0–2
            // show brands, and circle 3 shows 7 − 4 + 1 = 4.
            when {
                (i == total - 1 && brands.size > total) -> addRoundView(this, startMargin, number = brands.size - total + 1)
                else -> addRoundView(this, startMargin, brand = brands[i])
            }
        }

    }

    fun setCategories(categories: List<Category>) {

        val total = min(categories.size, NNSettingsInt("BrandsCategoriesNumberOfCircles"))
        val offset = DisplayUtils.dpToPx(13f)

        removeAllViews()

        for (i in 0 until total) {
            val startMargin = i * offset

            when {
                (i == total - 1 && categories.size > total) -> addRoundView(this, startMargin, number = categories.size - total + 1)
                else -> addRoundView(this, startMargin, category = categories[i])
            }
        }

    }

    private companion object {

        /**
         * Each non-null argument is applied in turn, so callers pass exactly one of brand,
         * category or number.
         */
        private fun addRoundView(
            parent: StackedRoundView,
            startMargin: Int,
            brand: BrandData? = null,
            category: Category? = null,
            number: Int? = null
        ) {

            var layoutParams: ViewGroup.MarginLayoutParams? = null

            val roundView = (RoundView(parent.context))
                .apply {

                    brand.run { if (this != null) setBrand(this) }
                    category.run { if (this != null) setCategory(this) }
                    number.run { if (this != null) setNumber(this) }
                    // Adding the view first lets the FrameLayout give it default margin-capable
                    // params, which are read just below.
                    parent.addView(this)

                    //this ensures perfect circles
                    layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
                }

            (layoutParams).apply {

                this?.marginStart = startMargin
                // FrameLayout's default child params fill the parent's height, so setting the
                // width to the parent's height gives a square.
                this?.width = parent.layoutParams.height
            }

            // Assigning the params again asks for a new layout, because their fields were changed
            // after addView.
            roundView.layoutParams = layoutParams

        }

    }

}
