/*
 * Behaviour for a bottom button that rides along with an anchor view during scrolling and then
 * sticks to the bottom of the CoordinatorLayout. On each vertical pre-scroll it positions the
 * child against the anchor's window position and adjusts its side margins. It moves through three
 * states held in hasScrolledPastThreshold and isStuck. Once stuck, the next pre-scroll restores
 * the child's original layout params with their behaviour cleared, which removes this behaviour
 * from the child.
 */
package com.norralix.android.shop.productdetails.utils;

import app.shared.core.components.product.bottombar.BottomBarView;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class StickyBottomBehavior extends CoordinatorLayout.Behavior {
    public interface OnStuckListener {
        void onStuck();
    }

    /**
     * These must be CoordinatorLayout.LayoutParams; they are put back on the child once it has
     * stuck.
     */
    public ViewGroup.LayoutParams originalLayoutParams;

    public OnStuckListener stuckListener;
    public boolean hasScrolledPastThreshold = false;
    public boolean isStuck = false;
    public int anchorViewId;
    public Integer stuckMargin;
    public int bottomViewId;
    public BottomBarView bottomBarView;

    public StickyBottomBehavior(ViewGroup.LayoutParams originalLayoutParams, int anchorViewId, int bottomViewId, int stuckMargin, BottomBarView bottomBarView){
        this.anchorViewId = anchorViewId;
        this.stuckMargin = stuckMargin;

        this.bottomViewId = bottomViewId;
        this.bottomBarView = bottomBarView;
        this.originalLayoutParams = originalLayoutParams;
    }

    @Override public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        coordinatorLayout.findViewById(bottomViewId).setVisibility(View.VISIBLE);

        View anchorView = coordinatorLayout.findViewById(anchorViewId);

        int[] location = new int[2];
        anchorView.getLocationInWindow(location);

        // getBottom is the coordinator's bottom edge in its parent, which this method uses as its
        // height.
        int coordinatorHeight = coordinatorLayout.getBottom();

        // Clearing the behaviour on the saved params and applying them detaches this behaviour, so
        // no later pre-scrolls reach it.
        if(isStuck) {
            ((CoordinatorLayout.LayoutParams) originalLayoutParams).setBehavior(null);
            child.setLayoutParams(originalLayoutParams);
            return;
        }

        // Pins the child to the bottom by default; before the threshold this is overridden so the
        // child follows the anchor.
        child.setY(coordinatorHeight - child.getHeight());

        // The gap is how far the anchor sits above the child's bottom resting spot, floored at 0.
        // For example, height 1000, child 100 and anchor y 850 give 50, while anchor y 950 gives
        // 0.
        int diff = Math.max(coordinatorHeight - location[1] - child.getHeight(), 0);

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

        // Past the threshold, any positive gap sticks the button for good and hides the anchor.
        // When not stuck, the margins become min(diff, stuckMargin), and diff is 0 whenever that
        // branch runs.
        if(hasScrolledPastThreshold) {
            if(coordinatorHeight - location[1] - child.getHeight() > 0) {
                isStuck = true;
                anchorView.setVisibility(View.GONE);
            }

            if(!isStuck) {
                marginLayoutParams.leftMargin = Math.min(diff, stuckMargin);
                marginLayoutParams.rightMargin = Math.min(diff, stuckMargin);
            }
            else {
                // This runs only on the call that sets isStuck, because the next call returns
                // early at the top.
                if(stuckListener != null) stuckListener.onStuck();
                marginLayoutParams.leftMargin = 0;
                marginLayoutParams.rightMargin = 0;
            }
        }

        // Before the threshold, the child tracks the anchor's y with full stuckMargin side
        // margins, and the bottom bar is shown.
        if(!hasScrolledPastThreshold) {
            child.setY(location[1]);
            bottomBarView.showView();

            marginLayoutParams.leftMargin = stuckMargin;
            marginLayoutParams.rightMargin = stuckMargin;
        }

        // The gap must exceed stuckMargin, e.g. a gap of 50 with a margin of 32 passes and a gap
        // of 20 does not. The flag only takes effect from the next pre-scroll.
        if(diff != 0 && coordinatorHeight - location[1] - child.getHeight() > stuckMargin) {
            hasScrolledPastThreshold = true;
        }

        // Margin changes reach layout only once the params are set again.
        child.setLayoutParams(marginLayoutParams);
    }

    @Override public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        // Only a purely vertical scroll is accepted; combined axes do not equal
        // SCROLL_AXIS_VERTICAL and are refused.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    public void setOnButtonStuckListener(OnStuckListener onStuckListener) {
        stuckListener = onStuckListener;
    }
}
