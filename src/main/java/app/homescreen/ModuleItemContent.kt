/*
 * Draws one homescreen section, chosen by index. It builds a card modifier from the section's
 * width and spacing, offers the section to moduleRenderer first, and otherwise draws a built-in
 * banner or image module. Each built-in module has its own view model, gets lifecycle events
 * through HomescreenResumeObserver, and appears only while its UiState is Visible.
 */
package app.homescreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import banners.BannerModule
import banners.BannerModuleViewModel
import compose.HotspotModule
import compose.HotspotViewModel
import app.homescreen2.HomescreenModuleViewModel.UiState
import app.homescreen2.HomescreenResumeObserver
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.cyrolor.framework.nnhomescreens.model.SectionSpacing

internal class ModuleItemContent(
    private val sections: List<HomescreenModuleDefinition>,
    private val spacing: SectionSpacing,
    private val bottomSpacing: Dp,
    private val moduleRenderer: @Composable (LazyItemScope, HomescreenModuleDefinition, (String?) -> Unit, Modifier) -> Boolean,
    private val actionCallback: (String?) -> Unit,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        val section = this.sections[index]
        // Example: a width of 50 gives fillMaxWidth(0.5f), and the padding lies inside that half.
        // offset moves the drawn card along y without changing its measured size, so a
        // bottomSpacing of -1 dp draws the card 1 dp higher.
        val cardModifier =
            Modifier.fillMaxWidth(section.width / 100f).padding(spacing.left.dp, spacing.top.dp, spacing.right.dp, spacing.bottom.dp).offset(y = bottomSpacing)
        // Built-in modules are only drawn when the custom renderer did not handle the definition
        if (!this.moduleRenderer(itemScope, section, this.actionCallback, cardModifier)) {
            if (section.type == "banners") {
                // Joining id and type gives each section its own view model in the current
                // ViewModelStoreOwner, and viewModel returns the same instance for this key across
                // recompositions.
                val key = "${section.id}:${section.type}"
                val viewModel = viewModel<BannerModuleViewModel>(key = key)
                // remember keeps one observer per view model and section, so the effect keys in
                // ComposableLifecycle stay equal and the observer is not registered again on each
                // recomposition.
                ComposableLifecycle(
                    onEvent = remember(viewModel, section) {
                        HomescreenResumeObserver(viewModel, section)
                    }
                )
                val uiState = viewModel.state.collectAsStateWithLifecycle().value
                // cardModifier sits on the Box, so a section whose state is not Visible takes no
                // padding or space.
                if (uiState is UiState.Visible) {
                    // A minHeight of 1 dp keeps the Box at least 1 dp tall even if the module
                    // content measures zero.
                    Box(
                        modifier = cardModifier.defaultMinSize(minHeight = 1.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        BannerModule(
                            uiState.state,
                            actionCallback
                        )
                    }
                }
            } else {
                // A type that is neither banners nor image, and that moduleRenderer did not
                // handle, draws nothing.
                if (section.type == "image") {
                    val key = "${section.id}:${section.type}"
                    val viewModel = viewModel<HotspotViewModel>(key = key)
                    ComposableLifecycle(
                        onEvent = remember(viewModel, section) {
                            HomescreenResumeObserver(viewModel, section)
                        }
                    )
                    val uiState = viewModel.state.collectAsStateWithLifecycle().value
                    if (uiState is UiState.Visible) {
                        Box(
                            modifier = cardModifier.defaultMinSize(minHeight = 1.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            HotspotModule(
                                uiState.state,
                                actionCallback
                            )
                        }
                    }
                }
            }
        }
    }
}
