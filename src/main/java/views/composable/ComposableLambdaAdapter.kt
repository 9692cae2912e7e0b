/*
 * Renders one of two small text layouts, chosen by the integer kind, as a function object that
 * callers invoke with their layout scope. Kind 0 treats the scope as a FlowRowScope and draws a
 * one-line title whose color and underline follow flagState, followed by an optional rounded badge
 * holding bold. Any other kind draws bold as error text below a field and marks it as a polite
 * live region while flagState is true. The class keeps no state of its own and reads flagState on
 * every recomposition.
 */
package views.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import app.util2.then
import app.compose.extensions.testTagModifier
import app.theme.sTextBold14
import app.theme.standardTextFieldErrorText
import app.theme.typography

/**
 * Kind 0 draws a header title with an optional badge inside a flow row;
 * any other kind draws the error text shown below a text field.
 */
class ComposableLambdaAdapter(
    private val text: String,
    private val bold: String?,
    private val flagState: MutableState<Boolean>,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: Any?) {
        // The scope is Any? so one adapter can serve different callers, but kind 0 casts it to
        // FlowRowScope and throws ClassCastException for any other receiver.
        when (kind) {
            0 -> with(scope as FlowRowScope) {
                // The title is centered vertically against the badge, underlined only while
                // flagState is true, and limited to one ellipsized line so a long title cannot
                // push the badge onto a wrapped row.
                Text(
                    text = text,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = colorResource(flagState.value.then { R.color.textview_form_focused_border } ?: R.color.textview_black),
                    textDecoration = if (!flagState.value) null else TextDecoration.Underline,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography.h2,
                )
                // A null bold means no badge; otherwise a single line on a yellow 12 dp rounded
                // pill.
                if (bold != null) {
                    Box(
                        modifier = Modifier
                            .background(colorResource(R.color.norralix_yellow), RoundedCornerShape(12.dp))
                            .padding(horizontal = 12.dp, vertical = 2.dp),
                    ) {
                        Text(text = bold, maxLines = 1, style = typography.sTextBold14)
                    }
                }
            }
            else -> {
                // Here bold is the shown text and text is only the test tag; bold!! throws if a
                // caller passes a non-zero kind with a null bold.
                Text(
                    text = bold!!,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .semantics { if (flagState.value) liveRegion = LiveRegionMode.Polite }
                        .testTagModifier(text),
                    textAlign = TextAlign.Start,
                    style = typography.standardTextFieldErrorText,
                )
            }
        }
    }
}
