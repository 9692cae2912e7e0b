/*
 * Shows a selectable list of countries beneath a single header row in a RecyclerView. Adapter
 * positions run one ahead of list indices, so position 0 is the header and position n shows
 * countries[n - 1]. The adapter owns the selected position. It gives each country holder a click
 * callback that reports the choice, stores the new position and rebinds every row. The holder uses
 * that position and its own position to choose the tick, the colours and whether the icon is
 * shown.
 */
package app.ui.layout

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ManagedImageRequest
import app.imageloader.load
import app.util2.goneIf
import app.util2.then
import com.norralix.android.R
import com.norralix.android.currency.model.Country
import settings.NNSettingsLong
import settings.NNSettingsString
import settings.NNSettingsUrl
import ui.binding.RegionItemBinding
import ui.binding.RegionTitleBinding

class CountryRegionAdapter(
    private val countries: List<Country>,
    private val onItemSelection: (position: Int, country: Country) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds an adapter position, not a list index; the starting value 1 selects the first country.
     */
    var selectedPosition: Int = 1

    companion object {
        private const val VIEW_TYPE_TOP = 0
        private const val VIEW_TYPE_REGION = 1
    }

    // Position 0 is the header row, so countries are offset by one
    fun getItem(index: Int): Country = countries[index - 1]

    /**
     * The extra item is the header row.
     */
    override fun getItemCount(): Int = countries.size + 1

    /**
     * Position 0 gets the header type; every other position gets the country type.
     */
    override fun getItemViewType(position: Int): Int = then(
        position == 0
    ) { VIEW_TYPE_TOP } ?: VIEW_TYPE_REGION

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_REGION -> {
                val regionHolder = holder as? CountryViewHolder ?: return
                regionHolder.onBindViewHolder(getItem(position), selectedPosition)
                // The callback is reassigned on every bind so it always reaches this adapter; for
                // example, a click on position 3 reports countries[2].
                regionHolder.onPositionChanged = { pos ->
                    onItemSelection(pos, getItem(pos))
                    this.selectedPosition = pos
                    notifyDataSetChanged()
                }
            }
            VIEW_TYPE_TOP -> (holder as? TopTextViewHolder)?.onBindViewHolder()
            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_TOP -> {
                // attachToRoot is false because the RecyclerView attaches the row itself.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_top_text_region_view_holder, parent, false)
                return TopTextViewHolder(view)
            }
            VIEW_TYPE_REGION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_region, parent, false)
                return CountryViewHolder(view)
            }
            else -> throw IllegalStateException("Illegal view type")
        }
    }

    class TopTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = RegionTitleBinding.bind(itemView)
        fun onBindViewHolder() {
            binding.title.text = NNSettingsString("RegionDidYouKnowInformationString")
        }
    }

    class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = RegionItemBinding.bind(itemView)
        var onPositionChanged: (Int) -> Unit = { }

        fun onBindViewHolder(country: Country, selectedPosition: Int) {
            // The first country row, at position 1, is styled dark with white text; all other rows
            // are light.
            val isFirst = bindingAdapterPosition == 1
            binding.container.setBackgroundResource(then(isFirst) { R.drawable.background_black_rounded_8dp } ?: R.drawable.background_white_rounded_8dp)
            binding.name.apply {
                text = country.countryName
                setTextColor(ContextCompat.getColor(binding.root.context, then(isFirst) { R.color.white } ?: R.color.textview_black))
            }

            binding.checked.apply {
                setImageResource(
                    then(
                        bindingAdapterPosition == selectedPosition
                    ) { R.drawable.icn_tick } ?: R.drawable.icn_category
                )

                // Example: with selectedPosition 3, row 1 hides its icon, row 3 shows the tick and
                // row 2 shows the category icon.
                goneIf {
                    bindingAdapterPosition == 1 && bindingAdapterPosition != selectedPosition
                }
            }

            binding.currency.apply {
                setTextColor(ContextCompat.getColor(binding.root.context, then(isFirst) { R.color.white } ?: R.color.textview_grey))
                // Fills the template's currency name and symbol and replaces the language
                // placeholder with nothing.
                text = NNSettingsString("CurrencyAndSymbolString").replace(
                    "{CURRENCY_NAME}",
                    country.currency
                ).replace(
                    "{CURRENCY_SYMBOL}",
                    country.currencySymbol
                ).replace(
                    "{LANGUAGE_NAME}",
                    ""
                )
            }

            val code = country.countryCode.uppercase()
            // The position is read when the click happens, not when the row was bound, so it stays
            // right after rows move.
            itemView.setOnClickListener { onPositionChanged.invoke(bindingAdapterPosition) }

            // The country code is upper-cased for both the URL and the second argument; a code of
            // gb gives flags/circleGB.png.
            binding.flag.load(
                ManagedImageRequest(
                    "${NNSettingsUrl("CountryFlags").replace("{COUNTRY}", code)}",
                    "flags/circle${code}.png",
                    NNSettingsLong("CountryFlagsDate")
                )
            )
        }
    }
}
