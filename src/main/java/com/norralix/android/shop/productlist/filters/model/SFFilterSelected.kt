package com.norralix.android.shop.productlist.filters.model

import com.cyrolor.framework.nnfilters.filters.model.FilterSelected

import core.app.shared.filters.FilterType
import core.app.shared.helpers.AppHelper
import core.generic.foundation.utils.extensions.orZero

/**
 * Price selections become a range and the other known kinds a list. Any key not listed here keeps
 * the type the superclass gave it.
 */
class SFFilterSelected(filterOption: SFFilterOption, filterCriterion: SFFilterCriterion) : FilterSelected(filterOption, filterCriterion) {

    init {
        val kind = FilterType.Kind.LIST

        when (key) {
            AppHelper.NNSettingsString("LocalFilterPriceCriterionKey") -> {
                type = FilterType.Kind.RANGE.name
                // A missing start or end bound becomes 0.
                min = filterCriterion.start.orZero()
                max = filterCriterion.end.orZero()
            }
            AppHelper.NNSettingsString("LocalFilterBrandCriterionKey"),
            AppHelper.NNSettingsString("LocalFilterSizeCriterionKey"),
            AppHelper.NNSettingsString("LocalFilterColourCriterionKey") -> {
                type = kind.name
            }
            AppHelper.NNSettingsString("LocalFilterCategoryCriterionKey") -> {
                type = kind.name
                // A category selection takes its name from the option's filterValue.
                name = filterOption.filterValue
            }
        }
        // Always exactly one key, whatever the kind.
        keys = arrayOf(key)
    }
}
