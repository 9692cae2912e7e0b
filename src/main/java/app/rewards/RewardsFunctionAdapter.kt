/*
 * Packs several unrelated lambdas into one Function1, choosing the behaviour by the switching
 * index. Each case casts the four constructor values to its own types. Cases 0 and 1 build the
 * rewards and settings view models from their dependencies. Case 2 forwards a string to a callback
 * and may launch a scroll to the last item. Any other index drives scrolling from an animation and
 * keeps the last applied value in a shared FloatRef.
 */
package app.rewards

import addressform.AddressRestClient
import addressform.FormsRepository
import androidx.compose.animation.core.AnimationScope
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.lifecycle.viewmodel.CreationExtras
import app.settings.CountryCodesFetcher
import com.norralix.android.rewards.RewardsViewModel
import com.norralix.android.settings.SettingsViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import repository.RewardsRepository
import settings.ui.SettingsRepository
import webproxy.RewardsTracker
import views.composable.ScrollToLastItem
import x.isLowScrollingDelta

class RewardsFunctionAdapter(
    val previousElement: Any?,
    val progress: Any?,
    val stickyError: Any?,
    val insetsController: Any?,
    val switching: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // A value that does not fit the types its case expects fails the cast with a
        // ClassCastException.
        when (switching) {
            0 -> {
                p1 as CreationExtras
                return RewardsViewModel(previousElement as AddressRestClient, progress as RewardsRepository, stickyError as RewardsTracker, insetsController as FormsRepository)
            }
            1 -> {
                p1 as CreationExtras
                return SettingsViewModel(previousElement as AddressRestClient, progress as SettingsRepository, stickyError as CountryCodesFetcher, insetsController as FormsRepository)
            }
            2 -> {
                val p1 = p1 as String
                (previousElement as Function1<String, Unit>).invoke(p1)

                // Launches the scroll only when the string minus its last character equals
                // progress. For example, "ab" matches progress "a".
                if (p1.dropLast(1) == progress as String?)
                    (stickyError as CoroutineScope).launch(block = ScrollToLastItem(insetsController as c0.q0_2))
                return Unit
            }
            else -> {
                previousElement as Ref.FloatRef
                progress as x.i0_2
                val stickyError = stickyError as x.o0_2
                val insetsController = insetsController as Function1<Any?, Any?>
                val p1 = p1 as AnimationScope<*, *>
                val currentValue = (p1.value as Number).toFloat()
                // Delta is measured from the last applied value, so each frame scrolls only by the
                // new movement. For example, values 10 then 14 give a delta of 4.
                val delta = currentValue - previousElement.element
                if (!delta.isLowScrollingDelta()) {
                    val offsetPx = progress.scrollingLogic
                    // The delta is turned into an offset and scrolled as user input. The consumed
                    // offset is turned back into a float so it can be compared with the delta.
                    val consumedScroll = offsetPx.toFloat(offsetPx.reverseIfNeeded(stickyError.scrollBy(offsetPx.toOffset(offsetPx.reverseIfNeeded(delta)), NestedScrollSource.UserInput)))
                    // Stop the animation when the scroll could not consume the whole delta
                    if (!(delta - consumedScroll).isLowScrollingDelta()) {
                        p1.cancelAnimation()
                        return Unit
                    }
                    // The reference advances only after a fully consumed scroll, so the next frame
                    // measures from here.
                    previousElement.element += delta
                }
                // The callback receives the accumulated value and decides whether the animation
                // should end.
                if (insetsController.invoke(previousElement.element) as Boolean) {
                    p1.cancelAnimation()
                }
                return Unit
            }
        }
    }

}
