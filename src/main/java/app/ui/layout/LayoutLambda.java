/*
 * Packs three small callbacks into one class, with type choosing the behaviour and source and
 * offset reused differently by each. Type 0 tests a country view holder's adapter position, type 1
 * lays out a list of placeables in a row, and any other type reports a value derived from packed
 * constraints to a callback.
 */
package app.ui.layout;

import android.view.View;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import r3.IntBox;

import s2.PlacementScopes;

import kotlin.collections.CollectionsKt;

public final class LayoutLambda implements Function1 {
    public final int type;
    public final Object source;
    public final int offset;

    public LayoutLambda(Object source, int offset, int type) {
        this.type = type;
        this.source = source;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                CountryRegionAdapter.CountryViewHolder holder = (CountryRegionAdapter.CountryViewHolder) this.source;
                View it = (View) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // The view argument is only null-checked; the result is true only when the holder
                // sits at adapter position 1 and offset is not 1.
                return Boolean.valueOf(holder.getBindingAdapterPosition() == 1 && this.offset != 1);
            case 1:
                ArrayList placeables = (ArrayList) this.source;
                PlacementScopes.PlacementScope layout = (PlacementScopes.PlacementScope) obj;
                Intrinsics.checkNotNullParameter(layout, "$this$layout");
                int xPosition = 0;
                int index = 0;
                for (Object element : placeables) {
                    int nextIndex = index + 1;
                    // index turns negative only after an int overflow past Integer.MAX_VALUE
                    // elements, and that case throws.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    PlacementScopes placeable = (PlacementScopes) element;
                    // offset is the gap inserted before every placeable except the first: widths
                    // 10, 20 and 30 with offset 4 are placed at x 0, 14 and 38.
                    if (index > 0) {
                        xPosition += this.offset;
                    }
                    layout.placeRelative(placeable, xPosition, 0, 0.0f);
                    xPosition += placeable.getWidth();
                    index = nextIndex;
                }
                return Unit.INSTANCE;
            default:
                Function1 onHeightMeasured = (Function1) this.source;
                long constraints = ((IntBox) obj).unbox_impl();
                // The low 32 bits of the packed value are read as an int, and the callback
                // receives at least offset: offset 100 with a low half of 80 reports 100.
                int measuredWidth = (int) (4294967295L & constraints);
                onHeightMeasured.invoke(Integer.valueOf(Math.max(this.offset, measuredWidth)));
                return Unit.INSTANCE;
        }
    }
}
