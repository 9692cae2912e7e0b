/*
 * Sets the fast-scroller's section title from a brand: its first letter when allowed, otherwise a
 * shared fallback label.
 */
package com.norralix.android.shop.brands

import android.content.Context
import android.util.AttributeSet

import settings.NNSettings

import com.norralix.android.profile.brandscategories.model.BrandData

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator

/**
 * A subclass of [SectionTitleIndicator] that shows the current list section and ensures it's valid.
 */
class SectionIndicator : SectionTitleIndicator<BrandData> {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Read once per instance; contains is case-sensitive, so letters must match exactly.
     */
    private val validChars = NNSettings.NNSettingsString("BrandsValidChars")

    override fun setSection(brand: BrandData?) {
        val brandFirstLetter = brand?.name?.getOrNull(0)

        // Example: allowed "ABC" gives "A" for "Adidas", but "adidas", "7up", an empty name or a
        // null brand get the BrandsNotValidLabel text.
        val title = when (brandFirstLetter != null && validChars.contains(brandFirstLetter)) {
            true -> brandFirstLetter.toString()
            else -> NNSettings.NNSettingsString("BrandsNotValidLabel")
        }

        setTitleText(title)
    }
}
