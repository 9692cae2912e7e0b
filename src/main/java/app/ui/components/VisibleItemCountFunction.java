/*
 * Reads one number from the stored list state on each call, so the result follows the current
 * state instead of a cached value. classId 0 returns the count of visible items, and any other id
 * returns the first visible index.
 */
package app.ui.components;

import app.ui.lambda.q0_2;

import kotlin.jvm.functions.Function0;

public final class VisibleItemCountFunction implements Function0 {
    // 0: visible item count, otherwise: first visible index
    public final int classId;
    public final q0_2 state;

    public VisibleItemCountFunction(q0_2 state, int classId) {
        this.classId = classId;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // Counts the entries in the visible items list of the current layout.
                return Integer.valueOf(this.state.getLayoutInfo().getVisibleItemsInfo().size());
            default:
                return Integer.valueOf(this.state.getFirstVisibleItemIndex());
        }
    }
}
