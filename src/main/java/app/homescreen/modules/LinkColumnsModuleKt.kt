/*
 * Renders a homescreen module made of link categories, each with a clickable title followed by its
 * clickable links. LinkColumnsModule gets a view model per module, refreshes it on resume and
 * draws nothing unless the state is Visible. renderModuleContainer then stacks one weighted Column
 * per category through renderCategory. Each click first sends a LinkColumnsClick tracking event,
 * whose dataLayer is merged with placeholder variables and passed through
 * replaceTrackingVariables, and then hands the resolved action string to actionCallback.
 */
@file:JvmName("LinkColumnsModuleKt")

package app.homescreen.modules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.homescreen.ComposableLifecycle
import app.homescreen.productcarousel.HomescreenModuleContainer
import app.homescreen2.HomescreenModuleViewModel
import app.theme.mTextBold16
import app.theme.typography
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.homescreen.models.LinkCategory
import com.norralix.android.homescreen.modules.LinkColumnsViewModel

@Composable
fun LinkColumnsModule(
    module: HomescreenModuleDefinition,
    actionCallback: (String) -> Unit,
    homescreenCallback: (HomescreenEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keying by id and type gives each module on the screen its own view model instance, while
    // recompositions of the same module reuse it.
    val viewModel = viewModel<LinkColumnsViewModel>(key = "${module.id}:${module.type}")

    // Events other than ON_RESUME are ignored, so refresh runs again each time the lifecycle
    // resumes.
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModel.refresh(module)
        }
    }

    val homescreenState by viewModel.state.collectAsStateWithLifecycle()
    // The delegated property cannot be smart cast, so it is copied to a local val before the
    // Visible check.
    val moduleState = homescreenState
    // Any non-Visible state returns before the Box, so nothing at all is emitted for the module.
    if (moduleState !is HomescreenModuleViewModel.UiState.Visible)
        return
    // The Box is given at least 1 dp of height even when its content is empty.
    Box(
        modifier = modifier.defaultMinSize(minHeight = 1.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val state = moduleState.state
        // If this value is not Visible, onViewTracked becomes null and the tracking event below is
        // still sent with null.
        val renderedState = viewModel.state.collectAsStateWithLifecycle().value
        val onViewTracked = if (renderedState is HomescreenModuleViewModel.UiState.Visible) {
            renderedState.state.viewsTracking
        } else {
            null
        }
        renderModuleContainer(state, viewModel, actionCallback, homescreenCallback)
        // Keyed on the tracking value, the event fires on first composition and again only when
        // viewsTracking changes, not on every recomposition.
        LaunchedEffect(onViewTracked) {
            homescreenCallback(HomescreenEvent.HomescreenTracking.ModuleViewTracking(module.id, onViewTracked))
        }
    }
}

@Composable
internal fun renderCategory(
    columnScope: ColumnScope,
    state: LinkColumnsViewModel.UiState,
    viewModel: LinkColumnsViewModel,
    index: Int,
    category: LinkCategory,
    actionCallback: (String) -> Unit,
    homescreenCallback: (HomescreenEvent) -> Unit,
) = with (columnScope) {
    // A category without a title is skipped entirely, including all of its links.
    val categoryTitle = category.title ?: return

    // Tracking placeholders shared by the category and its links
    val variables = remember(categoryTitle, index, state.title) {
        // Keyed by the title, position and module title, so the map is rebuilt when any of them
        // changes.
        mapOf(
            "{CATEGORY_TITLE}" to categoryTitle,
            "{CATEGORY_POSITION}" to (index + 1).toString(),
            "{MODULE_TITLE}" to (state.title ?: ""),
        )
    }

    // weight needs ColumnScope, which is why the caller's scope is passed in and entered with
    // with.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Map plus lets the right side win, so a placeholder key already in dataLayer is
        // overwritten by the value from variables.
        val categoryTracking = remember(category.dataLayer, variables) { category.dataLayer.orEmpty() + variables }
        // The title click reports the 1-based position, so index 0 is sent as 1, and the category
        // action is resolved with the same title and index.
        renderCategoryItem(
            title = categoryTitle,
            onClick = {
                homescreenCallback(HomescreenEvent.HomescreenTracking.LinkColumnsClick(
                    category = categoryTitle,
                    categoryPosition = index + 1,
                    dataLayer = categoryTracking.mapValues { viewModel.replaceTrackingVariables(it.value, categoryTitle, index) },
                ))

                actionCallback(viewModel.replaceTrackingVariables(category.action, categoryTitle, index))
            },
        )
        // A null links list leaves only the title; a link whose text or action is null or blank is
        // skipped.
        category.links?.forEach { link ->
            val subtitle = link.text?.takeUnless { it.isBlank() } ?: return@forEach
            val action = link.action?.takeUnless { it.isBlank() } ?: return@forEach

            val trackingVars = remember(link.dataLayer, variables) { link.dataLayer.orEmpty() + variables }
            // The category title is passed, but the shown text is the subtitle, because a non-null
            // subtitle takes precedence in renderCategoryItem.
            renderCategoryItem(
                title = categoryTitle,
                subtitle = subtitle,
                onClick = {
                    homescreenCallback(
                        HomescreenEvent.HomescreenTracking.LinkColumnsClick(
                            category = categoryTitle,
                            categoryPosition = index + 1,
                            dataLayer = trackingVars.mapValues { viewModel.replaceTrackingVariables(it.value, categoryTitle, index) },
                        )
                    )

                    actionCallback(viewModel.replaceTrackingVariables(action, categoryTitle, index))
                },
            )
        }
    }
}

@Composable
private fun renderCategoryItem(
    title: String,
    onClick: () -> Unit,
    subtitle: String? = null,
) {
    // Whether a subtitle is present chooses the test tag, the style and the shown text together.
    Text(
        modifier = Modifier.testTagModifier(
            if (subtitle != null) "LINK_COLUMNS_SUBCATEGORY_TITLE" else "LINK_COLUMNS_CATEGORY_TITLE",
        ).noRippleClickable(onClick = onClick),
        text = subtitle ?: title,
        style = if (subtitle != null) typography.mTextBold16 else typography.h2,
    )
}

@Composable
private fun renderModuleContainer(
    state: LinkColumnsViewModel.UiState,
    viewModel: LinkColumnsViewModel,
    actionCallback: (String) -> Unit,
    homescreenCallback: (HomescreenEvent) -> Unit,
) {
    HomescreenModuleContainer(
        loading = state.isLoading,
        content = {
            Column {
                // Null categories yield an empty Column, and each index becomes the category's
                // 1-based position in renderCategory.
                state.categories.orEmpty().forEachIndexed { index, category ->
                    renderCategory(this, state, viewModel, index, category, actionCallback, homescreenCallback)
                }
            }
        },
    )
}
