/*
 * Returns the integer mean of the visible item sizes plus the item spacing, or 0 when nothing is
 * visible; for example, sizes 100 and 51 with spacing 8 give 75 + 8 = 83.
 */
package app.ui.lambda

fun visibleItemsAverageSize(layoutInfo: LazyListLayoutInfo2): Int {
    val visibleItemsInfo = layoutInfo.visibleItemsInfo
    if (visibleItemsInfo.isEmpty()) {
        return 0
    }
    var i = 0
    for (itemInfo in visibleItemsInfo) {
        i += itemInfo.size
    }
    val size = i / visibleItemsInfo.size
    val mainAxisItemSpacing = layoutInfo.mainAxisItemSpacing
    return mainAxisItemSpacing + size;
}
