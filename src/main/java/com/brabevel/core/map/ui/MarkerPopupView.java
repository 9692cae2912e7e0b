/*
 * Builds a dark, rounded callout in code: a padded box holds a white title above a light-blue
 * subtitle, and a small downward triangle is drawn beneath the box as a pointer. setTitle and
 * setSubtitle change the text after construction. transitionIn pops the popup in by scaling it
 * from its bottom middle while it fades in. The Nub inner class draws the triangle at a fixed size
 * of 20 by 15 dp in the same color as the box.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MarkerPopupView extends RelativeLayout {


    public TextView subtitle;
    public TextView title;

    public MarkerPopupView(Context context) {
        super(context);

        LinearLayout inner = new LinearLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF313231);
        background.setCornerRadius(getDIP(context, 4));
        inner.setBackground(background);
        // A generated id is needed so that the nub can be placed BELOW this box by a
        // RelativeLayout rule.
        inner.setId(View.generateViewId());
        int padding = getDIP(context, 17);
        inner.setPadding(padding, padding, padding, padding);

        addView(inner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        Nub nub = new Nub(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Placed below the box and centered in the parent, so the triangle points down from the
        // middle of the popup.
        params.addRule(RelativeLayout.BELOW, inner.getId());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(nub, params);

        LinearLayout titleSection = new LinearLayout(context);
        titleSection.setOrientation(LinearLayout.VERTICAL);
        inner.addView(titleSection, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Title and subtitle wrap at 230 dp, so a long name makes the popup taller rather than
        // wider.
        int maxWidth = getDIP(context, 230);

        title = new TextView(context);
        title.setTextColor(0xFFFFFFFF); //WHITE
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        title.setMaxWidth(maxWidth);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleSection.addView(title, titleParams);

        subtitle = new TextView(context);
        subtitle.setTextColor(0xFF88AFCA);
        subtitle.setTypeface(Typeface.SANS_SERIF);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subtitle.setMaxWidth(maxWidth);
        LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleSection.addView(subtitle, subParams);

        // An empty RelativeLayout that fills the box's height beside the title column; it holds no
        // content of its own.
        inner.addView(new RelativeLayout(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Converts dp to whole pixels for this display by truncating; 17 dp at density 2.0 gives 34
     * px, and at 1.5 gives 25 (25.5 truncated).
     */
    public static int getDIP(Context context, int size) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle.setText(subtitle);
    }

    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    public void transitionIn() {
        // Scales both axes from 0 to 1 around a pivot at half the width and full height, the
        // bottom middle where the nub points, so the popup grows out of its anchor.
        ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        // A tension of 1.2 makes the scale pass slightly beyond full size before it settles.
        OvershootInterpolator interpolator = new OvershootInterpolator(1.2f);
        scale.setInterpolator(interpolator);
        scale.setDuration(250);

        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(200);

        // false lets each animation keep its own interpolator, so only the scale overshoots; the
        // 200 ms fade ends 50 ms before the 250 ms scale.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scale);
        set.addAnimation(alpha);

        startAnimation(set);
    }

    public static class Nub extends View {

        public Paint paint = new Paint();
        public Path path = new Path();

        public Nub(Context context) {
            super(context);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF313231);
            paint.setAntiAlias(true);

            // The path starts at (0,0), so the triangle runs from the top left to 20 dp right,
            // then to the point 10 dp right and 15 dp down, which makes a downward point.
            path.lineTo(getDIP(context, 20), 0);
            path.lineTo(getDIP(context, 10), getDIP(context, 15));
            path.close();
        }

        @Override
        public void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
            super.onDraw(canvas);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The fixed size matches the path's extent, whatever the parent's measure specs are.
            setMeasuredDimension(getDIP(getContext(), 20), getDIP(getContext(), 15));
        }
    }

}
