/*
 * Hosts the member profile screen in Compose, with a modal bottom sheet that shows the member's QR
 * code and an add-to-wallet button. onCreate builds a ComposeView that collects the profile,
 * wallet and membership state flows and passes them to Theme. Theme wraps ProfileUI in the sheet
 * and keeps the sheet's visibility tied to the profile view model's showBottomSheet flag in both
 * directions. The wallet request started from the sheet passes 1000, the same request code that
 * onActivityResult matches to clear loading and report failures. Profile refreshes come from
 * event-bus events and from every resume after the first.
 */
package com.norralix.android.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import actions2.SFActionManager
import app.callbacks.NetworkProfileLayoutFetcher
import app.callbacks.ProfileUIState
import com.google.android.gms.pay.Pay
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.wishlist.WishlistManager
import kotlinx.coroutines.launch
import app.longpress.LongPressShortcuts
import app.longpress.LongPressShortcut as ShortcutType
import membership.MembershipManager
import app.orders.OrdersUpdatedEvent
import org.greenrobot.eventbus.Subscribe
import sessionreset.SessionCleaner
import settings.NNSettingsString
import app.telnora.UiEvent
import app.telnora.WalletUiState
import app.telnora.WalletViewModel
import profile.ui.ProfileUI
import usecase.FetchWalletTokenUseCase
import views.bottomSheets.composable.BottomSheetContent
import views.bottomSheets.composable.QRCodeBottomSheetContent
import app.theme.BaseTheme
import app.util2.observeFlow
import app.util2.toast

@OptIn(ExperimentalMaterialApi::class)
class ProfileActivity : SFBridgeActivity() {

    val profileViewModel: ProfileViewModel by viewModels {
        ProfileViewModel.createProfileViewModelFactory(NetworkProfileLayoutFetcher)
    }
    val walletViewModel: WalletViewModel by viewModels {
        WalletViewModel.createWalletViewModelFactory(Pay.getClient(this), FetchWalletTokenUseCase())
    }
    /**
     * Set true so the first onResume, which directly follows onCreate, skips forceRefresh; only
     * later resumes, such as returning from another screen, reload the profile.
     */
    private var firstResume = true

    @Composable
    fun Theme(
        profileUIState: ProfileUIState,
        membershipState: MembershipManager.MembershipState,
        walletUIState: WalletUiState
    ) {
        val coroutineScope = rememberCoroutineScope()

        // skipHalfExpanded makes show() go straight from Hidden to fully expanded, with no
        // half-open stop.
        val sheetState =
            rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true
            )

        // The add-to-wallet lambda passes the membership tier, or an empty string when the tier is
        // null, together with 1000, which onActivityResult checks as its request code.
        val bottomSheetContent = profileBottomSheet(
            membershipState,
            walletUIState,
            { walletViewModel.addToWallet(MembershipManager.membershipTier.orEmpty(), this, 1000) },
            { coroutineScope.launch { sheetState.hide() } }
        )

        BaseTheme {
            ModalBottomSheetLayout(
                sheetContent = bottomSheetContent,
                sheetState = sheetState
            ) {
                ProfileUI(
                    profileUIState,
                    membershipState,
                    ::onProfileAction,
                    { profileViewModel.updateQrBottomSheetState(true) }
                )

                // Enabled only while the sheet is visible, so the first back press closes the
                // sheet and a later one falls through to the activity's default back behaviour.
                BackHandler(sheetState.isVisible) {
                    coroutineScope.launch { sheetState.hide() }
                }

                // Keeps the view model in sync when the sheet is dismissed by the user
                LaunchedEffect(sheetState) {
                    // currentValue also becomes Hidden when the user swipes the sheet down or taps
                    // the scrim. Resetting the flag here matters because if it stayed true, the
                    // next QR tap would set true again, the LaunchedEffect key below would not
                    // change, and the sheet would not reopen.
                    snapshotFlow { sheetState.currentValue }.collect { value ->
                        if (value == ModalBottomSheetValue.Hidden) {
                            profileViewModel.updateQrBottomSheetState(false)
                        }
                    }
                }

                // Keyed on the flag, so the effect restarts on each change: true calls show() and
                // false calls hide().
                LaunchedEffect(profileUIState.showBottomSheet) {
                    coroutineScope.launch {
                        if (profileUIState.showBottomSheet) {
                            sheetState.show()
                        } else {
                            sheetState.hide()
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun profileBottomSheet(
        membershipState: MembershipManager.MembershipState,
        walletUIState: WalletUiState,
        onAddToWallet: () -> Unit,
        onHide: () -> Unit
    ): @Composable ColumnScope.() -> Unit = {
        BottomSheetContent(
            content = { QRCodeBottomSheetContent(membershipState, walletUIState, onAddToWallet) },
            closeButtonTag = "BOTTOM_SHEET_CLOSE_BUTTON",
            onAction = { performAction(it) },
            onDismiss = onHide,
        )
    }

    /**
     * A call may carry a link, a tracking type or both, and each non-null part is handled. The
     * link "LOGOUT" logs out instead of being built into an action.
     */
    private fun onProfileAction(link: String?, trackingType: TrackingType?) {
        if (link != null) {
            if (link == "LOGOUT") logOut() else performAction(SFActionManager.buildAction(link))
        }
        if (trackingType != null) profileViewModel.track(trackingType, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Loading is cleared for every result, before the request code is checked.
        walletViewModel.toggleLoading(false)

        val resultGoogle = 1000

        if (requestCode == resultGoogle) {
            // RESULT_OK and RESULT_CANCELED leave the state unchanged, while result code 2 and
            // every other code set the same wallet error string.
            when (resultCode) {
                Activity.RESULT_OK -> {

                }
                Activity.RESULT_CANCELED -> {

                }
                2 -> {
                    walletViewModel.setError(NNSettingsString("ProfileQRGoogleWalletError"))
                }
                else -> {
                    walletViewModel.setError(NNSettingsString("ProfileQRGoogleWalletError"))
                }
            }
        }
    }

    /**
     * What to do when the activity created
     * @param savedInstanceState  saved state bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val composeView = ComposeView(this).apply {
            setContent {
                val profileUIState by profileViewModel.profileUIState.collectAsState()
                val walletUIState by walletViewModel.viewModelState.collectAsState()
                val membershipState by MembershipManager.membershipStateFlow.collectAsState()
                Theme(profileUIState, membershipState, walletUIState)
            }
        }
        setContentView(composeView)

        // Runs in every onCreate, so an activity that is recreated reports a second page view.
        profileViewModel.track(TrackingType.PageView, this)
        LongPressShortcuts.reportShortcut(ShortcutType.PROFILE)

        // Each one-shot action from either view model is routed to the matching execute method
        // below.
        observeFlow(profileViewModel.actions, ::executeAction)
        observeFlow(walletViewModel.actions, ::executeWalletAction)
        // The QR sheet shows the member's name and code from the wallet state, and its wallet
        // button only once the Pay API reports the wallet available.
        walletViewModel.setCredentials()
        walletViewModel.getStatus()
    }

    /**
     * When a log out event is received
     * @param event event object
     */
    @Subscribe
    fun onLogOutEvent(event: SessionCleaner) {
        // A SessionCleaner event reloads the profile so that it reflects the cleared session.
        profileViewModel.forceRefresh()
    }

    /**
     * When the orders change
     * @param event event object
     */
    @Subscribe
    fun onOrdersUpdateEvent(event: OrdersUpdatedEvent) {
        // When orders change, only the orders are updated rather than the whole profile being
        // reloaded.
        profileViewModel.updateOrders()
    }

    /**
     * What to do when the activity resumes
     */
    override fun onResume() {
        super.onResume()

        // The wishlist is fetched on every resume, including the first, unlike the profile refresh
        // below.
        WishlistManager.retrieveWishlist()

        if (!firstResume) {
            profileViewModel.forceRefresh()
        } else {
            firstResume = false
        }
    }

    /**
     * Only FinishAndError is handled: its error is shown as a toast and the activity then closes.
     */
    private fun executeAction(action: ProfileAction) {
        when (action) {
            is ProfileAction.FinishAndError -> {
                toast(action.error)
                finish()
            }
        }
    }

    /**
     * ShowError only shows a toast and keeps the screen open, unlike the profile's FinishAndError.
     */
    private fun executeWalletAction(action: UiEvent) {
        when (action) {
            is UiEvent.ShowError -> {
                toast(action.error)
            }
        }
    }

    companion object
}
