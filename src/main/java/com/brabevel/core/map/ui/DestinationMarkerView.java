/*
 * Map marker showing the ic_place icon centred in a square of iconSize pixels, 24 dp by default.
 * After the first layout, a one-time listener sets the pivot from the anchor fractions. Each
 * attach gives the icon centred layout params built from the current iconSize.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brabevel.core.R;
import com.brabevel.core.map.util.UnitUtil;
import com.jalralio.tileview.markers.MarkerLayout;

public class DestinationMarkerView extends DrawablePointView {

    public int iconSize;

    public DestinationMarkerView(Context context) {
        this(context, null);
    }

    public DestinationMarkerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DestinationMarkerView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 24 dp in pixels, truncated.
        iconSize = (int) UnitUtil.convertDpToPixel(24.0f,context);
        // MarkerLayout params, as the marker layout parent expects.
        setLayoutParams(new MarkerLayout.LayoutParams(iconSize, iconSize));

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(R.drawable.ic_place);
        setIconView(imageView);

        // iconView was set by setIconView just above.
        addView(iconView);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the pivot is set only once, after the first layout, when
                // width and height are known.
                DestinationMarkerView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // With the default anchor of -0.5 the pivot is width * 0.5, so a 48 px wide marker
                // pivots at x 24, its centre. Anchor changes after this do not move the pivot.
                DestinationMarkerView.this.setPivotX(DestinationMarkerView.this.getWidth() * -(DestinationMarkerView.this.getAnchorPointX()));
                DestinationMarkerView.this.setPivotY(DestinationMarkerView.this.getHeight() * -(DestinationMarkerView.this.getAnchorPointY()));
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilt on each attach from iconSize, so a size set by setSize takes effect here.
        LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
        iconView.setLayoutParams(layoutParams);
    }

    public void setSize(Integer size) {
        if (size != null) {
            // Only updates the field. Null keeps the current size, and the pixel value is rounded
            // rather than truncated.
            iconSize = Math.round(UnitUtil.convertDpToPixel(size, getContext()));
        }
    }
}
