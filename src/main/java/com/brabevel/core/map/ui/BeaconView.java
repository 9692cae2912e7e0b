/*
 * Map marker for a DisplayBeacon. It draws a faint filled circle as wide as the view, with the
 * beacon's distance as text in the centre. Size and anchor are set on attach, the beacon comes
 * from setDrawable or setBeacon, and each change redraws.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.brabevel.core.map.util.UnitUtil;
import com.brabevel.core.positioning.model.DisplayBeacon;
import com.jalralio.tileview.markers.MarkerLayout;

import java.util.Locale;

public class BeaconView extends DrawablePointView {

    /**
     * Fraction of full opacity: 0.02 * 255 = 5.1, truncated to 5 out of 255.
     */
    public float alpha = 0.02f;
    /**
     * dp24 holds 40 dp in pixels, used as both the width and height of the marker.
     */
    public int color = Color.YELLOW, dp24;
    public Paint paint, textPaint;

    public DisplayBeacon beacon;

    public BeaconView(Context context) {
        this(context, null);
    }

    public BeaconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeaconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.dp24 = (int) UnitUtil.convertDpToPixel(40.0f, context);

        paint = new Paint();
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 40 raw pixels, not scaled by screen density.
        textPaint.setTextSize(40);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // A ViewGroup such as RelativeLayout skips onDraw by default; this turns it on.
        setWillNotDraw(false);
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The parent must give MarkerLayout.LayoutParams; any other params fail this cast.
        final MarkerLayout.LayoutParams params = (MarkerLayout.LayoutParams) getLayoutParams();
        params.width = params.height = dp24;
        params.anchorX = params.anchorY = -0.5f;
        setLayoutParams(params);
    }

    @Override
    public void setDrawable(MapDrawable drawable) {
        // The drawable must be a DisplayBeacon, or the cast throws.
        beacon = (DisplayBeacon) drawable;
        super.setDrawable(drawable);

        invalidate();
    }

    public void setBeacon(DisplayBeacon beacon, int color) {
        this.beacon = beacon;
        this.color = color;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (beacon != null) {
            final int centerX = getWidth() / 2;
            final int centerY = getHeight() / 2;

            // setColor also resets alpha from the color, so setAlpha has to come after it.
            paint.setColor(color);
            paint.setAlpha((int) (alpha * 255));

            // The radius is half the width, so the circle reaches the left and right edges.
            canvas.drawCircle(centerX, centerY, centerX, paint);

            // The text baseline sits at the centre. The English locale always gives a '.'
            // separator, so 3.456 becomes "3.46".
            canvas.drawText(String.format(Locale.ENGLISH, "%.2f", beacon.getDistance()), centerX, centerY, textPaint);
            super.onDraw(canvas);
        }
    }
}
