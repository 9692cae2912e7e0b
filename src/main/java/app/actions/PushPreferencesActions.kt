/*
 * Packs many unrelated small lambdas into one function object. Each instance captures an integer
 * case, a target and a payload. invoke switches on the case, casts target and payload to the types
 * that branch expects, and does its work. Most branches return Unit, but some return a computed
 * value. Case 11 depends on case 12: it builds a case-12 instance that writes its builder's result
 * into a shared reference, hands that instance to observeReads, and then reads the reference back.
 */
package app.actions

import android.net.ConnectivityManager
import network.connectivity.NetworkConnectivityCheckerImpl
import app.homescreen.modules.MembershipBannerViewModel
import app.session.CredentialsStore
import views.composable.StandardModuleCardMode
import com.cyrolor.framework.nnhomescreens.banners.model.Banner
import com.norralix.android.account.login.LoginViewModel2
import com.norralix.android.homescreen.models.FeatureLink
import com.norralix.android.homescreen.models.HomescreenClickData
import com.norralix.android.onboarding.model.OnboardingScreen
import com.norralix.android.profile.ProfileFeedbackEvent
import com.norralix.android.profile.communicationpreferences.CommunicationPreferenceEvent
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity
import com.norralix.android.rewards.RewardsBottomSheet
import com.norralix.android.rewards.RewardsSideEffect
import com.norralix.android.rewards.model.RewardsPageFaq
import com.norralix.android.rewards.model.RewardsPageSpotlightBanner
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.views.model.StandardModuleCardData
import com.norralix.android.views.model.StandardProductCarouselProduct
import com.norralix.android.wishlist.BottomSheetCallback
import com.norralix.android.wishlist.WishlistActivity
import com.norralix.android.wishlist.WishlistEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.SendChannel
import actions2.SFActionManager
import app.compose2.d0_2
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import app.compose2.x1_2
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import px.h0_2
import px.i0_2
import r.w0_2
import s2.e0_2

// Runs one of several small callbacks, selected by caseIndex, on the captured target and payload.
class PushPreferencesActions(val caseIndex: Int, val target: Any?, val payload: Any?) : () -> Any? {
    /**
     * Every branch casts target and payload unchecked, so an instance built with mismatched
     * arguments only fails with ClassCastException when invoke runs, not when it is constructed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Scratch locals shared by cases 5, 17 and 24; the empty actionText is the fallback that
        // cases 5 and 17 send when no link action exists.
        var actionText = ""
        var action: (() -> Any?)? = null
        var linkAction: String? = null
        when (caseIndex) {
            0 -> {
                val activity = target as CommunicationPreferencesActivity
                val event = payload as CommunicationPreferenceEvent
                activity.viewModel.onEvent(event)
                return Unit
            }
            1 -> {
                val state = target as x1_2
                // The block runs only when n1.b_2.get_impl(state.a) is false; otherwise this case
                // does nothing.
                val block = payload as () -> Any?
                if (!n1.b_2.get_impl(state.a)) {
                    block.invoke()
                }
                return Unit
            }
            2 -> {
                val table = target as w0_2<*>
                val writer = payload as d0_2
                val values = table.b
                val control = table.a
                // last is the index of the final control word to visit; with fewer than two
                // control words it is negative and nothing is walked.
                val last = control.size - 2
                // Walks the control words of the set and records a write for every occupied slot.
                if (last >= 0) {
                    var index = 0
                    while (true) {
                        var word = control[index]
                        // Words that fail this mask test are skipped without reading their bytes,
                        // and the loop moves on to the next word.
                        if ((word.inv() shl 7) and word and -9187201950435737472L != -9187201950435737472L) {
                            // count is 8 for each word before last and 7 for the last one. At
                            // index 2 with last 5, the inverse of -3 is 2, which shifts to 0 and
                            // gives 8. At index 5, the inverse of 0 is -1, which shifts to 1 and
                            // gives 7.
                            val count = 8 - ((index - last).inv() ushr 31)
                            for (offset in 0 until count) {
                                // Bytes are read from the low end, one per offset. A byte below
                                // 128 marks an occupied slot whose value sits at index * 8 +
                                // offset, so word 2, offset 3 reads values[19].
                                if ((0xffL and word) < 128L) {
                                    writer.recordWriteOf(values[(index shl 3) + offset])
                                }
                                word = word shr 8
                            }
                            // A partial count means the last word has just been handled, so the
                            // walk ends.
                            if (count != 8) {
                                break
                            }
                        }
                        if (index == last) {
                            break
                        }
                        index++
                    }
                }
                return Unit
            }
            3 -> {
                val callback = target as (ProfileFeedbackEvent.ToggleReason) -> Unit
                val reason = payload as String
                callback(ProfileFeedbackEvent.ToggleReason(reason))
                return Unit
            }
            4 -> {
                (target as (String) -> Unit)((payload as List<*>).first().let { (it as Banner.Image).action })
                return Unit
            }
            5 -> {
                val callback = target as (RewardsSideEffect.ActionCallback) -> Unit
                val data = payload as StandardModuleCardData
                val cta = data.cta
                linkAction = cta?.action
                // A card with no cta or no cta action sends an empty action string, because
                // actionText is still empty here.
                callback(RewardsSideEffect.ActionCallback(linkAction ?: actionText, data.emailSubject, data.emailBody))
                return Unit
            }
            6 -> {
                val callback = target as (RewardsBottomSheet.FaqBottomSheet) -> Unit
                val faq = payload as RewardsPageFaq
                callback(RewardsBottomSheet.FaqBottomSheet(faq))
                return Unit
            }
            7 -> {
                val toggled = target as MutableState<Any?>
                val dismissed = payload as MutableState<Any?>
                // Flips the stored Boolean and always resets the second state to false; a
                // non-Boolean value throws on the cast.
                toggled.value = !(toggled.value as Boolean)
                dismissed.value = false
                return Unit
            }
            8 -> {
                val banner = target as RewardsPageSpotlightBanner
                val callback = payload as (RewardsSideEffect.ActionCallback) -> Unit
                val bannerAction = banner.action
                if (bannerAction != null) {
                    callback(RewardsSideEffect.ActionCallback(bannerAction))
                }
                return Unit
            }
            9 -> {
                val db = (target as p9.c_2).open(payload as String)
                p9.a_2.execSQL(db, "PRAGMA query_only = 1")
                return db
            }
            10 -> {
                val checker = target as NetworkConnectivityCheckerImpl
                val callback = payload as ConnectivityManager.NetworkCallback
                val manager: ConnectivityManager? = checker.connectivityManager
                // With no connectivity manager the call is skipped, and the case returns without
                // error.
                manager?.unregisterNetworkCallback(callback)
                return Unit
            }
            11 -> {
                val owner = target as o0.c_2
                val state = payload as q0.c_2
                val onValueChanged = owner.f
                val builder = ab.k_2(state, 26)
                val result = Ref.ObjectRef<m0.c_2>()
                // The case-12 instance is the block that observeReads executes. It is the only
                // writer of result, which is read only after this call returns.
                owner.e.observeReads("dataBuilder", onValueChanged, PushPreferencesActions(12, result, builder))
                // A null element, whether the block never ran or the builder returned null,
                // surfaces as UninitializedPropertyAccessException.
                val value = result.element
                    ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")
                return value
            }
            12 -> {
                (target as Ref.ObjectRef<Any?>).element = (payload as () -> Any?).invoke()
                return Unit
            }
            13 -> {
                // Evaluates the payload to an e0_2, asks the target for its position there, rounds
                // that to integer coordinates and returns it boxed as an IntOffset.
                return androidx.compose.ui.unit.IntOffset.box_impl(
                    androidx.compose.ui.unit.IntOffsetKt.round_k_4lQ0M((target as q0.c_2).position_tuRUvjQ((payload as () -> Any?).invoke() as e0_2))
                )
            }
            14 -> {
                return Http2Connection.ReaderRunnable.b(target as Http2Connection, payload as Http2Stream)
            }
            15 -> {
                val serializer = target as i0_2<*>
                val serialName = payload as String
                val values = serializer.a
                // The descriptor is sized to the number of values and receives each value's name
                // in iteration order, so two values give two elements named after them.
                val descriptor = h0_2(serialName, values.size)
                for (value in values) {
                    descriptor.addElement(value.name)
                }
                return descriptor
            }
            16 -> {
                val callback = target as (HomescreenClickData) -> Unit
                val link = payload as FeatureLink
                callback(HomescreenClickData(link.text, link.action, link.dataLayer))
                return Unit
            }
            17 -> {
                val callback = target as (String) -> Unit
                // A banner with a link action sends that action, a banner without one sends an
                // empty string, and a missing banner sends GOTO_UNLOCKED_PERKS.
                val rewardsBanner = (payload as MembershipBannerViewModel.UiState).rewardsBanner
                if (rewardsBanner != null) {
                    val link = rewardsBanner.link
                    if (link != null) {
                        linkAction = link.action
                    }
                    if (linkAction != null) {
                        actionText = linkAction
                    }
                } else {
                    actionText = "GOTO_UNLOCKED_PERKS"
                }
                callback(actionText)
                return Unit
            }
            18 -> {
                (target as s8.j_2).dismiss(payload as r8.y_2)
                return Unit
            }
            19 -> {
                return (target as t1.i_2).a.stackTraceForValue(payload)
            }
            20 -> {
                val activity = target as ProductDetailsActivity
                val block = payload as () -> Any?
                activity.performAction(SFActionManager.buildAction("GOTO_BAG"))
                block.invoke()
                return Unit
            }
            21 -> {
                val viewModel = target as LoginViewModel2
                val block = payload as () -> Any?
                viewModel.resetLoginStage()
                block.invoke()
                return Unit
            }
            22 -> {
                (target as SendChannel<Any?>).trySend(payload)
                return Unit
            }
            23 -> {
                val callback = target as (ProductDetailsEvent.CallbackEvent.CarouselItemClickedCallback) -> Unit
                val product = payload as StandardProductCarouselProduct
                callback(ProductDetailsEvent.CallbackEvent.CarouselItemClickedCallback(product))
                return Unit
            }
            24 -> {
                val block = target as () -> Any?
                if (payload as StandardModuleCardMode == StandardModuleCardMode.ALL) {
                    action = block
                }
                action?.invoke()
                return Unit
            }
            25 -> {
                val state = target as v0.d0_2
                val onChange = payload as (Any?) -> Unit
                return v0.c0_2(state, onChange)
            }
            26 -> {
                val screen = target as OnboardingScreen
                val block = payload as () -> Any?
                if (screen != OnboardingScreen.Login && screen != OnboardingScreen.Register) {
                    if (screen != OnboardingScreen.Push) {
                        if (screen != OnboardingScreen.Start) {
                            throw NoWhenBranchMatchedException()
                        }
                        return Unit
                    }
                    if (!CredentialsStore.instance.hasCredentials()) {
                        block.invoke()
                    }
                } else {
                    block.invoke()
                }
                return Unit
            }
            27 -> {
                val block = target as () -> Any?
                if ((payload as MutableFloatState).floatValue % 180.0f == 0.0f) {
                    block.invoke()
                }
                return Unit
            }
            else -> {
                // Every caseIndex outside 0 to 27 lands here, so 28 or -1 is handled as the
                // wishlist stock-notification click.
                val activity = target as WishlistActivity
                val sheetCallback = payload as BottomSheetCallback.WishlistLantaTecBottomSheetCallback
                activity.viewModel.onWishlistEvent(
                    WishlistEvent.StockNotificationPermissionsCTAClicked(sheetCallback.wishlistUIProduct)
                )
                return Unit
            }
        }
    }
}
