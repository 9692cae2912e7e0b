/*
 * Renders the basket footer: the total above a yellow checkout button, under a thin divider. Its
 * only output is BasketAction.GoToCheckout, sent through callback on click.
 */
@file:JvmName("BasketPrimaryCtaKt")

package basket.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import com.norralix.android.basket.BasketAction
import views.composable.ButtonType
import views.composable.CtaPrimaryButton
import androidx.compose.ui.platform.testTag

@Composable
fun BasketPrimaryCta(text: String, total: String, callback: (BasketAction) -> Unit) {

  // Modifier order draws the divider: the divider colour fills the box, the 1dp top padding insets
  // the white layer so only a 1dp strip shows, and white spans the navigation bar inset before the
  // 16dp content padding.
  Column(
    Modifier
      .testTag("BasketPrimaryCta")
      .background(colorResource(R.color.basket_footer_divider))
      .padding(top = 1.dp)
      .background(colorResource(R.color.background_white))
      .navigationBarsPadding()
      .padding(16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // The total string is shown as passed in, with 10dp below it.
    BasketTotalUI(
      total,
      modifier = Modifier.testTag("BasketTotal").padding(bottom = 10.dp)
    )

    CtaPrimaryButton(
      text = text,
      type = ButtonType.YELLOW,
      testTag = "BAG_CHECKOUT_BUTTON",
      onClick = {
        callback(BasketAction.GoToCheckout)
      })
  }
}
