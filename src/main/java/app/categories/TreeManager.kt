/*
 * Downloads the shop category tree for the current country, keeps the last successful result in
 * tree and searches it for a category by its action. init registers the object on the EventBus, so
 * a country change starts a download and a settings update refreshes an already loaded tree. Each
 * new download cancels the one still running.
 */
package app.categories

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.SFRequest
import com.norralix.android.shop.categories.model.ShopCategory
import com.norralix.android.shop.categories.model.Tree
import app.compose.extensions.postEvent
import app.currency.CountryArgs
import app.currency.CountryManager
import app.mapping.RemoteConfig
import app.mapping.SettingsUpdatedEvent
import settings.NNSettingsBool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

object TreeManager : CoroutineScope by MainScope() {
    private const val CRTREE = "CRTree"
    private const val USE_MEGA_MENU_WHITELIST_KEY = "UseMegaMenuLocaleWhitelist"
    private const val MEGA_MENU_WHITELIST_KEY = "MegaMenuLocaleWhitelist"
    private const val MEGA_MENU = "MegaMenu"

    var tree: Tree? = null
        private set

    private var downloadJob: Job? = null

    fun init() = EventBus.getDefault().register(this)

    fun downloadTree(onComplete: (() -> Unit)? = null, onError: ((Throwable?) -> Unit)? = null) {
        // Without a country no request is made, and onError gets null instead of an exception.
        if (CountryManager.country == null) {
            onError?.invoke(null)
            return
        }

        val useMegaMenuWhitelist = NNSettingsBool(USE_MEGA_MENU_WHITELIST_KEY)

        // The mega menu is only requested for whitelisted countries when the whitelist is enabled
        val apiKey = if (useMegaMenuWhitelist &&
            RemoteConfig.delegate.list(MEGA_MENU_WHITELIST_KEY, emptyList<String>(), String::class.java)
                .contains(CountryManager.countryCode)
        ) MEGA_MENU else CRTREE

        // Cancelling the earlier job keeps a superseded request from reaching the withContext
        // blocks that apply its result.
        downloadJob?.cancel()
        downloadJob = launch {
            when (val result = SFRequest.factory.init(Tree::class.java).apiKey(apiKey).sync()) {
                is SyncResponse.Success -> withContext(Dispatchers.Main) {
                    // tree is set before the event is posted, so subscribers reading
                    // TreeManager.tree see the new value.
                    tree = result.response
                    postEvent(result.response)
                    onComplete?.invoke()
                }
                is SyncResponse.Failure -> withContext(Dispatchers.Main) {
                    onError?.invoke(result.exception)
                }
            }
        }
    }

    @Subscribe
    fun onCountrySelected(event: CountryArgs) = downloadTree()

    @Subscribe
    fun onSettingsUpdatedEvent(event: SettingsUpdatedEvent) {
        // Only a tree that has already loaded is refreshed, so a settings change alone never
        // starts the first download.
        if (tree != null) downloadTree()
    }

    /**
     * Returns the first match in depth-first order with its depth; a direct child of the root
     * comes back with parentId 1.
     */
    fun findCategory(
        searchTerm: String?,
        category: ShopCategory? = tree?.shop,
        parentId: Int = 0
    ): Pair<ShopCategory, Int>? {
        if (category == null || searchTerm.isNullOrBlank()) return null

        if (searchTerm.equals(category.action, true)) return category to parentId
        (category.subCats ?: emptyList()).asSequence().mapNotNull {
            // The sequence is lazy, so later siblings are not searched once one subtree matches.
            findCategory(searchTerm, it, parentId + 1)
        }.firstOrNull()?.run { return this }

        return null
    }
}
