/*
 * ViewPager subclass whose touch handlers return false without calling the superclass, so swipes
 * never move pages and page changes must come from calls such as setCurrentItem.
 */
package com.norralix.android.orders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HorizontalDisabledViewPager extends ViewPager {

    /**
     * Returning false leaves touch events to the child views instead of taking them for paging.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    protected HorizontalDisabledViewPager() {
        super(null, null);
    }

    public HorizontalDisabledViewPager(Context context) {
        super(context);
    }

    public HorizontalDisabledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
