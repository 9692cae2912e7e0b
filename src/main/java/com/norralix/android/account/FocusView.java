package com.norralix.android.account;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.core.KeyboardUtils;
import app.mapping.SettingsManager;

/**
 * A view that darkens everything outside a centred circle.
 */
public class FocusView extends View {

    public Paint circlePaint;
    public Paint borderPaint;
    public Path focusPath = new Path();

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        circlePaint = new Paint();
        circlePaint.setColor(Color.TRANSPARENT);
        circlePaint.setStrokeWidth(10);

        borderPaint = new Paint();
        borderPaint.setColor(Color.TRANSPARENT);
        borderPaint.setStrokeWidth(10);
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        focusPath.reset();
        // The circle's radius is half the screen width minus 40dp. For example, on a 1080px screen
        // at density 3 it is 540 - 120 = 420px.
        int radius = (SettingsManager.getInstance().getScreenWidth() / 2) - KeyboardUtils.convertDpToPixel(40.0F);
        focusPath.addCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, radius, Path.Direction.CW);
        // With the inverse fill type the path covers everything outside the circle. The clip below
        // therefore keeps only the surround.
        focusPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, radius, circlePaint);
        canvas.drawPath(focusPath, borderPaint);
        canvas.clipPath(focusPath);
        // The clip limits this translucent black (alpha A6 of FF in ARGB) to the area outside the
        // circle.
        canvas.drawColor(Color.parseColor("#A6000000"));
    }
}
