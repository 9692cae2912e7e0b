/*
 * Shows a centered sheet with an optional title and message above three links, and reports each
 * link tap to the caller as a RewardsSideEffect through callback. One link asks for a scroll to
 * the BENEFITS section. The other two wrap actions that SFActionManager.buildAction makes from a
 * name, and the caller carries them out. ScrollLink is the shared tappable row of a bold label and
 * a trailing icon.
 */
package com.norralix.android.rewards.composable

import actions2.SFActionManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import app.rewards.RewardsSection
import app.theme.AppTypography
import com.norralix.android.R
import com.norralix.android.rewards.RewardsSideEffect

@Composable
fun RewardsOnLoadBottomSheetContent(
  title: String?,
  text: String?,
  callback: (RewardsSideEffect) -> Unit
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(bottom = 32.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.spacedBy(24.dp)
  ) {
    // Column takes an inline lambda, so this returns from the whole function after the column is
    // placed. When both strings are null or empty, neither texts nor links appear, yet the 32dp
    // bottom padding still takes space.
    if (title.isNullOrEmpty() && text.isNullOrEmpty()) return

    // Only null is skipped here, so an empty title beside a non-empty text still adds a Text and
    // one 24dp gap.
    title?.let {
      Text(
        text = it,
        textAlign = TextAlign.Center,
        style = AppTypography.getXlTextBold20(AppTypography.typography),
        modifier = Modifier
          .testTag("REWARDS_ONLOAD_BOTTOM_SHEET_TITLE")
      )
    }

    text?.let {
      Text(
        text = it,
        textAlign = TextAlign.Center,
        style = AppTypography.getSTextBold14(AppTypography.typography),
        modifier = Modifier
          .testTag("REWARDS_ONLOAD_BOTTOM_SHEET_TEXT")
      )
    }

    // Links wrap onto new lines when the width runs out, 26dp apart within a line and 4dp between
    // lines.
    FlowRow(
      horizontalArrangement = Arrangement.spacedBy(26.dp),
      verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
      ScrollLink(
        text = "View Perks",
        callback = { callback(RewardsSideEffect.ScrollToSection(RewardsSection.BENEFITS)) },
        testTag = "REWARDS_ONLOAD_SCROLL_TO_PERKS"
      )

      ScrollLink(
        text = "Go to Pass",
        callback = { callback(RewardsSideEffect.ActionCallback(SFActionManager.buildAction("GOTO_UNLOCKED"))) },
        testTag = "REWARDS_ONLOAD_SCROLL_TO_PASS",
      )

      ScrollLink(
        text = "Go to Wishlist",
        callback = { callback(RewardsSideEffect.ActionCallback(SFActionManager.buildAction("GOTO_WISHLIST"))) },
        testTag = "REWARDS_ONLOAD_SCROLL_TO_WISHLIST",
      )
    }
  }
}

@Composable
fun ScrollLink(
  text: String,
  testTag: String,
  callback: () -> Unit
) {
  // An empty label draws nothing, so there is no tap target.
  if (text.isEmpty()) return
  // The whole row, label and icon together, is the tap target, and the test tag sits on the row
  // rather than on the text.
  Row(
    modifier = Modifier
      .testTag(testTag)
      .noRippleClickable {
        callback.invoke()
      },
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(
      text = text,
      style = AppTypography.getMTextBold16(AppTypography.typography)
    )

    Image(
      modifier = Modifier
        .padding(start = 4.dp),
      painter = painterResource(id = R.drawable.icn_view_all),
      contentDescription = null
    )
  }
}
