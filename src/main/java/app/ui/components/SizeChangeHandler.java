/*
 * Turns a reported height into a smaller float, stores it in a MutableFloatState and passes it to
 * a callback wrapped in an AbstractClickableNode.
 */
package app.ui.components;

import androidx.compose.runtime.MutableFloatState;

import d3.f_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class SizeChangeHandler implements Function1 {
    public final Function1 callback;
    public final MutableFloatState state;
    public final float tabHeight;

    public SizeChangeHandler(float tabHeight, Function1 callback, MutableFloatState stateState) {
        this.tabHeight = tabHeight;
        this.callback = callback;
        this.state = stateState;
    }

    @Override
    public final Object invoke(Object value) {
        f_2 it = (f_2) value;
        Intrinsics.checkNotNullParameter(it, "it");
        // Two tab heights are subtracted: height 600 with tabHeight 48 stores 504. The result is
        // not clamped, so a height below twice the tab height stores a negative value.
        this.state.setFloatValue(it.getHeight() - (this.tabHeight * 2));
        // The value is read back from the state, so the callback gets what was just stored.
        this.callback.invoke(new WishlistActions.AbstractClickableNode(this.state.getFloatValue()));
        return Unit.INSTANCE;
    }
}
