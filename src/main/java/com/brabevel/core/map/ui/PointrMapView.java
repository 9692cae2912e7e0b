package com.brabevel.core.map.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 2D Map view implementation
 *
 */
public class PointrMapView extends BasePointrMapView {

    // Log tag for Logcat
    public static final String TAG = BasePointrMapView.class.getSimpleName();

    public PointrMapView(Context context) {
        this(context, null);
    }

    public PointrMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All map behaviour comes from BasePointrMapView; this class only completes the constructor
     * chain.
     */
    public PointrMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clean and free all resources used by this map view and its subviews
     */
    @Override
    public void destroy() {
        // Keep the super call, since the base class does the actual release.
        super.destroy();
    }
}
