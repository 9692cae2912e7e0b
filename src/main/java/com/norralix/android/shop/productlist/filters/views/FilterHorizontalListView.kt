/*
 * Shows the options of one filter criterion as a horizontal RecyclerView of tappable text chips or
 * colour swatches, and reports each selection change to a FilterListener. Setting criterion fills
 * the header, which holds the title and a reset link, and installs an adapter chosen by the filter
 * type. Setting selected then pushes the preselected values into that adapter. Each adapter keeps
 * its own chosenValues list. On a tap it toggles that list, redraws the tapped row and hands the
 * criterion and list to the callback, so criterion must be set before selected.
 */
package com.norralix.android.shop.productlist.filters.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.norralix.android.shop.productdetails.model.ColourStringList
import com.norralix.android.shop.productlist.filters.model.CriterionValue
import com.norralix.android.shop.productlist.filters.model.SFFilterCriterion
import databinding.FilterColourItemBinding
import databinding.FilterHorizontalListBinding
import databinding.FilterTextItemBinding
import decoration.SpacingItemDecoration
import app.util2.drawable
import app.util2.hideIf
import app.util2.layoutInflater
import app.util2.orFalse
import app.util2.then
import listeners.FilterListener
import logging.CrashLogger
import settings.NNSettingsBool
import settings.NNSettingsString
import store.ObjectStore

/**
 * A dynamic view for display the choices available for a particular filter criteria.
 */
@SuppressLint("ViewConstructor")
open class FilterHorizontalListView(context: Context, attrs: AttributeSet?, defStyleAttr : Int, private val callback: FilterListener) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Convenience constructor for creating the view in code, with no XML attributes and no default
     * style.
     */
    constructor(context: Context, callback: FilterListener) : this(context, null, 0, callback)

    /**
     * Lazily inflated and attached to this layout on first access, which happens in the criterion
     * setter.
     */
    val binding: FilterHorizontalListBinding by lazy { FilterHorizontalListBinding.inflate(layoutInflater, this, true) }
    var adapter: RecyclerView.Adapter<*>? = null
    /**
     * A single shared instance, so the criterion setter can remove it by identity before deciding
     * whether to add it again.
     */
    private val colourSpacingDecoration = SpacingItemDecoration(right = 7F)

    open var criterion: SFFilterCriterion? = null
        /**
         * Configure the UI/UX of this view based on the configured filter the view is to display.
         */
        set(value) {
            // A null criterion is ignored, which leaves the previous criterion, header and adapter
            // in place.
            value ?: return
            field = value

            // Uses the uppercased label when the setting is on and the label is non-null, and
            // falls back to the label as given otherwise.
            binding.header.titleTextView.text = NNSettingsBool("ShouldUppercaseFilterTitleText").then {
                value.label?.uppercase()
            } ?: value.label

            binding.header.resetTextView.run {
                text = NNSettingsString("FiltersReset")
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                // Reports an empty selection for this criterion. It does not clear the adapter's
                // chosenValues itself.
                setOnClickListener { callback.madeSelection(value, emptyList()) }
            }

            val values = value.values ?: emptyList()

            // Removing the decoration first keeps it from stacking when the view is reused.
            // Without this, setting a colour criterion twice would add the 7F right spacing twice,
            // and switching to a text criterion would keep colour spacing.
            binding.recyclerView.removeItemDecoration(colourSpacingDecoration)
            // Only the exact "colour" type gets swatches. Any other value, including null, gets
            // text chips.
            adapter = when (value.filterType) {
                "colour" -> {
                    binding.recyclerView.addItemDecoration(colourSpacingDecoration)
                    ColourAdapter(values)
                }
                else -> TextOptionAdapter(values)
            }

            binding.recyclerView.adapter = adapter
        }

    open var selected: List<CriterionValue> = emptyList()
        /**
         * Pass the configuration to choose pre-selected filter choices.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // Needs criterion to have been set first, because the cast below requires the
            // RecyclerView to already hold one of the RemoteAdapter subclasses.
            field = value

            (binding.recyclerView.adapter as RemoteAdapter<*>).apply {
                // Copies the list into a fresh mutable list, so tap toggles change the adapter's
                // copy and not the caller's list.
                chosenValues = value.toMutableList()
                notifyDataSetChanged()
            }
        }

    /*********************************************************************************************
    Adapters
    *********************************************************************************************/

    /**
     * Base adapter class - keeps track of the filter values chosen by the user.
     */
    abstract class RemoteAdapter<T: RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {
        /**
         * The selection as currently tracked by this adapter. Membership is tested with `in` and
         * toggled with remove and add, so it relies on CriterionValue equality.
         */
        var chosenValues: MutableList<CriterionValue> = arrayListOf()
    }

    /**
     * Inner class so the click handler can reach the enclosing view's callback and current
     * criterion.
     */
    inner class TextOptionAdapter(filterValues: List<CriterionValue>) : RemoteAdapter<TextViewHolder>() {
        private val items: MutableList<CriterionValue> = filterValues.toMutableList()
        /**
         * Both implementations of the adapter inflate a simple view and pass it off to their
         * respective view holders for handling.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
            val binding = FilterTextItemBinding.inflate(parent.layoutInflater, parent, false)

            return TextViewHolder(binding)
        }

        override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
            val option = items[position]

            // A row is shown as selected when its value is in chosenValues, which is checked again
            // on every rebind.
            holder.bind(option, option in chosenValues)
            // Toggles the tapped value and reports the new selection
            holder.itemView.setOnClickListener {
                // remove returns false when the value was absent, and only then is it added. For
                // example, with [A], tapping A gives [] and tapping B gives [A, B].
                if(chosenValues.remove(option).not()) chosenValues.add(option)
                notifyItemChanged(position)
                // Passes the adapter's own mutable list together with the enclosing view's
                // criterion at the time of the tap.
                callback.madeSelection(criterion, chosenValues)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    inner class TextViewHolder(private val binding: FilterTextItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(option: CriterionValue, isSelected: Boolean) {
            binding.filterOptionTextView.run {
                text = option.title
                setFontAndStyle(1, isSelected.then { 2 } ?: 5)
            }

            itemView.background = context.drawable(isSelected.then { 2131230867 } ?: 2131230868)
        }

    }

    inner class ColourAdapter(filterValues: List<CriterionValue>) : RemoteAdapter<ColourViewHolder>() {
        private val items: MutableList<CriterionValue> = filterValues.toMutableList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColourViewHolder {
            val binding = FilterColourItemBinding.inflate(parent.layoutInflater, parent, false)
            return ColourViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ColourViewHolder, position: Int) {
            val option = items[position]

            holder.bind(option, option in chosenValues)
            // Toggles the tapped value and reports the new selection
            holder.itemView.setOnClickListener {
                if(chosenValues.remove(option).not()) chosenValues.add(option)
                notifyItemChanged(position)
                callback.madeSelection(criterion, chosenValues)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    inner class ColourViewHolder(private val binding: FilterColourItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(option: CriterionValue, isSelected: Boolean) {
            binding.filterSwatchTextView.run {
                text = option.title
                setFontAndStyle(1, isSelected.then { 2 } ?: 4)
            }

            // A null hex code becomes a blank string. Color.parseColor rejects that string, so the
            // value takes the catch path.
            val colourHexCode = option.colourHexCode ?: " "
            try {
                val color = Color.parseColor(colourHexCode)
                binding.filterSwatchImageView.apply {
                    setImageResource((option.title == NNSettingsString("WhiteText")).then { 2131230874 } ?: 2131230877)
                    // The parsed colour tints the swatch's background drawable. The image resource
                    // set above is drawn over it.
                    background.setTint(color)
                }
            } catch (e : IllegalArgumentException) {
                // Unparseable colours are logged and shown with an untinted fallback image instead
                // of failing the bind.
                CrashLogger.logException(e)
                ImageViewCompat.setImageTintList(binding.filterSwatchImageView, null)
                binding.filterSwatchImageView.setImageResource(2131231062)
            }

            binding.filterSwatchOutlineImageView.isSelected = isSelected
            // The outline is visible only for selected values, and it mirrors the selection
            // through its selected state.
            binding.filterSwatchOutlineImageView.hideIf { !isSelected }

            // Read on every bind. A missing entry leaves lightColourList null, and the check below
            // then treats the colour as not light.
            val lightColourList = ObjectStore.delegate.obj("LightColourHexList", "", ColourStringList::class.java)

            // Activated only when the value is selected and its hex string is in the stored
            // light-colour list. The match is on exact strings, so "#FFFFFF" and "#ffffff" count
            // as different values.
            binding.filterSwatchOutlineImageView.isActivated = isSelected && lightColourList?.colourList?.contains(colourHexCode).orFalse()
        }
    }

    companion object {
        /*********************************************************************************************
        Constants
        *********************************************************************************************/
        const val ZERO_VALUE = 0
    }
}
