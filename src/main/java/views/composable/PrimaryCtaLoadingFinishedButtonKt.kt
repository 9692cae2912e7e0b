/*
 * Shows the finished state of a loading call-to-action: a black primary button with the
 * added-to-bag icon after its label. The button sits inside a Box that carries its own
 * accessibility semantics. Those semantics make the box a live region with a content description,
 * so screen readers announce the finished state when it appears. Padding and the test tag are
 * passed straight through to the button.
 */
@file:JvmName("PrimaryCtaLoadingFinishedButtonKt")

package views.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import com.norralix.android.R

@Composable
fun PrimaryCtaLoadingFinishedButton(
    text: String,
    semanticsDescription: String? = null,
    buttonStatePadding: PaddingValues = PaddingValues(),
    testTag: String = ""
) {
    // The semantics lambda is remembered with text and semanticsDescription as keys. Its identity
    // stays the same across recompositions and changes only when one of those two values changes.
    val transitionSemantics: SemanticsPropertyReceiver.() -> Unit = remember(text, semanticsDescription) {
        {
            // A polite live region announces the change without interrupting speech; a null
            // semanticsDescription falls back to the text.
            liveRegion = LiveRegionMode.Polite
            contentDescription = semanticsDescription ?: text
        }
    }
    // mergeDescendants is false, so the button keeps its own semantics node. The Box only adds the
    // live region and the description on top of it.
    Box(
        modifier = Modifier
            .semantics(
                mergeDescendants = false,
                properties = transitionSemantics
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The test tag defaults to an empty string and goes to the button unchanged; it is not
        // placed on the announcing Box.
        CtaPrimaryButton(
            text = text,
            type = ButtonType.BLACK,
            trailingIconRes = R.drawable.icn_added_to_bag,
            contentPadding = buttonStatePadding,
            testTag = testTag
        )
    }
}
