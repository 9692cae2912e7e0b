/*
 * Draws a full-width logo banner for a special brand and draws nothing when the brand is null.
 * CHANEL gets its logo at 17dp on a white row, with an 8dp black strip above the row. Any other
 * brand value gets the Dior logo at 28dp on a black row. All three choices are made by the same
 * CHANEL check.
 */
@file:JvmName("ProductDetailsTopLogoRowKt")

package shop.productdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import app.productdetails.SpecialBrandType

@Composable
fun ProductDetailsTopLogoRow(
    brand: SpecialBrandType?,
) {
    if(brand == null) return
    // Every non-CHANEL value, not only a Dior one, falls through to the Dior logo, height and
    // colour.
    val logo = if(brand == SpecialBrandType.CHANEL) R.drawable.img_chanel_logo else R.drawable.img_dior_logo
    val height = if(brand == SpecialBrandType.CHANEL) 17.dp else 28.dp
    val backgroundColor = if(brand == SpecialBrandType.CHANEL) R.color.background_white else R.color.black

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the CHANEL variant adds the black strip above its white row.
        if (brand == SpecialBrandType.CHANEL) {
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .background(colorResource(R.color.black))
            )
        }
        // The row has a fixed 65dp height, and the logo's own height sits centred inside it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(65.dp)
                .background(colorResource(backgroundColor)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // A null content description makes accessibility services treat the logo as
            // decorative.
            Image(
                painter = painterResource(id = logo),
                contentDescription = null,
                modifier = Modifier.height(height)
            )
        }
    }
}
