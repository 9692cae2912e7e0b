/*
 * Runs the app's startup routing: performStartupActions reads the launching intent, then decides
 * whether to download settings or move on to the next screen. It checks the stored Partnerize
 * identifier for expiry, reads NFC tags and deep links, and saves the deep link URL for later.
 * Language-change events come in over EventBus, but only between onStart and onStop. Until
 * startupComplete is set, the latest event is kept in pendingLanguageEvent instead of being
 * handled. handleLanguageEvent and navigateToNextScreen share pendingAction and deepLinkUrl.
 * navigateToNextScreen always ends by finishing the activity.
 */
package com.norralix.android.startup

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.IntentCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.cyrolor.framework.nnviews.activity.NNStartupActivity
import com.norralix.android.R
import com.norralix.android.SFApplication
import com.norralix.android.checkout.model.ProxyRequest
import com.norralix.android.checkout.model.ProxyResponse
import com.norralix.android.databinding.ActivityStartupBinding
import com.norralix.android.homescreen.HomescreenActivity
import com.norralix.android.onboarding.OnboardingActivity
import com.norralix.android.tracking.trackers.TealiumTracker
import com.norralix.android.utils.model.PartnerizeSharedPref
import com.norralix.android.utils.model.partnerizeSharedPrefFromString
import actions2.SFActionManager
import app.bridge.ActionProcessor
import app.compose.extensions.manualPost
import app.compose.extensions.viewBinding
import app.core.AppPreferences
import app.currency.LanguageChange
import app.mapping.RemoteConfig
import app.mapping.SettingsManager
import com.norralix.android.SFRequest
import app.notifications.NotificationIntents
import app.caldatra.CaldaTraManager
import app.lantatec.LantaTecManager
import app.tracking.AnalyticsTrackingDelegate
import app.util2.color
import app.util2.orZero
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.launch
import settings.NNSettingsLong
import settings.NNSettingsString
import settings.NNSettingsUrl
import settings.apiKey
import java.util.concurrent.TimeUnit

class SFStartupActivity : NNStartupActivity() {

    private val binding by viewBinding(ActivityStartupBinding::inflate)

    var forceSettingsDownload = false
    /**
     * Every writer uses "pendingAction ?: action", so the first action set wins. An NFC check-in
     * found earlier is not replaced by a later notification or reset-password action.
     */
    var pendingAction: String? = null
    /**
     * Decides whether onLanguageSelectedEvent handles an event at once or stores it for
     * performStartupActions to pick up.
     */
    var startupComplete = false
    var pendingLanguageEvent: LanguageChange? = null
    var deepLinkUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        enableEdgeToEdge(
            SystemBarStyle.light(
                color(R.color.transparent),
                color(R.color.transparent),
            ),
        )
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        // Registering only while started means events posted while the activity is stopped are not
        // delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun launchStore() {
        try {
            // If no app can open the primary store URI, the backup URI is tried. A failure on the
            // backup is not caught.
            startActivity(Intent(Intent.ACTION_VIEW, NNSettingsUrl("PlayStoreUri").toUri()))
        } catch (anf: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, NNSettingsUrl("PlayStoreUriBackup").toUri()))
        }
    }

    @Subscribe
    fun onLanguageSelectedEvent(event: LanguageChange) {
        if (startupComplete) {
            handleLanguageEvent(event)
        } else {
            // Only the most recent event is kept; an earlier pending one is overwritten.
            pendingLanguageEvent = event
        }
    }

    fun handleLanguageEvent(languageChange: LanguageChange) {
        // A real language change resets the app and finishes this activity, so none of the routing
        // below runs.
        if (languageChange.hasLanguageChanged()) {
            val action = SFActionManager.buildAction(
                "RESET",
            )
            ActionProcessor.processAction(action, this)
            finish()
            return
        }

        // Routing happens only if a previous language exists or the new one is the default ("en"
        // unless configured). Otherwise settings are downloaded again.
        if (
            languageChange.oldLanguage != null ||
            languageChange.newLanguage?.languageCode == NNSettingsString("DefaultLanguageCode", "en")
        ) {
            // Avoids starting another screen when a reset or an earlier navigation is already
            // closing this activity.
            if (isFinishing) return

            // A null or empty deep link skips this block and goes straight to
            // navigateToNextScreen.
            deepLinkUrl?.takeIf { it.isNotEmpty() }?.toUri()?.let { uri ->

                val url = deepLinkUrl ?: ""

                if (url.contains(NNSettingsString("ResetPasswordURLStringCheck"))) {
                    // deeplink contains the password reset keys
                    try {
                        // Turns spaces in the decoded token back into "+", so tokens containing
                        // plus signs survive query decoding.
                        uri.getQueryParameter(NNSettingsString("ResetPasswordTokenParameter", "token"))?.replace(" ", "+")?.let { token ->
                            val action = SFActionManager.buildAction("GOTO_RESET_PASSWORD", token)
                            pendingAction = pendingAction ?: action
                        }
                        // Reset-password links navigate right away and are never sent to the
                        // proxy. If the token parameter is absent, navigation still happens with
                        // no new action.
                        navigateToNextScreen()
                        return
                    } catch (e: Exception) {
                        // A parse failure is only logged; control falls through to the proxy post
                        // below.
                        AnalyticsTrackingDelegate.instance.logException("invalid_url", e)
                    }
                }

                // Both the success and error listeners navigate, so the next screen opens whatever
                // the proxy replies.
                SFRequest.init(ProxyResponse::class.java).apiKey("WebProxy").manualPost(ProxyRequest(deepLinkUrl))
                    .listener { navigateToNextScreen() }
                    .errorListener {
                        navigateToNextScreen()
                    }
                    .go()
                return
            }

            navigateToNextScreen()
            return
        } else {
            // Requests settings with true. This branch does not navigate itself.
            SettingsManager.getInstance().updateSettingsFromServer(true)
            return
        }
    }

    override suspend fun performStartupActions(waitForSettingsDownload: Boolean) {

        SFApplication.recentAccessTime = System.currentTimeMillis()

        val now: Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        // drop the stored Partnerize identifier once it is older than the configured expiry
        AppPreferences.getString("partnerizeIdentifier").takeIf { it.isNotEmpty() }?.let { partnerize ->

            val expirySeconds = NNSettingsLong("PartnerizeIdentifierExpiryInSeconds", 2592000L)
            // Example: now 3,000,000 s and expiry 2,592,000 s give a cutoff of 408,000. A stored
            // timestamp of 400,000 is older than the cutoff, so the identifier is removed.
            val expiresAt = now - expirySeconds

            if (expiresAt > partnerizeSharedPrefFromString(partnerize)?.timestamp.orZero()) {
                AppPreferences.remove("partnerizeIdentifier")
            }
        }

        // Skipped on devices without an NFC adapter.
        NfcAdapter.getDefaultAdapter(this)?.let {

            if (intent?.action == NfcAdapter.ACTION_NDEF_DISCOVERED) {

                // a scanned tag whose payload holds a rewards check-in identifier opens the unlocked screen
                (IntentCompat.getParcelableArrayExtra(intent, NfcAdapter.EXTRA_NDEF_MESSAGES, NdefMessage::class.java)?.map { it as NdefMessage }
                    ?.flatMap { ndefMessage ->

                        ndefMessage.records.map { record ->

                            record.payload.decodeToString()
                        }
                    }
                    ?.find { record ->
                        RemoteConfig.delegate.list("RewardsCheckInIdentifiers", listOf("/checkin/"), String::class.java)
                            .any { record.contains(it) }
                    })?.let {

                    val action = SFActionManager.buildAction("GOTO_UNLOCKED", it)
                    // The first payload containing any configured identifier becomes the argument
                    // of a GOTO_UNLOCKED action.
                    pendingAction = pendingAction ?: action
                }
            }
        }

        intent?.dataString?.let {

            // Kept so handleLanguageEvent can route or proxy the link after startup.
            deepLinkUrl = it

            val uri = it.toUri()

            TealiumTracker.trackUriParametersToTealium(
                uri,
                intent?.let { referrerIntent -> IntentCompat.getParcelableExtra(referrerIntent, Intent.EXTRA_REFERRER, Uri::class.java) },
            )

            // A matching clear key removes the identifier. Otherwise an identifier parameter is
            // stored with the current time in seconds, which the expiry check above later compares
            // against.
            if (uri.getQueryParameter(NNSettingsString("PartnerizeClearKey")) == NNSettingsString("PartnerizeClearValue")) {

                AppPreferences.remove("partnerizeIdentifier")
            } else {

                uri.getQueryParameter(NNSettingsString("PartnerizeIdentifier"))?.let {
                    AppPreferences.putString("partnerizeIdentifier", PartnerizeSharedPref(timestamp = now, identifier = it).toString())
                }
            }
        }

        intent?.let {
            // Set on every run, so a later intent without the extra resets the flag to false.
            forceSettingsDownload = it.getBooleanExtra("forceSettingsDownload", false)
        }

        performVersionCheck()

        CaldaTraManager.setCaldaTraDetails()

        // Set before branching, so language events that arrive from here on are handled
        // immediately instead of being deferred.
        startupComplete = true

        val firstRun = AppPreferences.getBoolean("firstRun", true)

        // On first run or a forced download, only settings are requested. The notification action
        // and pending language event are not read in this branch.
        if (firstRun || forceSettingsDownload) {
            SettingsManager.getInstance().updateSettingsFromServer(true)
        } else {

            val intentAction = NotificationIntents.actionFromIntent(intent)
            pendingAction = pendingAction ?: intentAction

            // A deferred language event drives routing. Without one, settings are refreshed, with
            // the flag taken from whether settings were downloaded before.
            pendingLanguageEvent?.let {

                handleLanguageEvent(it)
            }
                ?: run {
                    SettingsManager.getInstance().updateSettingsFromServer(SFApplication.settingsFirstDownloaded)
                }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Runs the whole startup sequence again inside a coroutine, because performStartupActions
        // is a suspend function.
        lifecycleScope.launch { performStartupActions(false) }
    }

    fun navigateToNextScreen() {
        if (!AppPreferences.getBoolean("onboardingComplete", false)) {
            // Until onboarding is complete, the pending action is handed to onboarding instead of
            // the home screen.
            startActivity(OnboardingActivity.createIntent(this, pendingAction))
        } else {
            if (!pendingAction.isNullOrEmpty()) {
                // A pending action containing any configured substring forces a refresh before the
                // home screen opens.
                if (RemoteConfig.delegate.list("TealiumNotifyMePushActions", emptyList<String>(), String::class.java)
                        .any { (pendingAction ?: "").contains(it) }
                ) {
                    LantaTecManager.setForceRefresh()
                }
                startActivity(HomescreenActivity.createActionIntent(this, pendingAction ?: ""))
            } else {
                val action = SFActionManager.buildAction(
                    "GOTO_HOME",
                )
                ActionProcessor.processAction(action, this)
            }
        }

        // Runs on every path, so the next start is no longer treated as a first run and the
        // current app version is stored.
        AppPreferences.putBoolean("firstRun", false)
        AppPreferences.putString("AppVersion", SettingsManager.getInstance().appVersion)

        finish()
    }

}
