package com.brabevel.core.map.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.brabevel.core.R;

/**
 * A view that is displayed as a circle illustrating the accuracy of the user's position,
 * pulsing by an {@link Animation}.
 */

public class AccuracyCircleView extends ImageView {

    /**
     * onDraw draws this value at half size, using integer halving. For example, 100 draws a 50 px
     * radius and 5 draws a 2 px radius.
     */
    public int radius;
    public final Animation pulseAnimation;
    public final Paint paint;

    public AccuracyCircleView(Context context) {
        this(context, null);
    }

    public AccuracyCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccuracyCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pulseAnimation = AnimationUtils.loadAnimation(context, R.anim.pulse);

        final int color = getResources().getColor(R.color.transparent_light_blue);
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        invalidate();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is centred on the pivot, which defaults to the view centre. Moving the pivot
        // moves the circle.
        canvas.drawCircle(getPivotX(), getPivotY(), radius / 2, paint);
    }

    /**
     * Make the accuracy view start as invisible and wait for the user's
     * position being registered (pinpointed to the map)
     */
    public void resetVariables() {
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * Set the accuracy circles background
     */
    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    /**
     * Make the accuracy view visible when the position is pinpointed and start its animation
     */
    public void appear() {
        this.setVisibility(View.VISIBLE);
        startAnimation();
        invalidate();
    }

    /**
     * Disappear the accuracy view and stop its animation
     */
    public void disappearFromView() {
        // The animation is cleared before hiding, because a view with a running animation can
        // still be drawn while invisible.
        clearAnimation();
        invalidate();
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * Start the animation method of the accuracy view
     */
    public void startAnimation() {
        // This calls the View.startAnimation(Animation) overload, not this method, so there is no
        // recursion.
        requestLayout();
        this.startAnimation(pulseAnimation);
        invalidate();
    }

    /**
     * Stop the animation method of the accuracy view
     */
    public void stopAnimation() {
        clearAnimation();
        invalidate();
    }

    /**
     * Set the radius of the accuracy circle and redraw it
     */
    public void updateAccuracyCircleRadius(int accuracy) {
        radius = accuracy;
        invalidate();
    }

}
