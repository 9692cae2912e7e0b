/*
 * Implements one function object whose behaviour is chosen by kind: each branch casts the three
 * captured values and the single argument to the types it expects. Kinds 0 to 5 each have their
 * own branch, and every other kind falls through to the price-text branch. A mismatched kind and
 * capture can fail with a ClassCastException at a cast. The branches run a form validator, turn
 * URL segments into search values and facets, track homescreen module visibility, record a
 * layout's height and position, apply a country pick, record a recent search in preferences, or
 * parse a price field.
 */
package app.shop.filter

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import app.compose.extensions.toPriceFilterString
import app.currency.CountryManager
import app.datastore.getOrDefault
import app.search.RecentSearchKeys
import settings.NNSettingsString
import app.util2.orFalse
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.homescreen.HomescreenActivity
import com.norralix.android.settings.addressbook.model.AddEditAddressBookCountryCode
import com.norralix.android.shop.productlist.ProductListFilterAction
import com.norralix.android.shop.productlist.model.ProductListFacetEntry
import com.norralix.android.shop.productlist.model.ProductListFilterOption
import com.norralix.android.shop.productlist.model.ProductListPageExceptionsDetails
import com.norralix.android.shop.productlist.model.SearchActionValue
import kotlin.reflect.KFunction4

/**
 * Function object shared by several callbacks; [kind] selects which callback runs
 * and how the captured values are read.
 */
@Suppress("UNCHECKED_CAST")
class FilterActionLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Builds a kind-1 instance, placing segments, brand and the result callback in the first,
     * second and third slots that the segment branch reads.
     */
    constructor(
        segments: List<String>,
        brand: String?,
        onResult: (List<SearchActionValue>, List<ProductListFacetEntry>) -> Unit,
    ) : this(segments, brand, onResult, 1)

    /**
     * Builds a kind-5 instance: the preference key goes in first, the query in second and keyName
     * in third, matching the casts in the recent-search branch.
     */
    constructor(
        recentSearchKeys: RecentSearchKeys,
        query: String,
        keyName: String,
        searchesKey: Preferences.Key<Set<String>>,
    ) : this(searchesKey, query, keyName, 5)

    /**
     * Callers must pass the argument type the branch expects: a validator pair, a page-exception
     * list, a visibility flag, layout coordinates, a country code, mutable preferences or a text
     * field value.
     */
    override fun invoke(input: Any?): Any? =
        when (kind) {
            0 -> {
                val row = first as FormRow
                val value = second as String
                val argument = third as String
                // The pair holds a four-argument validator reference and its Int parameter; this
                // branch returns whatever the validator returns, a String or null.
                val validationPair = input as Pair<KFunction4<FormRow, String, String, Int, String?>, Int>
                val validator = validationPair.first
                val param = validationPair.second
                validator(row, value, argument, param)
            }
            1 -> {
                val segments = first as List<String>
                val onResult = third as (List<SearchActionValue>, List<ProductListFacetEntry>) -> Unit
                val brand = second as String?
                val pageExceptions = input as List<ProductListPageExceptionsDetails>?
                val values = ArrayList<SearchActionValue>()
                val facets = ArrayList<ProductListFacetEntry>()
                // Each segment yields at most one value. A matching page exception becomes a facet
                // plus a PageException value, and an unmatched segment becomes a Brand or a
                // Category. With a null exception list, every segment is unmatched.
                segments.forEachIndexed { index, segment ->
                    val details = pageExceptions?.firstOrNull { exception ->
                        exception.urlName?.let { urlName -> segment == urlName }.orFalse()
                    }
                    // A match whose name or value is null adds nothing, so that segment is dropped
                    // from both lists.
                    if (details != null) {
                        val name = details.name
                        val value = details.value
                        if (name != null && value != null) {
                            facets.add(
                                ProductListFacetEntry(
                                    name,
                                    listOf(value),
                                    NNSettingsString("ProductListPageExceptionsOperator")
                                )
                            )
                            values.add(SearchActionValue.PageException(value))
                        }
                    }
                    else {
                        // Only the first segment can be a brand
                        values.add(
                            if (brand?.takeIf { index == 0 } != null) SearchActionValue.Brand(segment)
                            else SearchActionValue.Category(segment)
                        )
                    }
                }
                // Example: segments ["nike", "shoes"] with brand "Nike" and no matching exceptions
                // give values [Brand("nike"), Category("shoes")] and no facets; with a null brand,
                // both become Category.
                onResult(values, facets)
                Unit
            }
            2 -> {
                val moduleDefinition = first as HomescreenModuleDefinition
                val activity = second as HomescreenActivity
                val trackedViews = third as MutableSet<Int>
                val isVisible = input as Boolean
                val moduleId = moduleDefinition.id
                // A module becoming visible is always registered with both the view model and the
                // local set.
                if (isVisible) {
                    activity.homescreenViewModel.addTrackedModuleId(moduleId)
                    trackedViews.add(moduleId)
                }
                else {
                    // Once the user has scrolled, the view model keeps the module id after the
                    // module leaves view; only the local set drops it.
                    if (!activity.hasScrolled) activity.homescreenViewModel.removeTrackedModuleId(moduleId)
                    trackedViews.remove(moduleId)
                }
                Unit
            }
            3 -> {
                val onPositioned = first as (Float) -> Unit
                val compoundHeight = second as MutableIntState
                val compoundStartY = third as MutableFloatState
                val coordinates = input as LayoutCoordinates
                // The callback receives the root-relative y before either state is written, and
                // the stored y reads the same coordinates again.
                onPositioned(coordinates.positionInRoot().y)
                compoundHeight.intValue = coordinates.size.height
                compoundStartY.floatValue = coordinates.positionInRoot().y
                Unit
            }
            4 -> {
                val onCountryPicked = first as (AddEditAddressBookCountryCode) -> Unit
                val focusRequester = second as FocusRequester
                val showCountryPicker = third as MutableState<Boolean>
                val selection = input as AddEditAddressBookCountryCode
                // The pick is forwarded first; after that the picker flag is cleared and focus
                // moves to the requester.
                onCountryPicked(selection)
                showCountryPicker.value = false
                focusRequester.requestFocus()
                Unit
            }
            5 -> {
                val query = second as String
                val keyName = third as String
                val searchesKey = first as Preferences.Key<Set<String>>
                val preferences = input as MutablePreferences
                val countKey = RecentSearchKeys.countKey
                val lastSearchKey = RecentSearchKeys.lastSearchKey
                var oldestKeyName = ""
                // Repeating the latest search changes neither the count nor the last-search value.
                // It only moves the query into searchesKey's set, after removeSearch, when
                // findSearchKey finds it under a key with a different name.
                if (preferences.getOrDefault(lastSearchKey, "") == query) {
                    val existingKey = RecentSearchKeys.findSearchKey(preferences, query)
                    if (existingKey != null && existingKey.name != keyName) {
                        RecentSearchKeys.removeSearch(preferences, query)
                        val searches = HashSet(preferences.getOrDefault(searchesKey, HashSet()))
                        searches.add(query)
                        preferences[searchesKey] = searches
                    }
                }
                else {
                    // For a new query, the count is read as 0 when absent and ends one higher, and
                    // the query becomes the last search.
                    var count = preferences.getOrDefault(countKey, 0L)
                    // Trimming happens only when the count is exactly 29. Then 29 becomes 28 after
                    // trimming and 29 again once the query is added. A count already above 29 is
                    // not trimmed here.
                    if (count + 1L == 30L) {
                        // Limit reached: drop the smallest stored search before adding the new one
                        val currentCount = preferences.getOrDefault(countKey, 0L)
                        var oldestSet: Set<String> = HashSet()
                        var oldest: String? = null
                        // Scans every Set-valued preference, not only search keys, for the entry
                        // that sorts first in String order. Because the comparison is strict, the
                        // first of several equal entries is the one kept.
                        for ((key, value) in preferences.asMap()) {
                            if (value is Set<*>) {
                                val entries = value as Set<String>
                                for (entry in entries) {
                                    if (oldest != null && oldest <= entry) continue
                                    oldestKeyName = key.name
                                    oldest = entry
                                    oldestSet = entries
                                }
                            }
                        }
                        // A copy without that entry is written back under the key name it came
                        // from, as a string-set key.
                        val trimmed = HashSet(oldestSet)
                        trimmed.remove(oldest)
                        preferences[PreferencesKeys.stringSetKey(oldestKeyName)] = trimmed
                        // The count is based on the value read before trimming, so it drops by one
                        // for the removed entry.
                        count = currentCount - 1L
                        preferences[countKey] = count
                    }
                    // A fresh HashSet is stored, so the set read from preferences is never changed
                    // in place.
                    val searches = HashSet(preferences.getOrDefault(searchesKey, HashSet()))
                    searches.add(query)
                    preferences[searchesKey] = searches
                    preferences[countKey] = count + 1L
                    preferences[lastSearchKey] = query
                }
                null
            }
            else -> {
                // Any kind outside 0 to 5 lands here.
                val onPriceFilterOptionChanged = first as (ProductListFilterAction) -> Unit
                val option = second as ProductListFilterOption.Price
                val ignoredChars = third as MutableState<String>
                val textFieldValue = input as TextFieldValue
                var text: String? = textFieldValue.text
                // A field holding only the currency symbol counts as empty and yields a null
                // price.
                if (text == CountryManager.currencySymbol) text = null
                // Drops every character found in ignoredChars, then parses; text that still isn't
                // a number gives null. Example: with a comma in ignoredChars, "1,250" becomes
                // "1250" and then 1250.0.
                val price = text?.filter { ignoredChars.value.indexOf(it) <= -1 }?.toFloatOrNull()

                // The reported field value is rebuilt from the parsed price rather than the typed
                // text, with the cursor placed after its last character.
                val cleanText = toPriceFilterString(price)
                onPriceFilterOptionChanged(
                    ProductListFilterAction.PriceFilterOptionChanged(
                        price,
                        option,
                        TextFieldValue(AnnotatedString(cleanText), TextRange(cleanText.length))
                    )
                )
                Unit
            }
        }
}
