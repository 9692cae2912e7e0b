/*
 * Application subclass that starts app-wide services and reacts to events on the default EventBus
 * for settings, session, device-id and language changes. init sets Jackson options, registers this
 * instance with EventBus, installs the action delegate and authenticator, builds the WAF token
 * provider and requests a TrustedTime client. onCreate calls ClickInstrumentation before
 * super.onCreate, then runs more initializers. Each settings outcome, downloaded or unavailable,
 * runs setupServices, which refreshes filters, user segments, the WAF token, push registration,
 * tracking, cookies and countries. The companion holds process-wide state, including the WAF
 * provider whose token SFRequest.apiKey turns into cookies.
 */
package com.norralix.android

import actions2.SFActionManager
import actions2.UserSegmentsErrorListener
import actions2.WafTokenListener
import app.bridge.ActionProcessor
import app.categories.TreeManager
import app.compose.extensions.postEvent
import app.cookies.CookieManager2
import app.core.AppPreferences
import app.core.KeyboardUtils
import app.currency.CountryManager
import app.currency.LanguageChange
import app.init.AppInitializer
import app.mapping.SettingsUnavailableEvent
import app.mapping.SettingsDownloadedEvent
import app.mapping.SettingsManager
import app.network3.HttpClientHolder
import app.orders.OrdersManager
import app.obladex.OblaDexManager
import app.storage.StringMap
import app.push.PushNotifications
import app.push2.MessageRepository
import app.push2.PushRegistrationRepositoryImpl
import app.push2.PushRegistrationRepositoryProvider2
import app.settings.NorralixPlusManager
import app.lantatec.UserSegmentsListener
import storage.JsonMapper
import app.tracking.ActivityLifecycleTracker
import app.tracking.AnalyticsTrackingDelegate
import app.ui.lambdas.BasketService2
import app.session.ConnectivityMonitor
import app.session.CredentialsStore
import account.login.AccountRestClient
import com.amazonaws.waf.mobilesdk.token.WAFConfiguration
import com.amazonaws.waf.mobilesdk.token.WAFTokenProvider
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.google.android.gms.time.TrustedTime
import com.google.android.gms.time.TrustedTimeClient
import com.newrelic.agent.android.instrumentation.Instrumented
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import com.cyrolor.morelyticssdk.Morelytics
import com.norralix.android.takeover.model.UserSegmentResponse
import com.norralix.android.tracking.trackers.TealiumTracker
import com.norralix.android.wishlist.WishlistManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import morelytics.DeviceIdEvent
import morelytics.SessionIdEvent
import membership.MembershipManager
import settings.NNSettingsBool
import settings.NNSettingsLong
import settings.NNSettingsString
import settings.NNSettingsUrl
import sessionreset.LoginSuccessEvent
import sessionreset.SessionCleaner
import session.AppContextHolder
import session.AppLifecycleTracker
import tracking.ClickInstrumentation

@Instrumented
class SFApplication : AppContextHolder(), PushRegistrationRepositoryProvider2, CoroutineScope {

    companion object {
        /**
         * This class only ever sets it to true, on a SettingsDownloadedEvent; a
         * SettingsUnavailableEvent leaves it false.
         */
        var settingsFirstDownloaded = false
        /**
         * Overwritten by each loadWafToken call that completes; if building throws, the previous
         * value, possibly null, stays.
         */
        var awsWAFTokenProvider: WAFTokenProvider? = null

        /**
         * Null until the TrustedTime.createClient task started in init succeeds, and it stays null
         * if that task fails, so readers must handle null.
         */
        var trustedTimeClient: TrustedTimeClient? = null

        /**
         * Stored in AppPreferences under PREF_APP_ACCESS_TIME rather than in a field, so it
         * outlives the process; reads pass 0L as the default.
         */
        var recentAccessTime: Long
            get() = AppPreferences.getLong("PREF_APP_ACCESS_TIME", 0L)
            set(value) = AppPreferences.putLong("PREF_APP_ACCESS_TIME", value)
    }

    override val actionManager: SFActionManager
        get() = SFActionManager

    /**
     * Returns a new PushRegistrationRepositoryImpl on every call, so callers never share one
     * instance.
     */
    override fun providePushRegistrationRepository(): PushRegistrationRepositoryImpl {
        return PushRegistrationRepositoryImpl()
    }

    /**
     * MainScope pairs a SupervisorJob with the main dispatcher, so one failing launched child does
     * not cancel the others.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    private val connectivity: ConnectivityMonitor = ConnectivityMonitor(
        context = this,
        ioDispatcher = Dispatchers.IO,
    )

    val networkConnectivity: ConnectivityMonitor
        get() = connectivity

    override fun init() {
        // Brace-wrapped keys with their current values, posted as one StringMap event; both
        // device-id keys start with the NN device id until onMorelyticsDeviceIdUpdateEvent posts
        // the Morelytics id for them.
        val args = mapOf(
            "{BUNDLEID}" to "com.norralix.android",
            "{APP_VERSION}" to KeyboardUtils.getAppVersion(),
            "{DEVICEID}" to KeyboardUtils.getNNDeviceId(),
            "{MLDEVICEID}" to KeyboardUtils.getNNDeviceId(),
        )
        postEvent(StringMap(args))
        CredentialsStore.addGenderToContentFilter()
        // Registers the Kotlin module on the shared mapper, reads unknown enum names as null
        // instead of failing, and reads and writes enums through toString so both directions use
        // the same text.
        JsonMapper.jackson.registerKotlinModule()
        JsonMapper.jackson.enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL)
        JsonMapper.jackson.enable(SerializationFeature.WRITE_ENUMS_USING_TO_STRING)
        JsonMapper.jackson.enable(DeserializationFeature.READ_ENUMS_USING_TO_STRING)
        // EventBus throws if the same subscriber registers twice, so init must run only once per
        // instance.
        EventBus.getDefault().register(this)
        ActionProcessor.setDelegateInstance(actionManager)
        HttpClientHolder.instance.addAuthenticator(AuthenticationInterceptor())
        AnalyticsTrackingDelegate.instance.init(this)
        TealiumTracker.instance.initialiseTealium()
        OblaDexManager.init()

        // First token attempt with whatever settings exist now; setupServices calls loadWafToken
        // again after each settings outcome, replacing this provider.
        loadWafToken()

        // Asynchronous: a failed task is ignored and trustedTimeClient is left unset.
        TrustedTime.createClient(this)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    trustedTimeClient = task.result
                }
            }
    }

    fun setLifecycleCallbacksTracker(tracker: ActivityLifecycleTracker) {
    }

    override fun onCreate() {
        // Called before super.onCreate, ahead of any startup work the base class does.
        ClickInstrumentation.onCreate(this)
        super.onCreate()
        AppInitializer.init(this)
        TreeManager.init()
        // Messages are fetched here at launch and again on every foreground event and after each
        // settings outcome.
        MessageRepository.Companion.getInstance().retrieveRemoteMessages()
        NorralixPlusManager.setSFPlusCoreSubstitution()
    }

    @Subscribe
    fun onAppEnteredForeground(event: AppLifecycleTracker.ForegroundEvent) {
        MessageRepository.Companion.getInstance().retrieveRemoteMessages()
    }

    @Subscribe
    fun onMorelyticsSessionIdUpdateEvent(event: SessionIdEvent) {
        // Only the session-id key is posted; the values posted from init are not repeated in this
        // map.
        val metaData = StringMap()
        metaData.put("{MLSESSIONID}", event.sessionId)
        postEvent(metaData)
    }

    /**
     * Subscribers without a thread mode run on the posting thread, so setupServices runs on
     * whichever thread posted the settings event.
     */
    @Subscribe
    fun onSettingsDownloadedFailedEvent(event: SettingsUnavailableEvent) {
        setupServices()
    }

    @Subscribe
    fun onSettingsDownloadedEvent(event: SettingsDownloadedEvent) {
        // Set before setupServices so code it reaches sees the flag as true.
        settingsFirstDownloaded = true
        setupServices()
    }

    /**
     * Runs after every settings outcome and so may run several times per process; filters are
     * re-added with the latest values and a new WAF provider replaces the old one.
     */
    private fun setupServices() {
        CredentialsStore.addGenderToContentFilter()

        ContentFilterStore.instance.addFilter(
            NNSettingsString("UserPreferenceFilterAppVersionKey"),
            SettingsManager.getInstance().getVersionNumber(2, '.')
        )

        // Converted with toString because addFilter is given a string value.
        val membershipFilterValue = NNSettingsBool("MembershipActive").toString()
        ContentFilterStore.instance.addFilter(NNSettingsString("MembershipActiveFilterKey"), membershipFilterValue)

        // The result and any failure go only to the two listeners; apiKey reads the token of the
        // provider still in the companion, since loadWafToken below runs after this request is
        // built.
        SFRequest(UserSegmentResponse::class.java)
            .apiKey("UserSegments")
            .listener(UserSegmentsListener())
            .errorListener(UserSegmentsErrorListener())
            .go()

        loadWafToken()

        // Passes false here, while device-id and language changes pass true.
        PushNotifications.instance.refreshRegistration(false)
        val tealiumTracker = TealiumTracker.instance
        tealiumTracker.downloadTealiumTaggingRules()
        // Only the cookie-category fetch is launched in the main scope; the other calls run in
        // order on the current thread.
        launch { CookieManager2.fetchCookieCategories() }
        CountryManager.refresh()
        Morelytics.setStringPriceRegex(NNSettingsString("MorelyticsBasketTrackingPriceStringRegex"))
        tealiumTracker.updateTealiumStatus()

        MessageRepository.Companion.getInstance().retrieveRemoteMessages()

        // Each setting falls back to false when missing.
        val morelyticsPreferences = mapOf(
            "journey_tracking_switch" to NNSettingsBool("JourneyTrackingDisabled", false),
            "inbox_tracking_switch" to NNSettingsBool("InboxTrackingDisabled", false),
        )
        Morelytics.savePreferences(morelyticsPreferences)
    }

    private fun loadWafToken(){
        try {
            // The SDK is told not to set the token cookie; SFRequest.apiKey adds the WAFCookie for
            // each WAFDomains entry instead. The refresh delay falls back to 300 seconds.
            val config = WAFConfiguration.builder()
                .applicationIntegrationURL(NNSettingsUrl("WAFIntegrationURL"))
                .domainName(NNSettingsUrl("WAFDomainName"))
                .setTokenCookie(false)
                .backgroundRefreshEnabled(true)
                .tokenRefreshDelaySec(NNSettingsLong("WAFDelayInSeconds", 300L))
                .build()

            awsWAFTokenProvider = WAFTokenProvider(applicationContext, config).apply {
                onTokenReady(WafTokenListener())
            }
        } catch (e: Exception) {
            AnalyticsTrackingDelegate.instance.logError("waf_token_error",
                mapOf("error_message" to (e.message ?: "")))
        }
    }

    @Subscribe
    fun onMorelyticsDeviceIdUpdateEvent(event: DeviceIdEvent) {
        val metaData = StringMap()
        metaData.put("{DEVICEID}", Morelytics.getDeviceId())
        metaData.put("{MLDEVICEID}", Morelytics.getDeviceId())
        postEvent(metaData)

        PushNotifications.instance.refreshRegistration(true)
    }

    /**
     * Clean up all singletons states and tokens, re-created guest session.
     */
    @Subscribe
    fun onLogOutEvent(event: SessionCleaner) {
        // Local state is reset right away on the posting thread; only the network calls move to
        // the IO dispatcher.
        BasketService2.resetBasketCount()
        WishlistManager.WishlistRepositoryCompanion.reset()
        NorralixPlusManager.resetSubscriptionStatus()
        HttpClientHolder.instance.resetCookies()
        // Both calls run in one coroutine so the logged-in session is cleared before the guest
        // session starts.
        launch(Dispatchers.IO) {
            AccountRestClient.clearLoggedInSession()
            AccountRestClient.startGuestSession()
        }
    }

    /**
     * Refresh membership on the new logged in user.
     */
    @Subscribe
    fun onLogInEvent(event: LoginSuccessEvent) {
        MembershipManager.instance.getMembership(true)
    }

    override fun updateSettings() {
        SettingsManager.getInstance().updateSettingsFromServer()
    }

    override fun clearAppData() {
        // Deletes the shared_prefs directory beside filesDir, removing every SharedPreferences
        // file; SharedPreferences instances already loaded in memory are not cleared by this.
        File("${context.filesDir.parent}/shared_prefs/").deleteRecursively()
    }

    /**
     * Fired whenever a new LanguageChange class is broadcast.
     *
     * Triggers actions to be carried out each time the user's language selection has been changed
     */
    @Subscribe
    fun onLanguageSelectedEvent(event: LanguageChange) {
        // Nothing happens when the event reports no change; otherwise cached orders are dropped
        // and push registration is refreshed with true.
        if (event.hasLanguageChanged()) {
            OrdersManager.clearOrders()
            PushNotifications.instance.refreshRegistration(true)

        }
    }

}
