/*
 * Stores the arguments of one ZoomImageUIKt.ZoomImage call so the call can be made again later.
 * The constructor fills the final fields once, and invoke passes them unchanged to ZoomImage
 * together with the Composer it receives. Because nothing is reassigned, every repeat uses exactly
 * the values captured at construction.
 */
package app.checkout.action;

import androidx.compose.foundation.layout.ColumnScope;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.Pair;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ZoomImageRecomposer implements Function2 {
    public final String contentDescription;
    public final long size;
    public final float scale;
    public final Pair imageSource;
    /**
     * Changed-flags bitmask recorded with the original call; it is forwarded to ZoomImage rather
     * than interpreted here.
     */
    public final int changed;
    public final Function1 onClick;
    public final ColumnScope modifier;

    public ZoomImageRecomposer(ColumnScope modifier, String contentDescription, Pair imageSource, long size, float scale, Function1 onClick, int changed) {
        this.modifier = modifier;
        this.contentDescription = contentDescription;
        this.imageSource = imageSource;
        this.size = size;
        this.scale = scale;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // ORs 1 into the stored flags to set their lowest bit, then lets updateChangedFlags
        // compute the flags actually passed for this call.
        ZoomImageUIKt.ZoomImage(this.modifier, this.contentDescription, this.imageSource, this.size, this.scale, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
