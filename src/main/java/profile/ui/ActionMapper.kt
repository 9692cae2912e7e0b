/*
 * Adapts an untyped one-argument call into a typed call on the wrapped callback, with the branch
 * fixed by the integer kind given at construction. Most kinds cast the argument, wrap it in a
 * profile, settings, onboarding, checkout or product-list action or event, forward it and return
 * Unit. Kind 3 returns the Snapshot that the callback builds after recording its id in
 * openSnapshots, and kind 4 returns a SizeTransform. A null callback skips every forward, but kind
 * 3 needs a non-null callback because its result is cast to a non-null Snapshot.
 */
package profile.ui

import com.norralix.android.profile.ProfileAction
import com.norralix.android.settings.SettingsAction
import com.norralix.android.onboarding.OnboardingAction
import com.norralix.android.onboarding.OnboardingEvent
import registration.form.RegistrationFormEvent
import com.norralix.android.shop.productlist.ProductListEvent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.openSnapshots
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import app.checkout.action.CheckoutEvent
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.ComposeNavGraphNavigator
import androidx.navigation.compose.ComposeNavigator

/**
 * kind never changes after construction, so every call on one instance takes the same branch.
 */
private class ActionMapper(
    private val callback: ((Any?) -> Any?)?,
    private val kind: Int
) : (Any?) -> Any? {
    /**
     * Each branch casts p1 to its expected type first, so a mismatched argument throws
     * ClassCastException before the callback runs.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // The Boolean is only checked by the cast and then dropped: true and false both
                // send the same ToggleFeedbackChecked action.
                p1 as Boolean
                callback?.invoke(ProfileAction.ToggleFeedbackChecked)
                Unit
            }
            1 -> {
                callback?.invoke(ProfileAction.FeedbackTextChanged(p1 as String))
                Unit
            }
            2 -> {
                callback?.invoke(SettingsAction.DetailsAction.UpdateLastName(p1 as String))
                Unit
            }
            3 -> {
                // The callback builds the snapshot from the given id set, and its id is then added
                // to openSnapshots inside synchronized(lock), so the read and reassignment cannot
                // interleave with other code that holds the same lock.
                val snapshot = callback?.invoke(p1 as SnapshotIdSet) as Snapshot
                synchronized(lock) {
                    openSnapshots = openSnapshots.set(snapshot.snapshotId)
                }
                snapshot
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val scope = p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                // hierarchy starts at this destination and then walks its parent graphs. If none
                // of them defines a sizeTransform, the callback's result is used, and it may be
                // null.
                val targetDestination = scope.targetState.destination as ComposeNavigator.Destination
                // The nearest destination in the hierarchy that defines a size transform wins
                targetDestination.hierarchy.firstNotNullOfOrNull { destination ->
                    when (destination) {
                        is ComposeNavigator.Destination -> destination.sizeTransform?.invoke(scope)
                        is ComposeNavGraphNavigator.ComposeNavGraph -> destination.sizeTransform?.invoke(scope)
                        else -> null
                    }
                } ?: callback?.invoke(scope) as SizeTransform?
            }
            5 -> {
                // The String is forwarded unchanged, without being wrapped in an action.
                callback?.invoke(p1 as String)
                Unit
            }
            6 -> {
                // Only the vertical component of the position in root coordinates is forwarded.
                // For example, a node at root offset (0, 240) sends 240f.
                callback?.invoke((p1 as LayoutCoordinates).positionInRoot().y)
                Unit
            }
            7 -> {
                callback?.invoke(OnboardingAction.UiEvent(p1 as OnboardingEvent))
                Unit
            }
            8 -> {
                callback?.invoke(OnboardingAction.RegisterEvent(p1 as RegistrationFormEvent))
                Unit
            }
            9 -> {
                callback?.invoke(OnboardingAction.ActionEvent(p1 as String))
                Unit
            }
            10 -> {
                callback?.invoke(CheckoutEvent.ImageSize(p1 as androidx.compose.ui.unit.IntSize))
                Unit
            }
            11 -> {
                callback?.invoke(CheckoutEvent.OnClick(p1 as Boolean))
                Unit
            }
            else -> {
                // Any kind not matched above lands here, including negative values. A null
                // argument skips the callback but still returns Unit.
                p1?.let { callback?.invoke(ProductListEvent.ActionCallback(it as String)) }
                Unit
            }
        }
    }
}
