/*
 * Builds the body of a rewards benefit bottom sheet from one RewardsPageBenefitCard. It draws the
 * title, tag pill, expiry row and location row, then the subtitle, claim heading and description,
 * in that order. The public function emits these straight into the caller's layout scope without a
 * container of its own, so the caller decides how they stack. Each optional field is drawn only
 * when present, and the two private helpers make that check for their own fields.
 */
package com.norralix.android.rewards.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import com.norralix.android.R
import com.norralix.android.rewards.model.RewardsPageBenefitCard
import settings.compose.rememberSettingString

@Composable
fun RewardsBenefitBottomSheetContent(
  benefit: RewardsPageBenefitCard
) {

  benefit.cardTitle?.takeIf { it.isNotBlank() }?.let {
    Text(
      text = rememberSettingString(it, it),
      modifier = Modifier
        .testTag("BENEFITS_TITLE")
        .padding(top = 24.dp),
      style = AppTypography.getMText40(AppTypography.typography)
    )
  }

  // The tag is checked only for null, not for blankness as the title is, so any non-null tag draws
  // the pill.
  benefit.tag?.let {
    // Modifier order matters here. The first padding sits outside the clip and background, leaving
    // a 4dp gap above the pill, while the last padding lies inside it and insets the text by 12dp.
    // A 12dp radius on a 24dp height rounds the ends fully.
    Box(
      modifier = Modifier
        .testTag("BENEFITS_TAG")
        .padding(top = 4.dp)
        .height(24.dp)
        .clip(RoundedCornerShape(12.dp))
        .background(colorResource(R.color.norralix_yellow))
        .padding(horizontal = 12.dp),
      contentAlignment = Alignment.Center
    ) {
      Text(
        text = it,
        style = AppTypography.getXxsDisplay14(AppTypography.typography)
      )
    }
  }

  // Expiry and location rows are skipped inside the helper when their text is null or blank.
  RewardsBenefitLabelledImage(
    painter = painterResource(id = R.drawable.icn_rewards_benefit_calendar),
    text = benefit.expiry,
    testTag = "BENEFITS_EXPIRY"
  )

  RewardsBenefitLabelledImage(
    painter = painterResource(id = R.drawable.icn_map_pin),
    text = benefit.location,
    testTag = "BENEFITS_LOCATION"
  )

  RewardsBenefitBodyContent(
    subtitle = benefit.subtitle,
    howToClaimPerksTag = benefit.howToClaimYourPerkTitle,
    description = benefit.description,
  )
}

/**
 * Each of the three texts is checked on its own, so any subset of them may appear, each 24dp below
 * the element before it.
 */
@Composable
private fun RewardsBenefitBodyContent(
  subtitle: String?,
  howToClaimPerksTag: String?,
  description: String?,
) {

  if (!subtitle.isNullOrBlank()) {
    Text(
      text = subtitle,
      modifier = Modifier
        .testTag("BENEFITS_SUBTITLE")
        .padding(top = 24.dp),
      style = AppTypography.getMText16(AppTypography.typography)
    )
  }

  if (!howToClaimPerksTag.isNullOrBlank()) {
    Text(
      text = howToClaimPerksTag,
      modifier = Modifier
        .testTag("BENEFITS_HOW_TO_CLAIM_PERKS_TAG")
        .padding(top = 24.dp),
      style = AppTypography.getSText32(AppTypography.typography)
    )
  }

  if (!description.isNullOrBlank()) {
    Text(
      text = description,
      modifier = Modifier
        .testTag("BENEFITS_DESCRIPTION")
        .padding(top = 24.dp),
      style = AppTypography.getMText16(AppTypography.typography)
    )
  }
}

@Composable
private fun RewardsBenefitLabelledImage(
  painter: Painter,
  text: String?,
  testTag: String,
) {
  // Null or blank text draws neither the icon nor the label, so nothing is emitted.
  if (text.isNullOrBlank()) return

  Row(
    modifier = Modifier
      .padding(top = 16.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The icon has no content description, so accessibility services skip it and only the label is
    // read.
    Image(painter = painter, contentDescription = null)

    // Expiry and location labels both take the rewards_benefit_expiry_label color, copied over the
    // bold 14 style.
    Text(
      text = text,
      modifier = Modifier
        .testTag(testTag)
        .padding(start = 8.dp),
      style = AppTypography.getSTextBold14(AppTypography.typography).copy(
        color = colorResource(R.color.rewards_benefit_expiry_label)
      )
    )
  }
}
