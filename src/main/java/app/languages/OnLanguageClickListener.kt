package app.languages

import android.annotation.SuppressLint
import android.view.View
import com.norralix.android.currency.model.Language
import ui.binding.LanguageRowBinding

/**
 * Click on a row of [LanguageAdapter]: the row at [position] becomes the selected one, the list is
 * redrawn and the adapter's callback gets [language].
 */
class OnLanguageClickListener(
    private val binding: LanguageRowBinding,
    private val adapter: LanguageAdapter,
    private val language: Language,
    private val position: Int
) : View.OnClickListener {

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View?) {
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
        adapter.onLanguageSelectedCallback(language)
    }
}
