/*
 * Feeds each animation frame's value into a two-slot alpha buffer, then applies slot 0 to the
 * first view and slot 1 to the second.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View firstView;
    public final View secondView;
    /**
     * Shared scratch buffer that is overwritten on every frame, so its values are only meaningful
     * right after an update.
     */
    public final float[] alphas = new float[2];

    public AlphaUpdateListener(View first, View second) {
        this.firstView = first;
        this.secondView = second;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (Float) animation.getAnimatedValue();
        iz.l_2.a(animatedValue, alphas);
        // Either view may be null; a missing view skips only its own slot.
        if (firstView != null) firstView.setAlpha(alphas[0]);
        if (secondView != null) secondView.setAlpha(alphas[1]);
    }
}
