/*
 * Turns action strings of the form prefix::COMMAND::arguments into screens, system intents or
 * direct side effects, and runs the product searches that some actions trigger. processAction logs
 * the action, asks getIntent for an Intent and starts it only if some activity resolves it.
 * Commands that act on their own, such as email, dial, copy, review, nested actions and searches,
 * return null from getIntent, so nothing further is started. A GOTO_SEARCH with a term goes
 * through handleSearchAction, which takes either the brand/category route or the keyword route.
 * Both routes resolve page exceptions through handlePageExceptions, run a use case in a
 * main-thread coroutine, and end in handleSearchResponse, which may follow a redirect back into
 * the action flow. The spinner shown when a search starts is hidden by these later steps, not by
 * the caller.
 */
package actions2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.bridge.ActionHandler
import app.bridge.ActionProcessor
import app.compose.extensions.appContext
import session.AppContextHolder
import app.graph.SuperGraphManager
import storage.JsonMapper
import app.mapping.SettingsManager
import webproxy.RewardsTracker
import app.search2.KeywordSearchUseCase
import app.search2.ProductSearchUseCase
import app.session.AppUtils
import settings.NNSettings
import app.tracking.AnalyticsTrackingDelegate
import com.google.android.play.core.review.ReviewManagerFactory
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity
import com.cyrolor.framework.nnviews.obladex.model.OblaDex
import com.cyrolor.morelyticssdk.Morelytics
import com.norralix.android.account.login.LoginActivity
import com.norralix.android.account.password.ResetPasswordActivity
import com.norralix.android.base.TelnoRa
import com.norralix.android.basket.BasketActivity
import com.norralix.android.checkout.model.ProxyResponse
import com.norralix.android.cookiemanagement.CookieManagementActivity
import com.norralix.android.currency.SelectRegionActivity
import com.norralix.android.currency.language.LanguageSelectionActivity
import com.norralix.android.homescreen.HomescreenActivity
import com.norralix.android.onboarding.OnboardingActivity
import com.norralix.android.orders.OrdersActivity
import com.norralix.android.profile.ProfileActivity
import com.norralix.android.profile.ProfileFeedbackActivity
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity
import com.norralix.android.push.inbox.InboxActivity
import com.norralix.android.rewards.RewardsActivity
import com.norralix.android.search.SearchActivity
import com.norralix.android.settings.SettingsActivity
import com.norralix.android.shop.brands.BrandsAToZActivity
import com.norralix.android.shop.categories.CategoryTreeActivity
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productlist.ProductListActivity
import com.norralix.android.shop.productlist.model.ProductListFacetEntry
import com.norralix.android.shop.productlist.model.ProductSearchResponseType
import com.norralix.android.shop.productlist.model.SearchActionValue
import com.norralix.android.shop.productlist.model.SearchData
import com.norralix.android.startup.SFStartupActivity
import com.norralix.android.stores.StoresActivity
import com.norralix.android.video.VideoPlayerActivity
import com.norralix.android.waitingroom.WaitingRoomActivity
import com.norralix.android.webview.WebViewActivity
import com.norralix.android.wishlist.WishlistActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Single shared instance that serves both as the ActionHandler and as the coroutine scope for
 * searches started from any activity.
 */
object SFActionManager : ActionHandler, CoroutineScope {
    /**
     * Settings read by key: the facet name taken as the sort order, and the markers whose presence
     * anywhere in a search term selects the brand or category route.
     */
    private val sortBySeoKey = NNSettings.NNSettingsString("ProductListFilterSortBySeoKey", "sort_by")
    private val brandSearchKey = NNSettings.NNSettingsString("SuperGraphSearchActionBrandIdentifier", "sg-brand")
    private val categorySearchKey = NNSettings.NNSettingsString("SuperGraphSearchActionCategoryIdentifier", "sg-category")
    /**
     * Coroutines launched here run on the main dispatcher. The scope belongs to the singleton and
     * is never cancelled in this object, so a search keeps running after the activity that started
     * it finishes.
     */
    override val coroutineContext: CoroutineContext = MainScope().coroutineContext

    /**
     * The cast is unchecked and only changes the static type; the entries are not checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun substitutionsToApply(): Map<String, *> = SettingsManager.getInstance().coreSubstitutions as Map<String, *>
    /**
     * Returns early when the startup screen is already on top, comparing its simple class name
     * with the name the context holder records, so a restart during startup does nothing.
     */
    override fun restartApp() {
        if (SFStartupActivity::class.java.simpleName == AppContextHolder.instance.currentTopActivity) return
        // The intent is started from the application context, which needs NEW_TASK. CLEAR_TASK
        // removes every existing activity in the task, so startup runs on a clean stack.
        val intent = Intent(AppContextHolder.context, SFStartupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        AppContextHolder.context.startActivity(intent)
    }

    override fun killApp() {
        // Same fresh-task launch as restartApp, but without the top-activity check and with the
        // kill_app extra set for the startup screen.
        val intent = Intent(AppContextHolder.context, SFStartupActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra("kill_app", true)
        AppContextHolder.context.startActivity(intent)
    }

    /**
     * Adds the NN4MSF prefix unless the action already starts with either prefix, ignoring case,
     * then joins all parts with "::". For example, buildAction("GOTO_URL", "u", "t") gives
     * "NN4MSF::GOTO_URL::u::t", while "nn4mnn::GOTO_BAG" keeps its own prefix. This prefix test
     * does not require the "::" that isAction does.
     */
    fun buildAction(action: String, vararg arguments: String): String {
        return if (action.startsWith("NN4MSF", true) || action.startsWith("NN4MNN", true)) {
            (listOf(action) + arguments).joinToString("::")
        } else {
            (listOf("NN4MSF", action, *arguments)).joinToString("::")
        }
    }

    /**
     * Case-insensitive check for either prefix followed by "::". A null action gives false.
     */
    fun isAction(action: String?): Boolean {
        val actionUpper = action?.uppercase() ?: return false
        return actionUpper.startsWith("NN4MSF::") || actionUpper.startsWith("NN4MNN::")
    }

    override fun checkAction(action: String?): Boolean = isAction(action)

    /**
     * ActionHandler entry point, which passes -1 as the request code.
     */
    override fun processAction(action: String, activity: Activity) {
        processAction(action, activity, -1)
    }

    /**
     * The action is logged against the caller's class name before it is resolved, so commands
     * handled inside getIntent are tracked too.
     */
    fun processAction(action: String, activity: Activity, requestCode: Int) {

        Morelytics.trackEvent(activity.javaClass.simpleName, action, "action")

        // An intent that no installed activity can handle is dropped silently and the spinner is
        // left as it is. Otherwise a TelnoRa screen hides its spinner once the new activity has
        // been started.
        getIntent(activity, action)?.also { intent ->
            if (intent.resolveActivity(appContext().packageManager) == null) return
            activity.startActivity(intent)
            (activity as? TelnoRa<*, *>)?.hideSpinner()
        }
    }

    /**
     * Splits on "::" and drops trailing empty parts, so "NN4MSF::GOTO_BAG::" becomes two parts.
     * The prefix check ignores case, but the command must match exactly: "nn4msf::GOTO_BAG"
     * resolves, while "NN4MSF::goto_bag" reaches the else branch and gives null. Null means either
     * an unknown or malformed action, or a command that has already done its work.
     */
    fun getIntent(activity: Activity, action: String): Intent? {
        val strings = action.split(Regex("::")).dropLastWhile { it.isEmpty() }.toTypedArray()

        if (strings.size < 2) return null
        if (strings[0].uppercase() !in listOf("NN4MSF", "NN4MNN")) return null

        return when (strings[1]) {
            "MAILTO" -> {
                // MAILTO needs an address in part 2. Subject and body are the optional parts 3 and
                // 4 and may become null extras. Without a mail app the address is copied to the
                // clipboard instead, and the branch returns null in both cases.
                val email = strings.getOrNull(2) ?: return null
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                // The bare mailto: data limits SENDTO to mail apps; the recipient travels in
                // EXTRA_EMAIL.
                emailIntent.data = Uri.parse("mailto:")

                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, strings.getOrNull(3))
                emailIntent.putExtra(Intent.EXTRA_TEXT, strings.getOrNull(4))

                if (emailIntent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(emailIntent)
                }
                else {
                    AppUtils.copyToClipboard(activity, email)
                }

                null
            }
            "GOTO_ONBOARDING"  -> {
                Intent(activity, OnboardingActivity::class.java)
            }
            "GOTO_LANGUAGE"  -> {
                Intent(activity, LanguageSelectionActivity::class.java)
            }
            "GOTO_ENVIRONMENTS"  -> {
                Intent(activity, EnvironmentsActivity::class.java)
            }
            "GOTO_PROFILE"  -> {
                Intent(activity, ProfileActivity::class.java)
            }
            "GOTO_RESET_PASSWORD"  -> {
                // Only checks that part 2 exists; the whole split array, prefix and command
                // included, goes to the factory.
                strings.getOrNull(2) ?: return null
                ResetPasswordActivity.createResetIntent(activity, *strings)
            }
            "GOTO_COMMUNICATION_PREFERENCES"  -> {
                Intent(activity, CommunicationPreferencesActivity::class.java)
            }
            "GOTO_ORDERS"   -> {
                Intent(activity, OrdersActivity::class.java)
            }
            "GOTO_BAG"      -> {
                BasketActivity.createIntent(activity)
            }
            "GOTO_STORES"   -> {
                Intent(activity, StoresActivity::class.java)
            }
            "GOTO_WISHLIST" -> {
                Intent(activity, WishlistActivity::class.java)
            }
            "GOTO_WISHLIST_BOARDS" -> {
                WishlistActivity.createBoardIntent(activity)
            }
            "GOTO_WISHLIST_BOARD" -> {
                WishlistActivity.createBoardIntent(activity, *strings)
            }
            "GOTO_SIGNIN"   -> {
                Intent(activity, LoginActivity::class.java)
            }
            "GOTO_LOGIN"    -> {
                Intent(activity, LoginActivity::class.java)
            }
            "GOTO_HOME"     -> {
                // GOTO_HOME and GOTO_HOME_ACTION rebuild the task around the home screen and clear
                // the back stack.
                HomescreenActivity.createIntent(activity, strings).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            "GOTO_HOME_ACTION" -> {
                // Rejoins everything after the command so that a nested action survives the split:
                // "NN4MSF::GOTO_HOME_ACTION::NN4MSF::GOTO_BAG" passes "NN4MSF::GOTO_BAG".
                val actionString = strings.drop(2).joinToString("::")
                HomescreenActivity.createActionIntent(activity, actionString).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            "GOTO_INBOX"    -> {
                Intent(activity, InboxActivity::class.java)
            }
            "GOTO_CURRENCY" -> {
                Intent(activity, SelectRegionActivity::class.java)
            }
            "GOTO_QA"       -> {
                Intent(activity, EnvironmentsActivity::class.java)
            }
            "GOTO_ENV"       -> {
                Intent(activity, EnvironmentsActivity::class.java)
            }
            "GOTO_SETTINGS" -> {
                Intent(activity, SettingsActivity::class.java)
            }
            "GOTO_VIDEO"    -> {
                // The video reference in part 2 is required; part 3 may be null.
                VideoPlayerActivity.createIntent(activity, strings.getOrNull(2) ?: return null, strings.getOrNull(3))
            }
            "GOTO_CATEGORY" -> {
                CategoryTreeActivity.createIntent(activity, *strings)
            }
            "GOTO_SHOP"     -> {
                CategoryTreeActivity.createIntent(activity, *strings)
            }
            "GOTO_SEARCH"   -> {
                // With a term in part 2, the search runs asynchronously and nothing is returned to
                // start. Without a term, the plain search screen opens.
                if (strings.size > 2) {
                    handleSearchAction(activity, strings)
                    null
                } else {
                    Intent(activity, SearchActivity::class.java)
                }
            }
            "GOTO_BRANDS"   -> {
                BrandsAToZActivity.createIntent(activity, *strings)
            }
            "GOTO_EXTERNAL_URL"   -> {
                // Three aliases open part 2 in whichever app handles ACTION_VIEW for that URI. A
                // missing part 2 gives null.
                Intent(Intent.ACTION_VIEW, Uri.parse(strings.getOrNull(2) ?: return null))
            }
            "GOTO_URL_EXTERNAL" -> {
                Intent(Intent.ACTION_VIEW, Uri.parse(strings.getOrNull(2) ?: return null))
            }
            "OPEN_URL_EXTERNAL" -> {
                Intent(Intent.ACTION_VIEW, Uri.parse(strings.getOrNull(2) ?: return null))
            }
            "GOTO_URL"      -> {
                // The web view factory receives all parts and reads its arguments from them.
                WebViewActivity.createIntent(activity, *strings)
            }
            "GOTO_RATING"   -> {

                // Dispatches the action string stored under this settings key through
                // ActionProcessor and starts nothing itself.
                val urlAction = NNSettings.NNSettingsString("MobileBasketStartShoppingAction")
                ActionProcessor.processAction(urlAction, activity)
                null

            }
            "GOTO_RATE" -> {
                // The review flow launches only when the request task succeeds, and a failed
                // request ends silently. The branch returns null before either outcome arrives.
                val reviewManager = ReviewManagerFactory.create(activity)
                val request = reviewManager.requestReviewFlow()
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        reviewManager.launchReviewFlow(activity, task.result)
                    }
                }
                null
            }
            "GOTO_FAQ"      -> {

                // Passes the literal key names as the URL and title arguments of a GOTO_URL
                // action. GOTO_TAXFREE, by contrast, reads its settings here and passes their
                // values.
                ActionProcessor.processAction(
                    buildAction("GOTO_URL", "ProfileFAQURL", "ProfileFAQTitle"),
                    activity
                )

                null

            }
            "GOTO_UNLOCKED" -> {
                RewardsActivity.createIntent(activity, *strings)
            }
            "GOTO_UNLOCKED_PERKS" -> {
                RewardsActivity.createPerksIntent(activity)
            }
            "GOTO_PAGE_TAKEOVER" -> {
                // Part 2 is parsed as OblaDex JSON. Non-TelnoRa callers and actions
                // without JSON do nothing. A parse that yields null logs an error instead.
                if (activity is TelnoRa<*, *> && strings.size > 2) {
                    JsonMapper.`object`(strings[2], OblaDex::class.java)?.apply { activity.onOblaDexEvent(this) } ?:
                    AnalyticsTrackingDelegate.instance.logError("page_takeover_error", mapOf("error_message" to ("Failed to show page takeover from action : $action")))
                }
                null
            }
            "RESET"         -> Intent(activity, SFStartupActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            "ALERT"         -> HomescreenActivity.createAlertIntent(activity, strings)
            "TEL"           -> {
                // Started only when an activity resolves it. A missing number opens the
                // dialer with no data.
                val dialIntent = Intent(Intent.ACTION_DIAL, strings.getOrNull(2)?.let { Uri.parse("tel:$it") })
                if (dialIntent.resolveActivity(activity.packageManager) != null) activity.startActivity(dialIntent)
                null
            }
            "GOTO_FEEDBACK" -> Intent(activity, ProfileFeedbackActivity::class.java)
            "COPY"          -> {
                // Nothing is copied, and null is returned, when part 2 is missing.
                AppUtils.copyToClipboard(activity, strings.getOrNull(2) ?: return null)
                null
            }
            "GOTO_ADDCALENDAREVENT" -> AppUtils.createCalendarEvent(strings.getOrNull(2) ?: return null)
            "GOTO_TERMS" -> {
                ActionProcessor.processAction(buildAction("GOTO_URL", "TermsAndConditionsURL", "TermsAndConditionsViewTitle"), activity)
                null
            }
            "GOTO_TAXFREE" -> {
                ActionProcessor.processAction(buildAction("GOTO_URL", NNSettings.NNSettingsUrl("TaxFreeShoppingExplainedURL"), NNSettings.NNSettingsString("TaxFreeShoppingTitle")), activity)
                null
            }
            "GOTO_STORE" -> {
                // Part 2 is optional and is passed as null when absent.
                StoresActivity.createIntent(activity, strings.getOrNull(2))
            }
            "GOTO_SNPDP" -> {
                // Both product aliases hand the full split array to the details screen.
                ProductDetailsActivity.createIntent(activity, strings)
            }
            "GOTO_PRODUCT" -> {
                ProductDetailsActivity.createIntent(activity, strings)
            }
            "GOTO_WAITING_ROOM" -> {
                // The waiting room needs part 2; without it the action gives null.
                WaitingRoomActivity.createIntent(activity, strings.getOrNull(2) ?: return null)
            }
            "GOTO_COOKIE_MANAGEMENT" -> {
                Intent(activity, CookieManagementActivity::class.java)
            }
            else -> null
        }
    }

    /**
     * Final step of both search routes. A redirect with a URL is followed, and a product list
     * opens the list screen. A redirect without a URL, or any other response type, only hides the
     * spinner.
     */
    private suspend fun handleSearchResponse(activity: Activity, data: SearchData) {
        val responseType = data.searchResponse.responseType
        when (responseType) {
            is ProductSearchResponseType.Redirect -> {
                responseType.url?.let { url ->
                    handleSearchRedirect(activity, url, data.title)
                } ?: (activity as? TelnoRa<*, *>)?.hideSpinner()
            }
            is ProductSearchResponseType.ProductList -> {
                activity.startActivity(ProductListActivity.createSearchIntent(activity, data))
                (activity as? TelnoRa<*, *>)?.hideSpinner()
            }
            else -> {
                (activity as? TelnoRa<*, *>)?.hideSpinner()
            }
        }
    }
    /**
     * RewardsTracker resolves the redirect URL. Only a Success response is read, and its payload
     * is taken as a ProxyResponse. If the call fails, or the proxy gives no action or one that is
     * not an action string, the URL opens in the web view under the search title.
     */
    private suspend fun handleSearchRedirect(activity: Activity, url: String, title: String) {

        val proxyResponse = RewardsTracker().invoke(url).let {
            (it as? SyncResponse.Success<*>)?.response
        } as ProxyResponse?

        proxyResponse?.action?.let {
            if (isAction(it)) {
                // Search actions with a term re-enter the search flow directly and keep the spinner
                // showing. Any other action goes through processAction, and the spinner is hidden
                // afterwards.
                val parts = it.split("::").dropLastWhile { part -> part.isEmpty() }.toTypedArray()
                if (parts.getOrNull(1) == "GOTO_SEARCH" && parts.size > 2) {
                    handleSearchAction(activity, parts)
                } else {
                    processAction(it, activity)
                    (activity as? TelnoRa<*, *>)?.hideSpinner()
                }
                return
            }
        }

        ActionProcessor.processAction(buildAction("GOTO_URL", url, title), activity)
        (activity as? TelnoRa<*, *>)?.hideSpinner()
    }

    /**
     * Both callers pass at least three parts, so index 2 exists. The spinner is shown first; the
     * brand/category route is then tried, and otherwise a keyword search runs.
     */
    private fun handleSearchAction(activity: Activity, actionStrings: Array<String>) {
        (activity as? TelnoRa<*, *>)?.let {
            it.showSpinner(true)
        }

        //get the search term/category from the action
        // Actions can come in using either searchterm or category, both use index 2
        val searchTerm = actionStrings[2]
        val title = actionStrings.getOrNull(3) ?: searchTerm // Title should fall back to a search term if one isnt provided

        // The brand/category route returns true as soon as it has taken the term, before its
        // search finishes. Its callback later hides the spinner, or on results continues in
        // handleSearchResponse inside a new coroutine.
        if (handleSearchActionWithCategoriesOrBrand(searchTerm, title) { outcome ->
                if (outcome is SearchOutcome.SearchResults) {
                    launch {
                        handleSearchResponse(activity, outcome.searchData)
                    }
                } else {
                    (activity as? TelnoRa<*, *>)?.hideSpinner()
                }
            }) {
            return
        }

        // The part before the first ':' is the target, the remaining parts are categories
        val keywordSearchSplit: List<String> = searchTerm.split(":")
        // For example, "shoes:men:sale" gives the target "shoes" and the segments ["men", "sale"].
        // No brand is passed below, so every segment that is not a page exception becomes a
        // Category.
        val target = keywordSearchSplit.first()
        val currentFacets = keywordSearchSplit.drop(1)

        handlePageExceptions(currentFacets, null) { actionValues, facets ->
            launch {
                val query = actionValues.filter { it !is SearchActionValue.PageException }.map { it.value }

                // The whole original term, colons included, is sent together with the
                // non-exception values as the query and the page-exception facets.
                val searchResponse = KeywordSearchUseCase().invoke(searchTerm, query, facets)
                if (searchResponse == null) {
                    // A null response ends the search, and the spinner is hidden only if the
                    // activity is not finishing.
                    if (!activity.isFinishing) {
                        if (activity is TelnoRa<*, *>) {
                            activity.hideSpinner()
                        }
                    }
                    return@launch
                }

                // Analytics is recorded before the response type is inspected, so redirects are
                // also tracked as list loads.
                AnalyticsTrackingDelegate.instance.trackPLPLoad(activity, searchResponse, searchTerm)

                val data = SearchData(
                    searchTerm, title, target, null, actionValues,
                    emptyList(), facets, searchResponse,
                    null, null
                )

                handleSearchResponse(activity, data)
            }
        }
    }

    /**
     * Handles terms that contain the brand or category marker. The term is split on ":", and part
     * 1 holds "|"-separated segments. For brands, part 2 is the brand name and part 3 the facets;
     * for categories, part 2 is the facets. If the markers are "sg-brand" and "sort_by", then
     * "sg-brand:shoes|boots:Brand X:colour=red;;blue|sort_by=price" gives segments [shoes, boots],
     * brand "Brand X", facet colour=[red, blue] and sort order "price". It returns false, leaving
     * the keyword route to the caller, when the marker, part 1 or a non-blank brand is missing.
     */
    fun handleSearchActionWithCategoriesOrBrand(searchTerm: String, title: String, callback: (SearchOutcome) -> Unit): Boolean {
        // contains matches a marker anywhere in the term, not only in part 0.
        val isBrand = searchTerm.contains(brandSearchKey)
        val isCategory = searchTerm.contains(categorySearchKey)

        if (isBrand || isCategory) {
            var sortBy: String? = null
            val actionStrings = searchTerm.split(":")
            val searchTerms = actionStrings.getOrNull(1)?.split("|") ?: return false
            if (searchTerms.isEmpty()) return false
            val brand = if (isBrand) actionStrings.getOrNull(2)?.takeIf { it.isNotBlank() } ?: return false else null
            val actionFacets = actionStrings.getOrNull(when {
                isBrand -> 3
                else -> 2
            })

            // Each facet has the form <component>=<value1>;;<value2>, the sort key is taken out as the sort order
            val facets = mutableListOf<ProductListFacetEntry>()
            // A facet without "=" uses its whole text as both component and single value, because
            // substringBefore and substringAfter return the input when the delimiter is missing.
            // If the sort key appears more than once, the last value wins.
            actionFacets?.split("|")?.forEach { facet ->
                val component = facet.substringBefore("=")
                val values = facet.substringAfter("=").split(";;")
                if (component == sortBySeoKey) {
                    values.firstOrNull()?.let { sortBy = it }
                } else {
                    facets.add(ProductListFacetEntry(component, values))
                }
            }

            // Spaces in the brand become underscores. handlePageExceptions only checks whether the
            // brand is null, and if it is not, it marks the first unmatched segment as a Brand.
            handlePageExceptions(searchTerms, brand?.replace(" ", "_")) { actionValues, extraFacets ->
                launch {
                    // Page exceptions are not part of the query
                    val query = actionValues.filter { it !is SearchActionValue.PageException }.map { actionValue -> actionValue.value }

                    // Facets from the term come first, followed by those from page exceptions.
                    val allFacets = facets + extraFacets

                    // The query, an empty keyword, the combined facets, an empty list and the sort
                    // order go to the product search. A null response is reported as NoResults.
                    val response = ProductSearchUseCase().invoke(query, "", allFacets, listOf(), sortBy)
                    if (response == null) {
                        callback(SearchOutcome.NoResults)
                        return@launch
                    }

                    // For brands, the first segment is kept as the brand's category. The term's
                    // facets and the page-exception facets stay separate in SearchData.
                    val brandCategory = if (isBrand) searchTerms.firstOrNull() else null
                    val searchData = SearchData(null, "", title, sortBy, actionValues, facets, extraFacets, response, brand, brandCategory)

                    callback(SearchOutcome.SearchResults(searchData))
                }
            }

            // True here only means the term was taken; the callback runs later from the coroutine.
            return true
        }

        return false
    }

    /**
     * Looks up each segment by urlName in the page exceptions that SuperGraphManager returns. A
     * match with both name and value adds a facet, using the operator from settings, plus a
     * PageException value. A match lacking either adds nothing. Unmatched segments become values
     * in their original order. For example, ["shoes", "boots"] with a non-null brand and no
     * matches gives [Brand("shoes"), Category("boots")] and no facets.
     */
    fun handlePageExceptions(categories: List<String>, brand: String?, callback: (List<SearchActionValue>, List<ProductListFacetEntry>) -> Unit) {
        SuperGraphManager.getPageExceptionsResponse { pageExceptions ->
            val values = ArrayList<SearchActionValue>()
            val facets = ArrayList<ProductListFacetEntry>()
            // Each segment becomes a page exception, a brand or a category.
            categories.forEachIndexed { index, segment ->
                val details = pageExceptions.firstOrNull { exception -> exception.urlName == segment }
                if (details != null) {
                    val name = details.name
                    val value = details.value
                    if (name != null && value != null) {
                        facets.add(ProductListFacetEntry(name, listOf(value), NNSettings.NNSettingsString("ProductListPageExceptionsOperator")))
                        values.add(SearchActionValue.PageException(value))
                    }
                } else {
                    // Only the first segment can be a brand
                    values.add(
                        if (brand?.takeIf { index == 0 } != null) SearchActionValue.Brand(segment)
                        else SearchActionValue.Category(segment)
                    )
                }
            }
            callback(values, facets)
        }
    }

    /**
     * Result passed to the brand/category callback: NoResults when the product search returns
     * null, otherwise the assembled search data.
     */
    interface SearchOutcome {
        data object NoResults : SearchOutcome
        data class SearchResults(val searchData: SearchData): SearchOutcome
    }
}
