/*
 * Builds a back control from the route_back_view layout, half the screen width and 70 dp tall. It
 * has a text view that starts with the route cancel string at 18 sp, and an image view.
 * setBackText replaces the text and sets the same size again.
 */
package com.brabevel.core.map.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.core.R;
import com.brabevel.core.map.util.UnitUtil;

public class BackViewForRoute extends LinearLayout {

    public TextView backView;
    public ImageView backImage;

    public BackViewForRoute(Context context) {
        this(context, null);
    }

    public BackViewForRoute(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackViewForRoute(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.route_back_view, this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The context must be an Activity; any other Context throws ClassCastException here.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Width is half the default display's pixel width: a 1080 px wide screen gives 540 px.
        setLayoutParams(new LayoutParams(width / 2, (int) UnitUtil.convertDpToPixel(70.0f, context)));

        // Both views come from the layout inflated above into this view.
        backView = (TextView) findViewById(R.id.back_text);
        backView.setText(getResources().getString(R.string.route_screen_cancel));
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        backImage = (ImageView) findViewById(R.id.back_image);
    }


    public void setBackText(String text) {
        backView.setText(text);
        // Sets 18 sp again together with the text, so the size stays as the constructor set it.
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }
}
