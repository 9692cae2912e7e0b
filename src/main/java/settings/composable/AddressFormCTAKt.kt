/*
 * Renders an address form's submit button in one of five looks, chosen by the submission status,
 * inside a Box padded by contentPadding. Each label comes from rememberSettingString with the key
 * for that status. The caller passes four keys, and READY and DISABLED share defaultTextSetting.
 */
@file:JvmName("AddressFormCTAKt")

package settings.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.telnora.SubmissionStatus
import settings.compose.rememberSettingString
import views.composable.CtaPrimaryButton
import views.composable.PrimaryCtaLoadingFailedButton
import views.composable.PrimaryCtaLoadingFinishedButton
import views.composable.PrimaryCtaLoadingSendingButton

@Composable
fun AddressFormCTA(
  ctaState: SubmissionStatus,
  defaultTextSetting: String,
  sendingTextSetting: String,
  sentTextSetting: String,
  errorTextSetting: String,
  contentPadding: PaddingValues = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
  callback: () -> Unit,
) {
  // The Box arguments are positional: modifier, top-start content alignment, and
  // propagateMinConstraints set to false, so incoming minimum constraints are not forced onto the
  // button.
  Box(
    Modifier.padding(contentPadding),
    Alignment.TopStart,
    false,
  ) {
    when (ctaState) {
      SubmissionStatus.READY -> {
        // callback is wired only here and in DISABLED, which also passes enabled = false. SENDING,
        // SENT and ERROR get no click handler.
        CtaPrimaryButton(
          rememberSettingString(defaultTextSetting),
          testTag = "SETTINGS_BOTTOM_SHEET_READY_BUTTON",
          onClick = callback,
        )
      }
      SubmissionStatus.SENDING -> {
        PrimaryCtaLoadingSendingButton(
          rememberSettingString(sendingTextSetting),
          buttonTestTag = "SETTINGS_BOTTOM_SHEET_SENDING_BUTTON",
        )
      }
      SubmissionStatus.SENT -> {
        PrimaryCtaLoadingFinishedButton(
          rememberSettingString(sentTextSetting),
          testTag = "SETTINGS_BOTTOM_SHEET_SUCCESS_BUTTON",
        )
      }
      SubmissionStatus.ERROR -> {
        // Unlike the other branches, this one sets no test tag.
        PrimaryCtaLoadingFailedButton(
          rememberSettingString(errorTextSetting),
        )
      }
      SubmissionStatus.DISABLED -> {
        CtaPrimaryButton(
          rememberSettingString(defaultTextSetting),
          enabled = false,
          testTag = "SETTINGS_BOTTOM_SHEET_DISABLED_BUTTON",
          onClick = callback,
        )
      }
    }
  }
}
