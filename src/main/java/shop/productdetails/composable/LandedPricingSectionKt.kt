/*
 * Shows a tax message whose settings key depends on whether the current country code is in a
 * remote-config list; NNSettingsString supplies the text shown for that key.
 */
@file:JvmName("LandedPricingSectionKt")

package shop.productdetails.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.currency.CountryManager
import app.mapping.RemoteConfig
import settings.NNSettingsString
import app.theme.getDinNextRegular16
import app.theme.typography
import app.ui.modifiers.withTestTag
import com.norralix.android.R

/**
 * Renders a landed pricing message.
 */
@Composable
fun LandedPricingSection() {
    // Since remember has no keys, the key is chosen once while this composable stays in
    // composition, and a later change of country or config does not re-select it.
    val stringFieldName =
        remember {
            // With the empty default, a missing config entry sends every country to the
            // alternative text.
            val activeCountries: List<String> =
                RemoteConfig.list<String>(
                    "LandedPricingActiveCountryCodes",
                    emptyList<String>(),
                )
            if (activeCountries.contains(CountryManager.countryCode)) {
                "LandedPricingSalesTaxText"
            } else {
                "LandedPricingSalesAlternativeTaxText"
            }
        }
    // The unnamed third argument is the text colour, read from resources.
    Text(
        NNSettingsString(stringFieldName),
        modifier =
            Modifier
                .withTestTag("LandedPricingSection", "PDP_TAX")
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                .fillMaxWidth(),
        colorResource(id = R.color.pdp_landed_pricing),
        style = typography.getDinNextRegular16(),
    )
}
