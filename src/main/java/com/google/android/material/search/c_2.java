package com.google.android.material.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/** Listens to the show animator of the search view. */
public final class c_2 extends AnimatorListenerAdapter {
    public final e_2 b;
    public final AnimatorSet a;

    public c_2(final e_2 helper, final AnimatorSet animatorSet) {
        super();
        b = helper;
        a = animatorSet;
    }

    /**
     * Works like a_2 but tracks helper.p, the animator reference, not the transition reference o.
     */
    @Override
    public void onAnimationEnd(final Animator animator) {
        final e_2 helper = this.b;
        if (!helper.a.b()) {
            helper.a.d();
        }
        helper.a.setTransitionState(SearchView.TransitionState.SHOWN);
        // only clear the reference if no newer animator has replaced this one
        if (helper.p == a) {
            helper.p = null;
        }
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        // Unlike a_2, this listener calls none of u's callbacks and sets SHOWING on start.
        final e_2 helper = this.b;
        helper.d.setVisibility(View.VISIBLE);
        helper.a.setTransitionState(SearchView.TransitionState.SHOWING);
    }
}
