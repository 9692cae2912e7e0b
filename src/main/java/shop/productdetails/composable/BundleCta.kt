/*
 * Shows a secondary black call-to-action button whose title comes from the "PdpBundleCtaTitle"
 * setting. The button fades in and out vertically as visible changes, and each tap goes straight
 * to onClick.
 */
package shop.productdetails.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import settings.NNSettingsString
import views.composable.AnimatedVisibilityVerticalFade
import views.composable.ButtonType
import views.composable.CtaPrimaryButton

@Composable
fun BundleCta(visible: Boolean, onClick: () -> Unit) {
    AnimatedVisibilityVerticalFade(visible, content = {
        // A secondary button that takes the user to the bundle carousel
        CtaPrimaryButton(
            text = NNSettingsString("PdpBundleCtaTitle"),
            type = ButtonType.SECONDARY_BLACK,
            horizontalPadding = 16.dp,
            testTag = "PDP_BUNDLE_CTA",
            onClick = onClick
        )
    })
}
