/*
 * Chooses one item just beyond the visible range of a lazy list to prefetch while scrolling, and
 * keeps one current prefetch handle. onScroll schedules the neighbour in the scroll direction and
 * marks it urgent when the current delta would reveal it. onVisibleItemsUpdated cancels a prefetch
 * that no longer borders the visible range, and schedules again when the item count changes. Both
 * methods share prefetchedIndex, wasForward and lastScrollOffset, and -1 marks "nothing
 * prefetched" or "no count seen yet".
 */
package app.ui.lambda

import androidx.compose.foundation.lazy.layout.NestedPrefetchScope
import app.compose.lambdas.PrefetchRequests

class LazyPrefetchState(val nestedPrefetchCount: Int) : LazyPrefetchStrategy {
    var lastScrollOffset = 0f
    var lastTotalItemsCount = -1
    var currentPrefetchHandle: PrefetchRequests.PrefetchHandle? = null
    var prefetchedIndex = -1
    var wasForward = false

    override fun onNestedPrefetch(nestedPrefetchScope: NestedPrefetchScope, index: Int) {
        // A scope count of -1 falls back to nestedPrefetchCount; for example, index 5 with count 3
        // precomposes items 5, 6 and 7.
        val nestedPrefetchItemCount = if (nestedPrefetchScope.nestedPrefetchItemCount == -1) nestedPrefetchCount else nestedPrefetchScope.nestedPrefetchItemCount
        for (i in 0 until nestedPrefetchItemCount) {
            nestedPrefetchScope.schedulePrecomposition(index + i)
        }
    }

    override fun onScroll(scope: LazyPrefetchScope, delta: Float, layoutInfo: LazyListLayoutInfo2) {
        // With nothing visible there is no edge to prefetch from, so only the delta is recorded.
        if (layoutInfo.visibleItemsInfo.isEmpty()) {
            lastScrollOffset = delta
            return
        }
        // A negative delta counts as forward scrolling, toward higher indices.
        val forward = delta < 0.0f
        val nextIndexToPrefetch = nextIndexToPrefetch(layoutInfo, forward)
        if (nextIndexToPrefetch in 0 until layoutInfo.totalItemsCount) {
            if (nextIndexToPrefetch != prefetchedIndex) {
                // On a change of direction, the handle for the opposite side is cancelled before
                // the new index is scheduled.
                if (wasForward != forward) {
                    prefetchedIndex = -1
                    currentPrefetchHandle?.cancel()
                    currentPrefetchHandle = null
                }
                wasForward = forward
                prefetchedIndex = nextIndexToPrefetch
                currentPrefetchHandle = scope.schedulePrefetch(nextIndexToPrefetch)
            }
            if (forward) {
                val lastItem = layoutInfo.visibleItemsInfo.last()
                val mainAxisItemSpacing = layoutInfo.mainAxisItemSpacing
                val offset: Int = lastItem.offset
                val size: Int = lastItem.size
                val viewportEndOffset: Int = layoutInfo.viewportEndOffset
                // This is the number of pixels still hidden past the viewport end. For example,
                // offset 900, size 200, spacing 8 and end 1000 give 108, so a delta of -120 passes
                // it and marks the prefetch urgent.
                val deltaForNextItem = ((offset + size) + mainAxisItemSpacing) - viewportEndOffset
                if (deltaForNextItem < (-delta)) {
                    currentPrefetchHandle?.markAsUrgent()
                }
            } else {
                val firstItem = layoutInfo.visibleItemsInfo.first()
                // When scrolling backward the delta is positive. For example, viewport start 0 and
                // first offset -50 give 50, which is below a delta of 60, so the prefetch is
                // marked urgent.
                val deltaForPreviousItem = layoutInfo.viewportStartOffset - firstItem.offset
                if (deltaForPreviousItem < delta) {
                    currentPrefetchHandle?.markAsUrgent()
                }
            }
        }
        lastScrollOffset = delta
    }

    override fun onVisibleItemsUpdated(scope: LazyPrefetchScope, layoutInfo: LazyListLayoutInfo2) {
        val index = prefetchedIndex
        val forward = wasForward
        // If layout moved so that the stored index is no longer the neighbour in the last
        // direction, the stale prefetch is dropped.
        if (index != -1 && !layoutInfo.visibleItemsInfo.isEmpty() && index != nextIndexToPrefetch(layoutInfo, forward)) {
            prefetchedIndex = -1
            currentPrefetchHandle?.cancel()
            currentPrefetchHandle = null
        }
        val totalItemsCount = layoutInfo.totalItemsCount
        // Only a change in count after a nonzero scroll schedules again, using the last scroll's
        // direction. The first call just records the count.
        if (lastTotalItemsCount != -1 && lastScrollOffset != 0.0f && lastTotalItemsCount != totalItemsCount && !layoutInfo.visibleItemsInfo.isEmpty()) {
            val nextIndexToPrefetch = nextIndexToPrefetch(layoutInfo, lastScrollOffset < 0.0f)
            if (nextIndexToPrefetch in 0 until totalItemsCount) {
                prefetchedIndex = nextIndexToPrefetch
                currentPrefetchHandle = scope.schedulePrefetch(nextIndexToPrefetch)
            }
        }
        lastTotalItemsCount = totalItemsCount
    }

    // Helper methods
    companion object {
        @JvmStatic
        fun nextIndexToPrefetch(layoutInfo: LazyListLayoutInfo2, forward: Boolean): Int {
            return if (forward) {
                layoutInfo.visibleItemsInfo.last().index + 1
            } else {
                layoutInfo.visibleItemsInfo.first().index - 1
            }
        }
    }
}
