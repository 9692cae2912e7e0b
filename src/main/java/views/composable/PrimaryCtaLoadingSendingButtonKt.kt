/*
 * Shows the primary call-to-action button in its loading state, always with the recycle icon and
 * loading set to true. It wraps the button in a Box whose semantics expose the button text to
 * accessibility services.
 */
@file:JvmName("PrimaryCtaLoadingSendingButtonKt")

package views.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.norralix.android.R

@Composable
fun PrimaryCtaLoadingSendingButton(
    text: String,
    paddingValues: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
    buttonTestTag: String = ""
) {
    Box(
        modifier = Modifier
            .semantics {
                // A polite live region lets screen readers announce changes without interrupting
                // what they are already reading.
                liveRegion = LiveRegionMode.Polite
                // Setting the description to the text keeps the spoken label the same as the
                // visible button text.
                contentDescription = text
            },
        contentAlignment = Alignment.TopStart
    ) {
        CtaPrimaryButton(
            text = text,
            trailingIconRes = R.drawable.icn_recycle_black,
            loading = true,
            contentPadding = paddingValues,
            testTag = buttonTestTag
        )
    }
}
