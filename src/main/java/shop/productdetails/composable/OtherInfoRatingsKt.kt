/*
 * Composables for the ratings sheet of the product details page. They all read from
 * ProductDetailsUiState and report taps through the single onEvent callback. OtherInfoRatingsBody
 * lays out the summary, one star filter row per distribution entry, the loaded reviews with
 * dividers, and a "more" button, and the helpers below draw each row and item. Taps never change
 * anything here: they send events, and the new filterValue, reviews or fetchingRatings arrive as a
 * new state.
 */
@file:JvmName("OtherInfoRatingsKt")

package shop.productdetails.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import app.productdetails.ProductDetailsUiState
import app.theme.dinNextMedium16
import app.theme.dinNextRegular14
import app.theme.dinNextRegular16
import app.theme.typography
import com.norralix.android.R
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.shop.productdetails.model.RatingsReview
import settings.NNSettingsString

/**
 * The ratings sheet: the summary row, one filter row per star value, the loaded reviews and, while
 * more reviews exist than are loaded, the "more" button.
 */
@Composable
fun OtherInfoRatingsBody(state: ProductDetailsUiState, onEvent: (ProductDetailsEvent) -> Unit) {
    // Both values tolerate a missing ratingsReviews. Then summary is null and reviews is empty, so
    // the sheet shows only the summary row, one divider and the spacer, and no button because
    // totalReviews falls back to 0.
    val summary = state.ratingsReviews?.summary
    val reviews = state.ratingsReviews?.reviews.orEmpty()

    Column(modifier = Modifier.fillMaxWidth()) {
        // The summary row is given an empty click handler, so tapping it on this sheet does
        // nothing.
        RatingsRowUI(summary) {}

        // Rows follow the iteration order of the starDistribution map; a null summary or
        // distribution draws no rows.
        summary?.starDistribution?.entries?.forEach { entry ->
            OtherInfoRatingsStarRow(entry, state.filterValue, onEvent)
        }
        OtherInfoRatingsDivider()

        // Each review gets its own divider underneath, so the last review is also followed by one
        // before the button.
        reviews.forEach { review ->
            OtherInfoRatingsItem(review, summary?.starDistribution.orEmpty())
            OtherInfoRatingsDivider()
        }

        // The next page is offered only while fewer reviews are loaded than the summary counts.
        if (!state.fetchingRatings && reviews.size < (summary?.totalReviews ?: 0)) {
            // Example: with totalReviews 25, 10 reviews loaded and no fetch running, the button
            // shows. While fetchingRatings is true it is hidden, so it cannot be tapped again
            // during a page load.
            Text(
                text = NNSettingsString("OtherInfoRatingsMoreButton"),
                modifier = Modifier
                    .testTagModifier("PDP_RATINGS_MORE")
                    .padding(16.dp)
                    .clickable {
                        // One tap sends two events in this order: the UI event first, then the
                        // rating screen event.
                        onEvent(ProductDetailsEvent.UiEvent.OtherInfoRatingsMoreClicked)
                        onEvent(ProductDetailsEvent.ScreenEvent.RatingEvent.ReadMoreReviewsClicked)
                    },
                style = typography.dinNextMedium16,
            )
        }
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * One star value with its review count; a tap filters the reviews by it (the view model clears a
 * filter tapped twice).
 */
@Composable
fun OtherInfoRatingsStarRow(entry: Map.Entry<String, Int>, filterValue: String?, onEvent: (ProductDetailsEvent) -> Unit) {
    // The padding is applied after clickable, so the padded area is part of the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The entry's key is sent as the filter value in both events, UI event first.
                onEvent(ProductDetailsEvent.UiEvent.OtherInfoRatingsFilterClicked(entry.key))
                onEvent(ProductDetailsEvent.ScreenEvent.RatingEvent.RatingFilterClicked(entry.key))
            }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The row whose key equals filterValue is drawn bold; with filterValue null, every row is
        // regular.
        Text(
            text = entry.key,
            style = if (entry.key == filterValue) typography.dinNextMedium16 else typography.dinNextRegular16
        )
        Text(
            text = entry.value.toString(),
            color = colorResource(id = R.color.pdp_ratings_count_text),
            style = typography.dinNextRegular14
        )
    }
}

/**
 * One review: its stars, title, text and author line.
 */
@Composable
fun OtherInfoRatingsItem(review: RatingsReview, starDistribution: Map<String, Int>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // A review with no score draws the bar at 0f; the bar also receives the whole distribution
        // map.
        RatingsStarBar(starDistribution, (review.score ?: 0).toFloat())
        review.title?.let { Text(text = it, style = typography.dinNextMedium16) }
        review.content?.let { Text(text = it, style = typography.dinNextRegular16) }
        // A null user name or date is dropped before joining: "Ann" with a null date gives "Ann",
        // and both null give an empty line.
        Text(
            text = listOfNotNull(review.userName, review.date).joinToString(" "),
            color = colorResource(id = R.color.pdp_ratings_count_text),
            style = typography.dinNextRegular14
        )
    }
}

/**
 * Inset 16dp on each side, matching the horizontal padding of the rows and review items.
 */
@Composable
fun OtherInfoRatingsDivider() {
    Divider(modifier = Modifier.padding(horizontal = 16.dp))
}
