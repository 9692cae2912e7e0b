/*
 * Draws one of five fixed pieces of UI, picked by an integer variant set at construction. The
 * holder's lambdas call invoke with their receiver, and variants 0 and 1 cast it, so a receiver of
 * the wrong type throws ClassCastException.
 */
package app.homescreen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import settings.NNSettingsString
import shop.productdetails.composable.DisplayFlag

/* Content of several composable lambdas, chosen by variant; the receiver is the lambda's scope or argument */
class ComposableLambdaBlock(private val variant: Int) {
    @Composable
    operator fun invoke(receiver: Any?) {
        when (variant) {
            // Needs a BoxScope receiver so the spinner can be centered with align.
            0 -> with(receiver as BoxScope) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
            // Runs the receiver as a content lambda, so variant 1 only forwards to it.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (receiver as @Composable () -> Unit)()
            }
            2 -> DisplayFlag(NNSettingsString("PDPOutOfStockFlagText"), "PDP_DISPLAY_FLAG_OUT_OF_STOCK")
            // A spacer as tall as the status bar; any variant other than 0 to 3 gets a spacer as
            // tall as the navigation bar.
            3 -> Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
            else -> Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }
    }
}
