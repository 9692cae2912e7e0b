/*
 * Draws a dashed vertical line down from the view's top-left corner. It is 110 dp long, or one
 * third of that once setUserPin sets isUser. The paint, dash pattern and path are rebuilt on every
 * draw from resources and the display density.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.brabevel.core.R;

public class PathView extends View {

    public static final String TAG = PathView.class.getSimpleName();

    public boolean isUser = false;

    public PathView(Context context) {
        this(context, null);
    }

    public PathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Paint paint = new Paint();
    public Path path = new Path();

    public PathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.path_blue));
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke width is 20 raw pixels, while the dash lengths and line length are in dp.
        paint.setStrokeWidth(20f);
        paint.setStyle(Paint.Style.STROKE);
        // The dashes are 6 dp long with 4 dp gaps, and they start at phase 0.
        float dashDash = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getContext().getResources().getDisplayMetrics());
        float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics());
        float phase = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getContext().getResources().getDisplayMetrics());
        DashPathEffect pathEffect = new DashPathEffect(new float[]{dashDash, space}, phase);

        // Resetting the path stops segments from earlier draws from piling up.
        path.reset();
        // At a density of 2.0, 110 dp is 220 px. A user pin then draws about 73.3 px and any other
        // pin draws 220 px.
        if (isUser) {
            float defaultHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getContext().getResources().getDisplayMetrics());
            path.moveTo(0, 0);
            path.lineTo(0, defaultHeight/3);
        } else {
            float defaultHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getContext().getResources().getDisplayMetrics());
            path.moveTo(0, 0);
            path.lineTo(0, defaultHeight);
        }

        paint.setPathEffect(pathEffect);
        canvas.drawPath(path, paint);
    }

    public View getPathView() {
        return this;
    }

    /**
     * This does not invalidate the view, so the shorter line only appears on the next draw.
     */
    public void setUserPin() {
        isUser = true;
    }
}
