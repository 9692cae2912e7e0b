/*
 * Draws a whole form from the view model state, section by section, top to bottom. Each section is
 * drawn as an optional header, then its rows, then an optional footer. All the drawing is handed
 * to the DefaultFormUI renderers. Row events go straight back to the caller through onEvent. If
 * the caller passes no formUIState, the default argument builds a new DefaultFormUI from
 * formsUIState on every call.
 */
@file:JvmName("FormsLayoutKt")

package forms.composable

import addressform.DefaultFormUI
import addressform.FormViewModel
import addressform.FormViewModel.FormEvent
import addressform.FormViewModel.FormsViewModelState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun FormsLayout(
    formsUIState: FormsViewModelState,
    onEvent: (FormEvent) -> Unit,
    modifier: Modifier = Modifier,
    formUIState: DefaultFormUI = DefaultFormUI(formsUIState),
) {
    Box(
        modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The spring has no bounce, so the column grows or shrinks smoothly when sections or rows
        // appear or disappear.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .animateContentSize(
                        spring(
                            dampingRatio = Spring.DampingRatioNoBouncy,
                            stiffness = Spring.StiffnessMediumLow,
                        ),
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // lastEditTextIndex is -1 when a section has no edit-text rows, so no row in that
            // section is flagged. For rows [edit, label, edit, switch], index 2 is flagged.
            formsUIState.sections.forEachIndexed { _, section ->
                val lastEditTextIndex =
                    section.rows.indexOfLast { FormViewModel.rowIsEditText(it) }

                // A blank or whitespace-only name draws no header at all, not an empty one.
                section.sectionName.takeIf { it.isNotBlank() }?.let { headerText ->
                    formUIState.HeaderRenderer(headerText)
                }

                // The last-row flag is worked out per section, so each section can have its own
                // last text field.
                section.rows.forEachIndexed { index, row ->
                    val isLastEditRow = index == lastEditTextIndex

                    formUIState.RowRenderer(
                        row = row,
                        lastTextFieldRow = isLastEditRow,
                        onEvent = onEvent,
                    )
                }

                // A blank footer is skipped the same way a blank header is.
                section.sectionFooter.takeIf { it.isNotBlank() }?.let { footerText ->
                    formUIState.FooterRenderer(footerText)
                }
            }
        }
    }
}
