package com.google.android.material.search;

import android.view.View;

import androidx.compose.animation.core.Transition;

/** Listens to the hide transition of the search view. */
public final class b_2 implements Transition.TransitionListener {
    public final e_2 b;
    public final Transition a;

    public b_2(final e_2 helper, final Transition transition) {
        b = helper;
        a = transition;
    }

    @Override
    public void onAnimationsEnd() {
        final e_2 helper = b;
        // false marks the hide direction; the show transition listener passes true.
        helper.u.onAnimationEnd(false);
        // d goes GONE only once the transition has ended, so it stays visible while the transition
        // runs.
        helper.d.setVisibility(View.GONE);
        final SearchView searchView = helper.a;
        if (!searchView.b()) {
            helper.k.clearFocus();
        }
        // HIDDEN is set after the focus step.
        searchView.setTransitionState(SearchView.TransitionState.HIDDEN);
        // only clear the reference if no newer transition has replaced this one
        if (helper.o == a) {
            helper.o = null;
        }
    }

    @Override
    public void onAnimationsStart() {
        final e_2 helper = b;
        helper.u.onAnimationStart(false);
        helper.a.setTransitionState(SearchView.TransitionState.HIDING);
    }
}
