/*
 * Lists FAQ questions as tappable rows under an optional title, showing only a first slice until
 * the user expands the list. The slice size comes from the setting "RewardsPageFaqsShowMoreLimit"
 * (default 6). A remembered local flag switches between that slice and the full list. The toggle
 * button is shown only when there are more FAQs than the limit. Tapping a row wraps that FAQ in a
 * FaqBottomSheet and passes it to bottomSheetCallback, leaving the caller to present the sheet.
 */
package rewards.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.animation.animateContentSize
import com.norralix.android.R
import com.norralix.android.rewards.RewardsBottomSheet
import com.norralix.android.rewards.model.RewardsPageFaq
import settings.compose.rememberSettingInt
import app.theme.mText12
import app.theme.mText40
import app.theme.mTextBold16
import app.theme.typography
import views.composable.AnimatedVisibilityVerticalFade

@Composable
fun RewardsPageFaqsUI(
    title: String?,
    faqs: List<RewardsPageFaq>,
    bottomSheetCallback: (RewardsBottomSheet) -> Unit
) {
    // This one limit decides both how many rows are shown while collapsed and whether the toggle
    // button is visible at all.
    val numberOfFaqsVisibleWhenCollapsed = rememberSettingInt(
        key = "RewardsPageFaqsShowMoreLimit",
        default = 6
    )

    // The flag is held with remember, not rememberSaveable, so it starts collapsed again whenever
    // this composable re-enters composition.
    val isExpanded = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        title?.takeIf { it.isNotBlank() }?.let {
            Text(
                modifier = Modifier.padding(bottom = 32.dp).fillMaxWidth(),
                textAlign = TextAlign.Start,
                text = it,
                style = typography.mText40
            )
        }

        // animateContentSize animates the height change when the toggle adds or removes rows,
        // instead of jumping.
        Column(
            modifier = Modifier.animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // take() clamps to the list size, so a limit larger than the list simply shows every
            // FAQ. For example, with 10 FAQs and a limit of 6, six rows show collapsed and ten
            // show expanded; with 4 FAQs, all four show and the button stays hidden.
            val faqsToDisplay = if (isExpanded.value) faqs.size else numberOfFaqsVisibleWhenCollapsed

            faqs.take(faqsToDisplay).forEach { faq ->
                BottomSheetFaqRow(faq.question.orEmpty()) {
                    // The sheet receives the whole FAQ object, while the row shows only its
                    // question, with a null question shown as an empty string.
                    bottomSheetCallback.invoke(RewardsBottomSheet.FaqBottomSheet(faq))
                }
            }
        }

        // The test uses the FAQ count rather than isExpanded, so the button stays visible in both
        // states and acts as the way back to the collapsed list.
        AnimatedVisibilityVerticalFade(
            visible = faqs.size > numberOfFaqsVisibleWhenCollapsed,
            content = {
                Button(
                    onClick = { isExpanded.value = !isExpanded.value },
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 32.dp),
                    shape = MaterialTheme.shapes.medium,
                    border = BorderStroke(1.dp, Color.Black),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.rewards_secondary_background),
                        contentColor = colorResource(R.color.black)
                    )
                ) {
                    Text(
                        text = if (isExpanded.value) "VIEW LESS" else "VIEW MORE",
                        style = typography.mText12
                    )
                }
            }
        )
    }
}

/**
 * Draws one FAQ entry: the question on the left and a chevron on the right, with the whole row
 * acting as a single click target.
 */
@Composable
fun BottomSheetFaqRow(text: String, onClick: () -> Unit) {
    // semantics(true) sets mergeDescendants, so accessibility services treat the text and chevron
    // as one clickable node.
    Column(
        modifier = Modifier
            .clickable { onClick.invoke() }
            .semantics(true) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 34.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all the width left after the chevron, so a long question
            // is cut to two lines with an ellipsis instead of pushing the icon out of the row.
            Text(
                text,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.mTextBold16
            )
            // The chevron is purely decorative, hence the null contentDescription.
            Image(
                painter = painterResource(R.drawable.icn_rewards_chevron),
                contentDescription = null,
                modifier = Modifier.padding(
                    start = 8.dp
                )
            )
        }

    }
}
