/*
 * A CoordinatorLayout behaviour that lifts its child by the visible height of a snackbar and
 * slides the child back once the snackbar is removed.
 */
package com.norralix.android.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * Moves the child view up while a snackbar is shown below it.
 */
public class SnackBarPushBehaviour extends CoordinatorLayout.Behavior<View> {

    public SnackBarPushBehaviour() {
        super();
    }

    public SnackBarPushBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Matching on the snackbar layout makes the parent call onDependentViewChanged whenever a
        // snackbar moves or resizes.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The offset is clamped to zero or below, so the child only ever moves up; a 120px
        // snackbar at translationY 0 gives -120, while one still 120px off screen gives 0.
        final float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        ViewCompat.animate(child)
                .translationY(0)
                .start();
    }
}
