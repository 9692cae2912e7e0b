/*
 * Builds the content of a full-width snackbar. It is a black box holding the caller's composable
 * content and, when dismissAction is not null, a small grey close button that calls it.
 */
package views.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norralix.android.R

class SnackbarContentLambda(
    private val verticalPadding: Dp,
    private val applyNavigationBarsPadding: Boolean,
    private val dismissAction: (() -> Unit)?,
    private val content: @Composable (() -> Unit),
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The order of the modifiers matters. The navigation-bar padding and the first padding act
        // as an outer margin before the black background is drawn, and the later 16dp padding
        // insets the content inside the box. Swapping them would stretch the black area out to the
        // edges.
        val modifier = Modifier
            .fillMaxWidth()
            .let { base -> if (applyNavigationBarsPadding) base.navigationBarsPadding() else base }
            .padding(horizontal = 16.dp, vertical = verticalPadding)
            .background(colorResource(R.color.background_black))
            .padding(all = 16.dp)
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The weighted column takes all the width the close button leaves, so long content
            // wraps instead of pushing the button out.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                content()
            }
            dismissAction?.let {
                IconButtonSmall(
                    icon = R.drawable.icn_cross,
                    iconColor = IconButtonColor.GREY,
                    testTag = "LOGIN_CLOSE_SNACKBAR",
                    onClick = it
                )
            }
        }
    }
}
