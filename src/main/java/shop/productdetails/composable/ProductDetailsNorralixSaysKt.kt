/*
 * Draws a quote block with an icon, the given text and a label read from a setting, or nothing
 * when the text is null or empty. The isBlack flag picks both the quote icon and the setting name
 * used for the label.
 */
@file:JvmName("ProductDetailsNorralixSaysKt")

package shop.productdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.dinNextRegular18
import app.theme.typography
import app.ui.TestTagModifier
import app.util2.then
import com.norralix.android.R
import settings.compose.rememberSettingString

@Composable
fun ProductDetailsNorralixSays(text: String?, isBlack: Boolean) {
    // This returns before any remember or layout call, so a missing text makes the composable emit
    // nothing.
    if (text.isNullOrEmpty()) return

    // Keyed on isBlack, the icon choice is recomputed only when the flag flips.
    val icon = remember(isBlack) {
        if (isBlack) R.drawable.icn_black_quotes else R.drawable.icn_yellow_quotes
    }

    // The first padding is applied before background, so the 64 dp above the block stays
    // uncoloured. The second padding lies inside the coloured area.
    Column(
        modifier = Modifier
            .then(TestTagModifier.of("ProductDetailsNorralixSays"))
            .padding(top = 64.dp)
            .background(colorResource(R.color.norralix_says_background))
            .padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 80.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null
        )

        // After the early return, text is smart-cast to a non-null String here.
        Text(
            modifier = Modifier
                .then(TestTagModifier.of("ProductDetailsNorralixSays"))
                .testTag("PDP_NORRALIX_SAYS")
                .padding(vertical = 24.dp)
                .fillMaxWidth(),
            text = text,
            style = typography.h2
        )

        // The setting name depends on isBlack, and falls back to PDPNorralixSaysLabelText
        // whenever then yields null.
        val labelTextSettingName = isBlack.then { "PDP_CAMPAIGN_HERO_BQ_TEXT" }
            ?: "PDPNorralixSaysLabelText"
        // The label is the setting value looked up by the name chosen above, read through
        // rememberSettingString.
        Text(
            modifier = Modifier
                .then(TestTagModifier.of("ProductDetailsNorralixSays"))
                .fillMaxWidth(),
            text = rememberSettingString(labelTextSettingName),
            style = typography.dinNextRegular18
        )
    }
}
