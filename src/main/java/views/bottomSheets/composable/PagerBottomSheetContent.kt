package views.bottomSheets.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A bottom sheet whose pages sit side by side in a horizontal pager. [content] draws one page and
 * receives its index; swiping between pages is allowed only when [enableSwipe] is true, otherwise
 * the callers move the pager themselves.
 */
@Composable
fun PagerBottomSheetContent(
    pagerState: PagerState,
    enableSwipe: Boolean,
    content: @Composable BoxScope.(page: Int) -> Unit,
) {
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        userScrollEnabled = enableSwipe,
    ) { page ->
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
            content(page)
        }
    }
}
