/*
 * Draws a circle with the public paint inside a fixed 10×10 pixel box. onMeasure ignores the
 * parent's constraints and stores the size in w and h, which onDraw then reads.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NodeView extends View {

    public int w;
    public int h;
    public Paint paint = new Paint();

    public NodeView(Context context) {
        this(context, null);
    }

    public NodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With w = 10 this is a circle of radius 5 centred at (5, 5), so it fills the view's
        // square. The integer division drops any remainder.
        canvas.drawCircle(w/2, h/2, w/2, paint);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        w = 10;
        h = 10;
        setMeasuredDimension(w, h);
    }

}
