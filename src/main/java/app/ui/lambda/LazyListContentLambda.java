/*
 * Holds every argument of one LazyList call and, when invoked with a Composer, calls
 * LazyListKt.LazyList again with exactly those values. The three int fields become the last three
 * LazyList arguments, but each is treated differently. The first gets bit 0 set and passes through
 * updateChangedFlags, the second passes through updateChangedFlags as stored, and the third is
 * passed raw. The Integer second argument of invoke is cast but not used, and the call always
 * returns Unit.
 */
package app.ui.lambda;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block that calls LazyList again with the arguments captured at construction. Each field
 * is filled in constructor order and named after the LazyList parameter it is passed as.
 */
public final class LazyListContentLambda implements Function2 {
    public final Modifier modifier;
    public final LazyListState state;
    public final PaddingValues contentPadding;
    public final boolean reverseLayout;
    public final boolean isVertical;
    public final FlingBehavior flingBehavior;
    public final boolean userScrollEnabled;
    public final OverscrollEffect overscrollEffect;
    public final int beyondBoundsItemCount;
    public final Alignment.Horizontal horizontalAlignment;
    public final Arrangement.Vertical verticalArrangement;
    public final Alignment.Vertical verticalAlignment;
    public final Arrangement.Horizontal horizontalArrangement;
    /**
     * Builder lambda passed straight to LazyList. It is not invoked here.
     */
    public final Function1 content;
    /**
     * First changed-flags word. invoke sets its bit 0 before updateChangedFlags, so the replayed
     * call is treated as forced.
     */
    public final int flags;
    /**
     * Second changed-flags word. It goes through updateChangedFlags without any extra bit.
     */
    public final int changedFlags;
    /**
     * Passed to LazyList exactly as stored, with no updateChangedFlags step.
     */
    public final int extraFlags;

    public LazyListContentLambda(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout, boolean isVertical, FlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect, int beyondBoundsItemCount, Alignment.Horizontal horizontalAlignment, Arrangement.Vertical verticalArrangement, Alignment.Vertical verticalAlignment, Arrangement.Horizontal horizontalArrangement, Function1 content, int flags, int changedFlags, int extraFlags) {
        this.modifier = modifier;
        this.state = state;
        this.contentPadding = contentPadding;
        this.reverseLayout = reverseLayout;
        this.isVertical = isVertical;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.overscrollEffect = overscrollEffect;
        this.beyondBoundsItemCount = beyondBoundsItemCount;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalArrangement = verticalArrangement;
        this.verticalAlignment = verticalAlignment;
        this.horizontalArrangement = horizontalArrangement;
        this.content = content;
        this.flags = flags;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Only the first flags word gets bit 0. For example, stored flags 6 become 7 before
        // updateChangedFlags, while changedFlags is transformed without it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags);
        // Argument order must match LazyList's parameter order. Because every field is final, each
        // replay uses the values captured at construction.
        LazyListKt.LazyList(this.modifier, this.state, this.contentPadding, this.reverseLayout, this.isVertical, this.flingBehavior, this.userScrollEnabled, this.overscrollEffect, this.beyondBoundsItemCount, this.horizontalAlignment, this.verticalArrangement, this.verticalAlignment, this.horizontalArrangement, this.content, composer, updateChangedFlags, updateChangedFlags2, this.extraFlags);
        return Unit.INSTANCE;
    }
}
