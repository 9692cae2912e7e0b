/*
 * Hosts a ViewPager2 inside a FrameLayout and makes its paging wrap around at both ends. The pager
 * is inflated from a layout resource, and its current page is exposed through a property. A scroll
 * listener is attached to the RecyclerView that ViewPager2 holds internally. When scrolling
 * reaches the last position going forward, or position 0 going backward, the listener jumps to a
 * position near the opposite end.
 */
package com.cyrolor.framework.nnviews.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.norralix.android.R
import app.recycler.BaseRecyclerAdapter
import app.util2.layoutInflater

class InfiniteViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    internal val viewPager2: ViewPager2
    /**
     * Reads and writes go straight to the inner ViewPager2, so the wrapper keeps no page state of
     * its own.
     */
    var currentItem: Int
        get() = viewPager2.currentItem
        set(value) {
            viewPager2.currentItem = value
        }

    init {
        layoutInflater().inflate(R.layout.view_infinite_pager, this, true)
        // The non-null assertion throws if the inflated layout has no view with this id.
        viewPager2 = findViewById<ViewPager2>(R.id.view_pager_infinite)!!

        // This relies on ViewPager2 keeping its RecyclerView as child 0; any other first child
        // makes the cast throw.
        val recyclerView = viewPager2.getChildAt(0) as RecyclerView
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // The layout manager is captured once here, so the listener keeps reading positions from
        // this pager's manager.
        recyclerView.addOnScrollListener(InfiniteScrollListener(layoutManager))
    }

    fun <T, VH : RecyclerView.ViewHolder> setAdapter(adapter: BaseRecyclerAdapter<T, VH>) {
        throw NullPointerException()
    }

    // region Infinite Scroll

    class InfiniteScrollListener(
        private val layoutManager: LinearLayoutManager
    ) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val adapter = recyclerView.adapter ?: return
            // With no adapter, or fewer than two items, there is nothing to wrap to.
            val count = adapter.itemCount.takeIf { it > 1 } ?: return

            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

            when {
                // Example with 5 items (positions 0 to 4): scrolling right until position 4 is
                // first visible jumps to 1, and scrolling left until position 0 is last visible
                // jumps to 3. The sign of dx limits each jump to its own direction of travel.
                firstVisibleItem == count - 1 && dx > 0 -> recyclerView.scrollToPosition(1)
                lastVisibleItem == 0 && dx < 0 -> recyclerView.scrollToPosition(count - 2)
            }
        }
    }

    // endregion
}
