/*
 * Shows or hides snackbar content through AnimatedVisibilityVerticalFade as visible changes,
 * passing padding, side-by-side layout and the optional dismiss action on to
 * SnackbarContentLambda, which builds the body.
 */
package views.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun StandardSnackbar(
    visible: Boolean,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    isSideBySide: Boolean = false,
    horizontalPadding: Dp = 16.dp,
    onDismissAction: (() -> Unit)? = null
) {

    AnimatedVisibilityVerticalFade(
        visible = visible,
        modifier = modifier,
        content = { SnackbarContentLambda(horizontalPadding, isSideBySide, onDismissAction, content).invoke(this) }
    )
}
