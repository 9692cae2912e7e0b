/*
 * Lets an animation drive a view's width: reading returns the current measured width, and writing
 * stores the value, truncated toward zero, as the layout width.
 */
package com.google.android.material.search;

import android.view.View;
import android.view.ViewGroup;

import property.Property;

/** Animatable property for the layout width of a view. */
public final class f_2 extends Property<View> {
    public f_2(final String s) {
        super(s);
    }

    @Override
    public void setValue(final View view, final float n) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int)n;
        // Setting the params back makes the view lay out again.
        view.setLayoutParams(layoutParams);
    }

    @Override
    public float getValue(final View view) {
        return view.getWidth();
    }
}
