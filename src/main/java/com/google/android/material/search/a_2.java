package com.google.android.material.search;

import android.view.View;

import androidx.compose.animation.core.Transition;

/** Listens to the show transition of the search view. */
public final class a_2 implements Transition.TransitionListener {
    public final e_2 b;
    public final Transition a;

    public a_2(final e_2 helper, final Transition transition) {
        b = helper;
        a = transition;
    }

    @Override
    public void onAnimationsEnd() {
        final e_2 helper = b;
        // true marks the show direction; the hide transition listener passes false.
        helper.u.onAnimationEnd(true);
        final SearchView searchView = helper.a;
        if (!searchView.b()) {
            searchView.d();
        }
        // SHOWN is set only after the end callback and the b() check have run.
        searchView.setTransitionState(SearchView.TransitionState.SHOWN);
        // only clear the reference if no newer transition has replaced this one
        if (helper.o == a) {
            helper.o = null;
        }
    }

    @Override
    public void onAnimationsStart() {
        final e_2 helper = b;
        helper.u.onAnimationStart(true);
        // d is made visible at the start, so it shows for the whole transition.
        helper.d.setVisibility(View.VISIBLE);
        helper.s.stopOnLoadAnimation();
    }
}
