/*
 * Shows a tappable size guide entry (an icon plus a label) on the product details screen, and
 * renders nothing when there is no size guide text. The text parameter is never displayed. A tap
 * wraps it in ProductDetailsSection.SizeGuideHtml and hands it to the caller's callback.
 */
@file:JvmName("SizeGuideInfoKt")

package shop.productdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import com.norralix.android.shop.productdetails.ProductDetailsSection
import app.compose.extensions.noRippleClickable
import settings.NNSettingsString
import app.theme.dinNextMedium16
import app.theme.typography

@Composable
fun SizeGuideInfo(text: String?, bottomSheetCallback: (ProductDetailsSection) -> Unit) {

    // Returning early means no row is composed, so a tap can never send a null or empty size
    // guide.
    if (text.isNullOrEmpty()) return

    Row(
        modifier = Modifier
            .padding(
                top = 12.dp,
                start = 16.dp,
                end = 16.dp,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // Only this inner row (icon and label) responds to taps, not the full-width row. A tap
        // passes the size guide section to the callback, with no ripple.
        Row(modifier = Modifier
            .testTag("PDP_SIZE_GUIDE")
            .noRippleClickable { bottomSheetCallback(ProductDetailsSection.SizeGuideHtml(text)) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {

            // A null contentDescription lets accessibility services skip the icon, since the label
            // beside it already names the entry.
            Image(
                painter = painterResource(id = R.drawable.icn_size_guide),
                contentDescription = null,
                modifier = Modifier.padding(end = 4.dp)
            )

            // The label comes from the "PDPSizeGuide" setting; the text parameter only travels in
            // the tap payload.
            Text(
                text = NNSettingsString("PDPSizeGuide"),
                style = typography.dinNextMedium16,
            )
        }

        // The weighted spacer takes all leftover width, which keeps the icon and label pinned to
        // the start.
        Spacer(modifier = Modifier.weight(1f))

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
        }

    }
}
