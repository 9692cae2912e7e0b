/*
 * Turns screen views and user actions into Tealium analytics calls, and adds tracking parameters
 * to outgoing URLs. Each tracking method starts from a small map of "{PLACEHOLDER}" keys taken
 * from its inputs. It usually passes that map through resolveDataLayer against a remote-config
 * table, and then through tealiumTrackEvent or tealiumTrackView. Those two methods merge in global
 * defaults with buildDataLayer and lowercase everything before handing it to the Tealium instance.
 * Nothing is sent until initialiseTealium has created that instance, and every path stops early
 * while the tealiumOff flag is set. The flag is refreshed by updateTealiumStatus.
 */
package com.norralix.android.tracking.trackers

import android.net.Uri
import android.os.Build
import session.AppContextHolder
import com.norralix.android.tracking.model.SFSalesForceApiHelper
import com.dynatrace.android.agent.Dynatrace
import com.cyrolor.framework.nnnotifications.notifications.database.model.Notification
import com.norralix.android.account.membership.model.MembershipTierMapping
import com.norralix.android.basket.model.RemoteBasket
import com.norralix.android.profile.RowType
import com.norralix.android.push.model.IdListAction
import com.norralix.android.shop.categories.model.ShopCategory
import com.norralix.android.shop.productdetails.ProductDetailsEvent.ScreenEvent.RatingEvent
import com.norralix.android.shop.productdetails.model.BundleProduct
import com.norralix.android.shop.productdetails.model.BundleProductVariant
import com.norralix.android.shop.productdetails.model.Colour
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.Variant
import com.norralix.android.tracking.model.TaggingRules
import com.norralix.android.utils.model.partnerizeSharedPrefFromString
import com.norralix.android.wishlist.model.WishlistProduct
import com.tealium.core.Dispatchers
import com.tealium.core.Environment
import com.tealium.core.LogLevel
import com.tealium.core.Logger
import com.tealium.core.Tealium
import com.tealium.core.TealiumConfig
import com.tealium.core.consent.ConsentExpiry
import com.tealium.core.consent.ConsentPolicy
import com.tealium.core.consent.consentExpiry
import com.tealium.core.consent.consentManagerLoggingEnabled
import com.tealium.core.consent.consentManagerPolicy
import com.tealium.dispatcher.TealiumEvent
import com.tealium.dispatcher.TealiumView
import com.tealium.remotecommanddispatcher.RemoteCommands
import com.tealium.remotecommanddispatcher.remoteCommands
import com.tealium.tagmanagementdispatcher.TagManagement
import app.mapping.RemoteConfig
import app.mapping.SettingsManager
import app.webview3.CookieHelper
import app.cookies.CookieManager2
import app.currency.CountryManager
import app.session.CredentialsStore
import app.env.EnvironmentSettings.getEnvironmentName
import app.util2.orFalse
import app.util2.orZero
import app.util2.then
import app.util2.toMD5
import app.util2.toSHA256
import actions2.FilePaths
import storage.JsonMapper
import app.tracking.AnalyticsTrackingDelegate
import app.compose.extensions.toMap
import membership.MembershipManager
import app.core.AppPreferences
import requests.ScrapeRequestFactory
import settings.NNSettingsBool
import settings.NNSettingsInt
import settings.NNSettingsLong
import settings.NNSettingsString
import settings.apiKey
import app.settings.NorralixPlusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

// Singleton used to manage Tealium analytics
object TealiumTracker : CoroutineScope by MainScope() {

    /**
     * Global off switch that every tracking path and createUrlWithTealiumTracking check first. It
     * starts false and is only changed by updateTealiumStatus, which initialiseTealium calls
     * before anything else.
     */
    private var tealiumOff: Boolean = false
    /**
     * Stays null until initialiseTealium runs with tracking enabled. All track calls use
     * tealium?.track, so any event sent before then, or while tracking is off, is dropped without
     * error.
     */
    var tealium: Tealium? = null
        private set

    /** The tracker itself, for callers that reach it as `TealiumTracker.instance`. */
    val instance: TealiumTracker get() = this
    /**
     * One-shot value: the next resolveDataLayer call writes it into its result and then clears it.
     * Only the first event after it is set carries the test group.
     */
    var abTestGroupId: Int? = null
    /**
     * Maps a mega-menu depth (0 = top level) to the title chosen at that depth.
     * trackTealiumCategory rebuilds it on each tap, so it always holds the path of the current
     * menu selection.
     */
    private val categoryLevels: MutableMap<Int, String> = mutableMapOf()
    /**
     * Supplies breadcrumbs and tagging names. It starts empty and is replaced first by the cached
     * JSON file in initialiseTealium, then by each successful download in
     * downloadTealiumTaggingRules.
     */
    var tealiumTaggingRules: TaggingRules = TaggingRules()
    /**
     * Feeds both the "{GA4_SESSIONID}" default in buildDataLayer and the URL parameters in
     * createUrlWithTealiumTracking. It stays empty until something assigns it.
     */
    var ga4SessionId: String = ""

    /**
     * Lowercases all string values in the data layer
     **/
    private fun Map<String, Any>.lowercaseValues(): Map<String, Any> = toMutableMap().also {
        // Iterates the receiver's entries but writes into the copy made by toMutableMap, so keys
        // and non-string values pass through untouched. Only String values and list elements are
        // replaced.
        entries.forEach { (key, value) ->
            when {
                value is String -> it[key] = value.lowercase()
                // Each list element is cast to String, so lists reaching this point must hold only
                // strings. For example, ["Red","Blue"] becomes ["red","blue"].
                value is List<*> -> it[key] = value.map {
                    (it as String).lowercase() }
                value is Map<*, *> -> (value as Map<String, Any>).lowercaseValues()
            }
        }
    }

    /**
     * Removes unpopulated data layer values (returns an empty string by default)
     **/
    private fun MutableMap<String, Any>.removeExcessValues(): MutableMap<String, Any> {
        // Defaults to true. When the setting is off, the receiver itself is returned, not a copy,
        // so the caller keeps the same map object.
        val removeEnabled = NNSettingsBool("ShouldRemoveExcessDataLayerValues", true)
        if (!removeEnabled) return this

        // With the default pattern, any value that still holds an unresolved placeholder such as
        // "{PRODUCT_SKU}" counts as excess, while plain text like "blue" does not. The pattern can
        // be replaced from settings.
        val removalRegex = Regex(NNSettingsString("DataLayerExcessRemovalRegex", "\\{[\\dA-Z_]+\\}"))

        // Builds a fresh map and copies in only String and List values. A string matching the
        // pattern is left out entirely. A matching list element is blanked to "" so list positions
        // stay aligned: ["a","{X}"] becomes ["a",""]. Values of any other type are not copied.
        return mutableMapOf<String, Any>().also { result ->
            entries.forEach { (key, value) ->
                when (value) {
                    is List<*> -> result.put(key, value.map { if (removalRegex.containsMatchIn(it as String)) "" else it })
                    is String -> if (!removalRegex.containsMatchIn(value)) result.put(key, value)
                    else -> {}
                }
            }
        }
    }

    /**
     * Resolve remote config table to data layer
     **/
    private fun resolveDataLayer(dataLayer: Map<String, Any?>, table: Map<String, Any>): Map<String, Any> {
        // Each table entry keeps its output key, and its value is either a one-element list naming
        // a data-layer key, or a string template. The data-layer map only provides values; keys in
        // it that the table does not mention never reach the result.
        val mappedDataLayer = table.mapValuesTo(mutableMapOf<String, Any>()) { (_, value) ->
            val mapKey = (value as? List<*>)?.firstOrNull() as String?
            val stringValue = value as? String ?: ""
            // List case: the first element is a data-layer key. If the data layer has it, that
            // value is used. Otherwise the table's own list is kept, so ["{PRODUCT_SKU}"] survives
            // and is later blanked by removeExcessValues.
            val mapValue: Any = if (mapKey != null && mapKey.isNotBlank()) {
                // Get data layer value for key
                val dataLayerValue = dataLayer[mapKey] ?: value
                // Results are always lists here. A data-layer value of "123" becomes ["123"],
                // while a value that is already a list is kept as it is.
                dataLayerValue as? List<*> ?: listOf(dataLayerValue)
            } else {
                // Template case: every "{...}" token, matched lazily so adjacent tokens stay
                // separate, is swapped for the data layer's value via toString(). With
                // {"{PAGE_NAME}":"shop"}, the template "{PAGE_NAME}:home" becomes "shop:home".
                // Tokens with no value stay in the text.
                var returnValue = stringValue
                Regex("(\\{.*?\\})").findAll(returnValue).forEach {
                    val replacement = dataLayer[it.value]
                    // replace swaps every occurrence of the token, so a placeholder repeated in
                    // one template is filled everywhere at once.
                    if (replacement != null) returnValue = returnValue.replace(it.value, replacement.toString())
                }
                (returnValue != stringValue).then { returnValue } ?: value
            }
            mapValue
        }

        // Set global test group ID if present
        abTestGroupId?.also {
            // The output key comes from settings, so the test group lands under whatever name the
            // remote table expects. Clearing the field afterwards is what makes it one-shot.
            mappedDataLayer[NNSettingsString("TealiumABTestKey")] = it.toString()
            abTestGroupId = null
        }

        return mappedDataLayer
    }

    /**
     * Fills each listed key only when it is absent or holds an empty string, so values already in
     * the map win. Existing values at these keys must be strings, because each one is cast to
     * String? before the check.
     */
    internal fun putIfEmpty(dataLayer: MutableMap<String, Any>, list: List<Pair<String, Any>>) {
        list.forEach { if ((dataLayer[it.first] as String? ?: "").isEmpty()) dataLayer[it.first] = it.second }
    }

    /**
     * True as soon as the membership state holds any response, whatever the tier inside it.
     */
    val keyCustomerStatus: Boolean get() = MembershipManager.membershipState.response != null

    // Membership tier ID
    private fun getMembershipTierId(): String {
        // Remote config maps a membership tier to a mapping object. The method returns "" when
        // there is no tier or no entry for it, so callers always get a string.
        val configuration: Map<String, MembershipTierMapping> = RemoteConfig.getDelegate().map("UnlockedTierMapping", emptyMap(), emptyMap(), String::class.java, MembershipTierMapping::class.java)
        return configuration[MembershipManager.membershipTier]?.id ?: ""
    }

    /**
     * Produces the final map for both events and views. Caller values come first, and global
     * defaults from remote config fill only the gaps the caller left. tealiumTrackEvent always
     * passes true for shouldRemoveExcessValues and tealiumTrackView passes false, which is what
     * picks the global table below.
     */
    private fun buildDataLayer(
        pageName: String,
        trackingEntity: Any?,
        dataLayer: MutableMap<String, Any>?,
        shouldRemoveExcessValues: Boolean,
        pageType: String
    ): Map<String, Any> {
        // Replace locale placeholders and remove excess values
        val mutableDataLayer = dataLayer?.let { map ->
            map.entries.forEach { (key, value) ->
                when (value) {
                    "{COUNTRYCODE}" -> map[key] = CountryManager.countryCode
                    "{CURRENCY}" -> map[key] = CountryManager.currency
                    "{LANGUAGE}" -> map[key] = CountryManager.languageCode
                }
            }
            // Runs after the locale swaps, because "{COUNTRYCODE}", "{CURRENCY}" and "{LANGUAGE}"
            // match the default excess pattern and would otherwise be dropped.
            map.removeExcessValues()
        } ?: mutableMapOf()

        // Current values keyed by the placeholders they stand for, handed to the remote config
        // lookup together with the global table name. Several entries read live state
        // (credentials, preferences, membership, session IDs), so the map is rebuilt on every
        // call.
        val defaultValues = mutableMapOf(
            "{GA4_SESSIONID}" to ga4SessionId,
            "{SESSIONID}" to tealiumSessionId,
            "{CURRENCY}" to CountryManager.currency,
            "{APPVERSION}" to SettingsManager.getInstance().appVersion,
            "{VISITORSTATUS}" to NNSettingsString(if (CredentialsStore.hasCredentials()) "TealiumValueVisitorStatusTrue" else "TealiumValueVisitorStatusFalse"),
            "{PAGENAME}" to pageName,
            "{PAGETYPE}" to pageType,
            "{ENVIRONMENT}" to getEnvironmentName(),
            "{OSVERSION}" to Build.VERSION.SDK_INT.toString(),
            "{SETCOUNTRY}" to (AppPreferences.getBoolean("COUNTRY_SET", false).then { CountryManager.countryCode } ?: ""),
            "{SETLANGUAGE}" to (AppPreferences.getBoolean("LANGUAGE_SET", false).then { CountryManager.languageCode } ?: ""),
            "{BREADCRUMB}" to tealiumTaggingRules.getBreadcrumbs(trackingEntity),
            "{SUBSCRIPTION_FLAG}" to NNSettingsString(NorralixPlusManager.hasSFPlusSubscription.then { "TealiumPositiveValue" } ?: "TealiumNegativeValue"),
            "{WCS_USER_ID}" to AppPreferences.getString("WCSUserID"),
            "{MEMBERSHIP_STATUS}" to (MembershipManager.membershipTier != null).toString(),
            "{MEMBERSHIP_TIER}" to getMembershipTierId(),
        )
        // The e-mail entries are added only for a signed-in user with a stored name, and only as
        // MD5 and SHA-256 hashes of it.
        if (CredentialsStore.loadUsername().isNotEmpty()) {
            defaultValues["{CUSTOMER_EMAIL}"] = CredentialsStore.loadUsername().toMD5()
            defaultValues["{CUSTOMER_EMAIL_2}"] = CredentialsStore.loadUsername().toSHA256()
        }

        // Events read "TealiumDefaultEventDataLayer" and views read "TealiumDefaultDataLayer". The
        // two can define different global keys.
        val globalDataLayer: String =
            if (shouldRemoveExcessValues) "TealiumDefaultEventDataLayer"
            else "TealiumDefaultDataLayer"
        // The global map also passes through removeExcessValues, so any global entry whose
        // placeholder found no value is dropped before the merge rather than sent.
        val remoteDataLayer: Map<String, Any> =
            RemoteConfig.getDelegate().map(globalDataLayer, defaultValues, emptyMap(), String::class.java, String::class.java)
                .toMutableMap<String, Any>().removeExcessValues()

        // Merge rule: a global value goes in when the key is missing, holds a blank string, or
        // holds a list whose first element is null or blank. A list slot gets listOf(value). A key
        // with any other type of value is never overwritten.
        remoteDataLayer.forEach { (key, value) ->
            when (mutableDataLayer[key]) {
                null -> mutableDataLayer[key] = value
                is String -> (mutableDataLayer[key] as String).isBlank().then { mutableDataLayer[key] = value }
                is List<*> -> ((mutableDataLayer[key] as List<*>).firstOrNull() as String?).isNullOrBlank().then { mutableDataLayer[key] = listOf(value) }
            }
        }

        return mutableDataLayer
    }

    /**
     * Injects a partnerize tracking identifier into the given url returns unchanged if operation fails
     * @param url The original url to inject identifier into
     * @return Modified URL if partnerize share preference is present otherwise original url param
     */
    fun createUrlWithPartnerizeParameter(url: String): String {
        // Returns the URL unchanged when the stored preference is empty, cannot be turned into an
        // object with an identifier, or has a null identifier. Otherwise one query parameter,
        // named by the "PartnerizeIdentifier" setting, is appended.
        return AppPreferences.getString("partnerizeIdentifier").ifEmpty { null }
            ?.let { partnerizeSharedPrefFromString(it) }?.identifier
            ?.let { identifier ->
                Uri.parse(url)
                    .buildUpon()
                    .appendQueryParameter(NNSettingsString("PartnerizeIdentifier"), identifier)
                    .toString()
            } ?: url
    }

    /** Appends tealium tracking parameters to a URL */
    fun createUrlWithTealiumTracking(url: String): String {
        // Don't add tags if global off switch is enabled
        if (NNSettingsBool("DontAppendTealiumParametersToURL") || tealiumOff) return url

        // Don't apply params if url contains exclusion string
        val exclusionString = NNSettingsString("CoremetricsExclusionStrings").split(",")
        // The exclusion setting is a comma-separated list. If the URL contains any of these
        // patterns, it goes back with no parameters added.
        if (CookieHelper.containsPattern(exclusionString, url)) return url

        // Build tracking url
        val uriBuilder = Uri.parse(url).buildUpon()
        // Session IDs are read at call time, so a URL built before Tealium has a session gets
        // empty values, and those are skipped below.
        val defaultParameters = mapOf(
            "{SESSIONID}" to tealiumSessionId,
            "{GA4_SESSIONID}" to ga4SessionId
        )
        val urlParameters: Map<String, String> = RemoteConfig.getDelegate().map("TealiumURLParameters", defaultParameters, emptyMap(), String::class.java, String::class.java)
        // A parameter is skipped when its name already appears anywhere in the URL text (a plain
        // substring check), or when its value is blank. This keeps repeated calls on the same URL
        // from adding duplicates.
        urlParameters.forEach { (key, value) ->
            if (url.contains(key) || value.isBlank()) return@forEach
            uriBuilder.appendQueryParameter(key, value)
        }
        return uriBuilder.toString()
    }

    /**
     * Requests the tagging-rule mapping and replaces tealiumTaggingRules on success. Errors are
     * ignored, so the rules loaded earlier stay in place. The file path passed to managed is the
     * same one initialiseTealium reads at startup.
     */
    fun downloadTealiumTaggingRules() {
        apiKey(ScrapeRequestFactory.init(TaggingRules::class.java), "TealiumTrackingMapping")
            .listener { tealiumTaggingRules = it }
            .errorListener { /* Do Nothing*/ }
            .managed(FilePaths.VIEW_TEALIUM_MAPPING_JSON, NNSettingsInt("TealiumTrackingMappingDate"))
            .go()
    }

    /** @return tealium ID for this session */
    val tealiumSessionId: String get() = tealium?.session?.id?.toString() ?: ""

    /**
     * Initialises Tealium.
     **/
    fun initialiseTealium() {
        // Check if tealium settings have been set------------------------------------------------------------------------------------------------------------
        updateTealiumStatus()
        // Returning here leaves tealium null, so all later tracking calls do nothing until this
        // method runs again with the switch off.
        if (tealiumOff) return

        // Create a tealium config----------------------------------------------------------------------------------------------------------------------------
        val environment: Environment = false.then { Environment.DEV } ?: Environment.PROD

        // The account and profile names come from settings with built-in fallbacks. Modules are
        // empty, and the tag-management and remote-command dispatchers are the only ones enabled.
        val tealiumConfig = TealiumConfig(
            AppContextHolder.getInstance(),
            NNSettingsString("TealiumAccountName", "example-account"),
            NNSettingsString("TealiumProfileName", "app"),
            environment,
            "DATASOURCE_ID",
            modules = mutableSetOf(),
            dispatchers = mutableSetOf(Dispatchers.TagManagement, Dispatchers.RemoteCommands)
        ).also {
            // Set GDPR consent policy
            it.consentManagerPolicy = ConsentPolicy.GDPR

            // -------------------------------------------------------------------------------------------------------------------------
            // Get cookie settings from remote config
            // -------------------------------------------------------------------------------------------------------------------------
            val consentExpiry = ConsentExpiry(NNSettingsLong("TealiumCookieConsentExpiry"), TimeUnit.DAYS)
            // Consent lasts the number of days given by the "TealiumCookieConsentExpiry" setting.
            it.consentExpiry = consentExpiry
            // Consent logging stays on unless the setting explicitly disables it.
            it.consentManagerLoggingEnabled = !NNSettingsBool("DisableTealiumCookieConsentLogging")
        }
        Logger.logLevel = (environment == Environment.DEV).then { LogLevel.DEV } ?: LogLevel.PROD

        // init Tealium-----------------------------------------------------------------------------------------------------------------
        // Once ready, the GA4 session id sync command is registered (when remoteCommands is null,
        // nothing is registered).
        tealium = Tealium.create("TEALIUM", tealiumConfig) {
            // Read into a local once so the null check and the add call use the same value.
            val commands = remoteCommands
            if (commands != null) {
                val commandId = NNSettingsString("TealiumCommandIdKey", "syncSessionId")
                commands.add(Ga4SessionIdHandler(commandId, "Syncs the Session ID"))
            }
        }
        // Reports whatever tealiumSessionId returns at this moment, which is an empty string if
        // the new instance has no session yet.
        Dynatrace.enterAction("tealium_session_id").apply {
            reportValue("tealium_id", tealiumSessionId); leaveAction()
        }

        // Runs on the main-thread scope this object delegates to, so the cookie category fetch
        // does not hold up the rest of initialisation.
        launch { CookieManager2.fetchCookieCategories() }

        // Cached rules are loaded from disk first so tagging names and breadcrumbs work at once.
        // An unreadable file is logged and replaced by empty rules rather than failing startup.
        tealiumTaggingRules = try {
            JsonMapper.objectOrThrow(File(FilePaths.VIEW_TEALIUM_MAPPING_JSON), TaggingRules::class.java)
        }
        catch (error: IOException) {
            AnalyticsTrackingDelegate.logException("invalid_tagging_rules", error)
            TaggingRules()
        }
        // Started after the file load, so a successful download replaces the cached rules rather
        // than being overwritten by them.
        downloadTealiumTaggingRules()
    }

    /**
     * Sends an event. When shouldRemoveExcessValues is true, the caller's map is first resolved
     * against the remote table "TealiumEnhancedDataLayer" + name; otherwise it goes straight to
     * buildDataLayer. For example, name "Add To Bag" reads "TealiumEnhancedDataLayerAdd To Bag"
     * and is sent as "add to bag".
     */
    fun tealiumTrackEvent(
        name: String,
        trackingEntity: Any?,
        dataLayer: Map<String, Any> = emptyMap(),
        shouldRemoveExcessValues: Boolean = false,
        pageName: String? = null,
        pageType: String = ""
    ) {
        if (tealiumOff) return

        // Copied so the caller's map is never changed by the page-name write or by the placeholder
        // swaps in buildDataLayer.
        val allDataLayer: MutableMap<String, Any> = dataLayer.toMutableMap()
        // A page name of any value, even an empty one, is also exposed to templates as
        // "{PAGE_NAME}".
        pageName?.let { allDataLayer["{PAGE_NAME}"] = it }
        val fullDataLayer: Map<String, Any> = if (shouldRemoveExcessValues) {
            val defaultDataLayerName = "TealiumEnhancedDataLayer"
            val eventKey = defaultDataLayerName + name
            val eventDataLayer = RemoteConfig.getDelegate().map<String, Any>(eventKey, emptyMap(), emptyMap(), String::class.java, Any::class.java)
            val mappedDataLayer = resolveDataLayer(allDataLayer, eventDataLayer)

            // The page name falls back to the event name when pageName is null or empty.
            buildDataLayer(pageName?.ifEmpty{null}?: name, trackingEntity, mappedDataLayer.toMutableMap(), true, pageType)
        } else {
            buildDataLayer(pageName?.ifEmpty{null}?: name, trackingEntity, allDataLayer, true, pageType)
        }

        // Both the event name and all string values are lowercased right before sending, so remote
        // tables and callers can use any case.
        tealium?.track(TealiumEvent(name.lowercase(), fullDataLayer.lowercaseValues()))
    }

    fun tealiumTrackProductDetails(name: String, trackingEntity: Map<String, String>?, productDetailsProductList: Map<String, Any>?) {
        // With `+`, entries from productDetailsProductList replace same-key entries from
        // trackingEntity, and either map may be null.
        val dataLayer = (trackingEntity ?: emptyMap<String, String>()) + (productDetailsProductList ?: emptyMap())
        tealiumTrackView(name, null, dataLayer)
    }

    /**
     * Copies the product's data layer, then adds stock, SKU and availability details for the
     * chosen colour and variant before resolving them against "TealiumPDPAvailabilityDataLayer".
     */
    fun tealiumTrackProductDetailsVariantWithStock(name: String, productDetails: ProductDetails, colour: Colour?, variant: Variant?) {
        // Availability data
        val dataLayer = productDetails.dataLayer.toMutableMap()

        // A null colour, or a null inStock value, counts as out of stock.
        val availability = NNSettingsString(colour?.inStock.orFalse().then { "TealiumPDPAvailabilityInstock" } ?: "TealiumPDPAvailabilityOutofstock")
        dataLayer["{PRODUCT_STOCK}"] = availability

        //  Product Sku.............................................................................................................................
        val sku = variant?.sku ?: (colour?.variants?.size.orZero() == 1).then { colour?.variants?.firstOrNull()?.sku } ?: ""
        dataLayer["{PRODUCT_SKU}"] = sku

        // Stock Message.............................................................................................................................
        val stock = variant?.stockCount
            ?: colour?.variants?.sumOf { it.stockCount }

        val maxStockCount = NNSettingsInt("ProductDetailsStockCountMessageLevel")
        // A message is produced only at or below the threshold. With a threshold of 5, a stock of
        // 3 fills "{STOCK}" with "3", while a stock of 8 yields "".
        val stockMessage = stock?.takeIf { it <= maxStockCount }?.let {
            NNSettingsString("ProductDetailsStockCountMessage", mapOf("{STOCK}" to it.toString()))
        }
        dataLayer["{PRODUCT_STOCK_MESSAGE}"] = stockMessage ?: ""

        val inStockVariants = colour?.variants?.count { it.inStock }.orZero()
        val allColourVariants = colour?.variants?.size.orZero()
        val productId = productDetails.wcid ?: productDetails.partNumber
        val colourId = colour?.value ?: ""
        // Joined as productId:colourId:inStockCount:totalCount. For example, 2 in-stock variants
        // out of 5 for colour "red" give "ID:red:2:5". The product ID prefers wcid and falls back
        // to partNumber.
        val events = listOf(productId, colourId, inStockVariants, allColourVariants).joinToString(":")
        dataLayer["{EVENT_DETAILS}"] = events

        tealiumTrackEvent(name, null, resolveDataLayer(dataLayer, RemoteConfig.getDelegate().map<String, Any>("TealiumPDPAvailabilityDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java)))
    }

    /**
     * Sends a page view. The caller's map is always resolved against "TealiumEnhancedDataLayer" +
     * name and then merged with "TealiumDefaultDataLayer", the view-side global table.
     */
    fun tealiumTrackView(
        name: String,
        trackingEntity: Any?,
        eventPairsToConcat: Map<String, Any>?,
        overridePageName: String? = null,
        pageType: String = ""
    ) {
        if (tealiumOff) return

        // Prepare data layer
        val fullDataLayer: MutableMap<String, Any> = (eventPairsToConcat ?: emptyMap())
            .toMutableMap()
        // Like tealiumTrackEvent, the override is exposed as "{PAGE_NAME}" even when it is empty.
        // Only a non-empty override replaces name as the page name.
        overridePageName?.let { fullDataLayer["{PAGE_NAME}"] = it }

        val pageNameResult = overridePageName?.ifEmpty { null } ?: name
        val defaultDataLayerName = "TealiumEnhancedDataLayer"
        val eventKey = defaultDataLayerName + name
        val pageDataLayer = RemoteConfig.getDelegate().map<String, Any>(eventKey, emptyMap(), emptyMap(), String::class.java, Any::class.java)
        // Concat datalayers----------------------------------------------------------------------------------------------------------------------------------
        val concatenatedDataLayer = resolveDataLayer(fullDataLayer, pageDataLayer)
        val tealiumDataList: MutableMap<String, Any> = concatenatedDataLayer.toMutableMap()
        val finalDataLayer = buildDataLayer(pageNameResult, trackingEntity, tealiumDataList, false, pageType)

        tealium?.track(TealiumView(name.lowercase(), finalDataLayer.lowercaseValues()))
    }

    /** Tracks a view of [name] carrying no page values of its own, so the page data from the previous view is not reused. */
    fun trackClearTealiumPage(name: String, trackingEntity: Any?) {
        tealiumTrackView(
            name = name,
            trackingEntity = trackingEntity,
            eventPairsToConcat = null
        )
    }

    /**
     * The event name setting travels inside the data as "{EVENT_NAME}", while the tracked name
     * comes from "TealiumBottomSheetName". eventCategory is passed as the page name, and the true
     * flag resolves the data against that name's enhanced table.
     */
    fun trackLoginBottomSheet(trackingEntity: Any?, eventCategory: String, eventAction: String, eventLabel: String) {
        val eventName = NNSettingsString("TealiumLoginBottomSheetEventName")
        val dataLayer = mapOf(
            "{EVENT_NAME}" to eventName,
            "{EVENT_CATEGORY}" to eventCategory,
            "{EVENT_ACTION}" to eventAction,
            "{EVENT_LABEL}" to eventLabel
        )

        tealiumTrackEvent(
            NNSettingsString("TealiumBottomSheetName"),
            trackingEntity,
            dataLayer,
            true,
            eventCategory
        )
    }

    fun trackNotifyMe(
        productDetails: ProductDetails?,
        colour: Colour?,
        variant: Variant?,
        productVariantType: String,
        notifyMeAction: String,
        notifyMeView: String,
        trackingEntity: Any? = null
    ) {
        // A null product sends nothing. The writes below go to productDetails.dataLayer directly,
        // with no copy made here.
        productDetails?.let { details ->
            details.dataLayer.also { dataLayer ->
                dataLayer["{PRODUCT_SKU}"] = variant?.sku ?: ""
                dataLayer["{PRODUCT_COLOUR}"] = colour?.value ?: ""
                dataLayer["{PRODUCT_SIZE}"] = variant?.value ?: ""
                dataLayer["{PRODUCT_NOTIFY_TYPE}"] = productVariantType
                dataLayer["{NOTIFICATION_ACTION}"] = notifyMeAction
                dataLayer["{NOTIFICATION_TYPE}"] = notifyMeView

                // A non-null trackingEntity marks the push-notification path, which sends a view
                // named by the tagging rules. Otherwise an event is sent from the product page,
                // resolved against "TealiumNotifyMeTrackingDataLayer".
                if (trackingEntity != null) { // push
                    dataLayer["{PAGE_BREADCRUMB}"] = tealiumTaggingRules.getBreadcrumbs(null)
                    dataLayer["{PUSH_PRODUCT_WCID}"] = details.partNumber
                    dataLayer["{PAGE_TYPE}"] = NNSettingsString("TealiumNotifyMePushPageType")

                    tealiumTrackView(tealiumTaggingRules.getTaggingName(trackingEntity).orEmpty(), trackingEntity, details.dataLayer)
                } else { // product details
                    val pageName = NNSettingsString("TealiumProductDetailsPageName")
                    val eventDataLayer = RemoteConfig.getDelegate().map<String, Any>("TealiumNotifyMeTrackingDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java)
                    tealiumTrackEvent(pageName, null, resolveDataLayer(details.dataLayer, eventDataLayer))
                }
            }
        }
    }

    fun trackPushMessage(notification: Notification, wasTapped: Boolean) {
        // The notification's custom values form the starting data layer, so any key already
        // present there takes priority over the defaults added later through putIfEmpty.
        val dataLayer = notification.custom.toMutableMap<String, Any>() ?: return

        (dataLayer["{JOB_ID}"] as String?)?.let {
            SFSalesForceApiHelper.logPushNotificationInteraction(it)
        }

        val pushActions = RemoteConfig.getDelegate().list("TealiumNotifyMePushActions", emptyList<String>(), String::class.java)
        // The notification counts as notify-me when its action contains any configured action
        // string. An empty configuration list never matches.
        val isNotifyMe = pushActions.any { (notification.action ?: "").contains(it) }

        val dateFormat = SimpleDateFormat(NNSettingsString("TealiumPushTrackingDateFormat", "ddMMyy"), Locale.ROOT)
        // received is in seconds and is converted to milliseconds for Date. Locale.ROOT keeps the
        // formatted text independent of the device language; the default pattern gives day, month
        // and two-digit year.
        val date = Date(TimeUnit.SECONDS.toMillis(notification.received))
        dataLayer["{DATE}"] = dateFormat.format(date)

        val notApplicable = NNSettingsString("TealiumValueNotApplicable")

        if (isNotifyMe) {
            // Set unconditionally, unlike the putIfEmpty entries, so notify-me pushes always
            // report this format.
            dataLayer["{FORMAT}"] = NNSettingsString("TealiumValuePush")

            // The action is split on "::" and the third segment carries the products. For
            // "a::b::P1", the products are ["P1"]. For the product-list push action, that segment
            // is parsed as JSON and its part numbers are used instead.
            val parts: List<String> = (notification.action ?: "").split("::".toRegex()).dropLastWhile { it.isEmpty() }
            val products: List<String> = if ((notification.action ?: "").contains(NNSettingsString("TealiumNotifyMePLPPushAction"))) {
                val idListAction = parts.getOrNull(2)?.let { JsonMapper.`object`(it, IdListAction::class.java) }
                idListAction?.partNumbers.orEmpty()
            } else {
                val partNumber = parts.getOrNull(2).orEmpty()
                listOf(partNumber)
            }

            // More than one product picks the plural label. Zero or one picks the singular label.
            val productType = products.size.let {
                 (it > 1).then{ "TealiumValuePartNumbers" } ?: "TealiumValuePartNumber"
            }
            putIfEmpty(dataLayer, listOf(
                "{PRODUCT_LIST_TYPE}" to NNSettingsString(productType),
                "{PRODUCT_LIST}" to products.joinToString(" | "),
                "{CAMPAIGN}" to NNSettingsString("TealiumNotifyMePushCampaignType"),
                "{EVENT_CATEGORY}" to NNSettingsString("TealiumNotifyMePushPageType"),
                "{EVENT_ACTION}" to NNSettingsString("TealiumValueNotificationPush")
            ))
        }

        // Push data layer
        putIfEmpty(dataLayer, listOf(
            "{CAMPAIGN}" to notApplicable,
            "{FORMAT}" to notApplicable,
            "{SEGMENT}" to notApplicable,
            "{AUDIENCE}" to notApplicable
        ))

        // Page name
        val pageNameKey = if (isNotifyMe && wasTapped) "TealiumPushInteractedLantaTecPageName" else if (wasTapped) "TealiumPushInteractedPageName" else "TealiumPushViewedPageName"
        val pageName = NNSettingsString(pageNameKey)

        val eventDataLayer = RemoteConfig.getDelegate().map<String, Any>("TealiumPushParametersToTrack", emptyMap(), emptyMap(), String::class.java, Any::class.java)
        tealiumTrackEvent(pageName, null, resolveDataLayer(dataLayer, eventDataLayer))
    }

    /**
     * pageNameOverride becomes the page name, and the true flag resolves the data against the
     * enhanced table for the configured event name.
     */
    fun trackQrBottomSheetView(trackingEntity: Any?, pageNameOverride: String) {
        val eventName = NNSettingsString("UnlockedBottomSheetTealiumEventName")
        val dataLayer = mapOf("{EVENT_CATEGORY}" to NNSettingsString("UnlockedQrBottomSheetTealiumEventCategory"))

        tealiumTrackEvent(
            eventName,
            trackingEntity,
            dataLayer,
            true,
            pageNameOverride
        )
    }

    fun trackRatings(event: RatingEvent, partNumber: String) {
        // Each rating interaction maps to its own action setting. Only the filter action fills in
        // the chosen rating value.
        val eventAction: String = when (event) {
            is RatingEvent.RatingsSummaryClicked -> NNSettingsString("TealiumPDPRatingsSummaryClickedEventAction")
            is RatingEvent.ShowMoreClicked -> NNSettingsString("TealiumPDPRatingsShowMoreClickedEventAction")
            is RatingEvent.RatingFilterClicked -> NNSettingsString("TealiumPDPRatingsFilterClickedEventAction", mapOf("{FILTER_VALUE}" to event.ratingValue))
            is RatingEvent.ReadMoreReviewsClicked -> NNSettingsString("TealiumPDPRatingsReadMoreReviewsClickedEventAction")
        }

        val dataLayerValues = mapOf(
            "{EVENT_ACTION}" to eventAction,
            "{PART_NUMBER}" to partNumber
        )

        val dataLayerName = "TealiumPDPRatingsDatalayer"
        // Unlike most methods here, no resolveDataLayer step runs. The placeholder values are
        // given straight to the remote config lookup, and the result is sent with
        // shouldRemoveExcessValues left false.
        val dataLayer = RemoteConfig.getDelegate().map<String, String>(
           dataLayerName, dataLayerValues, emptyMap(), String::class.java, String::class.java
        )
        tealiumTrackEvent(NNSettingsString("TealiumPDPRatingsEventName"), null, dataLayer)
    }

    fun trackRatingsPresent(partNumber: String, areRatingsPresent: Boolean) {
        val eventLabel = NNSettingsString(
            "TealiumPDPRatingsPresentGAEventLabel", mapOf(
                "{PART_NUMBER}" to partNumber,
                "{IS_PRESENT}" to areRatingsPresent.toString()
            )
        )

        val dataLayerValues = mapOf(
            "{PART_NUMBER}" to partNumber,
            "{GA_EVENT_LABEL}" to eventLabel,
        )

        val dataLayerName = "TealiumPDPRatingsPresentDatalayer"
        // Same shape as trackRatings: the part number and the event label with presence filled in
        // are handed to the remote config lookup, and the result is sent as is.
        val globalDataLayers = RemoteConfig.getDelegate().map<String, Any>(
            dataLayerName, dataLayerValues, emptyMap(), String::class.java, Any::class.java
        )
        tealiumTrackEvent(NNSettingsString("TealiumPDPRatingsEventName"), null, globalDataLayers)
    }

    fun trackRewardsBottomSheetView(eventAction: String, trackingEntity: Any?) {
        // The mapped tier ID, or "" when the user has no mapped tier.
        val membershipTier = getMembershipTierId()
        val eventName = NNSettingsString("UnlockedBottomSheetTealiumEventName")
        val dataLayer = mapOf(
            "{EVENT_ACTION}" to eventAction,
            "{MEMBERSHIP_LEVEL}" to membershipTier
        )

        tealiumTrackEvent(
            eventName,
            trackingEntity,
            dataLayer,
            true
        )
    }

    fun trackRewardsError(errorLabel: String, trackingEntity: Any?) {
        val eventName = NNSettingsString("UnlockedRewardsErrorTealiumEventName")
        // Only the error label is added locally. The true flag resolves it against the enhanced
        // table for the configured event name.
        val dataLayer = mapOf("{ERROR_LABEL}" to errorLabel)

        tealiumTrackEvent(
            eventName,
            trackingEntity,
            dataLayer,
            true
        )
    }

    fun trackSearchRecentsClicked(searchTerm: String?, recentsSearchTerm: String) {
        // A null search term is sent as "", and the recent term that was tapped rides alongside
        // it. Both are resolved against the "SearchNoResultsTealiumDataLayer" table.
        val localDataLayer = mapOf(
            "{SEARCH_TERM}" to (searchTerm ?: ""),
            "{RECENT_SEARCH}" to recentsSearchTerm
        )
        val globalDataLayer = RemoteConfig.getDelegate().map<String, Any>(
            "SearchNoResultsTealiumDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java
        )
        tealiumTrackEvent(
            NNSettingsString("TealiumSearchPageName"),
            null,
            resolveDataLayer(localDataLayer, globalDataLayer)
        )
    }

    fun trackTealiumAbandonShop(trackingEntity: Any?) {
        // "{OPTION}" is always empty for abandonment, and only the action text names the event.
        val localDataLayer = mapOf(
            "{OPTION}" to "",
            "{ACTION}" to NNSettingsString("TealiumShopAbandonedEventTitle")
        )
        val globalDataLayer = RemoteConfig.getDelegate().map<String, Any>(
            "TealiumMegaMenuTaggingShopDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java
        )
        tealiumTrackEvent(
            NNSettingsString("TealiumMegaMenuTrackingEventTitle"),
            trackingEntity,
            resolveDataLayer(localDataLayer, globalDataLayer)
        )
    }

    fun trackTealiumAddToBag(
        productDetails: ProductDetails,
        colour: Colour?,
        variant: Variant?,
        quantity: Int,
        hasWrittenReview: Boolean,
        hasInteractedWithRatings: Boolean,
        secondaryBadge: String?
    ) {

        // Writes go to productDetails.dataLayer directly, with no copy made here, before it is
        // sent.
        val dataLayer = productDetails.dataLayer
        dataLayer["{PRODUCT_COLOUR}"] = colour?.value ?: ""
        dataLayer["{PRODUCT_BADGE_2}"] = secondaryBadge ?: ""
        dataLayer["{RATINGS_EXISTS}"] = NNSettingsString(if (hasWrittenReview) "TealiumPDPRatingsExistsYes" else "TealiumPDPRatingsExistsNo")
        dataLayer["{RATINGS_UI_INTERACTED}"] = NNSettingsString(if (hasInteractedWithRatings) "TealiumPDPRatingsInteractedYes" else "TealiumPDPRatingsInteractedNo")
        dataLayer["{PRODUCT_BADGE}"] = productDetails.displayFlag ?: ""
        dataLayer["{PRODUCT_RETAIL_MEDIA_SPONSORED}"] = ""

        // With no chosen variant, the colour's first variant supplies SKU, size, price and price
        // type. Missing values become "".
        if (variant == null) {
            //  Variants

            dataLayer["{PRODUCT_SKU}"]           = colour?.variants?.firstOrNull()?.sku ?: ""
            dataLayer["{PRODUCT_SIZE}"]          = colour?.variants?.firstOrNull()?.value ?: ""
            dataLayer["{PRODUCT_QUANTITY}"]      = quantity.toString()
            dataLayer["{PRODUCT_VARIANT_PRICE}"] = colour?.variants?.firstOrNull()?.price ?: ""

            // A missing or empty wasPrice means full price; any wasPrice marks the item as a
            // markdown.
            val priceType = colour?.variants?.firstOrNull()?.wasPrice.isNullOrEmpty().then{ "TealiumProductPriceTypeFullPrice" } ?: "TealiumProductPriceTypeMarkdown"
            dataLayer["{PRODUCT_PRICE_TYPE}"] = NNSettingsString(priceType)
        } else {
            //  Variant

            dataLayer["{PRODUCT_SKU}"] = variant.sku ?: ""
            dataLayer["{PRODUCT_SIZE}"] = variant.value ?: ""
            dataLayer["{PRODUCT_QUANTITY}"] = quantity.orZero().toString()
            dataLayer["{PRODUCT_VARIANT_PRICE}"] = variant.price ?: ""

            val priceType = if (variant.wasPrice.isNullOrEmpty()) "TealiumProductPriceTypeFullPrice" else "TealiumProductPriceTypeMarkdown"
            dataLayer["{PRODUCT_PRICE_TYPE}"] = NNSettingsString(priceType)
        }

        // The personalisation flag is set only when the product offers personalisation. It reports
        // "added" when applied text is present.
        productDetails.personalisation?.let {
            val appliedPersonalisationResource = it.appliedPersonalisation?.appliedText.isNullOrEmpty().then{ "TealiumProductPersonalisationNotAdded" } ?: "TealiumProductPersonalisationAdded"
            dataLayer["{PRODUCT_PERSONALISATION_ADDED}"] = NNSettingsString(appliedPersonalisationResource)
        }

        // The gifting flag is set only when a personal message is available. It reports "added"
        // when a gift message exists.
        if (productDetails.personalMessageAvailable) {
            val giftingAddedResource = productDetails.giftMessage.isNullOrEmpty().then{ "TealiumProductGiftingNotAdded" } ?: "TealiumProductGiftingAdded"
            dataLayer["{PRODUCT_GIFTING_ADDED}"] = NNSettingsString(giftingAddedResource)
        }

        tealiumTrackEvent(
            NNSettingsString("TealiumProductDetailsAddToBasketPageName"),
            null,
            dataLayer,
            true
        )
    }

    fun trackTealiumAddToWalletClick() = tealiumTrackEvent(NNSettingsString("UnlockedAddToWalletTealiumEventName"), null, shouldRemoveExcessValues = true)

    fun trackTealiumBasket(basket: RemoteBasket?, trackingEntity: Any?) {
        // Nothing is sent when the basket or its response is null. Item data layers are combined
        // with the basket's own map, and item keys replace basket keys of the same name.
        basket?.response?.let {
            val tealiumDataLayer = it.dataLayer + it.items.map { product -> product.dataLayer }.toMap()
            tealiumTrackEvent(
                NNSettingsString("TealiumProductDetailsBasketPageName"),
                trackingEntity,
                tealiumDataLayer,
                true
            )
        }
    }

    fun trackTealiumBundleAddToBag(
        parentProductDetails: ProductDetails?,
        productDetails: ProductDetails,
        selectedVariant: BundleProductVariant?,
    ) {
        // Writes go to productDetails.dataLayer directly, with no copy made here.
        val dataLayer = productDetails.dataLayer
        dataLayer["{PRODUCT_COLOUR}"] = selectedVariant?.colourInfo?.name ?: ""
        dataLayer["{PRODUCT_SKU}"] = selectedVariant?.skuId ?: ""
        dataLayer["{PRODUCT_SIZE}"] = selectedVariant?.size ?: ""
        dataLayer["{PRODUCT_QUANTITY}"] = selectedVariant?.availableQuantity.toString()
        dataLayer["{PRODUCT_VARIANT_PRICE}"] = selectedVariant?.price?.price.toString()
        dataLayer["{PRODUCT_PRICE_TYPE}"] = NNSettingsString(
            if (selectedVariant?.price?.wasPrice == null) "TealiumProductPriceTypeFullPrice"
            else "TealiumProductPriceTypeMarkdown")
        dataLayer["{KEY_CUSTOMER_STATUS}"] = keyCustomerStatus.toString()

        // The list name is built from the parent product's brand and part number, each falling
        // back to "" when there is no parent.
        dataLayer["{PRODUCT_LIST_NAME}"] = NNSettingsString(
            "ProductDetailsTealiumBundlesAddToBagProductListName", mapOf(
                "{BRAND}" to (parentProductDetails?.brand.orEmpty()),
                "{PRODUCT_ID}" to (parentProductDetails?.partNumber ?: "")
            )
        )

        val globalDataLayer = RemoteConfig.getDelegate().map<String, Any>(
            "ProductDetailsTealiumBundlesAddToBasketDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java
        )
        tealiumTrackEvent(
            NNSettingsString("ProductDetailsTealiumBundlesAddToBagPageName", mapOf("{PRODUCT_ID}" to (parentProductDetails?.partNumber ?: ""))),
            null,
            resolveDataLayer(dataLayer + productDetails.dataLayer, globalDataLayer),
            false
        )
    }

    fun trackTealiumBundleProductClick(productDetails: ProductDetails, bundleProduct: BundleProduct,
        indexOfClickedProduct: Int) {

        // A copy of the parent product's data is overwritten with the clicked bundle item's
        // fields.
        val dataLayer = productDetails.dataLayer.toMutableMap()
        dataLayer["{PRODUCT_NAME}"] = bundleProduct.name.toString()
        dataLayer["{PRODUCT_PRICE}"] = bundleProduct.lowestPrices?.price.toString()
        dataLayer["{PRODUCT_BRAND}"] = bundleProduct.brand.toString()
        dataLayer["{PRODUCT_ID}"] = bundleProduct.partNumber.toString()
        dataLayer["{PRODUCT_WCID}"] = bundleProduct.partNumber.toString()
        // Positions are 1-based, so the first product, at index 0, is reported as "1".
        dataLayer["{PRODUCT_LIST_POS}"] = (indexOfClickedProduct + 1).toString()
        dataLayer["{PRODUCT_LIST_NAME}"] = NNSettingsString(
            "ProductDetailsTealiumBundlesProductListName", mapOf(
                "{BRAND}" to (productDetails.brand),
                "{PRODUCT_ID}" to (productDetails.partNumber)
            )
        )

        val globalDataLayer = RemoteConfig.getDelegate().map<String, Any>(
            "ProductDetailsTealiumBundlesClickDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java
        )
        tealiumTrackEvent(
            NNSettingsString("ProductDetailsTealiumBundlesClickPageName", mapOf("{PRODUCT_ID}" to (productDetails.partNumber))),
            null,
            resolveDataLayer(dataLayer, globalDataLayer),
            false
        )
    }

    fun trackTealiumCategory(trackingEntity: Any?, category: ShopCategory?, descendantIndex: Int?, actionIndex: Int) {
        val noValueLabel = NNSettingsString("TealiumMegaMenuTaggingNoValueLabel")

        // Keys are collected into a list before removal, so the map is never changed while its own
        // key view is being iterated. A tap at depth 1 clears depths 1, 2 and deeper.
        categoryLevels.keys.filter { it >= actionIndex }.forEach { categoryLevels.remove(it) }

        // Only the last segment of the title is kept. Assuming the setting is " > ", "Women >
        // Boots" at depth 1 stores "Boots". A null category or title changes nothing.
        category?.title?.split(NNSettingsString("TealiumShopCategorySplitTitleBy"))?.lastOrNull()?.also {
            categoryLevels[actionIndex] = it.trim()
        }

        // Nothing is tracked until a top-level category has been recorded. Missing second and
        // third levels are reported with the no-value label.
        categoryLevels[0]?.also {
            val tealiumDataLayer = mapOf(
                "{CATEGORY}" to (category?.name.orEmpty()),
                "{URL}" to (category?.url ?: ""),
                "{LEVEL_1}" to it,
                "{LEVEL_2}" to (categoryLevels[1] ?: noValueLabel),
                "{LEVEL_3}" to (categoryLevels[2] ?: noValueLabel),
                "{COLUMN_INDEX}" to descendantIndex.orZero()
            )
            val globalDataLayer = RemoteConfig.getDelegate().map<String, Any>(
                "TealiumMegaMenuTaggingCategoryDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java)

            tealiumTrackEvent(
                NNSettingsString("TealiumMegaMenuTrackingEventTitle"),
                trackingEntity,
                resolveDataLayer(tealiumDataLayer, globalDataLayer)
            )
        }
    }

    fun trackTealiumHomescreenClick(dataLayer: MutableMap<String, Any?>) {
        val pageName = NNSettingsString("TealiumHomescreenClickEventPageName")
        // Writes into the caller's map, so the caller sees the page category key afterwards.
        dataLayer["{PAGE_CATEGORY_NAME}"] = pageName

        val globalDataLayer = RemoteConfig.getDelegate().map<String, Any>(
            "HeadlessHomescreenTealiumDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java
        )

        tealiumTrackEvent(
            name = pageName,
            trackingEntity = null,
            dataLayer = resolveDataLayer(dataLayer, globalDataLayer),
            pageType = NNSettingsString("TealiumHomescreenClickEventPageType")
        )

    }

    fun trackTealiumHomescreenModuleView(name: String, trackingEntity: Any?, dataLayer: MutableMap<String, Any?>) {
        // Writes into the caller's map as well; the module name doubles as the page category.
        dataLayer["{PAGE_CATEGORY_NAME}"] = name

        val globalDataLayer = RemoteConfig.getDelegate().map<String, Any>(
            "HeadlessHomescreenTealiumDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java
        )

        tealiumTrackEvent(
            name = name,
            trackingEntity = trackingEntity,
            dataLayer = resolveDataLayer(dataLayer, globalDataLayer),
            pageType = NNSettingsString("TealiumHomescreenViewPageType")
        )

    }

    fun trackTealiumHomescreenPageView(name: String, trackingEntity: Any?) {
        // The page name is the only local value, exposed as "{PAGE_CATEGORY_NAME}".
        tealiumTrackView(
            name = name,
            trackingEntity = trackingEntity,
            eventPairsToConcat = mutableMapOf("{PAGE_CATEGORY_NAME}" to name)
        )
    }

    fun trackTealiumMegaMenuClicked(trackingEntity: Any?, shopSlug: String?, shopMenuId: String?) {
        // The "More" shop menu sends the shop-opens table as it is, with no local values. Any
        // other menu needs a slug; with a null slug, nothing is tracked.
        if (shopMenuId == "MoreMenuShopTitle") {
            tealiumTrackEvent(
                NNSettingsString("TealiumMegaMenuTrackingEventTitle"),
                trackingEntity,
                RemoteConfig.getDelegate().map<String, Any>("TealiumShopOpensTrackingDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java)
            )
        } else {
            if (shopSlug == null) return

            val tealiumDataLayer = mapOf(
                "{MENU_CLICKED}" to shopSlug
            )
            val globalDataLayer = RemoteConfig.getDelegate().map<String, Any>(
                "TealiumMegaMenuTrackingDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java
            )
            tealiumTrackEvent(
                NNSettingsString("TealiumMegaMenuTrackingEventTitle"),
                trackingEntity,
                resolveDataLayer(tealiumDataLayer, globalDataLayer)
            )
        }
    }

    fun trackTealiumOnboarding(name: String, eventAction: String) {
        val tealiumDataLayer: MutableMap<String, Any> = mutableMapOf("{EVENT_ACTION}" to eventAction)
        val globalDataLayer = RemoteConfig.getDelegate().map<String, Any>(
            "OnboardingTealiumDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java
        )

        tealiumTrackEvent(
            name = name,
            trackingEntity = null,
            dataLayer = resolveDataLayer(tealiumDataLayer, globalDataLayer)
        )
    }

    fun trackTealiumProductDetailsBundlesView(productDetails: ProductDetails, datalayer: Map<String, Any>) {
        // Product values replace same-key entries from the supplied map.
        val dataLayer = datalayer + productDetails.dataLayer
        val productId = productDetails.partNumber
        val pageName = NNSettingsString("TealiumProductDetailsBundlesPageName")
        // The override page name carries the product ID and becomes both the page name and
        // "{PAGE_NAME}" in tealiumTrackView.
        val overridePageName = NNSettingsString("TealiumProductDetailsBundlesPageNameOverride", mapOf("{PRODUCT_WCID}" to productId))
        tealiumTrackView(pageName, null, dataLayer, overridePageName)
    }

    fun trackTealiumProductDetailsGiftingPersonalisationSaveClick(productDetails: ProductDetails, type: String) {
        // type is spliced into every setting key. For example, "Gifting" reads
        // "ProductDetailsTealiumGiftingSavePageName". The page name fills "{PRODUCT_WCID}" while
        // the event name fills "{WCID}".
        val pageName = NNSettingsString("ProductDetailsTealium${type}SavePageName", mapOf("{PRODUCT_WCID}" to productDetails.partNumber))
        val eventName = NNSettingsString("ProductDetailsTealium${type}SaveEventName", mapOf("{WCID}" to productDetails.partNumber))
        // Page and event names are added after the product data, so they replace any same-key
        // product values.
        val dataLayer = productDetails.dataLayer + mapOf(
            "{PAGE_NAME}" to pageName,
            "{EVENT_NAME}" to eventName
        )
        val globalDataLayerName = "ProductDetailsTealium${type}SaveDataLayer"
        val globalDataLayer = RemoteConfig.getDelegate().map<String, Any>(
            globalDataLayerName, emptyMap(), emptyMap(), String::class.java, Any::class.java
        )

        tealiumTrackEvent(
            name = eventName,
            trackingEntity = null,
            dataLayer = resolveDataLayer(dataLayer, globalDataLayer)
        )
    }

    fun trackTealiumProductDetailsGiftingPersonalisationView(productDetails: ProductDetails, type: String, datalayer: Map<String, Any>) {
        // Product values replace same-key entries in the supplied map, as in the bundles view.
        val dataLayer = datalayer + productDetails.dataLayer
        val overridePageName = NNSettingsString("TealiumProductDetails${type}PageNameOverride", mapOf("{PRODUCT_WCID}" to productDetails.partNumber))
        val pageName = NNSettingsString("TealiumProductDetails${type}PageName")
        tealiumTrackView(pageName, null, dataLayer, overridePageName)
    }

    fun trackTealiumProductDetailsVisibleBundlesView(productDetails: ProductDetails, bundleProducts: Map<String, BundleProduct>) {
        val productListName = NNSettingsString("ProductDetailsTealiumBundlesProductListName", mapOf(
            "{BRAND}" to productDetails.brand,
            "{PRODUCT_ID}" to productDetails.partNumber
        ))

        // Each key holds a list with one entry per bundle product, all in the map's iteration
        // order, so the lists line up by position.
        val dataLayer = productDetails.dataLayer.toMutableMap<String, Any>()
        dataLayer["{PRODUCT_NAME}"]         = bundleProducts.values.map { it.name ?: ""}
        dataLayer["{PRODUCT_PRICE}"]        = bundleProducts.values.map { it.lowestPrices?.price.orZero().toString()}
        dataLayer["{PRODUCT_BRAND}"]        = bundleProducts.values.map { it.brand ?: ""}
        dataLayer["{PRODUCT_WCID}"]         = bundleProducts.values.map { it.partNumber ?: ""}
        dataLayer["{PRODUCT_ID}"]           = bundleProducts.values.map { it.partNumber ?: ""}
        dataLayer["{PRODUCT_LIST_NAME}"]    = List(bundleProducts.size){ productListName }
        // Positions come from each product's own index plus one, not from its place in iteration
        // order.
        dataLayer["{PRODUCT_LIST_POS}"]     = bundleProducts.values.map { (it.index + 1).toString() }

        val globalDataLayer = RemoteConfig.getDelegate().map<String, Any>(
            "ProductDetailsTealiumBundlesVisibleDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java
        )
        tealiumTrackEvent(
            NNSettingsString("ProductDetailsTealiumBundlesVisiblePageName", mapOf("{PRODUCT_ID}" to productDetails.partNumber)),
            null,
            resolveDataLayer(dataLayer, globalDataLayer)
        )
    }

    /**
     * plpName becomes the event name. The impressions are resolved against the shared impression
     * table.
     */
    fun trackTealiumProductListImpression(impressions: Map<String, Any>, plpName: String) {
        val globalDataLayerName = "TealiumPlpImpressionDataLayer"
        val eventDataLayer = RemoteConfig.getDelegate().map<String, Any>(
            globalDataLayerName, emptyMap(), emptyMap(), String::class.java, Any::class.java
        )
        tealiumTrackEvent(
            name = plpName,
            trackingEntity = null,
            dataLayer = resolveDataLayer(impressions, eventDataLayer)
        )
    }

    /**
     * Item click values are resolved against their own table, under a fixed event name from
     * settings.
     */
    fun trackTealiumProductListItemClicked(dataLayer: Map<String, String>) {
        val eventName = NNSettingsString("TealiumPlpItemClickedImpressionEventTitle")
        val globalDataLayerName = "TealiumPlpItemClickedImpressionDataLayer"
        val eventDataLayer = RemoteConfig.getDelegate().map<String, Any>(
            globalDataLayerName, emptyMap(), emptyMap(), String::class.java, Any::class.java
        )
        tealiumTrackEvent(
            name = eventName,
            trackingEntity = null,
            dataLayer = resolveDataLayer(dataLayer, eventDataLayer)
        )
    }

    fun trackTealiumProfileRowClick(rowType: RowType, trackingEntity: Any?) {
        // Only the communications row is tracked. For any other row type the first lookup yields
        // null and the method returns before sending.
        val dataLayerValueResId = if (rowType == RowType.COMMUNICATIONS) "TealiumProfileRowPromoValueCommunications" else null
        val dataLayerValue = dataLayerValueResId?.run { NNSettingsString(this) } ?: return

        val dataLayerPromoIdResId = if (rowType == RowType.COMMUNICATIONS) "TealiumProfileRowPromoIdCommunications" else null
        val dataLayerPromoId = dataLayerPromoIdResId?.run { NNSettingsString(this) } ?: return

        val actionResId = if (rowType == RowType.COMMUNICATIONS) "TealiumProfileRowEventActionCommunications" else null
        val action = actionResId?.run { NNSettingsString(this) } ?: return

        val localDataLayer = mapOf(
            "{KEY_CUSTOMER_STATUS}" to keyCustomerStatus.toString(),
            "{PROMO_CREATIVE}" to NNSettingsString("TealiumProfileRowPromoCreative", mapOf("{PROMO_VALUE}" to dataLayerValue)),
            "{PROMO_POSITION}" to NNSettingsString("TealiumProfileRowPromoPosition", mapOf("{PROMO_VALUE}" to dataLayerValue)),
            "{PROMO_ID}" to dataLayerPromoId,
            "{PROMO_NAME}" to NNSettingsString("TealiumProfileRowPromoName", mapOf("{PROMO_VALUE}" to dataLayerValue)),
            "{EVENT_ACTION}" to action
        )
        val globalDataLayer = RemoteConfig.getDelegate().map<String, Any>(
            "TealiumProfileRowClickDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java
        )

        // The event name comes from the tagging rules for the entity, and is "" when there is no
        // tagging name.
        tealiumTrackEvent(
            tealiumTaggingRules.getTaggingName(trackingEntity).orEmpty(),
            trackingEntity,
            resolveDataLayer(localDataLayer, globalDataLayer)
        )
    }

    fun trackTealiumSearchClicked(
        trackingEntity: Any?,
        searchTerm: String,
        searchSuggestionType: String,
        suggestionTerm: String
    ) {
        val dataLayer = mapOf(
            "{SUGGESTION_TYPE}" to searchSuggestionType,
            "{SUGGESTION_CLICKED}" to suggestionTerm,
            "{SEARCH_TERM}" to searchTerm,
            "{BAR_TYPE}" to NNSettingsString("TealiumGenericSearchType")
        )
        val globalDataLayer = RemoteConfig.getDelegate().map<String, Any>(
            "TealiumSearchTrackingDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java
        )
        // The event name is taken from the tagging rules, so it depends on which rules are loaded
        // at that moment.
        tealiumTrackEvent(
            name = tealiumTaggingRules.getTaggingName(trackingEntity).orEmpty(),
            trackingEntity = trackingEntity,
            dataLayer = resolveDataLayer(dataLayer, globalDataLayer)
        )
    }

    fun trackTealiumSearchNoResults(searchTerm: String, dataLayer: MutableMap<String, Any>) {
        val pageName = NNSettingsString("TealiumNoSearchEventPageName")
        // Both values are written into the caller's map before it is resolved.
        dataLayer["{PAGE_CATEGORY_NAME}"] = pageName
        dataLayer["{SEARCH_KEYWORD}"] = searchTerm

        val globalDataLayer = RemoteConfig.getDelegate().map<String, Any>(
            "NoSearchResultsTealiumDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java
        )
        // The event name joins the page name and search term with a colon. For example,
        // "nosearch:boots" once lowercased.
        val eventName = "$pageName:$searchTerm"

        tealiumTrackEvent(
            name = eventName,
            trackingEntity = null,
            dataLayer = resolveDataLayer(dataLayer, globalDataLayer)
        )
    }

    fun trackTealiumSizeGuideClick(productDetails: ProductDetails) {
        // A copy of the product data gets the part number as the event label.
        val dataLayer = productDetails.dataLayer.toMutableMap().apply {
            put("{GA_EVENT_LABEL}", productDetails.partNumber)
        }
        val globalDataLayer = RemoteConfig.getDelegate().map<String, Any>(
            "SizeGuideTealiumDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java
        )

        tealiumTrackEvent(
            name = NNSettingsString("SizeGuideTealiumPageName",  mapOf("{PRODUCT_ID}" to productDetails.partNumber)),
            trackingEntity = null,
            dataLayer = resolveDataLayer(dataLayer, globalDataLayer),
            shouldRemoveExcessValues = false
        )
    }

    fun trackUnlockedSignUp(eventAction: String, eventLabel: String, eventOrigin: String, pageName: String, pageType: String, isMember: Boolean) {
        // Membership decides both the visitor status and the old-tier label: tier 1 for members,
        // blank for others.
        val localDataLayer = mapOf(
            "{EVENT_NAME}" to NNSettingsString("TealiumUnlockedSuccessEventName"),
            "{EVENT_CATEGORY}" to NNSettingsString("TealiumUnlockedSuccessCategoryName"),
            "{EVENT_ACTION}" to eventAction,
            "{EVENT_LABEL}" to eventLabel,
            "{EVENT_ORIGIN}" to eventOrigin,
            "{VISITOR_STATUS}" to NNSettingsString(if (isMember) "TealiumValueVisitorStatusTrue" else "TealiumValueVisitorStatusFalse"),
            "{OLD_MEMBERSHIP_TIER}" to NNSettingsString(if (isMember) "TealiumUnlockedSuccessMembershipTier1" else "TealiumUnlockedSuccessMembershipBlank")
        )
        val globalDataLayer = RemoteConfig.getDelegate().map<String, Any>(
            "TealiumUnlockedSuccessDataLayer", emptyMap(), emptyMap(), String::class.java, Any::class.java
        )

        tealiumTrackEvent(
            pageName,
            null,
            dataLayer = resolveDataLayer(localDataLayer, globalDataLayer),
            pageType = pageType
        )
    }

    fun trackUriParametersToTealium(uri: Uri, consumedUri: Uri?) {

        val eventName = NNSettingsString("TealiumDynamicLinkName")

        // The remote mapping goes from query parameter name to data-layer key. Only parameters
        // present in the URI are added, so missing ones never appear.
        val dataLayer = mutableMapOf<String, Any>().apply {
            //  Add pairs from dynamic link to the local data mapping
            val dataLayerMapping = RemoteConfig.getDelegate().map<String, String>(
                "TealiumDynamicLinkParametersToTrack", emptyMap(), emptyMap(), String::class.java, String::class.java
            )

            dataLayerMapping.forEach {
                uri.getQueryParameter(it.key)?.also { value ->  put(it.value, value) }
            }
            // The referrer key defaults to "dr" and holds the consumed URI's full text when there
            // is one.
            consumedUri?.also { put(NNSettingsString("TealiumDynamicLinkReferrerKey", "dr"), it.toString()) }
        }

        tealiumTrackEvent(eventName, null, dataLayer)
    }

    fun trackWishlistEvent(eventTitleKey: String, wishlistProduct: WishlistProduct, settingsKey: String) {
        val dataLayer = wishlistProduct.getDataLayer().toMutableMap().apply {
            // The SKU is used when present, otherwise the part number.
            val productId = wishlistProduct.sku ?: wishlistProduct.partNumber
            put("{PRODUCT_ID}", productId)
        }
        val globalDataLayer = RemoteConfig.getDelegate().map<String, Any>(
            settingsKey, emptyMap(), emptyMap(), String::class.java, Any::class.java
        ).toMutableMap()
        // Resolves the table itself instead of using resolveDataLayer. A list entry becomes a
        // one-element list holding the data layer's string value, or "" if there is none. A string
        // containing "{" is looked up whole as a single key, with no substitution inside longer
        // text.
        val resolvedDataLayer = globalDataLayer.mapValuesTo(mutableMapOf<String, Any>()) { (_, value) ->
            val dictKey = (value as? List<*>)?.firstOrNull() as String?
            val stringValue = value as? String ?: ""
            if (dictKey != null && dictKey.isNotBlank()) {
                // Get data layer value for key
                val dictValue = (dataLayer[dictKey] as? String).orEmpty()
                listOf(dictValue)
            } else {
                if (stringValue.contains('{')) dataLayer[stringValue].toString() else value
            }
        }

        tealiumTrackEvent(
            NNSettingsString(eventTitleKey),
            null,
            resolvedDataLayer
        )
    }

    fun updateTealiumStatus() {
        // Re-reads the setting on every call, so calling it later can stop or resume tracking
        // without re-creating the instance. While tealium is null, nothing is sent either way.
        tealiumOff = NNSettingsBool("TealiumOff")
    }
}
