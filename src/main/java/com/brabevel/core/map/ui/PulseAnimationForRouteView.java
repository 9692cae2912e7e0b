package com.brabevel.core.map.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.brabevel.core.R;

/**
 * The {@code PulseAnimationForRouteView} draws a scaled circle outline and plays a
 * pulse animation on the view.
 *
 * <b>Tip:</b>
 * Call {@code setVisible(float, int)} with the scale of the circle and an animation resource
 * to show the circle and start the animation.
 *
 */
public class PulseAnimationForRouteView extends ImageView {

    public final int radius = 80;

    public final int manualMinScreenSize = 50;
    public final int manualMaxScreenSize = 100;

    public float[] coords;
    public Paint paint;
    public boolean visibility = false;
    public Animation pulseAnimation;
    public float scale = 1f;

    public PulseAnimationForRouteView(Context context) {
        this(context, null);
    }

    public PulseAnimationForRouteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor that sets up the paint of the circle outline.
     */
    public PulseAnimationForRouteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        int color = getResources().getColor(R.color.dark_gray);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
    }

    /**
     * Draws the scaled circle outline when the view has been made visible.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The outline is drawn before super.onDraw, so the image paints over it. The centre is
        // fixed at 55dp,55dp and the radius is 50dp times scale. For example, at density 2.0 with
        // scale 1.2 the centre is (110,110)px and the radius is 120px.
        if(visibility) {
            float x = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 55, getContext().getResources().getDisplayMetrics());
            float y = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 55, getContext().getResources().getDisplayMetrics());

            float circleRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics());
            circleRadius = circleRadius * scale;
            canvas.drawCircle(x, y, circleRadius, paint);
        }

        super.onDraw(canvas);
    }

    /**
     * Shows the circle at the given scale and starts the given animation.
     */
    public void setVisible(float scale, int imageID) {
        // Once set, the flag stays true; nothing in this class clears it. imageID is an animation
        // resource.
        this.visibility = true;

        this.scale = scale;
        pulseAnimation = AnimationUtils.loadAnimation(getContext(),imageID);

        // -1 is Animation.START_ON_FIRST_FRAME, so the pulse starts on its first drawn frame.
        pulseAnimation.setStartTime(-1);
        this.startAnimation(pulseAnimation);
        // Redraws so onDraw uses the new scale.
        invalidate();
    }

}
