/*
 * Behaves like ZoomImageRecomposer, differing only in field declaration order. It stores one set
 * of ZoomImage arguments, and invoke replays them into ZoomImageUIKt.ZoomImage with the Composer
 * supplied by the caller. The fields are final, so each replay sees the arguments given to the
 * constructor.
 */
package app.checkout.action;

import androidx.compose.foundation.layout.ColumnScope;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.Pair;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ZoomImageRecomposerAlt implements Function2 {
    public final Function1 onClick;
    public final ColumnScope modifier;
    public final String contentDescription;
    public final long size;
    public final float scale;
    /**
     * Flags from the original call; they are forwarded to ZoomImage, never read here.
     */
    public final int changed;
    public final Pair imageSource;

    public ZoomImageRecomposerAlt(ColumnScope modifier, String contentDescription, Pair imageSource, long size, float scale, Function1 onClick, int changed) {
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
        // Setting bit 0 with changed | 1 before updateChangedFlags matches what
        // ZoomImageRecomposer does, so both classes replay the call identically.
        ZoomImageUIKt.ZoomImage(this.modifier, this.contentDescription, this.imageSource, this.size, this.scale, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
