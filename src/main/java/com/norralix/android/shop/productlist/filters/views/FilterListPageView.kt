package com.norralix.android.shop.productlist.filters.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.norralix.android.shop.productlist.filters.model.CriterionValue
import com.norralix.android.shop.productlist.filters.model.SFFilterCriterion
import databinding.FilterListPageBinding
import app.util2.gone
import app.util2.show
import listeners.FilterListener
import settings.NNSettingsBool
import utils.anyOf

/**
 * A dynamic view for the filter list page - shows the title of a filter criterion and
 * the number of its selected values.
 */
@SuppressLint("ViewConstructor")
class FilterListPageView(context: Context, attrs: AttributeSet?, defStyleAttr : Int, private val callback: FilterListener) : ConstraintLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, callback: FilterListener) : this(context, null, 0, callback)

    val binding: FilterListPageBinding = FilterListPageBinding.inflate(LayoutInflater.from(context), this, true)

    var selected: List<CriterionValue> = arrayListOf()

    var criterion: SFFilterCriterion? = null
        /**
         * Configure the UI/UX of this view based on the configured filter the view is to display.
         */
        set(value) {
            value ?: return
            field = value

            // Uppercased only when the setting is on; a null label stays null.
            binding.titleTextView.text = value.label?.uppercase().takeIf {
                NNSettingsBool("ShouldUppercaseFilterTitleText")
            } ?: value.label

            // The arrow is only ever shown here, for category or brand filters or a vertical
            // display.
            if (value.filterType.anyOf("category", "brand") || value.display == "vertical") binding.categoryArrow.show()

            setOnClickListener { callback.openFilterPage(value) }

            /* Parses out the distinct selected filter options to show a count badge against the filter list option. */
            val values = value.values ?: emptyList()
            // Duplicates collapse before counting, e.g. values [A selected, A selected, B] give a
            // badge of 1; the reversed order does not affect the count.
            val selectedFilters = values.distinct().filter { it.isSelected == true }.reversed()

            // With no selected values the badge is removed from layout rather than showing 0.
            if (selectedFilters.isNotEmpty()) {
                binding.countSelected.text = selectedFilters.size.toString()
                binding.countSelected.show()
            } else binding.countSelected.gone()
        }

    companion object {
        /*********************************************************************************************
        Constants
        *********************************************************************************************/
        const val ZERO_VALUE = 0
    }
}
