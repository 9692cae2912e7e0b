/*
 * AppBarLayout behaviour that adjusts nested flings before passing them to the parent behaviour.
 * onNestedPreScroll records whether the latest pre-scroll moved down. onNestedFling flips the
 * fling's sign to agree with that direction. For RecyclerView targets flinging up, it then marks
 * the fling consumed once the first visible item is past position 3.
 */
package com.norralix.android.shop.productdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class FlingBehaviour extends AppBarLayout.Behavior {
    /**
     * Set to true when the last pre-scroll had dy > 0; a dy of 0 or less sets it to false.
     */
    public boolean scrolledDown;

    public FlingBehaviour() {
    }

    public FlingBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // For example, velocityY 800 after an upward pre-scroll (scrolledDown false) becomes -800;
        // a velocityY of 0 is left as is.
        if ((velocityY > 0 && !scrolledDown) || (velocityY < 0 && scrolledDown)) {
            velocityY *= -1;
        }

        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // Uses the adapter position of the first attached child, which is not always item 0.
            // For example, position 5 gives consumed true and position 2 gives false.
            consumed = childAdapterPosition > 3;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        scrolledDown = dy > 0;
    }
}
