/*
 * Packs many unrelated one-argument callbacks into one Function1. The constructor fixes a receiver
 * and a kind, and each invoke casts the receiver and the argument to the types that kind expects,
 * so a mismatched pair fails with ClassCastException. Some branches build view models or return a
 * value (an index, a Boolean, a String or a copied UserDetails), and the rest forward the argument
 * and return Unit. Kinds 0 to 28 are listed, and any other value falls through to the last branch.
 */
package app.callbacks

import android.graphics.drawable.Drawable
import android.os.Looper
import androidx.lifecycle.viewModelScope
import settings.ui.SettingsScreen
import settings.ui.UserDetails
import addressform.AddressFormViewModel
import app.lottie.LottieManager
import membership.MembershipCallback
import app.membership.MembershipStore
import app.membership.MembershipTier
import app.actions.NetworkPushPreferencesSource
import settings.NNSettingsString
import app.util2.gone
import app.util2.show
import androidx.compose.ui.graphics.nativeCanvas
import com.cyrolor.framework.nnnotifications.notifications.database.model.Notification
import com.cyrolor.morelyticssdk.Morelytics
import com.norralix.android.basket.BasketActivity
import com.norralix.android.basket.BasketViewModel
import com.norralix.android.cookiemanagement.CookieManagementActivity
import com.norralix.android.profile.ProfileFeedbackViewModel
import com.norralix.android.profile.ProfileViewModel
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesViewModel
import com.norralix.android.profile.model.ProfileLayout
import com.norralix.android.push.inbox.InboxActivity
import com.norralix.android.rewards.CompleteProfileAddressFormUI
import com.norralix.android.rewards.RewardsSideEffect
import com.norralix.android.settings.SettingsActivity
import com.norralix.android.settings.SettingsEvent.NavigateTo
import com.norralix.android.settings.SettingsEvent.ProfileFormEvent
import com.norralix.android.settings.addressbook.model.Address
import com.norralix.android.shop.brands.BrandsAToZActivity
import com.norralix.android.shop.brands.model.BrandsAToZCategory
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mx.serializer
import nx.buildSerialDescriptor
import okhttp3.internal.cache.DiskLruCache
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.invalidateMeasurement
import androidx.compose.ui.node.invalidateSemantics

class ProfileLambda(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        // This is a factory branch: the argument is ignored and a new view model is returned on
        // every call.
        0 -> ProfileFeedbackViewModel(receiver as RewardsStatus)
        1 -> {
            val viewModel = receiver as ProfileViewModel
            val layout = p0 as ProfileLayout
            // Rows of all sections are flattened in order before the coroutine starts, so rows is
            // already set when onProfileLayoutLoaded runs. For example, sections with 2 and 3 rows
            // give 5 rows.
            viewModel.rows = layout.sections.flatMap { it.rows }
            viewModel.viewModelScope.launch { viewModel.onProfileLayoutLoaded(layout) }
            Unit
        }
        2 -> {
            (receiver as BasketActivity).performAction(p0 as String)
            Unit
        }
        3 -> {
            (receiver as androidx.compose.foundation.y2_2).invoke(p0 as String)
            Unit
        }
        4 -> {
            val viewModel = receiver as BasketViewModel
            val message = NNSettingsString("BasketWishlistSnackbarFailureMessage")
            // Cancelling the previous job first leaves only the latest snackbar coroutine running;
            // a null job skips the cancel.
            viewModel.snackbarJob?.cancel()
            viewModel.snackbarJob = viewModel.viewModelScope.launch { viewModel.showSnackbarMessage(message, false) }
            Unit
        }
        5 -> CommunicationPreferencesViewModel(receiver as NetworkPushPreferencesSource)
        6 -> {
            val recomposer = receiver as d1.y2_2
            val cause = p0 as Throwable?
            val cancellation = CancellationException("Recomposer effect job completed", cause)
            // Everything below holds the monitor of d. With a non-null e, v becomes ShuttingDown,
            // e is cancelled with this exception (whose cause may be null), s is cleared and a y_2
            // callback built from the receiver and cause is attached to e's completion. Without e,
            // the exception is stored in f and v goes straight to ShutDown.
            synchronized(recomposer.d) {
                val runnerJob = recomposer.e
                if (runnerJob != null) {
                    recomposer.v.value = d1.y2_2.d_2.ShuttingDown
                    runnerJob.cancel(cancellation)
                    recomposer.s = null
                    runnerJob.invokeOnCompletion(androidx.compose.foundation.y_2(5, recomposer, cause))
                } else {
                    recomposer.f = cancellation
                    recomposer.v.value = d1.y2_2.d_2.ShutDown
                }
            }
            Unit
        }
        7 -> {
            // Linear search for the first position whose key equals p0, returning -1 when none
            // matches or the count is 0. Keys [a, b, c] with p0 = b give 1.
            val itemProvider = (receiver as e0.l1_2).z.invoke()
            val itemCount = itemProvider.itemCount
            var index = -1
            for (position in 0 until itemCount) {
                if (itemProvider.getKey(position) == p0) {
                    index = position
                    break
                }
            }
            index
        }
        8 -> {
            (receiver as CookieManagementActivity).performAction(p0 as String)
            Unit
        }
        9 -> {
            val activity = receiver as InboxActivity
            // A null list throws at !!, and the adapter receives a mutable copy.
            val notifications = (p0 as List<Notification>?)!!.toMutableList()
            // The count is tracked before the empty check, so an empty inbox reports 0.
            Morelytics.trackInboxView(notifications.size)
            // A non-empty list fills the adapter and hides both empty-state views. An empty one
            // loads EmptyInboxAnimation into the Lottie view and shows the empty layout, leaving
            // the adapter as it was.
            if (notifications.isNotEmpty()) {
                activity.adapter.setNotifications(notifications)
                activity.binding.inboxEmptyLayout.gone()
                activity.binding.inboxEmptyLottie.gone()
            } else {
                LottieManager.loadManagedLottie(activity.binding.inboxEmptyLottie, "EmptyInboxAnimation", true)
                activity.binding.inboxEmptyLayout.show()
            }
            Unit
        }
        10 -> (receiver as Notification).read
        11 -> {
            val textMode = receiver as androidx.compose.foundation.pager.PagerState
            val prefetchScope = p0 as e0.t1_2
            val snapshots = r1.i_2.e
            val currentSnapshot = snapshots.currentThreadSnapshot
            val readObserver = currentSnapshot?.readObserver
            // Scheduling runs between makeCurrentNonObservable and restoreNonObservable. The
            // finally block puts back the previous snapshot and read observer even if scheduling
            // throws.
            val previousSnapshot = snapshots.makeCurrentNonObservable(currentSnapshot)
            try {
                prefetchScope.schedulePrecomposition(textMode.e)
            } finally {
                snapshots.restoreNonObservable(currentSnapshot, previousSnapshot, readObserver)
            }
            Unit
        }
        12 -> {
            (receiver as CompleteProfileAddressFormUI).onSideEffect.invoke(RewardsSideEffect.PerformAction(p0 as String))
            Unit
        }
        13 -> {
            // A null player makes this a no-op; otherwise the player is cast to p6.a0_2 before
            // setting playWhenReady.
            val player = receiver as p6.m_2?
            val playWhenReady = p0 as Boolean
            if (player != null) {
                (player as p6.a0_2).setPlayWhenReady(playWhenReady)
            }
            Unit
        }
        14 -> {
            for (entry in (receiver as hx.t_2).c) {
                entry.a.trySetWithoutReassigning(p0, entry.b)
            }
            Unit
        }
        15 -> {
            (receiver as j0.i1_2).r.runAction_KlQnJC8((p0 as k3.s_2).unbox_impl())
            Unit
        }
        16 -> {
            val activity = receiver as SettingsActivity
            val address = p0 as Address?
            activity.viewModel.initAddressForm(address)
            activity.viewModel.startForm("CheckoutAddAddressForm", true)
            activity.viewModel.onEvent(NavigateTo(SettingsScreen.ADD_EDIT_ADDRESS))
            Unit
        }
        // Returns a copy of the argument with only the salutation replaced by the one from the
        // event.
        17 -> (p0 as UserDetails).copy(salutation = (receiver as ProfileFormEvent.SalutationSelected).salutation)
        18 -> {
            val polymorphicSerializer = receiver as lx.e_2<*>
            val builder = p0 as nx.a_2
            // The descriptor gets two elements: type as a string, and value as a polymorphic
            // descriptor named after the base class, for example
            // kotlinx.serialization.Polymorphic<Shape> for a base class Shape.
            builder.element("type", String.serializer().descriptor)
            builder.element(
                "value",
                buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<" + polymorphicSerializer.baseClass.simpleName + ">",
                    nx.j_2.a_2,
                ),
            )
            builder.annotations = polymorphicSerializer.b
            Unit
        }
        19 -> {
            val view = (receiver as o0.c_2).a
            val action = p0 as () -> Unit
            // The action runs inline when the caller is on the looper of the view's handler, and
            // is posted otherwise. With no handler, a caller without a looper compares null to
            // null and runs it inline, while a caller with a looper posts nowhere and the action
            // does not run.
            if (view.handler?.looper == Looper.myLooper()) {
                action()
            } else {
                view.handler?.post { action() }
            }
            Unit
        }
        20 -> {
            val drawable = receiver as Drawable
            val drawScope = p0 as d2.g_2
            val canvas = drawScope.drawContext.canvas
            // The size is a packed Long: the high 32 bits hold the width's float bits and the low
            // 32 bits the height's. A size of 120.7 by 48.0 gives bounds (0, 0, 120, 48), since
            // toInt truncates.
            drawable.setBounds(
                0,
                0,
                Float.fromBits((drawScope.getSize_NH_jbRc() shr 32).toInt()).toInt(),
                Float.fromBits((drawScope.getSize_NH_jbRc() and 0xffffffffL).toInt()).toInt(),
            )
            drawable.draw(canvas.nativeCanvas)
            Unit
        }
        21 -> DiskLruCache.a(receiver as DiskLruCache, p0 as IOException?)
        22 -> {
            (receiver as AddressFormViewModel).handleFormError(p0 as Throwable)
            Unit
        }
        23 -> {
            (receiver as BrandsAToZActivity).viewModel.selectCategory(p0 as BrandsAToZCategory)
            Unit
        }
        // The identity check renders the receiver itself as "(this)" instead of calling its
        // toString; a null element gives "null".
        24 -> if (p0 === receiver) "(this)" else p0.toString()
        25 -> {
            val node = receiver as s0.k_2
            val autofillValue = p0 as v1.w_2
            // Both flags on Z are set before c runs, and the branch always returns true; a
            // textValue that is not a String throws.
            node.Z.isJustAutofilled = true
            node.Z.isAutofillHighlightOn = true
            val state = node.Z
            s0.k_2.c(state, autofillValue.textValue as String, node.v0, node.w0)
            true
        }
        26 -> {
            (receiver as s0.g0_2).a(p0 as k3.j_2)
            Unit
        }
        27 -> {
            val callback = receiver as MembershipCallback
            val tiers = p0 as List<MembershipTier>?
            if (tiers != null) {
                // A null list leaves the stored tiers untouched and reports false. Any list, even
                // an empty one, replaces the tiers and reports true.
                MembershipStore.state.update { it.copy(tiers = tiers) }
            }
            callback.invoke(tiers != null)
            Unit
        }
        28 -> {
            val node = receiver as t0.o_2
            val substitution = p0 as androidx.compose.ui.text.AnnotatedString
            val current = node.G0
            if (current != null) {
                // An existing value changes only when the new string differs by equals, and its
                // cache is refreshed only if present. The first call instead builds the value with
                // a fresh cache that takes its density from b(). The three invalidations run in
                // every case, even when nothing changed.
                if (substitution != current.substitution) {
                    current.substitution = substitution
                    current.layoutCache?.update_J2qo7bo(
                        substitution, node.H, node.X, node.Z, node.v0, node.w0, node.x0, emptyList(), null,
                    )
                }
            } else {
                val substitutionValue = t0.o_2.a_2(node.z, substitution)
                val layoutCache = t0.f_2(
                    substitution, node.H, node.X, node.Z, node.v0, node.w0, node.x0, emptyList(), null,
                )
                layoutCache.`setDensity$foundation`(node.b().`getDensity$foundation`())
                substitutionValue.layoutCache = layoutCache
                node.G0 = substitutionValue
            }
            node.invalidateSemantics()
            node.invalidateMeasurement()
            node.invalidateDraw()
            true
        }
        else -> {
            val node = receiver as t0.r_2
            val showingSubstitution = p0 as Boolean
            val substitutionValue = node.B0
            // Without B0, nothing is changed or invalidated and false is returned; otherwise the
            // flag is set, the node is invalidated and true is returned.
            if (substitutionValue == null) {
                false
            } else {
                substitutionValue.isShowingSubstitution = showingSubstitution
                node.invalidateSemantics()
                node.invalidateMeasurement()
                node.invalidateDraw()
                true
            }
        }
    }
}
