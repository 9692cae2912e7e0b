/*
 * Shows sort options as a horizontal list under a filter-style header, built on
 * `FilterHorizontalListView`. Setting `sortingOptions` sets the header title, hides the reset link
 * and installs a new adapter. `selectedOption` is the index of the highlighted option. A tap
 * updates that index, redraws every row so only one stays highlighted, and passes the index to
 * `callback.sortSelection`.
 */
package com.norralix.android.shop.productlist.filters.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norralix.android.R
import databinding.SortOptionBinding
import app.util2.drawable
import app.util2.gone
import app.util2.layoutInflater
import app.util2.then
import listeners.FilterListener
import settings.NNSettingsString

@SuppressLint("ViewConstructor")
class SortHorizontalListView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int, private val callback: FilterListener, var selectedOption: Int
) : FilterHorizontalListView(context, attrs, defStyleAttr, callback) {

    constructor(context: Context, callback: FilterListener, selectedOption: Int) :
            this(context, null, 0, callback, selectedOption)

    /**
     * Each assignment replaces the adapter. The title comes from settings, not from the list, so
     * it is the same for any options.
     */
    var sortingOptions: List<String> = emptyList()
        set(value) {
            field = value
            binding.filterHeader.title.text = NNSettingsString("PLPSortByButtonLabelText")
            binding.recyclerView.adapter = SortOptionsAdapter(value)
            binding.filterHeader.filterHeaderReset.gone()
        }

    /**
     * Inner so that `bind`'s caller can compare against the outer `selectedOption`.
     */
    inner class SortOptionViewHolder(private val binding: SortOptionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(sortValue: String, selected: Boolean) {
            binding.label.run {
                text = sortValue
                background = context.drawable(selected.then { R.drawable.rounded_button_selected } ?:
                        R.drawable.rounded_button_unselected)
            }
        }
    }

    inner class SortOptionsAdapter(private val sortingValues: List<String>): RecyclerView.Adapter<SortOptionViewHolder>() {

        override fun getItemCount() = sortingValues.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortOptionViewHolder
            = SortOptionViewHolder(SortOptionBinding.inflate(parent.layoutInflater(), parent, false))

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: SortOptionViewHolder, position: Int) {
            // Only the row whose index equals `selectedOption` gets the selected background; an
            // index outside the list highlights none.
            holder.bind(sortingValues[position], selectedOption == position)
            holder.itemView.setOnClickListener {
                selectedOption = position
                // Rebinds all rows so the previously selected row gets its unselected background
                // again.
                notifyDataSetChanged()
                callback.sortSelection(position)
            }
        }
    }
}
