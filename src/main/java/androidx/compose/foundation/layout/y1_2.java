/*
 * Fills a Compose InspectorInfo for an offset given as two distances: the entry is named "offset"
 * and the stored x and y floats are recorded, boxed as Dp, under "x" and "y", then Unit is
 * returned.
 */
package androidx.compose.foundation.layout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.platform.InspectorInfo;

public final class y1_2 implements Function1 {
    public final float a;
    public final float c;

    public y1_2(float x, float y) {
        this.a = x;
        this.c = y;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        InspectorInfo inspectorInfo = (InspectorInfo) obj;
        inspectorInfo.setName("offset");
        inspectorInfo.getProperties().set("x", Dp.box_impl(this.a));
        inspectorInfo.getProperties().set("y", Dp.box_impl(this.c));
        return Unit.INSTANCE;
    }
}
