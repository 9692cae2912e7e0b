// Some of the bodies below reach library-internal members.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.addressbook

import addressform.FormsRepository
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.updateState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.ComposeNavGraphNavigator
import androidx.navigation.compose.ComposeNavigator
import app.lambdas.SharedLambda
import app.listui.ListUiState
import app.settings.EmailValidator
import com.norralix.android.account.login.LoginViewModel
import com.norralix.android.account.login.LoginViewModel2
import com.norralix.android.account.login.LoginViewType
import kotlin.jvm.internal.Ref

// One function object shared by several lambdas; lambdaId selects which body runs.
class SwitchingLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val fourthCapture: Any?,
    val lambdaId: Int,
) : (Any?) -> Any? {

    /**
     * Builds the id 0 list-content callback; listState goes to fourthCapture and secondaryAction
     * to thirdCapture, the slots branch 0 reads them back from.
     */
    constructor(
        items: List<*>,
        primaryAction: (Any?) -> Unit,
        listState: ListUiState,
        secondaryAction: (Any?) -> Unit,
    ) : this(items, primaryAction, secondaryAction, listState, 0)

    /**
     * Builds the animation-frame callback with id 3: block lands in secondCapture and endState in
     * thirdCapture, matching the casts in the else branch.
     */
    constructor(
        animatable: Animatable<*, *>,
        endState: AnimationState<*, *>,
        block: ((Animatable<*, *>) -> Unit)?,
        clampingNeeded: Ref.BooleanRef,
    ) : this(animatable, block, endState, clampingNeeded, 3)

    /**
     * Casts the four captures and the argument to the types the chosen branch expects; a capture
     * or argument of another type makes the cast throw ClassCastException.
     */
    override fun invoke(obj: Any?): Any? {
        // Ids 0, 1 and 2 have their own branches; 3 and every other id fall to the animation
        // branch.
        when (lambdaId) {
            0 -> {
                val items = firstCapture as List<*>
                val primaryAction = secondCapture as (Any?) -> Unit
                val listState = fourthCapture as ListUiState
                val secondaryAction = thirdCapture as (Any?) -> Unit
                val scope = obj as LazyListScope
                val key = SharedLambda(7)
                // Declares one lazy item per element, with key and content type computed per index
                // from the same list, and the content wrapped as a composable lambda instance.
                scope.items(
                    items.size,
                    AddressList.ItemKey(key, items),
                    AddressList.ItemContentType(items),
                    composableLambdaInstance(
                        2039820996,
                        true,
                        AddressList.ItemContent(items, primaryAction, listState, items, secondaryAction)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
            1 -> {
                val formsRepository = secondCapture as FormsRepository
                val emailValidator = thirdCapture as EmailValidator
                val viewType = fourthCapture as LoginViewType
                // Builds a login view model from the first capture, the repository and the
                // validator, and applies the view type before returning, so the caller receives it
                // already set.
                val viewModel: LoginViewModel = LoginViewModel2(firstCapture, formsRepository, emailValidator)
                viewModel.setViewType(viewType)
                return viewModel
            }
            2 -> {
                val composeNavigator = firstCapture as ComposeNavigator
                val defaultPopExit = secondCapture as (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition
                val defaultExit = thirdCapture as (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition
                val inPredictiveBack = fourthCapture as MutableState<Boolean>
                val transitionScope = obj as AnimatedContentTransitionScope<NavBackStackEntry>
                val destination = transitionScope.initialState.destination as ComposeNavigator.Destination
                // A pop or a predictive back gesture in progress selects pop-exit transitions; any
                // other navigation selects plain exit transitions.
                val isPop = composeNavigator.isPop.value
                var transition: ExitTransition? = null
                if (!isPop && !inPredictiveBack.value) {
                    // hierarchy starts at the destination and walks up through its parent graphs,
                    // so the innermost node that defines a transition wins: a destination without
                    // exitTransition inside a graph that sets one uses the graph's. Nodes of other
                    // types yield null and are passed over.
                    for (node in destination.hierarchy) {
                        val candidate: ExitTransition? = when (node) {
                            is ComposeNavigator.Destination -> node.exitTransition?.invoke(transitionScope)
                            is ComposeNavGraphNavigator.ComposeNavGraph -> node.exitTransition?.invoke(transitionScope)
                            else -> null
                        }
                        if (candidate != null) {
                            transition = candidate
                            break
                        }
                    }
                    if (transition == null) {
                        // No node defined one, so the navigator-wide default applies.
                        transition = defaultExit(transitionScope)
                    }
                    return transition
                }
                // Same innermost-first search, over popExitTransition.
                for (node in destination.hierarchy) {
                    val candidate: ExitTransition? = when (node) {
                        is ComposeNavigator.Destination -> node.popExitTransition?.invoke(transitionScope)
                        is ComposeNavGraphNavigator.ComposeNavGraph -> node.popExitTransition?.invoke(transitionScope)
                        else -> null
                    }
                    if (candidate != null) {
                        transition = candidate
                        break
                    }
                }
                if (transition == null) {
                    transition = defaultPopExit(transitionScope)
                }
                return transition
            }
            else -> {
                val animatable = firstCapture as Animatable<Any?, AnimationVector>
                val endState = thirdCapture as AnimationState<Any?, AnimationVector>
                val block = secondCapture as ((Animatable<Any?, AnimationVector>) -> Unit)?
                val clampingNeeded = fourthCapture as Ref.BooleanRef
                val scope = obj as AnimationScope<Any?, AnimationVector>
                // Copies the frame's state into the animatable before clamping, so its internal
                // state tracks the running animation.
                scope.updateState(animatable.internalState)
                val clamped = animatable.clampToBounds(scope.value)
                // With bounds 0 to 100 and a frame value of 120, clamping gives 100: both states
                // are set to 100, block sees the clamped value, the animation is cancelled, and
                // clampingNeeded tells the caller that the run stopped at a bound.
                if (clamped != scope.value) {
                    animatable.internalState.value = clamped
                    endState.value = clamped
                    block?.invoke(animatable)
                    scope.cancelAnimation()
                    clampingNeeded.element = true
                } else {
                    // Within bounds, block still runs for this frame.
                    block?.invoke(animatable)
                }
                return Unit
            }
        }
    }
}
