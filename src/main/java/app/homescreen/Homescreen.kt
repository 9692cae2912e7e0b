/*
 * Shows a homescreen whose contents come from HomescreenViewModel's state flow. HomescreenPage
 * collects that state and calls refresh on each ON_RESUME delivered through ComposableLifecycle.
 * It then draws either the module list through Homescreen or a full-size Box holding the loading
 * or error content. Homescreen keeps no state: the caller owns the modules and the scroll state,
 * and HomescreenLazyContent builds the list items.
 */
package app.homescreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.cyrolor.framework.nnhomescreens.model.SectionSpacing
import app.homescreen.HomescreenViewModel.HomescreenState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Keeps onEvent registered with the owner's lifecycle for as long as this call stays in the
 * composition. lifecycleOwner and onEvent are the effect keys, so a different owner or a new
 * onEvent instance disposes the old observer and registers a new one. Callers that want one
 * lasting registration pass a remembered onEvent.
 */
@Composable
fun ComposableLifecycle(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit
) {

    // 1. Use DisposableEffect to run code when the Composable enters/leaves the composition
    DisposableEffect(lifecycleOwner, onEvent) {

        // 2. Add an observer to the LifecycleOwner
        val observer = LifecycleEventObserver { source: LifecycleOwner, event: Lifecycle.Event ->
                onEvent(source, event)
            }

        // A lifecycle replays the events up to its current state to a newly added observer, so if
        // the owner is already resumed, onEvent gets ON_CREATE, ON_START and ON_RESUME at once.
        lifecycleOwner.lifecycle.addObserver(observer)

        // 3. When the effect leaves the Composition:
        onDispose {
            // Without this, onEvent would keep firing after the caller has left the composition.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Items are centered horizontally, so an item narrower than the column sits in the middle. The
 * default moduleRenderer returns false for every definition, so it handles none of them.
 */
@Composable
fun Homescreen(
    modules: ImmutableList<HomescreenModuleDefinition>,
    backgroundColor: Color,
    spacing: SectionSpacing,
    actionCallback: (String?) -> Unit,
    lazyListState: LazyListState,
    modifier: Modifier = Modifier,
    topContent: @Composable LazyItemScope.() -> Unit = {},
    bottomSpacing: Dp = (-1).dp,
    bottomContent: @Composable (BoxScope.() -> Unit)? = null,
    moduleRenderer: @Composable (LazyItemScope, HomescreenModuleDefinition, (String?) -> Unit, Modifier) -> Boolean = { _, _, _, _ -> false },
) {
    LazyColumn(
        modifier = modifier.fillMaxSize().background(color = backgroundColor),
        state = lazyListState,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = HomescreenLazyContent(modules, bottomContent, topContent, spacing, bottomSpacing, moduleRenderer, actionCallback)
    )
}

/**
 * errorContent defaults to whatever loadingContent is, so without its own errorContent an error
 * shows the same placeholder as loading.
 */
@Composable
fun HomescreenPage(
    viewModel: HomescreenViewModel,
    actionCallback: (String?) -> Unit,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    loadingContent: @Composable BoxScope.() -> Unit = { CircularProgressIndicator(modifier = Modifier.height(100.dp).width(100.dp).align(Alignment.Center)) },
    errorContent: @Composable BoxScope.() -> Unit = loadingContent,
    bottomContent: @Composable (BoxScope.() -> Unit)? = null,
    showTopContent: Boolean = true,
    moduleRenderer: @Composable (LazyItemScope, HomescreenModuleDefinition, (String?) -> Unit, Modifier) -> Boolean = { _, _, _, _ -> false },
) {
    // Passing topContent picks the overload below, which has that parameter, so this call does not
    // recurse; bottomSpacing is fixed at -1 dp here, unlike that overload's 0 dp default.
    HomescreenPage(
        viewModel = viewModel,
        actionCallback = actionCallback,
        topContent = {},
        modifier = modifier,
        lazyListState = lazyListState,
        loadingContent = loadingContent,
        errorContent = errorContent,
        bottomSpacing = (-1).dp,
        bottomContent = bottomContent,
        showTopContent = showTopContent,
        moduleRenderer = moduleRenderer,
    )
}

@Composable
fun HomescreenPage(
    viewModel: HomescreenViewModel,
    actionCallback: (String?) -> Unit,
    topContent: @Composable LazyItemScope.() -> Unit,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    loadingContent: @Composable BoxScope.() -> Unit = { CircularProgressIndicator(modifier = Modifier.height(100.dp).width(100.dp).align(Alignment.Center)) },
    errorContent: @Composable BoxScope.() -> Unit = loadingContent,
    bottomSpacing: Dp = 0.dp,
    bottomContent: @Composable (BoxScope.() -> Unit)? = null,
    showTopContent: Boolean = true,
    moduleRenderer: @Composable (LazyItemScope, HomescreenModuleDefinition, (String?) -> Unit, Modifier) -> Boolean = { _, _, _, _ -> false },
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
    // reading through the delegate recomposes this function on each new state.
    val state by viewModel.homescreenState.collectAsStateWithLifecycle()
    // Each resume reloads the layout, as the modules reload their data.
    ComposableLifecycle(onEvent = { _, event -> if (event == Lifecycle.Event.ON_RESUME) viewModel.refresh() })
    // Loading and error placeholders are only used while showTopContent is set
    if (state is HomescreenState.LoadedState || !showTopContent) {
        // With showTopContent false and no loaded state, the cast yields null and the fallbacks
        // apply: Homescreen gets an empty module list, Color.Unspecified and ZeroSpacing, but
        // still receives topContent and bottomContent.
        val loadedState = state as? HomescreenState.LoadedState
        val modules = loadedState?.modules ?: persistentListOf()
        val backgroundColor = loadedState?.backgroundColor ?: Color.Unspecified
        val spacing: SectionSpacing = loadedState?.sectionSpacing ?: SectionSpacing.ZeroSpacing
        Homescreen(
            modules = modules,
            backgroundColor = backgroundColor,
            spacing = spacing,
            actionCallback = actionCallback,
            lazyListState = lazyListState,
            modifier = modifier,
            topContent = topContent,
            bottomSpacing = bottomSpacing,
            bottomContent = bottomContent,
            moduleRenderer = moduleRenderer
        )
    } else if (state is HomescreenState.LoadingState) {
        // The Box anchors its content at TopStart; the default spinner overrides this with
        // align(Alignment.Center).
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            loadingContent()
        }
    } else if (state is HomescreenState.ErrorState) {
        // With showTopContent set, any state other than these three draws nothing.
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            errorContent()
        }
    }
}
