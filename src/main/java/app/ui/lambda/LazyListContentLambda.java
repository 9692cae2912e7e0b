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
 * is filled in constructor order, and the declared type shows what it holds. For example, state
 * holds the Modifier, itemProvider the LazyListState, and horizontalArrangement an
 * Alignment.Horizontal.
 */
public final class LazyListContentLambda implements Function2 {
    public final Modifier state;
    public final LazyListState itemProvider;
    public final PaddingValues padding;
    public final boolean reverseLayout;
    public final boolean enabled;
    public final FlingBehavior flingBehavior;
    public final boolean userScrollEnabled;
    public final OverscrollEffect overscrollEffect;
    public final int spacing;
    public final Alignment.Horizontal horizontalArrangement;
    public final Arrangement.Vertical verticalArrangement;
    public final Alignment.Vertical alignment;
    public final Arrangement.Horizontal crossAxisAlignment;
    public final Function1 content;
    public final int flags;
    public final int changedFlags;
    public final int extraFlags;

    public LazyListContentLambda(Modifier modifier, LazyListState itemsProvider, PaddingValues paddingValues, boolean reverseLayout, boolean enabled, FlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect, int spacing, Alignment.Horizontal horizontalArrangement, Arrangement.Vertical verticalArrangement, Alignment.Vertical alignment, Arrangement.Horizontal crossAxisAlignment, Function1 content, int flags, int changedFlags, int extraFlags) {
        this.state = modifier;
        this.itemProvider = itemsProvider;
        this.padding = paddingValues;
        this.reverseLayout = reverseLayout;
        this.enabled = enabled;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.overscrollEffect = overscrollEffect;
        this.spacing = spacing;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalArrangement = verticalArrangement;
        this.alignment = alignment;
        this.crossAxisAlignment = crossAxisAlignment;
        this.content = content;
        this.flags = flags;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Only the first flag word gets bit 0 set. changedFlags goes through updateChangedFlags as
        // is, and extraFlags is passed unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags);
        // Arguments must follow LazyList's parameter order exactly. Neighbouring booleans and the
        // alignment and arrangement values are easy to swap without the call failing.
        LazyListKt.LazyList(this.state, this.itemProvider, this.padding, this.reverseLayout, this.enabled, this.flingBehavior, this.userScrollEnabled, this.overscrollEffect, this.spacing, this.horizontalArrangement, this.verticalArrangement, this.alignment, this.crossAxisAlignment, this.content, composer, updateChangedFlags, updateChangedFlags2, this.extraFlags);
        return Unit.INSTANCE;
    }
}
