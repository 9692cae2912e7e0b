/*
 * Builds a bottom sheet offering two paid tiers, UK/EU and international, each shown as a section
 * with a title, a price, remotely configured feature bullets, an add-to-bag button and a terms
 * link. The sheet hands its body and snackbar area to a shared sheet container, and the body lays
 * out both tiers in a fixed order. Every section gets the same status pair, which holds the
 * add-to-bag status and the tier it concerns, so only the matching tier's button shows progress or
 * completion. A button tap reports its tier through callback, while the terms link and sheet
 * actions report setting keys through actionCallback.
 */
package views.bottomSheets.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import app.compose.extensions.noRippleClickable
import app.mapping.RemoteConfig
import app.ui.lambdas.BasketConfig
import app.productdetails.NorralixPlusAddToBagStatus
import app.settings.NorralixPlusTier
import settings.compose.rememberSettingString
import settings.NNSettingsString
import app.theme.dinNextMedium12
import app.theme.dinNextMedium18
import app.theme.dinNextRegular16
import app.theme.typography
import com.norralix.android.R
import views.composable.CtaPrimaryButton
import views.composable.PrimaryCtaLoadingFinishedButton

@Composable
fun NorralixPlusBottomSheet(norralixPlusAddedToBagStatus:Pair<NorralixPlusAddToBagStatus, NorralixPlusTier?>,
                              parent: SnackbarParent,
                              actionCallback:(String)->Unit,
                              dismissCallback:()->Unit,
                              callback:(NorralixPlusTier)->Unit) {
	// The body and the snackbar slot both read the same status pair, so the button state and the
	// snackbars are driven by one value.
	BottomSheetContent(
		title = "OtherInfoNorralixPlusTitle",
		content = {NorralixPlusBody(norralixPlusAddedToBagStatus, callback, actionCallback) },
		bottomContent = { NorralixPlusSnackbars(norralixPlusAddedToBagStatus, parent, actionCallback, dismissCallback) },
		alignment = Alignment.BottomCenter,
		closeButtonTag = "NORRALIX_PLUS_CLOSE",
		onAction = { actionCallback(it) },
		onDismiss = dismissCallback)
}

@Composable
fun NorralixPlusBody(norralixPlusAddedToBagStatus:Pair<NorralixPlusAddToBagStatus, NorralixPlusTier?>,
                       callback:(NorralixPlusTier)->Unit,
                       actionCallback: (String) -> Unit) {
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(horizontal = 16.dp, vertical = 0.dp),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Spacer(Modifier.height(8.dp))

		NorralixPlusSection(norralixPlusAddedToBagStatus = norralixPlusAddedToBagStatus,
			tier = NorralixPlusTier.UK_EU,
			callback = callback,
			actionCallback = actionCallback)

		Spacer(Modifier
			.height(40.dp))

		NorralixPlusSection(norralixPlusAddedToBagStatus = norralixPlusAddedToBagStatus,
			tier = NorralixPlusTier.INTERNATIONAL,
			callback = callback,
			actionCallback = actionCallback)

		Spacer(Modifier
			.height(8.dp))
	}
}
@Composable
fun NorralixPlusSection(norralixPlusAddedToBagStatus:Pair<NorralixPlusAddToBagStatus, NorralixPlusTier?>,
                          tier: NorralixPlusTier,
                          callback:(NorralixPlusTier)->Unit,
                          actionCallback: (String) -> Unit) {
	// Title setting key, price and feature-list setting key for the tier
	val (title, price, featuresKey) = remember {
		// The remember block has no key, so this triple is built once per section and later
		// changes to tier or to the BasketConfig prices are not read again. A missing price
		// becomes an empty string.
		when (tier) {
			NorralixPlusTier.UK_EU -> Triple("PDPNorralixPlusUkEuTitle", BasketConfig.norralixPlusEUPrice ?: "", "NorralixPlusUkEuFeatures")
			NorralixPlusTier.INTERNATIONAL -> Triple("PDPNorralixPlusGlobalTitle", BasketConfig.norralixPlusIntlPrice ?: "", "NorralixPlusInternationalFeatures")
		}
	}
	Row(modifier = Modifier, verticalAlignment = Alignment.Top) {
		Text(
			text = NNSettingsString(title),
			style = typography.dinNextMedium18
		)
		// The weighted spacer takes the leftover width, which pushes the price to the far end of
		// the row.
		Spacer(modifier = Modifier
			.weight(1f))
		Text(text = price,
			style = typography.dinNextMedium18,)

	}
	// The feature list is read from remote config with an empty default. When it is empty, neither
	// the bullets nor the two 12dp spacers are drawn, so the button sits right under the title
	// row.
	RemoteConfig.delegate.list(featuresKey, emptyList(), String::class.java)
		.takeIf { it.isNotEmpty() }
		?.let {
			Spacer(Modifier
				.height(12.dp))
			it.forEach { feature ->
				NorralixPlusFeature(feature)
			}
			Spacer(Modifier
				.height(12.dp))
		}
	NorralixPlusCta(norralixPlusAddedToBagStatus, tier, price, callback)
	val termsTitle = rememberSettingString("PDPSfPlusTermsAndConditionsTitle")

	// The test tag differs per tier so the two terms links can be told apart. Tapping a link only
	// sends the terms action key through actionCallback.
	Text(
		text = termsTitle,
		modifier = Modifier
			.testTagModifier(when (tier) {
				NorralixPlusTier.UK_EU -> "NORRALIX_PLUS_UKEU_TCS"
				NorralixPlusTier.INTERNATIONAL -> "NORRALIX_PLUS_INTL_TCS"
			})
			.padding(top = 16.dp)
			.noRippleClickable(onClick = {actionCallback.invoke("PDPSfPlusTermsAndConditionsAction")}),
		textDecoration = TextDecoration.Underline,
		style = typography.dinNextMedium12
	)
}

@Composable
fun NorralixPlusFeature(text:String) {
	// Every feature line in either tier has {THRESHOLD} replaced with the international threshold.
	// For example, "Free over {THRESHOLD}" with a threshold of "50" becomes "Free over 50". A
	// missing threshold becomes an empty string.
	val finalText = text.replace("{THRESHOLD}", BasketConfig.norralixPlusIntlThreshold ?: "")
	Row(
		modifier = Modifier.fillMaxWidth(),
		verticalAlignment = Alignment.Top
	) {
		// The 6dp dot with its padding acts as a bullet, and the vertical padding lowers it to sit
		// beside the first line of top-aligned text.
		Box(
			modifier = Modifier
				.padding(horizontal = 12.dp, vertical = 6.dp)
				.size(6.dp)
				.background(colorResource(R.color.textview_black), CircleShape)
		)
		Text(
			text = finalText,
			style = typography.dinNextRegular16
		)

	}

}


@Composable
fun NorralixPlusCta(norralixPlusAddedToBagStatus: Pair<NorralixPlusAddToBagStatus, NorralixPlusTier?>,
                      tier: NorralixPlusTier,
                      price:String,
                      callback: (NorralixPlusTier) -> Unit,
) {

	// The label is built once with the price put into {PRICE}. Because the remember has no key, a
	// later price change does not update it.
	var text by remember { mutableStateOf(NNSettingsString("PDPNorralixPlusAddToBag", mapOf("{PRICE}" to price))) }

	when {
		// Both status and tier must match. For example, (ADDING, INTERNATIONAL) shows the spinner
		// only in the international section, while the UK/EU button stays normal. A null tier
		// matches neither section.
		norralixPlusAddedToBagStatus.first == NorralixPlusAddToBagStatus.ADDING && norralixPlusAddedToBagStatus.second == tier -> {
			CtaPrimaryButton(
				text = NNSettingsString("PdpNorralixPlusBottomSheetAddingToBagButton"),
				trailingIconRes = R.drawable.icn_recycle_black,
				loading = true,
			)
		}

		norralixPlusAddedToBagStatus.first == NorralixPlusAddToBagStatus.ADDED && norralixPlusAddedToBagStatus.second == tier -> {
			PrimaryCtaLoadingFinishedButton(
				text = rememberSettingString("AddedToBagButtonLabel")
			)
		}

		else -> {
			// This branch covers every other status and any mismatched tier. It is the only branch
			// given an onClick, so it is the only one that reports the tier.
			CtaPrimaryButton(
				text = text,
				testTag = when (tier) {
					NorralixPlusTier.UK_EU -> "NORRALIX_PLUS_UKEU_CTA"
					NorralixPlusTier.INTERNATIONAL -> "NORRALIX_PLUS_INTL_CTA"
				},
				onClick = {
					callback.invoke(tier)
				}
			)
		}
	}
}
