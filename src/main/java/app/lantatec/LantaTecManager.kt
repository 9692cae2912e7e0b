package app.lantatec

import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.SFRequest
import com.norralix.android.shop.productdetails.model.Colour
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.Variant
import com.norralix.android.lantatec.model.StockNotificationProduct
import com.norralix.android.lantatec.model.StockNotificationResponse
import com.norralix.android.lantatec.model.LantaTecResponse
import com.norralix.android.wishlist.model.WishlistProduct
import app.push.PushNotifications
import session.AppContextHolder
import app.core.AppPreferences
import settings.NNSettingsLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object LantaTecManager : CoroutineScope by MainScope() {

    /** Time when list of stock notifications was last fetched */
    private var lastFetchTime: Long = 0
    private val cacheTime = NNSettingsLong("LantaTecCacheTime")

    /** Set to true to force refresh of cached stock notifications */
    private var forceRefresh: Boolean = false

    /** Pending async fetch of list of stock notifications, so that multiple places that want to fetch it at once do not end up making the network call more than once at the same time */
    private var pendingFetch: Deferred<List<StockNotificationProduct>?>? = null

    private var cachedProducts = mutableListOf<StockNotificationProduct>()

    /** Serialises fetches so the shared fetch state is only touched by one caller at a time */
    private val fetchMutex = Mutex()

    /** Get current list of stock notifications, fetching it from network if required. */
    suspend fun fetchLantaTec(): List<StockNotificationProduct> {

        return fetchMutex.withLock { withContext(Dispatchers.IO) {

            // If forceRefresh has been set, clear current pending network request
            if (forceRefresh) pendingFetch = null

            // If current list of stock notifications is still fetching, wait for it to finish (there may be multiple places that want to fetch the list at once, don't make more than one network request at a time)
            pendingFetch?.await()?.let {
                return@withContext it
            }

            // Started in this call's withContext scope, so it belongs to the calling coroutine
            // rather than to MainScope.
            pendingFetch = async {
                // The cache is stale once cacheTime milliseconds have passed since lastFetchTime.
                // With cacheTime 60000 and a fetch at T, a new request is made only after T +
                // 60000. Because lastFetchTime starts at 0, the first call always fetches.
                if (System.currentTimeMillis() - cacheTime > lastFetchTime || forceRefresh) {
                    forceRefresh = false
                    val response = SFRequest.factory.init(StockNotificationResponse::class.java)
                        .apiKey("NetworkCallLantaTecFetch")
                        .sync()

                    // On failure, cachedProducts and lastFetchTime stay as they were, so the next
                    // call retries the network. forceRefresh has already been cleared, so a forced
                    // refresh is not repeated.
                    if (response is SyncResponse.Success) {
                        cachedProducts = response.response.data.toMutableList()
                        lastFetchTime = System.currentTimeMillis()
                    }
                }

                cachedProducts
            }

            pendingFetch?.await()

            // Cleared after completion so later calls check cache expiry again instead of reusing
            // a finished result.
            pendingFetch = null

            cachedProducts
        } }
    }

    /** Force next call to fetchLantaTec to make network call rather than using cached values */
    fun setForceRefresh() { forceRefresh = true }

    /**
     * Check whether given part number is in stock notifications list, fetching the list if required.
     *
     * @param partNumber Part number to check
     */
    suspend fun productInLantaTec(partNumber: String): Boolean {
        val lantaTecList = fetchLantaTec()
        return lantaTecList.map { it.partNumber }.contains(partNumber)
    }

    /**
     * Check whether given colour/size variant is in stock notifications list, fetching the list if required.
     *
     * @param sku SKU of variant to check
     */
    suspend fun isSkuInProductLantaTec(sku: String?): Boolean {
        if (sku == null) return false

        val lantaTecList = fetchLantaTec()

        // Every cached product must have non-null skus, or this throws.
        return lantaTecList.flatMap { it.skus!! }.contains(sku)
    }

    /**
     * Add an item to stock notifications
     *
     * @param partNumber PDP part number
     * @param sku SKU of variant
     * @param colour Colour variant description
     * @param size Size variant description
     * @return true if successful
     */
    suspend fun addStockNotification(
        partNumber: String, sku: String,
        colour: String, size: String
    ): Boolean {

        // The part number is sent as both PART_NUMBER and PRODUCT_ID.
        val replacements = mapOf("{PART_NUMBER}" to partNumber,
            "{PRODUCT_ID}" to partNumber, "{SKU}" to sku, "{COLOUR}" to colour, "{SIZE}" to size)

        val response = SFRequest.factory.init(LantaTecResponse::class.java)
            .apiKey("NetworkCallLantaTecAdd")
            .replacements(replacements)
            .sync()

        return when (response) {
            is SyncResponse.Success -> {
                // The local cache is updated whenever the call returns Success, whatever
                // response.response.success holds. Adding the same SKU twice appends it twice.
                val existingProduct = cachedProducts.firstOrNull { it.partNumber == partNumber }
                if (existingProduct?.skus != null) {
                    (existingProduct.skus as MutableList<String>).add(sku)

                } else cachedProducts.add(StockNotificationProduct(partNumber = partNumber,
                    productId = partNumber, skus = mutableListOf(sku)))

                response.response.success
            }

            is SyncResponse.Failure -> false
        }
    }

    /**
     * Add a PDP variant to stock notifications
     *
     * @param product PDP product details
     * @param colour Selected colour variant
     * @param size Selected size variant
     * @return true if successful
     */
    suspend fun addPDPStockNotification(product: ProductDetails, colour: Colour?, size: Variant?): Boolean {
        // Without a size or its SKU, nothing is sent and false is returned.
        if (size == null) return false
        val sku = size.sku ?: return false

        // A missing colour or size description is sent as an empty string.
        return addStockNotification(product.partNumber,
            sku, colour?.value ?: "", size.value ?: "")
    }

    /**
     * Add a wishlist product to stock notifications
     *
     * @param product Wishlist item product details
     * @param sku Selected SKU of variant
     * @return true if successful
     */
    suspend fun addWishlistStockNotification(product: WishlistProduct, sku: String?): Boolean {
        if (sku == null) return false

        return addStockNotification(product.partNumber,
            sku, product.skuColour?.name ?: "", product.skuSize ?: "")
    }

    /**
     * Remove all stock notifications
     */
    fun deleteAllLantaTec() {
        // Fire-and-forget: the result is ignored and cachedProducts is not cleared, so fetches
        // keep returning the old list until it expires or a refresh is forced.
        SFRequest.factory.init(LantaTecResponse::class.java)
            .apiKey("NetworkCallLantaTecDeleteAll")
            .listener {  }
            .go()
    }

    /**
     * Remove a stock notifications item
     *
     * @param partNumber PDP part number
     * @param sku SKU of variant
     * @return true if successful
     */
    suspend fun deleteStockNotification(partNumber: String, sku: String): Boolean {
        val replacements = mapOf("{PART_NUMBER}" to partNumber, "{SKU}" to sku)

        val response = SFRequest.factory.init(LantaTecResponse::class.java)
            .apiKey("NetworkCallLantaTecDelete")
            .replacements(replacements)
            .sync()

        return when (response) {
            is SyncResponse.Success -> {

                // Removing the last SKU of a product drops the whole product from the cache.
                // Otherwise only that SKU is removed.
                cachedProducts.firstOrNull { it.partNumber == partNumber && it.skus!!.contains(sku) }
                    ?.let { existingProduct ->
                        if (existingProduct.skus!!.size <= 1) cachedProducts.remove(existingProduct)
                        else (existingProduct.skus as MutableList<String>).remove(sku)
                    }

                response.response.success
            }

            is SyncResponse.Failure -> false
        }
    }

    /**
     * Remove a PDP variant from stock notifications
     *
     * @param product PDP product details
     * @param size Selected size variant
     * @return true if successful
     */
    suspend fun deletePDPStockNotification(product: ProductDetails, size: Variant?): Boolean {

        if (size == null) return false
        val sku = size.sku ?: return false

        return deleteStockNotification(product.partNumber, sku)
    }

    /**
     * Remove a wishlist product from stock notifications
     *
     * @param product Wishlist item product details
     * @param sku Selected SKU of variant
     * @return true if successful
     */
    suspend fun deleteWishlistStockNotification(product: WishlistProduct, sku: String?): Boolean {
        if (sku == null) return false

        return deleteStockNotification(product.partNumber, sku)
    }

    /**
     * Get whether push notifications is enabled/granted.
     *
     * @return `true` if push is enabled and system permission granted
     */
    fun getPushPermissionsGranted(): Boolean {
        val isNotificationPermissionGranted = NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled()
        val pushNotifications = PushNotifications

        // All three must hold: system notifications allowed, push enabled, and the "push_stock"
        // preference set.
        return isNotificationPermissionGranted && pushNotifications.pushStatus() == PushNotifications.PushStatus.ENABLED && AppPreferences.getBoolean("push_stock", false)
    }

    /**
     * Enables stock push notifications if needed, then goes to the system settings panel for the app
     * if notifications are disabled there, otherwise calls [callback]
     *
     * @param callback Called when system notifications are enabled
     */
    fun handlePushPermissions(callback: () -> Unit) {
        val pushNotifications = PushNotifications

        // Push is enabled and the preference saved before the system check, so this happens even
        // when the user is then sent to settings.
        if (pushNotifications.pushStatus() != PushNotifications.PushStatus.ENABLED || !AppPreferences.getBoolean("push_stock", false)) {
            AppPreferences.putBoolean("push_stock", true)
            pushNotifications.enablePush()
        }

        // When system notifications are off, the callback is not called at all.
        if (!NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled()) {
            goToSystemSettings()
            return
        }

        return callback()
    }

    /** Goes to APP_NOTIFICATION_SETTINGS page in system Settings */
    fun goToSystemSettings() {
        Intent().apply {
            // Required to start an activity from a non-Activity context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            action = android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, AppContextHolder.getInstance().packageName)
            AppContextHolder.getInstance().startActivity(this)
        }
    }
}
