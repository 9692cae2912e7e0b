/*
 * A rotation animation that recomputes its angle on every frame and stores it, so callers can read
 * the heading reached mid-animation through getCurrentHeading. The angle moves linearly from the
 * start degrees to the end degrees over interpolated time; for 0 to 90 at time 0.5 the heading is
 * 45.
 */
package com.brabevel.core.map;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

public class ContinuousRotationAnimation extends RotateAnimation {

    public float currentHeading;
    public float mFromDegrees;
    public float mToDegrees;

    public float mPivotX, mPivotY;


    public ContinuousRotationAnimation(float fromDegrees, float toDegrees,
                                       float pivotX, float pivotY) {
        super(fromDegrees, toDegrees, pivotX, pivotY);
        this.mFromDegrees = fromDegrees;
        this.mToDegrees = toDegrees;
        this.mPivotX = pivotX;
        this.mPivotY = pivotY;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {

        currentHeading = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;

        float sc = getScaleFactor();
        // With both pivots at zero the matrix rotates about the origin; otherwise each pivot is
        // multiplied by the scale factor first.
        if (mPivotX == 0.0f && mPivotY == 0.0f) {
            t.getMatrix().setRotate(currentHeading);
        } else {
            t.getMatrix().setRotate(currentHeading, mPivotX * sc, mPivotY * sc);
        }

    }

    public float getCurrentHeading(){
        return currentHeading;
    }
}
