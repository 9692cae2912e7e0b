/*
 * Image view that paints a light gray disc on every draw, then lets the standard image drawing put
 * the search icon over it.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.brabevel.core.R;

public class WalkingIconView extends AppCompatImageView
{
    public WalkingIconView(Context context)
    {
        this(context, null);
    }

    public WalkingIconView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public WalkingIconView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        Paint paint = new Paint();
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.FILL);

        // The centre is 55dp from the top-left on both axes, converted with display density, while
        // the radius of 64 is passed in raw pixels and does not scale.
        canvas.drawCircle(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getContext().getResources().getDisplayMetrics()),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getContext().getResources().getDisplayMetrics()), 64, paint);

        setImageResource(R.drawable.atoms_icons_search_6);
        super.onDraw(canvas);
    }
}
