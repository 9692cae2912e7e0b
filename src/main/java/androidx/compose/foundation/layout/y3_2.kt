/*
 * Packs many unrelated two-argument callbacks into one Function2 class. Each instance holds a
 * receiver object and a switch number, and invoke casts the receiver and both arguments to the
 * types the chosen branch expects before running that branch. The branches cover Compose content
 * for several activities, alignment offsets, pager scrolling, list saving, swipe-dismiss
 * direction, layer drawing, pointer consumption and a coroutine-context check during flow
 * collection. A receiver or argument of the wrong type for the chosen number fails with
 * ClassCastException at the casts. Branches that have no result return Unit.
 */
package androidx.compose.foundation.layout

import android.graphics.RectF
import com.norralix.android.account.password.ResetPasswordActivity
import com.norralix.android.currency.SelectRegionActivity
import com.norralix.android.currency.model.Country
import com.norralix.android.profile.ProfileActivity
import com.norralix.android.profile.TrackingType
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity
import com.norralix.android.rewards.RewardsActivity
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.actions.CommunicationPreferencesUiState
import actions.ActionManager
import app.util2.toast
import toolbar.ToolbarBadgeIcon
import toolbar.ToolbarIconType
import u0.hasSelection
import vs.getOrCreateRenderEffect
import xw.transitiveCoroutineParent
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

/** Holds the bodies of several two-argument lambdas; [switchId] selects which one runs. */
@Suppress("HasPlatformType", "unused")
class y3_2(@JvmField val target: Any, @JvmField val switchId: Int) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
  /**
   * Any switchId other than 0 through 15 falls to the else branch, which draws the toolbar bag
   * badge.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (switchId) {
      0 -> {
        // Aligning a zero-size item inside the given space yields the offset of a point under this
        // alignment. For example, Center in 100x40 gives (50, 20).
        return (target as Alignment).align(IntSize.Zero, p1 as IntSize, p2 as LayoutDirection)
      }
      1 -> {
        target as ProfileActivity
        val myLink = p1 as String?
        val trackingType = p2 as TrackingType?

        val paramActivity = target

        if (myLink != null) {
          // Only the literal LOGOUT logs out; any other non-null link is built into an action
          // through ActionManager.
          if (myLink == "LOGOUT") paramActivity.logOut()
          else paramActivity.performAction(ActionManager.buildAction(myLink))
        }
        // Tracking is independent of the link, so one call may do both, one or neither.
        if (trackingType != null) paramActivity.profileViewModel.track(trackingType, paramActivity)
        return Unit
      }
      2 -> {
        target as CommunicationPreferencesActivity
        val composer = p1 as Composer
        val i = p2 as Int

        val paramActivity = target

        // (i and 3) != 2 tells the composer whether the body must run. When it need not run, the
        // else branch skips to the end of the group.
        if (composer.shouldExecute((i and 3) != 2, i and 1)) {
          if (isTraceInProgress()) {
            // This start is paired with the traceEventEnd below inside the same branch, so any
            // started trace ends before returning.
            traceEventStart(1522894652, i, -1,
              "com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity.onCreate.<anonymous>.<anonymous> (CommunicationPreferencesActivity.kt:48)")
          }
          val state = paramActivity.viewModel.getCommunicationPreferencesUIState()
            .collectAsStateWithLifecycle(null, null, null, composer, 0, 7)
          (state.value.error)?.let {
            // The error is toasted and then cleared in the view model, so a later recomposition
            // does not show it again.
            it.toast()
            paramActivity.viewModel.clearError()
          }
          // Theme receives the whole collected UI state on every recomposition.
          paramActivity.Theme(state.value, composer, 0)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }

        return Unit
      }
      3 -> {
        target as f1.e_2

        // The three type checks are independent, so an object matching several types gets each
        // matching call in order. The first argument is ignored.
        if (p2 is d1.k_2) {
          target.releasing(p2)
        }

        if (p2 is d1.e3_2) {
          target.forgetting(p2)
        }

        if (p2 is d1.v2_2) {
          p2.release()
        }

        return Unit
      }
      4 -> {
        target as PagerState
        target.updateTargetPage(p1 as ScrollScope, p2 as Int)
        return Unit
      }
      5 -> {
        target as f3.k0_2
        val mlResult: RectF = p1 as RectF
        val candidate: RectF = p2 as RectF

        // Both RectF values are converted to Compose Rect before the check, and its Boolean result
        // is returned.
        return target.isIncluded(mlResult.toComposeRect(), candidate.toComposeRect())
      }
      6 -> {
        target as SelectRegionActivity
        val index = p1 as Int
        val country = p2 as Country

        // The flag is false only for index 1; index 0 or 2 passes true.
        target.setApplyButton(country, index != 1)

        return Unit
      }
      7 -> {
        target as RewardsActivity
        val composer = p1 as Composer
        val i = p2 as Int
        if (composer.shouldExecute((i and 3) != 2, i and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(-1811666001, i, -1,
              "com.norralix.android.rewards.RewardsActivity.onCreate.<anonymous>.<anonymous> (RewardsActivity.kt:149)")
          }
          target.rewardsContent(composer, 0)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      8 -> {
        val key = p2 as Long
        // Returns the key itself when hasSelection holds for it, otherwise null. The first
        // argument is ignored.
        return if ((target as u0.v0_2).hasSelection(key)) key else null
      }
      9 -> {
        val value = p2
        // The receiver is itself a list saver. Its output is validated here before being returned.
        val originalListSaver = (target as Function2<SaverScope, Any?, List<Any?>>)(p1 as SaverScope, value)

        originalListSaver.forEachIndexed { index, it ->
          require(it == null || (p1 as SaverScope).canBeSaved(it)) { "item at index $index can't be saved: $it" }
        }
        // An empty list saves as null; otherwise a new ArrayList copy is returned.
        return if (originalListSaver.isEmpty()) null else ArrayList(originalListSaver)
      }
      10 -> {
        val thiz = target as r1.z_2
        val value1 = p1 as Set<*>
        val spinning = thiz.b
        // A compare-and-set loop: it reads the current value, builds the next one and retries if
        // another thread changed it in between.
        while (true) {
          val current = spinning.get()
          val new: Collection<Any?> = when (current) {
            // A first set is stored alone, a second turns it into a two-item list, and later sets
            // are appended. For example: null, then A, then [A, B], then [A, B, C].
            null -> value1
            is Set<*> -> listOf(current, value1)
            is List<*> -> current + listOf(value1)
            else -> error("Unexpected notification")
          }
          if (spinning.compareAndSet(current, new)) {
            break
          }
        }
        if (thiz.a()) thiz.a.invoke(px.a2_2(thiz, 2))
        return Unit
      }
      11 -> {
        target as ResetPasswordActivity
        val composer = p1 as Composer
        val i = p2 as Int
        if (composer.shouldExecute((i and 3) != 2, i and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(-792109795, i, -1,
              "com.norralix.android.account.password.ResetPasswordActivity.onCreate.<anonymous>.<anonymous> (ResetPasswordActivity.kt:57)")
          }
          target.RememberPasswordComposable(composer, 0)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      12 -> {
        // Both ending in, or leaving, DismissedToEnd maps to StartToEnd; the same with
        // DismissedToStart maps to EndToStart. The chosen direction is passed to the receiver
        // function.
        return (target as Function1<Any?, Any?>)(
          (if (p1 as DismissValue == p2 as DismissValue && p1 == DismissValue.Default) null
          else if (p1 == p2 && p1 == DismissValue.DismissedToEnd) DismissDirection.StartToEnd
          else if (p1 == p2 && p1 == DismissValue.DismissedToStart) DismissDirection.EndToStart
          else if (p1 == DismissValue.Default && p2 == DismissValue.DismissedToEnd) DismissDirection.StartToEnd
          else if (p1 == DismissValue.Default && p2 == DismissValue.DismissedToStart) DismissDirection.EndToStart
          else if (p1 == DismissValue.DismissedToEnd && p2 == DismissValue.Default) DismissDirection.StartToEnd
          else if (p1 == DismissValue.DismissedToStart && p2 == DismissValue.Default) DismissDirection.EndToStart
          else null)!!
        )
      }
      13 -> {
        target as vs.g0_2
        val drawScope = p1 as DrawScope
        val layer = p2 as GraphicsLayer

        target.a.progressive
        val node = target.a
        // Rebuild the cached render effect when there is none yet or the node reports relevant changes
        if (target.b == null || node.dirtyTracker.any(907003)) {
          target.b = node.getOrCreateRenderEffect()
        }
        layer.renderEffect = target.b
        // Alpha is copied on every draw, outside the cache check, so alpha changes apply without
        // rebuilding the render effect.
        layer.alpha = target.a.alpha
        drawScope.drawLayer(layer)
        return Unit
      }
      14 -> {
        target as Ref.FloatRef
        (p1 as PointerInputChange).consume()
        target.element = p2 as Float
        return Unit
      }
      15 -> {
        target as xw.v_2
        val accumulator = p1 as Int
        val element = p2 as CoroutineContext.Element

        val key = element.key
        // Acts as one fold step over a CoroutineContext. Each element is compared with the entry
        // stored under the same key in target.c.
        val collectElement = target.c[key]

        return if (key !== Job) {
          // For non-Job keys, only the identical instance counts. A match adds one (accumulator 2
          // gives 3); any other element returns Int.MIN_VALUE.
          if (element !== collectElement) Int.MIN_VALUE else accumulator + 1
        } else {
          val collectorJob = collectElement as Job?
          val emissionParentJob = transitiveCoroutineParent(element as Job, collectorJob)
          if (emissionParentJob !== collectorJob) {
            throw IllegalStateException(
              "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ${emissionParentJob}, expected child of ${collectorJob}.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
            )
          }
          // With no collector job the count is unchanged; otherwise the matching Job adds one.
          if (collectorJob == null) accumulator else accumulator + 1
        }
      }
      else -> {
        target as ToolbarIconType
        val composer = p1 as Composer
        val i = p2 as Int
        if (composer.shouldExecute((i and 3) != 2, i and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(-1049381664, i, -1,
              "com.norralix.android.base.composable.ToolbarIconBadge.<anonymous> (ToolbarBadgeIcon.kt:90)")
          }
          // This cast assumes the icon type is Bag; any other ToolbarIconType fails here.
          val bagCount = (target as ToolbarIconType.Bag).bagCount
          // The bag count is passed to the badge along with a fixed accessibility tag.
          ToolbarBadgeIcon("A11yToolbarBagCount", composer, bagCount, 48)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
    }
  }
}
