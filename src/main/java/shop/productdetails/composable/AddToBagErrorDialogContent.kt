/*
 * Builds the content row of the error dialog shown when adding an item to the bag fails. The
 * message text takes the available width. When showWishlistLink is true, a tappable label with an
 * arrow icon is placed after it and calls onWishlistClick.
 */
package shop.productdetails.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.extensions.noRippleClickable
import app.theme.avalonDemi16
import app.theme.dinNextMedium16
import app.theme.typography
import settings.compose.rememberSettingString
import com.norralix.android.R

@Composable
fun AddToBagErrorDialogContent(message: String, showWishlistLink: Boolean, onWishlistClick: () -> Unit) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, modifier = Modifier){
        // weight(1f) gives the message all width the link does not take, so a long message wraps
        // instead of pushing the link off the row.
        Text(
            modifier = Modifier.weight(1f),
            text = message,
            style = typography.avalonDemi16.copy(lineHeight = 20.sp)
        )
        if (showWishlistLink) {
            // Padding comes before noRippleClickable, so the 16dp gap beside the message is not
            // part of the tap area; only the label and icon respond.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .noRippleClickable(onClick = onWishlistClick)
            ) {
                Text(
                    text = rememberSettingString(key = "PDPBundleAddToWishlistLabel"),
                    style = typography.dinNextMedium16
                )
                // The icon has a null contentDescription, so accessibility services announce only
                // the label text.
                Icon(
                    modifier = Modifier.padding(start = 4.dp),
                    painter = painterResource(R.drawable.icn_arrow_right_small_black),
                    contentDescription = null
                )
            }
        }
    }
}
