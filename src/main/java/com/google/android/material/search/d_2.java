package com.google.android.material.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/** Listens to the hide animator of the search view. */
public final class d_2 extends AnimatorListenerAdapter {
    public final e_2 b;
    public final AnimatorSet a;

    public d_2(final e_2 helper, final AnimatorSet animatorSet) {
        super();
        b = helper;
        a = animatorSet;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        final e_2 helper = this.b;
        // d goes GONE before the focus check and the HIDDEN state, in the same order as b_2.
        helper.d.setVisibility(View.GONE);
        if (!helper.a.b()) {
            helper.k.clearFocus();
        }
        helper.a.setTransitionState(SearchView.TransitionState.HIDDEN);
        // only clear the reference if no newer animator has replaced this one
        if (helper.p == a) {
            helper.p = null;
        }
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        // Only the state changes on start; d stays visible until the animator ends.
        b.a.setTransitionState(SearchView.TransitionState.HIDING);
    }
}
