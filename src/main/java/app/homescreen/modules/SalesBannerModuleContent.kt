/*
 * Composable content for the sales banner module, implemented as a callable object whose invoke
 * receives a p_2 value. It draws the background image through that receiver, then a centred column
 * holding the foreground image, the banner text, an optional first call-to-action button and the
 * secondary calls to action. The two image layout items are read from State objects during
 * composition, so a change to either one recomposes this content.
 */
package app.homescreen.modules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import views.composable.CtaPrimaryButton
import app.theme.mDisplay32
import app.theme.typography
import app.util2.HomescreenModule
import com.norralix.android.R
import com.norralix.android.homescreen.models.FeatureLink
import androidx.compose.runtime.State

internal class SalesBannerModuleContent(
    private val bannerData: HomescreenModule,
    private val bannerState: State<HomescreenModule.LayoutScopeItem?>,
    private val ctaData: HomescreenModule,
    private val bannerContent: SalesBannerModuleViewModel.UiState,
    private val onPrimaryClick: (FeatureLink) -> Unit,
    private val onSecondaryClick: (FeatureLink) -> Unit,
    private val bannerActions: SalesBannerModuleViewModel,
    private val ctaState: State<HomescreenModule.LayoutScopeItem?>,
    private val onCtaClick: () -> Unit,
) : @Composable p_2.() -> Unit {
    @Composable
    override fun invoke(p1: p_2) {
        // Also reused as the top padding above the first CTA, so the gap above the button matches
        // the column's side margins.
        val horizontalPadding = 16.dp

        // Called on the receiver before the Column, so it is emitted first.
        p1.SalesBannerBackgroundImage(bannerData, bannerState.value)

        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SalesBannerForegroundImage(ctaData, ctaState.value)
            // Null or blank text emits no Text at all.
            bannerContent.text?.takeIf { it.isNotBlank() }?.let {
                // The explicit color argument takes precedence over the white colour in the copied
                // style, so the textMode colour is what shows.
                Text(
                    text = it,
                    modifier = Modifier.testTag("SALES_BANNER_TEXT"),
                    color = colorResource(bannerContent.textMode.textColour),
                    textAlign = TextAlign.Center,
                    style = typography.mDisplay32.copy(color = colorResource(R.color.background_white)),
                )
            }

            // Shown only when a primary CTA exists and its link text is not blank. Its click goes
            // to onCtaClick, which takes no link, rather than to onPrimaryClick.
            bannerContent.primaryCtaButton
                ?.takeIf { it.first.text.isNotBlank() }
                ?.let { (link, buttonType) ->
                    CtaPrimaryButton(
                        link.text,
                        buttonType,
                        paddingValues = PaddingValues(top = horizontalPadding),
                        verticalPadding = 12.dp,
                        testTag = "SALES_BANNER_FIRST_CTA",
                        onClick = onCtaClick,
                    )
                }

            // Receives both link callbacks and the view model itself, so these CTAs handle their
            // own clicks.
            SalesBannerSecondaryCtas(
                onPrimaryClick,
                onSecondaryClick,
                bannerContent,
                bannerActions,
            )
        }
    }
}
