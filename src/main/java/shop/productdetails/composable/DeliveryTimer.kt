/*
 * Shows a ticking delivery countdown: DeliveryTimer seeds two second counters from the timer's
 * display and future remaining times, and a LaunchedEffect decrements them once a second. The
 * display counter drives both the visibility and the value passed to DeliveryTimerSection, which
 * rebuilds its first line each second using a remotely configured PDPDeliveryTimerFormat. The
 * future counter is used only to decide when callback runs.
 */
package shop.productdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.compose.extensions.orNegative
import app.mapping.RemoteConfig
import app.theme.dinNextRegular14
import app.theme.typography
import com.norralix.android.R
import com.norralix.android.shop.productdetails.model.PDPDeliveryTimer
import com.norralix.android.shop.productdetails.model.PDPDeliveryTimerFormat
import kotlinx.coroutines.delay
import settings.NNSettingsString
import java.util.concurrent.TimeUnit
import views.composable.AnimatedVisibilityVerticalFade
import views.composable.ClickableTextData
import views.composable.FormattedClickableText

@Composable
fun DeliveryTimer(timer: PDPDeliveryTimer?, hasSameDayDeliveryColor: Boolean, callback: () -> Unit) {
    // A null timer renders nothing and starts no countdown.
    timer ?: return

    // Read from RemoteConfig once and cached for the life of this composition; a null result hides
    // the whole timer, just like a null timer.
    val timerFormat = remember {
        RemoteConfig.delegate.obj("ProductDetailsCountdownValues", "", PDPDeliveryTimerFormat::class.java)
    } ?: return
    // Not keyed on timer, so both counters are seeded once per composition and are not re-read if
    // a different timer is passed later; null remaining times go through orNegative.
    val displayTime = remember { mutableIntStateOf(timer.display?.remainingTime.orNegative()) }
    val futureTime = remember { mutableIntStateOf(timer.future?.remainingTime.orNegative()) }

    // The section is shown only while the display counter is positive and fades out once it
    // reaches 0.
    AnimatedVisibilityVerticalFade(visible = displayTime.intValue > 0, content = {
        DeliveryTimerSection(displayTime.intValue, timer, timerFormat, hasSameDayDeliveryColor)
    })

    // Keyed on displayTime, so each decrement restarts the effect, making the one-second delay and
    // tick repeat as a loop; leaving composition cancels the pending delay. Example: a display
    // value of 2 shows 2, then 1 a second later, then fades out at 0.
    LaunchedEffect(displayTime.intValue) {
        delay(TimeUnit.SECONDS.toMillis(1))

        displayTime.intValue -= 1

        // A tick that finds futureTime at 0 calls callback instead of decrementing it, so with a
        // future value of 1 the callback runs on the second tick.
        if (futureTime.intValue == 0) {
            callback()
        } else {
            futureTime.intValue -= 1
        }
    }
}

@Composable
private fun DeliveryTimerSection(timerValue: Int, timer: PDPDeliveryTimer, timerFormat: PDPDeliveryTimerFormat, hasSameDayDeliveryColor: Boolean) {
    val timeColor = colorResource(R.color.pdp_countdown_time)
    // Keyed on display type and timerValue, so the annotated string is rebuilt on every tick; only
    // the formatted time is bold and colored with pdp_countdown_time.
    val firstLineText = remember(timer.display?.type, timerValue) {
        buildAnnotatedString {
            // Settings keys are built from the display type, e.g. type Express reads
            // ExpressFirstLineLabelText.
            append("${NNSettingsString("${timer.display?.type}FirstLineLabelText")} ${NNSettingsString("CountdownTimerCountdownLabelText")} ")
            withStyle(SpanStyle(color = timeColor, fontWeight = FontWeight.Bold)) {
                append(timerFormat.formatTimer(timerValue))
            }
        }
    }
    // Pairs the {DELIVERY_OPTION} token with the type's SecondLineLabelText setting; this does not
    // depend on the countdown, so it is remembered per display type only.
    val secondLine = remember(timer.display?.type) {
        listOf(ClickableTextData("{DELIVERY_OPTION}", NNSettingsString("${timer.display?.type}SecondLineLabelText")))
    }

    Row(
        modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom =
            if (hasSameDayDeliveryColor) 24.dp else 32.dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.icn_pdp_countdown_calendar),
            contentDescription = null,
            modifier = Modifier.padding(end = 16.dp)
        )

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = firstLineText,
                style = typography.dinNextRegular14,
            )

            FormattedClickableText(
                text = NNSettingsString("PdpDeliverySecondLineLabelText"),
                clickableTextData = secondLine,
                style = typography.dinNextRegular14,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
