/*
 * Shows a full-width service banner that cycles through remote-config messages, fading each one
 * in, holding it, then fading it out. A remembered list filtered by country feeds an infinite
 * keyframe transition. Each time its progress returns to zero, a launched effect moves on to the
 * next message, and the row draws that message's colours, setting-backed text and click key.
 */
package views.composable

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import app.util2.parseColour
import app.theme.avalonDemi12
import app.theme.typography
import com.norralix.android.R
import com.norralix.android.basket.model.ServiceBannerModel
import app.currency.CountryManager
import app.mapping.RemoteConfig
import settings.NNSettingsString
import settings.compose.rememberSettingInt
import settings.compose.rememberSettingString

/**
 * Renders nothing when the filtered list is empty. A click hands the current message's setting key
 * to actionCallback.
 */
@Composable
fun AnimatedInfoBanner(actionCallback: (String) -> Unit) {
    // Built only once while the banner stays in composition, so later remote config or country
    // changes are not seen here. A missing config object becomes an empty list through orEmpty.
    val list = remember {
        val countryCode = NNSettingsString("GBCountryCode", "GB")
        val serviceBanners = RemoteConfig.delegate
            .obj("CheckoutServiceBannersArray", "", ServiceBannerModel::class.java)?.messages?.filter {
                // Each message is kept by its showForUK flag when the current country code equals
                // countryCode, and by showForInternational otherwise.
                if (CountryManager.country?.countryCode == countryCode) it.showForUK else it.showForInternational
            }.orEmpty()

        serviceBanners
    }

    if (list.isEmpty()) return

    // Starts on the last entry so the first cycle's advance wraps round to index 0: with three
    // messages, (2 + 1) % 3 = 0.
    var currentMessage by remember { mutableStateOf(list.last()) }

    val fadeInDuration = rememberSettingInt("CheckoutServiceBannerFadeInDuration", 1000)
    val fadeOutDuration = rememberSettingInt("CheckoutServiceBannerFadeOutDuration", 1000)
    val startOffsetDuration = rememberSettingInt("CheckoutServiceBannerStartOffsetDuration", 3000)

    val infiniteTransition = rememberInfiniteTransition(label = "ScrollingBannerInfiniteTransition")
    val progress by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(
            keyframes {
                // With the defaults of 1000, 1000 and 3000 ms a cycle lasts 5000 ms. Progress
                // climbs from 0 to 1 by 1000 ms, holds at 1 until 4000 ms, then falls to 0 at 5000
                // ms before Restart begins again.
                durationMillis = fadeInDuration.toInt() + fadeOutDuration.toInt() + startOffsetDuration.toInt()
                0.0f at 0 using LinearEasing
                1.0f at fadeInDuration.toInt() using LinearOutSlowInEasing
                1.0f at fadeInDuration.toInt()+startOffsetDuration.toInt() using FastOutSlowInEasing
                0.0f at durationMillis
            },
            RepeatMode.Restart
        ), label = "ScrollingBannerFloatAnimation"
    )

    // True at the start of each animation cycle, which moves the banner on to the next message
    val showState by remember { derivedStateOf { progress == 0f } }
    // The effect reruns whenever showState flips, but only the flip to true advances the message;
    // the flip back to false does nothing.
    LaunchedEffect(showState) { if (showState) {
        val oldMessage = currentMessage
        // The next index is one past the first entry indexOf finds equal to the current message,
        // wrapping round through the modulo.
        currentMessage = list[(list.indexOf(oldMessage) + 1) % list.size]
    }}

    // A single message stays fully opaque, while the transition keeps running and the advance
    // keeps picking index 0.
    val alphaValue = if (list.size > 1) progress else 1f

    // A blank backgroundColour falls back to a resource colour. The same check picks the text
    // colour below, so textColour is parsed only when a background colour is set.
    val backgroundColour = if (currentMessage.backgroundColour.isNotBlank()) Color(currentMessage.backgroundColour.parseColour()) else colorResource(R.color.button_text_black)

    Row(modifier = Modifier.fillMaxWidth()
        .defaultMinSize(minHeight = 34.dp)
        .alpha(alphaValue)
        .background(backgroundColour)
        .padding(horizontal = 10.dp, vertical = 6.dp)
        .noRippleClickable { actionCallback(currentMessage.messageSettingKey) },
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(R.drawable.icn_banner_tick), contentDescription = null)
        Text(text = rememberSettingString(currentMessage.messageSettingKey),
            textAlign = TextAlign.Center,
            style = typography.avalonDemi12
                .copy(color = if (currentMessage.backgroundColour.isNotBlank()) Color(currentMessage.textColour.parseColour()) else colorResource(R.color.textview_title_white)))
    }

}
