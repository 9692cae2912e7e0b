/*
 * Renders the events block of the rewards page from the page content in RewardsUiState. The block
 * holds an optional title, an image loaded with Coil, an optional description and a link button.
 * The image request is built from eventsImageUrl, and the image is drawn only after the painter's
 * state reports success. The button appears only when eventsWebviewLink is non-null. Pressing it
 * hands that link back through callback as an OpenWebProxy side effect, which is the only event
 * this composable sends to its caller.
 */
package rewards.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.norralix.android.R
import com.norralix.android.rewards.RewardsSideEffect
import app.compose.extensions.testTagModifier
import app.rewards.RewardsUiState
import settings.compose.rememberSettingString
import app.theme.mText16
import app.theme.mText40
import app.theme.typography
import views.composable.ButtonType
import views.composable.CtaPrimaryButton

@Composable
fun RewardsPageEvents(
    rewardsUIState: RewardsUiState,
    callback: (RewardsSideEffect) -> Unit
) {

    val context = LocalContext.current
    val pageContent = rewardsUIState.pageContent

    // Size.ORIGINAL asks Coil for the image at its source size rather than the measured layout
    // size; ContentScale.FillWidth below then scales it to the column width.
    val eventsImagePainter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context)
            .data(pageContent?.eventsImageUrl)
            .size(Size.ORIGINAL)
            .build()
    )

    // Collecting the painter's state makes this function recompose when the load moves from
    // loading to success or error, which is what the check before the Image depends on.
    val eventsImagePainterState = eventsImagePainter.state.collectAsState()

    Column(
        modifier = Modifier.padding(vertical = 32.dp, horizontal = 16.dp),
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {

            // Blank titles such as "  " are skipped like null ones, so no empty Text is emitted;
            // spacedBy only adds its 24 dp between children that are actually emitted.
            rewardsUIState.pageContent?.eventsTitle?.takeIf { it.isNotBlank() }?.let {
                Text(
                    it,
                    style = typography.mText40
                )
            }

            // In the loading, empty or error states nothing is emitted here, so the title and
            // description close up around the missing image instead of leaving a blank area.
            if (eventsImagePainterState.value is AsyncImagePainter.State.Success) {
                Image(
                    painter = eventsImagePainter,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.rewards_secondary_background))
                        .testTagModifier("REWARDS_EVENTS_IMAGE"),
                    contentScale = ContentScale.FillWidth
                )
            }

            rewardsUIState.pageContent?.eventsDescription?.takeIf { it.isNotBlank() }?.let {
                Text(
                    it,
                    modifier = Modifier.testTagModifier("REWARDS_EVENTS_DESCRIPTION"),
                    style = typography.mText16
                )
            }
        }

        // Unlike the title and description, the link is not checked for blankness; any non-null
        // value shows the button.
        rewardsUIState.pageContent?.eventsWebviewLink?.let {
            // The button label comes from a setting looked up by key, not from the page content.
            val buttonText = rememberSettingString(
                key = "RewardsPageEventsButton"
            )

            CtaPrimaryButton(
                text = buttonText,
                type = ButtonType.YELLOW,
                contentPadding = PaddingValues(top = 16.dp),
                testTag = "REWARDS_EVENTS_LINK"
            ) {
                // `it` is the eventsWebviewLink captured by the enclosing let, so the effect
                // carries the same link that made the button visible.
                callback.invoke(RewardsSideEffect.UiEffect.OpenWebProxy(it))
            }
        }
    }
}
