/*
 * Shows a logo image at 75% opacity with a fixed 120 by 40 dp size. When it is attached to a
 * window with layout params of type CoordinatorLayout.e, it sets 16dp margins, writes the id of
 * the first sibling BasePointrMapView and the START | BOTTOM gravity flags into those params, and
 * reapplies them. With any other params it only logs a message.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brabevel.core.R;
import com.brabevel.core.map.util.UnitUtil;
import com.brabevel.core.nativecore.wrappers.Plog;

/**
 * Watermark shown over a map.
 *
 * It is anchored to the bottom start corner of the map only when placed inside a
 * {@link CoordinatorLayout}.
 */
public class WatermarkView extends ImageView
{
    public static final String TAG = WatermarkView.class.getSimpleName();

    /**
     * Field initialisers run after the ImageView constructor, so getResources() is available here;
     * the pixel sizes below are derived from this density once per instance.
     */
    public int density = getResources().getDisplayMetrics().densityDpi;

    public final int dp120 = (int) UnitUtil.convertDpToPixel(120, density);
    public final int dp40 = (int) UnitUtil.convertDpToPixel(40, density);
    public final int dp16 = (int) UnitUtil.convertDpToPixel(16, density);

    public WatermarkView(Context context)
    {
        this(context, null);
    }

    public WatermarkView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public WatermarkView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        setImageResource(R.drawable.ic_logo_with_text);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dp120, dp40);
        setLayoutParams(layoutParams);

        setAlpha(0.75F); //Defaulting to a little transparent
    }

    private BasePointrMapView findMap()
    {
        // Scans the siblings in child order and returns the first BasePointrMapView, or null when
        // the parent holds none.
        final ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof BasePointrMapView)
                return (BasePointrMapView) child;
        }
        return null;
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // This runs on every attach, so reattaching the view reapplies the margins and the anchor.
        if(getLayoutParams() instanceof CoordinatorLayout.e)
        {
            CoordinatorLayout.e cl = (CoordinatorLayout.e) getLayoutParams();

            cl.setMargins(dp16, dp16, dp16, dp16);

            // anchor to the map, clearing the cached anchor views
            int map = findMap().getId();
            cl.l = null;
            cl.k = null;
            cl.f = map;
            cl.d = Gravity.START | Gravity.BOTTOM;

            // Setting the edited params again makes the parent lay the view out with the new
            // values.
            setLayoutParams(cl);
        }
        else
        {
            Plog.i("onAttachedToWindow: Map is not in a CoordinatorLayout - watermark location is undefined");
        }
    }
}
