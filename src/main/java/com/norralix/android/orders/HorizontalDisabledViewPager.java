package com.norralix.android.orders;

import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HorizontalDisabledViewPager extends ViewPager {

    /**
     * Both touch hooks return false, so users can never swipe between pages. Only code can change
     * the page.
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
}
