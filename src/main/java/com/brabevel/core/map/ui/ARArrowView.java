/*
 * Draws a column of green chevrons that point up, centred across the view and scrolled upward
 * without end by a repeating ValueAnimator. onMeasure works out all geometry from the measured
 * size and sets the animator range to one tip spacing. At the end of each cycle every arrow has
 * moved into the next arrow's starting slot, so the restart does not jump. Each animation frame
 * invalidates the view, and onDraw rebuilds each chevron in the shared Path under the matrix given
 * to updateRotationMatrix. The animator starts in the constructor, is cancelled on detach and
 * restarted on attach.
 */
package com.brabevel.core.map.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Draw sliding arrows when in AR mode
 */

public class ARArrowView extends View implements ValueAnimator.AnimatorUpdateListener {

    public static final String TAG = ARArrowView.class.getSimpleName();
    public static final float ARROW_AR = 0.5f; // Aspect ratio of each arrow tile
    public static final int HORIZONTAL_RANGE_FRACTION = 3; // Arrow drawing will occupy a 1/3 fraction of total screen width
    public static final float STACKING_OFFSET_FRACTION = -0.20f; // Adds empty space between successive arrow tips
    public static final float ARROW_THICKNESS_FRACTION = 0.5f; // Percentage of the arrow height that will be filled

    public final Paint paint;
    public Path path;

    /**
     * All set in onMeasure. For a 300 x 600 view: arrowWidth 100, arrowHeight 50, tipSpacing 60,
     * count 10, thickness 25, slantY 25, halfWidth 150, startX 100, endX 200.
     */
    public int halfWidth, slantY, arrowWidth, arrowHeight, startX, endX, thickness, tipSpacing, count;
    public Matrix matrix = new Matrix();

    public ValueAnimator va;

    public ARArrowView(Context context) {
        this(context, null);
    }

    public ARArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ARArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.FILL);

        path = new Path();

        va = ValueAnimator.ofInt(0, 1);
        // setFrameDelay is static, so it applies to every ValueAnimator in the process. The 0..1
        // range is only a placeholder until onMeasure replaces it.
        ValueAnimator.setFrameDelay(62);
        va.setDuration(300);
        va.setInterpolator(new LinearInterpolator());
        va.setRepeatMode(ValueAnimator.RESTART);
        va.setRepeatCount(ValueAnimator.INFINITE);
        va.addUpdateListener(this);
        va.start();

        setOnClickListener(v -> invalidate());

    }

    @Override
    public void onDraw(Canvas canvas) {

        final int h = getHeight();
        canvas.setMatrix(matrix);
        // The animated value runs from 0 to tipSpacing, so the first tip starts at or above the
        // top edge. As the value grows, every arrow moves up.
        int y = -((Integer) va.getAnimatedValue());

        for (int i = 0; i < count; i++) {

            final int arrowTipY = y;
            final int arrowSlantY = y + slantY;
            final int arrowBaseY = y + thickness;
            final int arrowBaseBottomY = arrowBaseY + slantY;

            // Outline: the tip at the centre, down the left slant to startX, down to the base,
            // back in to the centre notch thickness below the tip, then the mirrored right side.
            path.reset();
            path.moveTo(halfWidth, arrowTipY);
            path.lineTo(startX, arrowSlantY);
            path.lineTo(startX, arrowBaseBottomY);
            path.lineTo(halfWidth, arrowBaseY);
            path.lineTo(endX, arrowBaseBottomY);
            path.lineTo(endX, arrowSlantY);
            path.close();

            // The coordinates for this path were already taken, so moving y here only places the
            // next arrow.
            y += tipSpacing;
            canvas.drawPath(path, paint);
        }

        super.onDraw(canvas);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);

        arrowWidth = w / HORIZONTAL_RANGE_FRACTION;
        arrowHeight = (int) (ARROW_AR * arrowWidth);
        // 1 - (-0.20) = 1.2, so the spacing is 20% larger than an arrow's height, which leaves a
        // gap between tips.
        tipSpacing = (int) (arrowHeight * (1f - STACKING_OFFSET_FRACTION));
        // A very narrow view gives no spacing; draw no arrows then
        count = tipSpacing > 0 ? h / tipSpacing : 0;
        thickness = (int) (arrowHeight * ARROW_THICKNESS_FRACTION);
        slantY = arrowHeight - thickness;

        halfWidth = w / 2;
        startX = (w - arrowWidth) / 2;
        endX = w - arrowWidth;

        // One animation cycle now moves the arrows by exactly one spacing.
        va.setIntValues(0, tipSpacing);
        setMeasuredDimension(w, h);

    }


    /**
     * Makes the given matrix act about the bottom centre (w/2, h): it moves that point to the
     * origin, applies the matrix, then moves it back. It keeps and changes the caller's own Matrix
     * object. It reads the current size, so before layout the pivot is (0, 0).
     */
    public void updateRotationMatrix(Matrix matrix) {
        final int h = getHeight();
        final int w = getWidth();
        this.matrix = matrix;
        this.matrix.preTranslate(-w / 2, -h);
        this.matrix.postTranslate(w / 2, h);
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already started the animator, so it is started again only after a detach
        // cancelled it.
        if (!va.isStarted()) {
            va.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the update callbacks, so a detached view is no longer invalidated every
        // frame.
        va.cancel();
        super.onDetachedFromWindow();
    }
}
