/*
 * Base layout for markers placed on the map. It holds the MapDrawable it stands for, an icon
 * ImageView, and anchor fractions (-0.5, -0.5 by default) that subclasses read to place or pivot
 * themselves. Helpers report the icon's hit rectangle and a pivot point in the parent's
 * coordinates, and change the icon's image and size.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class DrawablePointView extends RelativeLayout {

    public MapDrawable drawable;
    public ImageView iconView;

    /**
     * Fractions of the view's size. setAnchorPoints changes this same object in place.
     */
    public PointF anchorPoints = new PointF(-0.5f, -0.5f);

    public DrawablePointView(Context context) {
        super(context);
    }


    public DrawablePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawablePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getAnchorPointX() {
        return anchorPoints.x;
    }

    public float getAnchorPointY() {
        return anchorPoints.y;
    }

    public MapDrawable getDrawable() {
        return drawable;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public Rect getIconHitRect() {
        Rect iconRect = new Rect();
        // getHitRect gives the icon's bounds inside this view. Offsetting by this view's position
        // moves them into the parent's coordinates: an icon at (10,0)-(34,24) in a view at
        // (100,200) gives (110,200)-(134,224).
        iconView.getHitRect(iconRect);
        iconRect.offset(getLeft(), getTop());
        return iconRect;
    }

    public Point getPivotPoint() {
        // x is this view's horizontal centre; y is its top plus the icon's height. For a 48 px
        // wide view at (100,200) with a 24 px tall icon, that gives (124,224).
        int x = getLeft() + getWidth() / 2;
        int y = getTop() + iconView.getHeight();
        return new Point(x, y);
    }

    public void setAnchorPoints(float x, float y) {
        anchorPoints.set(x, y);
    }

    public void setDrawable(MapDrawable drawable) {
        this.drawable = drawable;
    }

    public void setIconDimensions(int width, int height) {
        // iconView must be set and carry RelativeLayout.LayoutParams, or this cast fails.
        LayoutParams pathPointParam = (LayoutParams) iconView.getLayoutParams();
        pathPointParam.width = width;
        pathPointParam.height = height;

        // Setting the params again makes the changed size take effect in layout.
        iconView.setLayoutParams(pathPointParam);
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public void setIconView(int imageResId, Context context, LayoutParams pathPointParams, int visibility) {
        // Replaces the field with a new ImageView but does not add it as a child of this layout.
        iconView = new ImageView(context);
        iconView.setVisibility(visibility);
        // A generated id lets relative layout rules refer to the icon.
        iconView.setId(View.generateViewId());
        iconView.setLayoutParams(pathPointParams);
        iconView.setImageResource(imageResId);
    }

    public void setIconViewImage(int resId) {
        // 0 is not a valid resource, so the current image is kept.
        if (resId != 0) {
            iconView.setImageResource(resId);
        }
    }
}
