/*
 * Draws a row of rating stars, one per entry in starDistribution. Only the map's size is used, not
 * its counts. Each star gets a fill fraction from rating, and RatingsStar draws it as a coloured
 * box, sized by that fraction, behind a star image.
 */
package shop.productdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.norralix.android.R

@Composable
fun RatingsStarBar(starDistribution: Map<String, Int>, rating: Float) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
    ) {
        val totalStars = starDistribution.size
        // toInt truncates, so a rating of 3.6 gives 3 whole stars.
        val filledStars = rating.toInt()
        // An empty starDistribution draws no stars at all.
        for (i in 0 until totalStars) {
            // Full stars up to the whole rating, a partial star for the fraction, empty stars beyond
            val fillAmount = if (i + 1 <= filledStars) 1f else if (i > filledStars) 0f else rating % 1
            RatingsStar(fillAmount)
        }
    }
}

@Composable
fun RatingsStar(fillAmount: Float) {
    Box(contentAlignment = Alignment.CenterStart,
        modifier = Modifier
            .size(24.dp)) {
        Box(modifier = Modifier
                .fillMaxHeight()
                .width(12.dp * fillAmount + 6.dp)
                .background(colorResource(R.color.pdp_ratings_star_bar_fill_colour)))
        Image(
            painter = painterResource(R.drawable.icn_pdp_ratings_star_black_empty_white_bg),
            contentDescription = null
        )
    }
}
