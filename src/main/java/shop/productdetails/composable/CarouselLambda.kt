/*
 * Runs one of three callbacks chosen by kind, using the captured target and number. Kind 0 fills a
 * lazy row with one pager indicator per page. Kind 1 places a measured placeable shifted up by
 * number pixels. Any other kind stores arg under number in a map. Every branch returns Unit.
 */
package shop.productdetails.composable

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.layout.Placeable

/** One function object shared by several callbacks; [kind] selects which one runs. */
class CarouselLambda2(private val target: Any?, private val number: Int, private val kind: Int) : (Any?) -> Any? {

  /**
   * Builds the indicator-row callback, kind 0, with number as the page count.
   */
  constructor(pagerState: PagerState, pageCount: Int) : this(pagerState, pageCount, 0)

  override fun invoke(arg: Any?): Any? {
    when (kind) {
      0 -> {
        val pagerState = target as PagerState
        val pageCount = number
        (arg as LazyListScope).items(pageCount) { index ->
          ProductDetailsImagePagerIndicator(pagerState = pagerState, pageCount = pageCount, index = index)
        }
      }
      1 -> {
        val placeable = target as Placeable
        with(arg as Placeable.PlacementScope) {
          placeable.place(0, -number)
        }
      }
      else -> {
        @Suppress("UNCHECKED_CAST")
        val map = target as MutableMap<Int, Int>
        map[number] = arg as Int
      }
    }
    return Unit
  }
}
