/*
 * Shows the basket's gifting section: a header row with a title and the gift price, a full-width
 * image, then descriptive text. The price is read once and reused in both the header row and the
 * text, so the two always show the same value.
 */
package basket.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.lambdas.BasketConfig
import app.imageloader.ManagedImageRequest
import zentera.compose.NNImage
import kotlinx.collections.immutable.persistentMapOf
import settings.NNSettingsLong
import settings.NNSettingsUrl
import settings.compose.rememberSettingString
import app.theme.dinNextMedium18
import app.theme.dinNextRegular16
import app.theme.typography

/**
 * Renders the gift options UI for Basket
 */
@Composable
public fun BasketGiftOptionsUI() {
	// With no keys, remember reads the price only on first composition, so later config changes
	// appear only after this leaves and re-enters composition; a null price becomes an empty
	// string in both places.
	val giftOptionPrice = remember { BasketConfig.giftOptionPrice ?: "" }
	
	Column(modifier = Modifier.testTag("BasketGiftOptionsUI").fillMaxWidth().padding(horizontal = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
		Row(modifier = Modifier.testTag("BasketGiftOptionsUI").padding(bottom = 12.dp), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
			// weight(1f) gives the title all remaining row width, pushing the price to the right
			// edge.
			Text(text = rememberSettingString("BasketInformativeGiftingHeader"), style = typography.dinNextMedium18, modifier = Modifier.testTag("BasketGiftOptionsUI").weight(1f))
			Text(text = giftOptionPrice, style = typography.dinNextMedium18, modifier = Modifier.testTag("BasketGiftOptionsUI").padding(start = 16.dp))
		}

		// FillWidth scales the image to the column's width while keeping its aspect ratio.
		NNImage(model = ManagedImageRequest(url = NNSettingsUrl("BasketGiftOptionsFileRemoteURL"), localPath = "raw/img_gift_option.webp", lastUpdated = NNSettingsLong("BasketGiftOptionsFileLastUpdatedDate")), modifier = Modifier.testTag("BasketGiftOptionsUI").fillMaxWidth(), contentDescription = null, contentScale = ContentScale.FillWidth)

		// {GIFTING_PRICE} in the setting text is replaced with the price shown above.
		Text(
			text = rememberSettingString("BasketInformativeGiftingText", replacements = persistentMapOf("{GIFTING_PRICE}" to giftOptionPrice)),
			modifier = Modifier.testTag("BasketGiftOptionsUI").padding(top = 12.dp, bottom = 40.dp),
			style = typography.dinNextRegular16
		)
	}
}
