/*
 * Shows the delivery message banner: the country flag next to a text built from the banner's label
 * setting. A "{COUNTRY}" placeholder in that text is replaced with the current country name. The
 * banner is omitted entirely when the text ends up null or empty, and it is recomputed when the
 * banner or the country name changes.
 */
@file:JvmName("ProductDetailsTopMessageRowKt")

package shop.productdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import com.norralix.android.R
import com.norralix.android.shop.productdetails.model.DeliveryBanner
import app.currency.CountryManager
import app.theme.DinNextMedium14
import app.theme.typography
import settings.NNSettingsString
import views.composable.CountryFlag

@Composable
fun ProductDetailsTopMessageRow(
    deliveryBanner: DeliveryBanner,
) {
    // Recomputed when the banner or the country changes.
    val updatedSetting = remember(deliveryBanner, CountryManager.country?.countryName) {
        // A null labelSetting yields null, which hides the row. For example, "Free delivery to
        // {COUNTRY}" with country France becomes "Free delivery to France", and with no country it
        // becomes "Free delivery to ".
        deliveryBanner.labelSetting?.let { setting ->
            NNSettingsString(setting).replace(
                "{COUNTRY}",
                CountryManager.country?.countryName ?: ""
            )
        }
    }

    // The flag is inside this check, so it also disappears when there is no text.
    if (!updatedSetting.isNullOrEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.pdp_top_message_banner_background)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {

            // An empty code is passed when no country is set.
            CountryFlag(
                countryCode = CountryManager.country?.countryCode ?: "",
                flagPadding = PaddingValues(top = 8.dp, end = 12.dp, bottom = 8.dp)
            )

            // The test tag lets UI tests find the banner text.
            Text(
                modifier = Modifier.testTag("PDP_MESSAGE_BANNER"),
                text = updatedSetting,
                color = colorResource(id = R.color.pdp_top_message_banner_text),
                style = typography.DinNextMedium14
            )
        }
    }
}
