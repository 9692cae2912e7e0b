/*
 * Shows the product's rating summary as a tappable row of star bar, average score and review
 * count, inset 16dp at the sides and 8dp at the top. The column is always laid out, but the row
 * inside it only gets content when both the summary and its average score are non-null. A tap
 * anywhere on the row calls the callback.
 */
@file:JvmName("RatingsRowUIKt")

package shop.productdetails.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import com.norralix.android.R
import com.norralix.android.shop.productdetails.model.RatingsReviewsSummary
import settings.NNSettingsString
import app.theme.dinNextRegular14
import app.theme.dinNextRegular16
import app.theme.typography

@Composable
fun RatingsRowUI(
	summary: RatingsReviewsSummary?,
	callback: () -> Unit
) {
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(
				start = 16.dp,
				top = 8.dp,
				end = 16.dp,
				bottom = 0.dp
			),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		Row(
			modifier = Modifier
				.testTagModifier("PDP_RATINGS")
				.clickable { callback() },
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			// A null summary or a null averageScore draws nothing at all. Inside the block,
			// summary is smart-cast to non-null, so starDistribution and totalReviews are read
			// without further checks.
			summary?.averageScore?.let { averageScore ->
				RatingsStarBar(
					starDistribution = summary.starDistribution,
					rating = averageScore
				)

				Text(
					text = "%.1f".format(averageScore),
					modifier = Modifier
						.testTagModifier("PDP_RATINGS_AVERAGE")
						.padding(start = 8.dp),
					style = typography.dinNextRegular16
				)

				// The setting's {COUNT} placeholder is paired with totalReviews as plain digits,
				// so 128 becomes "128".
				Text(
					text = NNSettingsString(
						"RatingsRowRatingsCount",
						mapOf("{COUNT}" to summary.totalReviews.toString())
					),
					modifier = Modifier
						.testTagModifier("PDP_RATINGS_COUNT")
						.padding(start = 8.dp),
					color = colorResource(id = R.color.pdp_ratings_count_text),
					style = typography.dinNextRegular14
				)
			}
		}
	}
}
