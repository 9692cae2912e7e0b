/*
 * Wraps one of eighteen unrelated callbacks in a single Function1, chosen by the caseIndex fixed
 * at construction, plus a fallback branch for every other index. On each call, invoke casts target
 * and the argument p to the types the chosen branch expects, runs that branch and returns its
 * result. Branches that only cause side effects return Unit, predicate branches return Boolean,
 * and the others return a built value such as a list, a transition or an Offset. If target or p
 * does not match the chosen branch's types, the cast throws.
 */
package addressform

import androidx.compose.ui.geometry.Offset
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.callbacks.ProfileLambda
import com.norralix.android.account.login.LoginViewModel2
import com.norralix.android.account.model.MembershipFetchResponse
import com.norralix.android.account.password.ChangePasswordErrorResetJob
import com.norralix.android.account.password.UpdatePasswordFormViewModel
import com.norralix.android.base.DrawerViewModel
import com.norralix.android.homescreen.HomescreenActivity
import com.norralix.android.shop.categories.CategoryAction
import com.norralix.android.shop.categories.CategoryTreeViewModel
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import com.norralix.android.shop.productdetails.model.RatingsReviews
import com.norralix.android.views.model.StandardProductCarouselProduct
import androidx.compose.runtime.MutableFloatState
import j0.w1_2
import kotlinx.coroutines.launch
import kotlin.math.roundToLong
import membership.MembershipCallback
import membership.MembershipManager
import o2.e0_2
import o2.s_2
import preferences.PreferencesStore
import q8.g_2
import r8.n0_2
import s0.k_2
import settings.NNSettingsInt
import settings.NNSettingsString
import app.telnora.DrawerUiState
import androidx.compose.animation.SizeTransform
import t.f_2
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import toolbar.accessNavigationMenuIconLambda2
import u.c1_2
import u.c_2
import u8.h_2
import app.util2.orZero
import x.s1_2

/**
 * Function1 whose behaviour is picked by [caseIndex], with [target] as the captured value.
 */
class SwitchLambda(
    @JvmField val target: Any,
    @JvmField val caseIndex: Int,
) : Function1<Any?, Any?> {

    /**
     * Indexes 0 to 17 each have their own branch, and any other value, negative ones included,
     * falls to the else branch, which needs target to be a MutableFloatState. Casts to generic
     * types are unchecked, so a mismatched type argument is only caught when an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (caseIndex) {
            // Passes the received form to the view model, which consumes it, and returns Unit.
            0 -> {
                (target as FormViewModel).handleFormResponse(p as com.cyrolor.framework.nnforms.form.model.FullForm)
                return kotlin.Unit
            }
            1 -> {
                val self = target as LoginViewModel2
                // A null p fails here, because the cast is to non-null Boolean.
                val isSuccess = p as Boolean
                self.validateEmailSuccess(isSuccess)
                return kotlin.Unit
            }
            2 -> {
                // Falls back to true when no registry is set
                val delegate = (target as q1.f_2).d
                // Returns the delegate's verdict on p when a delegate is set, so p is never
                // inspected when d is null.
                return if (delegate != null) {
                    delegate.canBeSaved(p)
                } else {
                    true
                }
            }
            3 -> {
                val self = target as g_2
                // 11 is the seek-back command
                val isRewindAvailable = self.a.isCommandAvailable(11)
                self.b.setValue(isRewindAvailable)
                // Both values are read from the player on every call, so b and c show its state at
                // the moment of the call.
                val seekBackIncrement = self.a.getSeekBackIncrement()
                self.c.setLongValue(seekBackIncrement)
                return kotlin.Unit
            }
            4 -> {
                // The activity starts the intent itself, so details open on top of the home
                // screen.
                val activity = target as HomescreenActivity
                val product = p as StandardProductCarouselProduct
                activity.startActivity(ProductDetailsActivity.Companion.createIntent(activity, product))
                return kotlin.Unit
            }
            5 -> {
                val self = target as PreferencesStore
                val context = p as Context
                // Returns a one-element list: a migration built from the caller's context and this
                // store's preferences name.
                return listOf(j5.SharedPreferencesMigration(context, self.sharedPreferencesName))
            }
            6 -> {
                val self = target as CategoryTreeViewModel
                // The argument is ignored, and the send's result is not checked.
                self.events.trySend_JP2dKIU(CategoryAction.Finish)
                return kotlin.Unit
            }
            7 -> {
                val self = target as k_2
                val result = p as MutableList<Any?>
                // Appends the layout value and returns true when a layout result exists. Otherwise
                // it returns false and leaves the list unchanged.
                return if (self.Z.getLayoutResult() != null) {
                    result.add(self.Z.getLayoutResult()!!.getValue())
                    true
                } else {
                    false
                }
            }
            8 -> {
                // Handles the membership fetch result
                val listener = target as Function2<Any?, Any?, Any?>
                val response = p as MembershipFetchResponse
                when (response) {
                    is MembershipFetchResponse.Success -> {
                        val manager = MembershipManager
                        val lambda = MembershipCallback(0, listener)
                        // With tiers already in state, the callback runs at once with true.
                        // Otherwise the tiers are fetched first and the same callback is reached
                        // through the wrapper.
                        if (manager.getMembershipState().tiers != null) {
                            lambda.invoke(true)
                        } else {
                            MembershipManager.repository.getMembershipTiers(ProfileLambda(lambda, 27))
                        }
                    }
                    is MembershipFetchResponse.Failure -> {
                        // On failure the listener receives null and true, and no tiers are
                        // fetched.
                        listener.invoke(null, true)
                    }
                }
                return kotlin.Unit
            }
            9 -> {
                val self = target as UpdatePasswordFormViewModel
                val errorMessage = p as String?
                self.toggleSpinner(false)
                self.events.trySend_JP2dKIU(
                    UpdatePasswordFormViewModel.UpdatePasswordAction.ShowError(
                        errorMessage ?: NNSettingsString("AccountChangePasswordFailMessage"),
                    ),
                )
                // The reset job runs in the view model's scope, so it is cancelled when the view
                // model is cleared.
                self.viewModelScope.launch(block = ChangePasswordErrorResetJob(self))
                return kotlin.Unit
            }
            10 -> {
                val self = target as ProductDetailsViewModel
                val ratingsReviews = p as RatingsReviews
                // A missing summary or a missing count counts as 0. With a threshold of 3 and 2
                // reviews, the else branch stores an empty RatingsReviews.
                val totalReviews = orZero(ratingsReviews.getSummary()?.getTotalReviews())
                if (totalReviews >= NNSettingsInt("OtherInfoRatingsMinimumCountToDisplay")) {
                    self.ratingsReviews = ratingsReviews
                    self.updateRatingsReviews()
                } else {
                    self.ratingsReviews = RatingsReviews()
                    self.updateRatingsReviews()
                }
                return kotlin.Unit
            }
            11 -> {
                // Advances the pending animations by the time since the last frame
                val node = target as c1_2<*>
                val frameTimeNanos = p as Long

                // m keeps the previous frame time. The delta is divided by q and rounded, so a
                // delta of 16,000,000 ns with q equal to 2.0 advances play by 8,000,000 ns.
                val deltaNanos = frameTimeNanos - node.m
                node.m = frameTimeNanos
                val playTimeNanos = (deltaNanos.toDouble() / node.q).roundToLong()

                val animations = node.n
                if (animations.isNotEmpty()) {
                    val content = animations.a
                    val size = animations.b
                    // Every pending animation is advanced by the same scaled time and then marked
                    // complete.
                    for (index in 0 until size) {
                        val pending = content[index] as c1_2.b_2
                        c1_2.c(pending, playTimeNanos)
                        pending.setComplete(true)
                    }
                    node.e?.updateInitialValues()

                    // Drop the completed animations, keeping the order of the rest
                    val currentSize = animations.b
                    val currentContent = animations.a
                    var removed = 0
                    // In-place compaction: given [A done, B, C done], A is dropped, B moves to
                    // slot 0, C is dropped, slots 1 to 2 are nulled and the size becomes 1.
                    for (index in 0 until currentSize) {
                        currentContent[index - removed] = currentContent[index]
                        if ((currentContent[index] as c1_2.b_2).isComplete()) {
                            removed++
                        }
                    }
                    currentContent.fill(null, currentSize - removed, currentSize)
                    animations.b -= removed
                }
                val animation = node.o
                if (animation != null) {
                    // The duration is reapplied before each advance, so any change to f applies
                    // from the next frame on.
                    animation.setDurationNanos(node.f)
                    c1_2.c(animation, playTimeNanos)
                    node.i.setFloatValue(animation.getValue())
                    // The animation is cleared only when its value reaches exactly 1.0. node.d()
                    // still runs on the frame that clears it.
                    if (animation.getValue() == 1.0f) {
                        node.o = null
                    }
                    node.d()
                }
                return kotlin.Unit
            }
            12 -> {
                val self = target as w1_2
                val change = p as e0_2
                // The position delta is forwarded before the change is consumed, so the drag
                // handler sees the unconsumed change.
                self.onDrag_k_4lQ0M(s_2.positionChange(change))
                change.consume()
                return kotlin.Unit
            }
            13 -> {
                val self = target as h_2
                val destination = p as n0_2
                // Returns true only when the destination's id is not yet a key in m.
                return !self.m.containsKey(destination.getId())
            }
            14 -> {
                val bundle = target as Bundle
                val key = p as String
                // Returns true when the bundle does not contain the key.
                return !m9.b_2.contains_impl(m9.b_2.constructor_impl(bundle), key)
            }
            15 -> {
                // Slides forward or backward depending on the enum order
                val self = target as Enum<*>
                val scope = p as f_2<*>
                // An ordinal greater than that of the scope's initialState takes the first
                // transition, and an equal or smaller one takes the second. For example, ordinals
                // 2 against 1 pick the first. SizeTransform(false) turns off clipping during the
                // size change.
                return with(scope) {
                    (
                        if (self.ordinal > (initialState as Enum<*>).ordinal) {
                            slideInHorizontally(initialOffsetX = ad.b_2(19)).plus(fadeIn())
                                .togetherWith(slideOutHorizontally(targetOffsetX = u8.c_2(5)).plus(fadeOut()))
                        } else {
                            slideInHorizontally(initialOffsetX = j0.l0_2(26)).plus(fadeIn())
                                .togetherWith(slideOutHorizontally(targetOffsetX = ad.b_2(19)).plus(fadeOut()))
                        }
                    ).using(SizeTransform(false))
                }
            }
            16 -> {
                val self = target as s1_2
                // p must be a non-null Offset, or the cast throws.
                val velocity = (p as Offset).unbox_impl()
                // The velocity is unboxed for the call and the result boxed again as Offset.
                val result = self.a(self.k, velocity, self.j)
                return Offset.box_impl(result)
            }
            17 -> {
                val self = target as DrawerViewModel
                val sections = p as List<Nothing>
                var currentState: DrawerUiState
                // Compare-and-set loop: if another writer changes the state between the read and
                // the swap, the state is read again and the copy rebuilt, so no concurrent update
                // is overwritten.
                do {
                    currentState = self.mutableState.getValue()
                } while (!self.mutableState.compareAndSet(
                        currentState,
                        currentState.copy(
                            false,
                            mutableListOf(DrawerViewModel.filterAndSortSections(sections)),
                            0,
                        ),
                    )
                )
                return kotlin.Unit
            }
            else -> {
                // Writes the animated value into the navigation menu icon state
                accessNavigationMenuIconLambda2(target as MutableFloatState, ((p as c_2<*, *>).getValue() as Number).toFloat())
                // The float written is the value of the c_2 argument converted from Number, so any
                // numeric type is accepted.
                return kotlin.Unit
            }
        }
    }
}
