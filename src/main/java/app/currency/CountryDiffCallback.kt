/*
 * Supplies DiffUtil with a comparison between the activity's current sortedCountriesList, taken as
 * the old list, and a new country list. Both item identity and contents are judged by Country
 * equality alone. The old list must therefore still be unchanged while the diff runs.
 */
package app.currency

import androidx.recyclerview.widget.DiffUtil
import com.norralix.android.currency.SelectRegionActivity
import com.norralix.android.currency.model.Country

class CountryDiffCallback( val newList: ArrayList<Country>, val activity: SelectRegionActivity) : DiffUtil.Callback() {
    override fun getOldListSize() = activity.sortedCountriesList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        newList[newItemPosition] == activity.sortedCountriesList[oldItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        newList[newItemPosition] == activity.sortedCountriesList[oldItemPosition]
}
