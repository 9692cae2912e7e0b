/*
 * Serves as the body of four unrelated callbacks, picked by the type code, and casts its four
 * captured values to whatever each branch needs. Types 0, 2 and 3 emit composable content: the
 * basket screen, the settings screen inside a sliding transition, and a home screen surface with
 * two effects. Type 1 handles a rewards result, reading the page content and an error flag from
 * its arguments. The function returns Unit on every path.
 */
package app.ui.lambdas

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.compose.extensions.testTagSurfaceModifier
import app.rewards.DispatchLambda
import app.rewards.RewardsSection
import app.rewards.RewardsUiState
import basket.composable.BasketUI
import com.norralix.android.R
import com.norralix.android.base.AppWideMessagingViewModel
import com.norralix.android.basket.BasketActivity
import com.norralix.android.homescreen.HomescreenActivity
import com.norralix.android.rewards.RewardsEvent
import com.norralix.android.rewards.RewardsViewModel
import com.norralix.android.rewards.model.RewardsPageContentData
import com.norralix.android.settings.SettingsActivity
import membership.MembershipManager
import settings.ui.ScreenContent
import settings.ui.SettingsUiState
import app.ui.ModifierTag
import views.composable.LayoutSlidingTransition

/**
 * All captured values are typed Any?, and each branch casts them. If the type code and the values
 * don't match, invoke fails with a ClassCastException.
 */
class ScreenContentLambda2 : Function2<Any?, Any?, Any?> {
    val type: Int
    val host: Any?
    val state: Any?
    val secondaryState: Any?
    val dependency: Any?

    constructor(host: Any?, state: Any?, secondaryState: Any?, dependency: Any?, type: Int) {
        this.type = type
        this.host = host
        this.state = state
        this.secondaryState = secondaryState
        this.dependency = dependency
    }

    /**
     * Fixes type 0. Unlike the general constructor, this one takes dependency before
     * secondaryState.
     */
    constructor(host: BasketActivity, state: State<*>, dependency: Any?, secondaryState: State<*>) {
        type = 0
        this.host = host
        this.state = state
        this.secondaryState = secondaryState
        this.dependency = dependency
    }

    /**
     * Fixes type 2. Here the state comes first and the host second.
     */
    constructor(state: State<*>, host: SettingsActivity, secondaryState: State<*>, dependency: State<*>) {
        type = 2
        this.host = host
        this.state = state
        this.secondaryState = secondaryState
        this.dependency = dependency
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (type) {
            0 -> {
                val host = host as BasketActivity
                val state1 = state as State<BasketUiState>
                val stateValue = state1.value
                val state2 = (secondaryState as State<AppWideMessagingViewModel.MessagingUIState>).value
                // This branch ignores p1 and p2 and reads both State holders on each call, so the
                // basket UI follows their current values.
                BasketUI(
                    state = stateValue,
                    showProgressBar = state2.hidden,
                    basketActionHandler = remember(host, state1, dependency) {
                        BasketActionHandler2(
                            host,
                            dependency,
                            state1,
                            0
                        )
                    },
                    basketEventHandler = remember(host) {
                        BasketEventHandler(
                            host,
                            0
                        )
                    },
                    logAnalyticsEvent = remember(host) { host::performAction })
            }

            1 -> {
                val host = host as RewardsViewModel
                val state1 = secondaryState as String
                val state2 = dependency as RewardsSection
                val state1Value = p1 as RewardsPageContentData?
                if (p2 as Boolean) {
                    // trySend does not suspend; if the channel cannot accept the event right away,
                    // the event is dropped instead of waiting.
                    host.eventChannel.trySend(RewardsEvent.ShowMembershipError)
                    host.toggleSpinner(false)
                } else if (state1Value == null) {
                    val rewardsUiState = host.uiStateFlow
                    // Replaces the state with a fresh default one instead of copying the current value
                    do {
                        val it = rewardsUiState.value
                        val value = RewardsUiState().copy(showSpinner = false)
                    } while (!rewardsUiState.compareAndSet(it, value))
                    host.eventChannel.trySend(RewardsEvent.ShowMembershipError)
                } else {
                    // Customer details are requested only when there is no error and content is
                    // present. The callback captures the host, the string, the content and the
                    // section.
                    MembershipManager.instance.getCustomerDetails(DispatchLambda(host, state1, state1Value, state2, 0))
                }
            }

            2 -> {
                val host = host as SettingsActivity
                val state1 = state as State<SettingsUiState>
                LayoutSlidingTransition(
                    currentPosition = state1.value.currentScreen,
                    content = { ScreenContent(host, state, secondaryState, dependency, 0)(currentComposer, 0) })
            }
            else -> {
                val host = host as HomescreenActivity
                val state1 = state as State<MembershipManager.MembershipState>
                val state2 = secondaryState as LazyListState
                val state1Value = dependency as Set<*>
                val modifier = Modifier.then(ModifierTag.of("onCreate\$lambda\$0\$0\$2"))
                Surface(
                    modifier = modifier.testTagSurfaceModifier(),
                    color = colorResource(id = R.color.background_white),
                    content = { SearchResultsLambda(host, state1Value, state2, 1)(currentComposer, 0) })
                // Each effect restarts whenever its key changes. Here the key is the membership
                // state value; below it is whether a scroll is in progress.
                androidx.compose.runtime.LaunchedEffect(state1.value, HomescreenActivity.MembershipUpdater(host, state1, null))
                androidx.compose.runtime.LaunchedEffect(
                    state2.isScrollInProgress,
                    HomescreenActivity.ScrollStateTracker(host, state2, null)
                )
            }
        }
        return Unit
    }
}
