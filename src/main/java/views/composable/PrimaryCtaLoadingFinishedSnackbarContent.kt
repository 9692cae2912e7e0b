/*
 * Builds the body of a snackbar shown after an item is added to the bag, with brand and product
 * lines, a row of variant details and a tappable view-bag action. The top-level composable checks
 * the brand against a setting. That match picks white or yellow for the action label and its arrow
 * icon. VariantDetails lays out colour, size and quantity in one row, with BulletPoint dots
 * between them, and decides which of these appear. Every text element carries a test tag and is
 * cut to one ellipsized line.
 */
package views.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import app.compose.extensions.testTagModifier
import app.compose.extensions.noRippleClickable
import app.theme.AppTypography
import settings.compose.rememberSettingString
import settings.NNSettingsString
import kotlinx.collections.immutable.persistentMapOf
import com.norralix.android.R

/**
 * Emits its children directly with no wrapping layout, so how they stack depends on the caller's
 * container; a null brand or product name simply drops that line.
 */
@Composable
fun PrimaryCtaLoadingFinishedSnackbarContent(
    brandName: String?,
    productName: String?,
    colour: String?,
    size: String?,
    quantity: Int = 1,
    viewBagCallback: () -> Unit,
) {
    val brandNameIdentifier = rememberSettingString(key = "PDPChanelBrandNameIdentifier")
    // remember is keyed on brandName and the setting, so the match is recomputed whenever
    // either changes.
    val isIdentifiedBrand = remember(brandName, brandNameIdentifier) {
        // A null brand is compared as an empty string, so the case-insensitive comparison runs
        // without a null check.
        brandName.orEmpty().equals(brandNameIdentifier, ignoreCase = true)
    }

    brandName?.let {
        Text(
            text = it,
            modifier = Modifier
                .padding(bottom = 8.dp)
                .testTagModifier("CTA_SNACKBAR_BRAND"),
            style = AppTypography.avalonDemi16.copy(
                color = colorResource(R.color.textview_white),
                lineHeight = 20.sp
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    productName?.let {
        Text(
            text = it,
            modifier = Modifier
                .padding(bottom = 8.dp)
                .testTagModifier("CTA_SNACKBAR_NAME"),
            style = AppTypography.dinNextRegular14.copy(
                color = colorResource(R.color.pdp_added_to_bag_product_name)
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    // Conditionally add the dot circle and text based on the conditions
    VariantDetails(
        colour = colour,
        size = size,
        quantity = quantity,
    )

    // The whole row, label and icon together, is the tap target that invokes viewBagCallback.
    Row(
        modifier =
        Modifier
            .noRippleClickable { viewBagCallback() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = NNSettingsString(key = "PrimaryCtaAddedToBasketViewBasketLabel"),
            modifier = Modifier.testTagModifier("CTA_SNACKBAR_ACTION"),
            style = AppTypography.dinNextMedium16.copy(
                color = if (isIdentifiedBrand) {
                    colorResource(R.color.textview_white)
                } else {
                    colorResource(R.color.norralix_yellow)
                }
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Image(
            painter = painterResource(if (isIdentifiedBrand) R.drawable.icn_added_to_bag_arrow_white else R.drawable.icn_added_to_bag_arrow_yellow),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 4.dp)
                .testTagModifier("CTA_SNACKBAR_ICON")
        )
    }
}

@Composable
fun BulletPoint() {
    Box(
        modifier = Modifier
            .padding(start = 8.dp, end = 8.dp, bottom = 2.dp)
            .size(4.dp)
            .background(
                color = colorResource(R.color.textview_white),
                shape = CircleShape
            )
            .testTagModifier("CTA_SNACKBAR_BULLETPOINT")
    )
}

/**
 * Shows whichever of colour and size are non-empty, and adds a quantity label whenever either one
 * is missing.
 */
@Composable
fun VariantDetails(
    colour: String?,
    size: String?,
    quantity: Int,
) {
    // takeIf turns both null and "" into null, so an empty string counts as absent, the same as a
    // missing value.
    val ensureValidColour = colour.takeIf { it.isNullOrEmpty().not() }
    val ensureValidSize = size.takeIf { it.isNullOrEmpty().not() }

    Row(
        modifier = Modifier
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ensureValidColour?.let {
            Text(
                text = it,
                modifier = Modifier.testTagModifier("CTA_SNACKBAR_COLOUR"),
                style = AppTypography.dinNextMedium14.copy(
                    color = colorResource(R.color.textview_white)
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The dot always follows the colour: it separates colour from size when both exist, or
            // colour from the quantity label when size is missing.
            BulletPoint()
        }

        ensureValidSize?.let {
            Text(
                text = it,
                modifier = Modifier.testTagModifier("CTA_SNACKBAR_SIZE"),
                style = AppTypography.dinNextMedium14.copy(
                    color = colorResource(R.color.textview_white)
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // When colour is present its dot already separates colour and size, so this dot
            // appears only when size comes first and the quantity label follows it.
            if (colour.isNullOrEmpty()) {
                BulletPoint()
            }
        }

        // if there's no colour or size selected, show the user the quantity they added to their bag
        if (colour.isNullOrEmpty() || ensureValidSize.isNullOrEmpty()) {
            Text(
                text =
                rememberSettingString(
                    key = "PrimaryCtaAddedToBasketSnackbarQuanitityLabel",
                    settingsNamespace =
                    persistentMapOf(
                        "{QUANTITY}" to quantity.toString()
                    )
                ).orEmpty(),
                modifier = Modifier.testTagModifier("CTA_SNACKBAR_QUANTITY"),
                style =
                AppTypography.dinNextMedium14.copy(
                    color =
                    colorResource(
                        R.color.textview_white
                    )
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
