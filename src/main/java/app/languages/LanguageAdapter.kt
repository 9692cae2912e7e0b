/*
 * Shows a selectable list of languages in a RecyclerView, keeping only languages offered in the
 * app or at checkout. Each row is filled by its view holder, which sets the name text and gives
 * the part after the first comma a typeface from FontLoader. It picks the checkbox image by
 * comparing the row's position with selectedPosition, and highlights the row whose code matches
 * CountryManager.languageCode. Row clicks go to an OnLanguageClickListener built from the adapter,
 * the language and the position.
 */
package app.languages

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.currency.CountryManager
import app.session.FontLoader
import app.util2.goneIf
import app.util2.then
import com.norralix.android.R
import com.norralix.android.currency.model.Language
import ui.binding.LanguageRowBinding
import ui.text.TypefaceSpan

class LanguageAdapter(
    languagesList: List<Language>
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    /**
     * Only languages with inApp or inCheckout set are kept, so every position in bind and
     * selectedPosition indexes this filtered list, not languagesList.
     */
    var languages = languagesList.filter { it.inApp or it.inCheckout }.toMutableList()
    /**
     * Index in languages of the row drawn with the selection-on checkbox; it starts at 0, the
     * first row.
     */
    var selectedPosition = 0
    var onLanguageSelectedCallback: (Language) -> Unit = { }

    override fun getItemCount() = languages.size

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = LanguageRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LanguageViewHolder(binding)
    }

    inner class LanguageViewHolder(val binding: LanguageRowBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * These are captured when the holder is created, so a recycled row that was highlighted
         * can be put back to its normal look in the else branch.
         */
        private val defaultBackground = binding.container.background
        private val defaultTextColors = binding.languageText.textColors

        @SuppressLint("NotifyDataSetChanged")
        internal fun bind(position: Int) {
            val language = languages[position]
            val languageTextView = binding.languageText
            val checkbox = binding.checkbox
            var languageTextViewContent = SpannableString(language.name)

            if (language.name.contains(",")) {
                val typeface = FontLoader.getTypeface(binding.root.context, 0, 0)
                val split = language.name.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // For "English, UK", split[0] is "English" (7 characters), so start is 8 and end
                // is 11, and " UK", leading space included, gets the typeface.
                val firstPartLength = split[0].length
                val start = firstPartLength + 1 // must add 1 for removed ','
                val end = language.name.length

                languageTextViewContent.setSpan(TypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            languageTextView.text = languageTextViewContent

            binding.root.setOnClickListener(OnLanguageClickListener(binding, this@LanguageAdapter, language, position))

            checkbox.setImageResource(
                (position == selectedPosition)
                    .then { R.drawable.icn_selection_on }
                    ?: R.drawable.icn_selection_off
            )

            if (CountryManager.languageCode == language.languageCode) {
                binding.container.setBackgroundResource(R.drawable.background_rounded_category_selected)
                binding.languageText.setTextColor(Color.WHITE)
                // The row for the current app language hides its checkbox unless it is also the
                // selected position.
                checkbox.goneIf { position != selectedPosition }
            } else {
                binding.container.background = defaultBackground
                binding.languageText.setTextColor(defaultTextColors)
                // Other rows always show the checkbox, which undoes a hide left on a recycled
                // highlighted row.
                checkbox.goneIf { false }
            }
        }
    }
}
