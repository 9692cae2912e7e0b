/*
 * Turns a chosen filter option and its criterion into the base selected-filter fields, picking a
 * range or list type by matching the inherited key against keys read from settings.
 */
package com.norralix.android.shop.productlist.filters.model

import com.cyrolor.framework.nnfilters.filters.model.FilterSelected

import core.app.shared.filters.FilterType
import core.app.shared.helpers.AppHelper
import app.util2.orZero
import settings.NNSettings

class SFFilterSelected(filterOption: SFFilterOption, filterCriterion: SFFilterCriterion) : FilterSelected(filterOption, filterCriterion) {

    init {
        val kind = FilterType.Kind.LIST

        // A key matching none of the configured criterion keys leaves type, min, max and name as
        // the base class set them.
        when (key) {
            NNSettings.NNSettingsString("LocalFilterPriceCriterionKey") -> {
                type = FilterType.Kind.RANGE.name
                // Price is the only range filter, so it alone copies the criterion's start and
                // end, passed through orZero, into min and max.
                min = filterCriterion.start.orZero()
                max = filterCriterion.end.orZero()
            }
            NNSettings.NNSettingsString("LocalFilterBrandCriterionKey"),
            NNSettings.NNSettingsString("LocalFilterSizeCriterionKey"),
            NNSettings.NNSettingsString("LocalFilterColourCriterionKey") -> {
                type = kind.name
            }
            NNSettings.NNSettingsString("LocalFilterCategoryCriterionKey") -> {
                type = kind.name
                // Category filters also take the option's filterValue as their name.
                name = filterOption.filterValue
            }
        }
        // Runs for every key, so keys always holds exactly the one inherited key.
        keys = arrayOf(key)
    }
}
