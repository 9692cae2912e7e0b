/*
 * Builds its whole UI in a ComposeView, with all state held by RewardsViewModel. onCreate
 * subscribes handleUiEvent to the view model's actions and then calls init with the intent's token
 * and section. onResume reports the NFC status, and onStop stops the spotlight player. The
 * composable keeps the modal sheet in step with rewardsUIState in both directions. Page side
 * effects go through handleCallback and one-off view model events through handleUiEvent. Both end
 * in view model calls, dialogs, toasts, tracking or performAction.
 */
package com.norralix.android.rewards

import addressform.AddressRestClient
import addressform.RestFormsRepository
import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import app.dialog.DialogController
import app.rewards.CurrentScreen
import app.rewards.NfcStatus
import app.rewards.RewardsSection
import app.rewards.RewardsUiState
import app.util2.observeFlow
import app.util2.toast
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.rewards.composable.RewardsBenefitBottomSheetContent
import com.norralix.android.rewards.composable.RewardsOnLoadBottomSheetContent
import com.norralix.android.tracking.trackers.TealiumTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import richcontent.RewardsRichContentUseCase
import rewards.composable.CompleteProfileFormUI
import rewards.composable.RewardsImageHeaderBottomSheet
import rewards.composable.RewardsKeyHistoryBottomSheetContent
import rewards.composable.RewardsKeyHistoryHoldingPageBottomSheet
import rewards.composable.RewardsNFCBottomSheetContent
import rewards.composable.RewardsTiersBenefitsBottomSheetContent
import rewards.composable.RewardsUI
import settings.NNSettingsString
import webproxy.RewardsTracker

/**
 * Hosts the rewards page (RewardsUI) and its bottom sheets. The sheet shown follows the state's
 * bottomSheetType; side effects from the page and events from the view model are handled here.
 */
class RewardsActivity : SFBridgeActivity() {

    /**
     * Example: parts "NN4MSF", "GOTO_UNLOCKED", "abc" give the token "abc". With only two parts
     * getOrNull(2) is null and no token reaches init. The perks intent stores the section by enum
     * name, which onCreate matches back by name.
     */
    companion object {
        /**
         * The extra keys are private, so these intents can only be built through the factory
         * functions below.
         */
        private const val EXTRA_CHECK_IN_TOKEN = "EXTRA_CHECK_IN_TOKEN"
        private const val EXTRA_SECTION = "EXTRA_SECTION"

        /**
         * For NN4MSF::GOTO_UNLOCKED; a third part, when present, is the check-in token.
         */
        fun createIntent(activity: Activity, vararg actionParts: String): Intent =
            Intent(activity, RewardsActivity::class.java).putExtra(EXTRA_CHECK_IN_TOKEN, actionParts.getOrNull(2))

        /** For NN4MSF::GOTO_UNLOCKED_PERKS: opens the page scrolled to the benefits. */
        fun createPerksIntent(activity: Activity): Intent =
            Intent(activity, RewardsActivity::class.java).putExtra(EXTRA_SECTION, RewardsSection.BENEFITS.name)
    }

    /**
     * viewModels keeps one instance across configuration changes, so this factory only runs when
     * the activity's store has no view model yet.
     */
    val rewardsViewModel: RewardsViewModel by viewModels {
        RewardsViewModel.createRewardsViewModelFactory(AddressRestClient, RewardsRichContentUseCase(), RewardsTracker(), RestFormsRepository)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ComposeView(this).apply { setContent { rewardsContent() } })
        observeFlow(rewardsViewModel.actions, ::handleUiEvent)
        // A missing token is passed as null. A missing section, or a name matching no
        // RewardsSection entry, also gives null; "BENEFITS" maps to RewardsSection.BENEFITS.
        rewardsViewModel.init(
            checkInToken = intent?.getStringExtra(EXTRA_CHECK_IN_TOKEN),
            section = intent?.getStringExtra(EXTRA_SECTION)?.let { name -> RewardsSection.entries.find { it.name == name } },
        )
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so switching NFC on in system settings and coming back updates the
        // state. A null adapter means the device has no NFC, giving UNAVAILABLE.
        rewardsViewModel.updateNfcStatus(
            when (val adapter = NfcAdapter.getDefaultAdapter(this)) {
                null -> NfcStatus.UNAVAILABLE
                else -> if (adapter.isEnabled) NfcStatus.ENABLED else NfcStatus.DISABLED
            }
        )
    }

    override fun onStop() {
        super.onStop()
        // Stopped whenever the activity is no longer visible, not only when it is destroyed.
        rewardsViewModel.stopSpotlightPlayer()
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun rewardsContent() {
        val state by rewardsViewModel.rewardsUIState.collectAsState()
        // With skipHalfExpanded the sheet is only ever hidden or fully expanded.
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
        val scope = rememberCoroutineScope()

        // The sheet follows the state's bottomSheetType: a type shows it, null hides it.
        LaunchedEffect(state.bottomSheetType) {
            // Keyed on the type, so switching from one sheet type to another runs show again, and
            // null hides the sheet.
            if (state.bottomSheetType != null) sheetState.show() else sheetState.hide()
        }
        // A sheet dismissed by the user clears the type in the view model.
        LaunchedEffect(sheetState.isVisible) {
            // A swipe-away makes the sheet invisible while a type is still set, so the type is
            // cleared here. Hides started by the effect above see a null type and send nothing
            // more.
            if (!sheetState.isVisible && state.bottomSheetType != null) updateBottomSheet(null)
        }

        // The sheet's own dismiss only hides it (afterHide is null). The isVisible effect then
        // clears the type in the view model.
        ModalBottomSheetLayout(
            sheetState = sheetState,
            sheetContent = { rewardsBottomSheet(state) { scope.launch(block = HideBottomSheetCoroutine(sheetState, null)) } },
        ) {
            // The view model's currentScreen picks the page: the rewards page or the complete-profile
            // form, from which back returns to the rewards page.
            BackHandler(state.currentScreen == CurrentScreen.COMPLETE_PROFILE) { rewardsViewModel.onUIEvent(RewardsSideEffect.UiEffect.GotoScreen(CurrentScreen.MAIN)) }
            // The form's two extra flows are collected only while this screen is in the
            // composition.
            if (state.currentScreen == CurrentScreen.COMPLETE_PROFILE) {
                CompleteProfileFormUI(state.completeProfileData, rewardsViewModel.formsViewModelState.collectAsState().value, rewardsViewModel.addressFormsUIState.collectAsState().value, ::handleCallback, rewardsViewModel::onFormsEvent, rewardsViewModel::onAddressEvent)
            } else {
                // The page opens a sheet by passing a type to updateBottomSheet, so every sheet
                // change goes through the view model.
                RewardsUI(state, ::updateBottomSheet, ::handleCallback)
            }
        }
    }

    @Composable
    fun rewardsBottomSheet(state: RewardsUiState, onDismiss: () -> Unit) {
        // On-load sheets build their setting keys from the type's name: a type named N reads
        // RewardsOnLoadBottomSheetNTitle and RewardsOnLoadBottomSheetNText.
        when (val sheet = state.bottomSheetType) {
            is RewardsBottomSheet.BenefitBottomSheet -> RewardsImageHeaderBottomSheet(
                imageUrl = sheet.benefit.imageUrl,
                content = { RewardsBenefitBottomSheetContent(sheet.benefit) },
                dismissCallback = onDismiss,
                link = sheet.benefit.cta,
            )
            is RewardsBottomSheet.OnLoadBottomSheet -> RewardsOnLoadBottomSheetContent(
                title = NNSettingsString("RewardsOnLoadBottomSheet${sheet.bottomSheetType.name}Title"),
                text = NNSettingsString("RewardsOnLoadBottomSheet${sheet.bottomSheetType.name}Text"),
                callback = ::handleCallback,
            )
            RewardsBottomSheet.TiersBenefitsBottomSheet -> RewardsTiersBenefitsBottomSheetContent(state)
            RewardsBottomSheet.KeyHistoryBottomSheet ->
                // The holding page replaces the history content rather than sitting above it.
                if (state.showHoldingPage) {
                    RewardsKeyHistoryHoldingPageBottomSheet(onDismiss)
                } else {
                    // When no membership response has loaded, every value below is passed as null.
                    val response = state.membershipResponseParent
                    RewardsKeyHistoryBottomSheetContent(
                        response?.totalSpentAmountInPounds,
                        response?.previousTotalSpentAmountInPounds,
                        response?.currentTransactionItems,
                        response?.previousTransactionItems,
                        ::performAction,
                    )
                }
            // The NFC sheet gets onDismiss, so closing it from inside runs the same hide path.
            RewardsBottomSheet.CheckInBottomSheet -> RewardsNFCBottomSheetContent(state, onDismiss)
            // The FAQ, QR, notification, login and postcode sheets show no content here.
            else -> Unit
        }
    }

    fun updateBottomSheet(bottomSheet: RewardsBottomSheet?) {
        // The activity never shows or hides the sheet directly; the change comes back through
        // rewardsUIState.
        rewardsViewModel.updateBottomSheetState(bottomSheet)
    }

    /** Side effects sent up by the page's composables. */
    fun handleCallback(sideEffect: RewardsSideEffect) {
        when (sideEffect) {
            is RewardsSideEffect.UiEffect -> rewardsViewModel.onUIEvent(sideEffect)
            // Both NFC alerts only show a message with one confirmation button; nothing else
            // changes.
            RewardsSideEffect.ShowNfcUnavailableAlert -> DialogController(this)
                .setMessage(NNSettingsString("RewardsNfcUnavailableMessage"))
                .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton"))
                .show()
            RewardsSideEffect.ShowNfcDisabledAlert -> DialogController(this)
                .setMessage(NNSettingsString("RewardsNfcDisabledMessage"))
                .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton"))
                .show()
            is RewardsSideEffect.ScrollToSection -> rewardsViewModel.setScrollToSection(sideEffect.section)
            is RewardsSideEffect.TrackJoinRewardsError ->
                TealiumTracker.instance.tealiumTrackEvent(NNSettingsString("RewardsJoinErrorTealiumEventTitle"), sideEffect.errorLabel)
            is RewardsSideEffect.ActionCallback -> performAction(sideEffect.action)
        }
    }

    /** Events from the view model's event channel. */
    fun handleUiEvent(event: RewardsEvent) {
        when (event) {
            is RewardsEvent.PerformAction -> performAction(event.action)
            is RewardsEvent.ShowToast -> toast(event.message)
            // Membership and web proxy errors share one generic message.
            RewardsEvent.ShowMembershipError, RewardsEvent.ShowWebProxyError -> DialogController(this)
                .setMessage(NNSettingsString("RewardsGenericErrorMessage"))
                .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton"))
                .show()
            is RewardsEvent.ShowCompleteProfileError -> DialogController(this)
                .setMessage(event.errorMessage ?: NNSettingsString("RewardsCompleteProfileErrorMessage"))
                .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton"))
                .show()
            is RewardsEvent.ShowNfcAlert -> DialogController(this)
                .setMessage(NNSettingsString("RewardsNfcCheckInMessage", mapOf("{EXPERIENCE_NAME}" to event.experienceName.orEmpty())))
                .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton"))
                .show()
            is RewardsEvent.TrackBottomSheet -> TealiumTracker.instance.tealiumTrackEvent(event.eventAction, null)
            RewardsEvent.TrackQrBottomSheet -> TealiumTracker.instance.tealiumTrackEvent(NNSettingsString("UnlockedQRCodeTealiumEventTitle"), null)
            // On a device with no NFC the adapter is null and this does nothing.
            RewardsEvent.DisableNfcScanning -> NfcAdapter.getDefaultAdapter(this)?.disableReaderMode(this)
            is RewardsEvent.NoOpEvent -> Unit
        }
    }

    /** Hides the sheet, then runs [afterHide] if given. */
    @OptIn(ExperimentalMaterialApi::class)
    class HideBottomSheetCoroutine(
        private val sheetState: ModalBottomSheetState,
        private val afterHide: (() -> Unit)?,
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * Implementing the suspend function type lets an instance be passed straight as launch's
         * block. The launching scope arrives as the argument and is not used.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            // hide suspends until the sheet is hidden, so afterHide only runs after that. If the
            // coroutine is cancelled during the hide, afterHide does not run.
            sheetState.hide()
            afterHide?.invoke()
        }
    }
}
