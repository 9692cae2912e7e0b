/*
 * Builds a map marker made of an icon with three text labels around it: left, below and right. All
 * three labels carry the same text, and setLabelVisible shows the requested side and hides the
 * other two. The two flags and labelLocation record what is currently shown, and setLabelInvisible
 * and getLabelView use them. onMeasure sets the MarkerLayout anchors so the marker sits on its map
 * point with the icon above it.
 */
package com.brabevel.core.map.ui;

import support.text.util.helper.ContentDescriptionHelper;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.core.R;
import com.jalralio.tileview.markers.MarkerLayout;

public class POIView extends DrawablePointView {

    /**
     * The value none has no label view: getLabelView returns null for it.
     */
    public enum LabelLocation {
        bottom,
        left,
        right,
        none
    }
    public LabelLocation labelLocation = LabelLocation.none;
    public TextView rightLabel;
    public TextView leftLabel;
    public TextView bottomLabel;
    public boolean iconVisible = false;
    public boolean labelVisible = false;


    public POIView(Context context) {
        this(context, null);
    }

    public POIView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public POIView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each label gets a generated id so the RelativeLayout rules can refer to it. Labels start
        // as INVISIBLE rather than GONE, so they still take space and the marker's size stays the
        // same whichever side is shown.
        leftLabel = new TextView(context);
        leftLabel.setVisibility(View.INVISIBLE);
        leftLabel.setId(View.generateViewId());
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        leftLabel.setLayoutParams(leftParams);
        addView(leftLabel);

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The icon is placed to the right of the left label, which is why the left label is
        // created and added first.
        iconParams.addRule(RelativeLayout.RIGHT_OF, leftLabel.getId());
        // The rules and addView below refer to iconView, so this call has to stay before them.
        super.setIconView(R.drawable.ic_map_marker, context, iconParams, View.INVISIBLE);
        addView(iconView);

        bottomLabel = new TextView(context);
        bottomLabel.setVisibility(View.INVISIBLE);
        bottomLabel.setId(View.generateViewId());
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The bottom label is centred horizontally under the icon.
        bottomParams.addRule(RelativeLayout.BELOW, iconView.getId());
        bottomLabel.setLayoutParams(bottomParams);
        addView(bottomLabel);

        rightLabel = new TextView(context);
        rightLabel.setVisibility(View.INVISIBLE);
        rightLabel.setId(View.generateViewId());
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // The right label is top-aligned and sits to the right of the icon.
        rightParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        rightLabel.setLayoutParams(rightParams);
        addView(rightLabel);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent must be a MarkerLayout, otherwise this cast throws.
        MarkerLayout.LayoutParams layoutParams = (MarkerLayout.LayoutParams) getLayoutParams();
        int markerPadding = iconView.getMeasuredHeight();
        int measuredHeight = getMeasuredHeight();
        // An anchorX of -0.5 centres the marker horizontally on its point. anchorY moves the view
        // up by the icon's height. For example, a 48 px icon in a 72 px tall view gives -0.667,
        // and -0.667 × 72 = -48.
        layoutParams.anchorX = -0.5f;
        layoutParams.anchorY = -((float)markerPadding / measuredHeight);
    }

    /**
     * For bottom, right or left, the chosen label is shown and the other two are hidden. For none,
     * no visibility changes, but none is still stored as the location.
     */
    public void setLabelVisible(LabelLocation labelLocation) {
        this.labelVisible = true;
        switch (labelLocation) {
            case bottom:
                bottomLabel.setVisibility(View.VISIBLE);
                rightLabel.setVisibility(View.INVISIBLE);
                leftLabel.setVisibility(View.INVISIBLE);
                break;
            case right:
                rightLabel.setVisibility(View.VISIBLE);
                bottomLabel.setVisibility(View.INVISIBLE);
                leftLabel.setVisibility(View.INVISIBLE);
                break;
            case left:
                leftLabel.setVisibility(View.VISIBLE);
                rightLabel.setVisibility(View.INVISIBLE);
                bottomLabel.setVisibility(View.INVISIBLE);
                break;
        }
        this.labelLocation = labelLocation;
    }

    public void setLabelInvisible() {
        // The flag makes repeated calls do nothing. Only the label at the stored location is
        // hidden.
        if (labelVisible) {
            labelVisible = false;
            TextView labelView = getLabelView();
            if (labelView != null) labelView.setVisibility(View.INVISIBLE);
            labelLocation = LabelLocation.none;
        }
    }

    public void setIconVisible() {
        iconVisible = true;
        iconView.setVisibility(View.VISIBLE);
        // This makes both the icon and the whole marker view visible.
        setVisibility(View.VISIBLE);
    }

    public void setIconInvisible() {
        iconVisible = false;
        iconView.setVisibility(View.INVISIBLE);
        setVisibility(View.INVISIBLE);
        // Hiding the icon also hides any visible label, so no label is left without its icon.
        setLabelInvisible();
    }

    /**
     * All three labels get the same text, so switching sides later does not need the text set
     * again.
     */
    public void setLabelText(String text) {
        bottomLabel.setText(text);
        rightLabel.setText(text);
        leftLabel.setText(text);
    }

    public TextView getLabelView() {
        return getLabelView(labelLocation);
    }

    public TextView getLabelView(LabelLocation labelLocation) {
        switch (labelLocation) {
            case bottom:
                return bottomLabel;
            case right:
                return rightLabel;
            case left:
                return leftLabel;
        }
        return null;
    }

    public LabelLocation getLabelLocation() {
        return labelLocation;
    }

    /**
     * Only the bottom label is read, because the three labels share the same text. The result is
     * the empty string when that text is null.
     */
    public String getLabelText() {
        String labelText = "";
        if (bottomLabel.getText() != null) labelText = ContentDescriptionHelper.createBuilder(labelText).append((Object) bottomLabel.getText()).toString();
        return labelText;
    }

    /**
     * location must be bottom, left or right, because none gives no label view. The label's rect
     * is moved into the parent's coordinates. For example, a label at (10,0)-(60,20) in a marker
     * whose left is 100 and top is 200 gives (110,200)-(160,220).
     */
    public Rect getLabelHitRect(LabelLocation location) {
        Rect hitRect = new Rect();
        View labelView = getLabelView(location);
        labelView.getHitRect(hitRect);
        hitRect.offset(getLeft(), getTop());
        return  hitRect;
    }
}
