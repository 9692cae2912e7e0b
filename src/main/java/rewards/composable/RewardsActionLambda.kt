/*
 * Packs several rewards, product-details, wishlist and banner callbacks into one reusable
 * zero-argument function object. A caller builds it with up to three captured values and a kind
 * code, and invoke casts those values back to the types that kind expects and runs the matching
 * branch. Every branch except kind 4 returns Unit, and kind 4 returns the result of ConnectPlan.a.
 * Nothing is stored between calls apart from the captured objects themselves, such as the
 * MutableState flags some branches write, so one instance can be invoked repeatedly.
 */
package rewards.composable

import android.view.ViewGroup
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import app.productdetails.BundleAddToBagStatus
import app.productdetails.ProductDetailsUiState
import app.logging.CompositeLogger
import app.rewards.NfcStatus
import app.rewards.RewardsUiState
import actions2.SFActionManager
import androidx.lifecycle.viewModelScope
import com.norralix.android.homescreen.models.FeatureLink
import com.norralix.android.rewards.RewardsBottomSheet
import com.norralix.android.rewards.RewardsSideEffect
import com.norralix.android.shop.productdetails.model.BundleProduct
import com.norralix.android.shop.productlist.model.HotspotAction
import com.norralix.android.shop.productlist.model.HotspotImage
import com.norralix.android.views.model.StandardModuleCardData
import com.norralix.android.wishlist.WishlistUIProduct
import com.norralix.android.wishlist.WishlistViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan

/**
 * Shared no-argument action holding three captured values; [kind] selects which action [invoke] runs.
 */
class RewardsActionLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Plain class casts fail with ClassCastException as soon as a value of the wrong type
        // reaches a branch. Casts to function and MutableState types check only the raw type, so a
        // mismatched lambda or state fails later, when it is called or read.
        when (kind) {
            0 -> {
                val scope = first as CoroutineScope
                val pagerState = second as PagerState
                val tab = third as RewardsKeyHistoryTab
                // The scroll runs in a launched coroutine, so invoke returns before the animation
                // ends. The target page is the tab's ordinal, so the second enum constant scrolls
                // to page 1.
                scope.launch { pagerState.animateScrollToPage(tab.ordinal) }
                return Unit
            }
            1 -> {
                val featureLink = first as FeatureLink
                val onSideEffect = second as (RewardsSideEffect) -> Unit
                val standardModuleCardData = third as StandardModuleCardData
                val action = featureLink.action
                // A link without an action emits nothing, even when the card carries email subject
                // and body.
                if (action != null) {
                    onSideEffect(RewardsSideEffect.ActionCallback(action, standardModuleCardData.emailSubject, standardModuleCardData.emailBody))
                }
                return Unit
            }
            2 -> {
                val rewardsUiState = first as RewardsUiState
                val onShowBottomSheet = second as (RewardsBottomSheet) -> Unit
                val onSideEffect = third as (RewardsSideEffect) -> Unit
                // When the NFC status is null, tapping does nothing.
                val nfcStatus = rewardsUiState.nfcStatus ?: return Unit
                when (nfcStatus) {
                    NfcStatus.ENABLED -> onShowBottomSheet(RewardsBottomSheet.CheckInBottomSheet)
                    NfcStatus.DISABLED -> onSideEffect(RewardsSideEffect.ShowNfcDisabledAlert)
                    NfcStatus.UNAVAILABLE -> onSideEffect(RewardsSideEffect.ShowNfcUnavailableAlert)
                }
                return Unit
            }
            3 -> {
                val item = first
                val onNoItem = second as () -> Unit
                val showState = third as MutableState<Boolean>
                // This branch only ever turns the flag on, and clearing it is up to whoever owns
                // the state.
                if (item != null) {
                    showState.value = true
                } else {
                    onNoItem()
                }
                return Unit
            }
            4 -> {
                // The three values are forwarded to ConnectPlan.a in this order, and its result
                // becomes the result of invoke.
                return ConnectPlan.a(first as CertificatePinner, second as Handshake, third as Address)
            }
            5 -> {
                val effect = first as s5.d_2.g_2
                val container = second as ViewGroup
                effect.f.beginDelayedTransition(container, third)
                return Unit
            }
            6 -> {
                val bundleProduct = first as BundleProduct
                val productDetailsUiState = second as ProductDetailsUiState
                val onAction = third as (String?) -> Unit
                var partNumber = bundleProduct.partNumber
                if (partNumber != null) {
                    // A part number is used only when the bundle status is READY, so a non-null
                    // part number with any other status emits no action.
                    if (productDetailsUiState.bundleAddToBagStatus != BundleAddToBagStatus.READY) {
                        partNumber = null
                    }
                    if (partNumber != null) {
                        onAction(SFActionManager.buildAction("GOTO_PRODUCT", partNumber))
                    }
                }
                return Unit
            }
            7 -> {
                val onToggle = first as (() -> Unit)?
                val list = second as List<*>
                val expanded = third as MutableState<Boolean>
                onToggle?.invoke()
                // The toggle callback runs first either way. The flag flips, but a list of zero or
                // one entries never opens: closed with three items becomes open, open becomes
                // closed, and closed with one item stays closed.
                expanded.value = !expanded.value && list.size > 1
                return Unit
            }
            8 -> {
                val wishlistViewModel = first as WishlistViewModel
                val wishlistUIProduct = second as WishlistUIProduct
                val onComplete = third as () -> Unit
                // The retry is launched in the view model's scope, so it is tied to the
                // ViewModel's lifetime rather than to the caller's.
                wishlistViewModel.viewModelScope.launch {
                    wishlistViewModel.retryAddToBag(wishlistUIProduct, onComplete)
                }
                return Unit
            }
            else -> {
                // Any kind outside 0 to 8, negatives included, lands here. The navigation callback
                // runs before the click is logged, and the logged Action is the same string that
                // was passed to it.
                val onAction = first as (String?) -> Unit
                val hotspotAction = second as HotspotAction
                val hotspotImage = third as HotspotImage
                onAction(hotspotAction.action)
                CompositeLogger.logEvent(
                    "PLPBannerClicked",
                    mapOf("ID" to hotspotImage.imageId, "Action" to hotspotAction.action),
                )
                return Unit
            }
        }
    }
}
