/*
 * Runs the home screen: a Compose page driven by the view model's UI state, with module events
 * routed either to the view model or to performAction. Intent extras are handled in two places:
 * onCreate reads the action string, the review flag and the alert message, while onNewIntent reads
 * only the review flag and the alert message. On each resume the screen refreshes shared managers,
 * reloads home if the country changed, clears tracked module data and then records a page view. On
 * pause, module views are tracked before the scroll flag resets. The companion builds the intents
 * whose extras these handlers read.
 */
package com.norralix.android.homescreen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutBoundsHolder
import androidx.compose.ui.layout.layoutBounds
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import account.login.AccountRestClient
import app.cookies.CookieManager2
import app.currency.CountryManager
import app.dialog.DialogController
import app.homescreen.HomescreenPage
import app.notifications.BasketLoader
import app.obladex.OblaDexManager
import app.telnora.LoadingView
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.tracking.trackers.TealiumTracker
import com.norralix.android.wishlist.WishlistManager
import cookiemanagement.composable.CookieAlert
import homescreen.HomescreenModuleContent
import kotlinx.coroutines.launch
import membership.MembershipManager
import settings.NNSettingsString
import androidx.compose.ui.platform.testTag

class HomescreenActivity : SFBridgeActivity() {
    val viewModel: SFHomescreenViewModel by viewModels()

    /**
     * Stays null until the first onResume, which only stores the code; later resumes compare
     * against it.
     */
    private var lastCountryCode: String? = null
    private var hasScrolled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.init()

        val composeView = ComposeView(this)
        composeView.setContent {
            val listState = rememberLazyListState()
            // Kept across recompositions and handed to the module content, so positions that were
            // already tracked are not lost on redraw.
            val trackedPositions = remember { mutableSetOf<Int>() }
            val membershipState by MembershipManager.membershipStateFlow.collectAsStateWithLifecycle()
            // Re-runs each time the membership flow emits a different state, pushing it into the
            // view model.
            LaunchedEffect(membershipState) {
                viewModel.updateMembership(membershipState)
            }
            // Remembers whether the list has been scrolled since the last pause
            LaunchedEffect(listState.isScrollInProgress) {
                // The OR keeps the flag true after a scroll ends, because the effect also re-runs
                // when isScrollInProgress goes back to false.
                hasScrolled = hasScrolled || listState.isScrollInProgress
            }
            HomescreenUI(listState, trackedPositions)
        }
        setContentView(composeView)

        // Set by createActionIntent; the spinner is shown before the action runs.
        intent.getStringExtra("actionString")?.let {
            showSpinner(true)
            performAction(it)
        }
        BasketLoader.begin(false) {
            // The Tealium clear call only happens for logged-out users, once the basket load calls
            // back.
            if (!AccountRestClient.userLoggedIn) {
                TealiumTracker.trackClearTealiumPage("", this@HomescreenActivity)
            }
        }

        // The extra's key is the setting string itself, matching the key createIntent writes.
        if (intent.getBooleanExtra(NNSettingsString("ReviewActionPart"), false)) {
            performAction("GOTO_RATE")
        }

        if (intent.hasExtra("alertMessage")) showAlert(intent)
        CountryManager.languageUpgradeCheck { performAction("GOTO_HOME") }
    }

    /**
     * The action string is not read here, only the review flag and the alert message on the
     * incoming intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra(NNSettingsString("ReviewActionPart"), false)) performAction("GOTO_RATE")
        if (intent.hasExtra("alertMessage")) showAlert(intent)
    }

    override fun onPause() {
        super.onPause()
        // Views are tracked before hasScrolled is reset, so they are sent while the flag still
        // reflects this visit.
        viewModel.trackHomescreenViews()
        hasScrolled = false
    }

    override fun onResume() {
        super.onResume()
        OblaDexManager.refresh()

        // Reload the home page when the country changed while the screen was in the background
        val currentCountryCode = CountryManager.countryCode
        // For example, the first resume stores "GB"; a later resume with "DE" stores "DE" and goes
        // home; a resume with "GB" again does nothing.
        lastCountryCode?.let { lastCode ->
            if (currentCountryCode != lastCode) {
                lastCountryCode = currentCountryCode
                performAction("GOTO_HOME")
            }
        } ?: run { lastCountryCode = currentCountryCode }

        viewModel.toggleCookieAlert()

        lifecycleScope.launch {
            WishlistManager.retrieveWishlist()
        }

        // Cleared before the page view, so module tracking starts empty on each resume.
        viewModel.clearTrackedModuleData()
        // A null tagging name is sent as an empty string.
        val screenName = TealiumTracker.tealiumTaggingRules.getTaggingName(this)
        TealiumTracker.trackTealiumHomescreenPageView(screenName.orEmpty(), this)
    }

    companion object IntentFactory {
        /**
         * NEW_TASK with CLEAR_TASK discards the existing task, leaving this screen as its only
         * activity.
         */
        fun createActionIntent(activity: Activity, action: String): Intent =
            Intent(activity, HomescreenActivity::class.java).putExtra("actionString", action)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        fun createAlertIntent(activity: Activity, actionParts: Array<String>): Intent =
            Intent(activity, HomescreenActivity::class.java).apply {
                // The message is the third part: ["a","b","Hello"] gives "Hello". With two or
                // fewer parts no extra is set, so no alert is shown.
                if (actionParts.size > 2) putExtra("alertMessage", actionParts[2])
            }

        fun createIntent(activity: Activity, actionParts: Array<String>): Intent {
            // True only when the third part equals the setting, ignoring case, and the setting is
            // non-empty. With setting "review", ["x","y","REVIEW"] gives true and ["x","y"] gives
            // false.
            val isReviewAction = if (actionParts.size > 2) {
                val reviewAttribute = NNSettingsString("ReviewActionPart")
                !reviewAttribute.isEmpty() && actionParts.getOrNull(2).orEmpty()
                    .equals(reviewAttribute, true)
            } else {
                false
            }
            return Intent(activity, HomescreenActivity::class.java).apply {
                if (isReviewAction) putExtra(NNSettingsString("ReviewActionPart"), true)
            }
        }
    }

    @Composable
    fun HomescreenUI(listState: LazyListState, trackedPositions: MutableSet<Int>) {
        // Receives the page's layout bounds through layoutBounds below and is passed to the module
        // content as its listState.
        val rewardsBannerState = remember { LayoutBoundsHolder() }
        val uiState by viewModel.homescreenUIState.collectAsStateWithLifecycle()
        // Keyed on the activity, so the same lambda is reused across recompositions and remembered
        // callbacks that depend on it stay stable.
        val onEvent = remember(this) { { action: HomescreenEvent -> handleAction(action) } }

        Column(
            modifier = Modifier.testTag("HomescreenUI"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val moduleContent = HomescreenModuleContent(activity = this@HomescreenActivity, trackedPositions = trackedPositions, listState = rewardsBannerState, value = uiState)
            // The renderer ignores its first and third arguments and draws each module with the
            // shared onEvent and its modifier.
            HomescreenPage(viewModel = viewModel, actionCallback = { action -> performAction(action) }, modifier = Modifier.testTag("HomescreenUI").layoutBounds(rewardsBannerState), lazyListState = listState, moduleRenderer = { _, module, _, moduleModifier -> moduleContent(module, onEvent, moduleModifier) })
            if (uiState.recaptureCookies) {
                // Each button records the consent, then goes through the CookiesCaptured event,
                // which re-reads whether the alert is still needed.
                val onAcceptClick = remember(onEvent) { { CookieManager2.consentAll(); onEvent(HomescreenEvent.CookiesCaptured) } }
                val onDeclineClick = remember(onEvent) { { CookieManager2.consentFunctional(); onEvent(HomescreenEvent.CookiesCaptured) } }
                val onManageClick = remember(this@HomescreenActivity) { { performAction("GOTO_COOKIE_MANAGEMENT") } }
                CookieAlert(onAcceptClick = onAcceptClick, onDeclineClick = onDeclineClick, onManageClick = onManageClick)
            }
        }
    }

    /**
     * Dispatches every HomescreenEvent: tracking and wishlist events go to the view model,
     * carousel CTAs become actions, and CookiesCaptured re-checks the cookie alert.
     */
    fun handleAction(event: HomescreenEvent) {
        when (event) {
            is HomescreenEvent.ModuleTrackedPositionsAdded -> {
                viewModel.addTrackedPositions(event.moduleId, event.trackedPositions)
            }
            is HomescreenEvent.ProductCarouselCtaClicked -> performAction(event.action)
            is HomescreenEvent.HomescreenTracking -> viewModel.trackModule(event)
            is HomescreenEvent.WishlistAddRemove -> {
                viewModel.addRemoveToWishlist(
                    event.product, event.imageUrl,
                    this
                )
            }
            is HomescreenEvent.CookiesCaptured -> viewModel.toggleCookieAlert()
        }
    }

    fun showAlert(intent: Intent) {
        // The dialog cannot be cancelled and has only one confirmation button.
        DialogController(this).setMessage(intent.getStringExtra("alertMessage"))
            .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton"))
            .setCanCancel(false).show()
    }

}
