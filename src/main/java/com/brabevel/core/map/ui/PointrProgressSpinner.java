/*
 * Builds a loading indicator from three centred image layers (outer arc, inner arc and pin) and
 * spins the two arcs in opposite directions while it is shown. The constructor creates the layers
 * and loads both rotation animations once. show(true) makes the view visible and starts both
 * animations. show(false) clears them before hiding the view, so the same pair can be restarted on
 * the next show(true).
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brabevel.core.R;

/**
 * The {@code PointrProgressSpinner} is a loading indicator made of two counter-rotating
 * arcs around a pin.
 *
 * <b>Tip:</b> You can change its graphic assets in {@code drawable} using these
 * identifiers:
 *
 * <ul>
 *   <li><b>@drawable/ic_logo_outer_arc</b></li>
 *   <li><b>@drawable/ic_logo_inner_arc</b></li>
 *   <li><b>@drawable/ic_logo_indicator</b></li>
 * </ul>
 *
 */
public class PointrProgressSpinner extends FrameLayout {

    /**
     * Child layers are drawn in the order they are added, and the pin is added last, so it sits on
     * top of both arcs.
     */
    public ImageView outerCircle;
    public ImageView innerCircle;
    public ImageView pin;

    /**
     * Both animations are loaded once in the constructor and reused on every show(true). The pin
     * never gets an animation and stays still.
     */
    public Animation clockWiseRotation;
    public Animation counterClockWiseRotation;

    public PointrProgressSpinner(Context context) {
        this(context, null);
    }

    public PointrProgressSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointrProgressSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        outerCircle = new ImageView(context);
        outerCircle.setImageResource(R.drawable.ic_logo_outer_arc);
        // Every layer wraps its content and uses centred gravity, so the three images stack on the
        // same centre inside the frame.
        LayoutParams outerCircleLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        outerCircleLayoutParams.gravity = Gravity.CENTER;

        outerCircle.setLayoutParams(outerCircleLayoutParams);
        addView(outerCircle);

        innerCircle = new ImageView(context);
        innerCircle.setImageResource(R.drawable.ic_logo_inner_arc);
        LayoutParams innerCircleLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        innerCircleLayoutParams.gravity = Gravity.CENTER;

        innerCircle.setLayoutParams(innerCircleLayoutParams);
        addView(innerCircle);

        pin = new ImageView(context);
        pin.setImageResource(R.drawable.ic_logo_indicator);
        LayoutParams pinLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pinLayoutParams.gravity = Gravity.CENTER;

        pin.setLayoutParams(pinLayoutParams);
        addView(pin);

        clockWiseRotation = AnimationUtils.loadAnimation(context, R.anim.rotate_cw);
        counterClockWiseRotation = AnimationUtils.loadAnimation(context, R.anim.rotate_ccw);
    }

    /**
     * Each call with true calls startAnimation again, so repeated calls restart both rotations
     * from the beginning.
     */
    public void show(boolean show) {

        if (show) {
            setVisibility(VISIBLE);

            outerCircle.startAnimation(clockWiseRotation);
            innerCircle.startAnimation(counterClockWiseRotation);
        } else {
            // Both animations are cleared before the view goes GONE, so neither arc is left
            // holding an animation while hidden.
            outerCircle.clearAnimation();
            innerCircle.clearAnimation();
            setVisibility(GONE);
        }
    }
}
