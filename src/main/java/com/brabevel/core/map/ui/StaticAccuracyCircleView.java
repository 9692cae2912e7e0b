/*
 * Draws a filled circle centred on the view's pivot point, with a drawn radius of half the value
 * set through updateAccuracyCircleRadius. The view toggles between VISIBLE and INVISIBLE, so it
 * keeps its layout space while hidden.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brabevel.core.R;

/**
 * The {@code StaticAccuracyCircleView} extends from {@code android.widget.ImageView}. It is used
 * to draw a static filled accuracy circle.
 *
 */

public class StaticAccuracyCircleView extends ImageView {

    public int radius;
    public final Paint paintStatic;

    public StaticAccuracyCircleView(Context context) {
        this(context, null);
    }

    public StaticAccuracyCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StaticAccuracyCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int color = getResources().getColor(R.color.transparent_lighter_blue);
        paintStatic = new Paint();
        paintStatic.setColor(color);
        paintStatic.setStyle(Paint.Style.FILL_AND_STROKE);
        // Clears the will-not-draw flag so the framework calls onDraw and the circle gets painted.
        setWillNotDraw(false);

        invalidate();
    }

    public void updateAccuracyCircleRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void appear() {
        invalidate();
        this.setVisibility(VISIBLE);
    }


    public void disappearFromView() {
        invalidate();
        this.setVisibility(INVISIBLE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getPivotX();
        float y = getPivotY();
        // Integer division halves the stored value before it becomes a float: a radius of 45 draws
        // a circle of radius 22 pixels.
        canvas.drawCircle(x, y, radius / 2, paintStatic);
    }

    public void resetVariables() {
        this.setVisibility(INVISIBLE);
        invalidate();
    }

    /**
     * Paint.setColor expects an ARGB colour value, not a resource id. No invalidate follows, so
     * the new colour appears only at the next redraw.
     */
    public void setPaintColor(int colorId) {
        paintStatic.setColor(colorId);
    }

}
