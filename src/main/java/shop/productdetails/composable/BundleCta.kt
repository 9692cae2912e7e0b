package shop.productdetails.composable

import androidx.compose.runtime.Composable
import views.composable.AnimatedVisibilityVerticalFade

/**
 * Content appears and disappears with a vertical fade driven by visible.
 */
@Composable
fun BundleCta(visible: Boolean, onClick: () -> Unit) {
    AnimatedVisibilityVerticalFade(visible) {
        onClick()
    }
}
